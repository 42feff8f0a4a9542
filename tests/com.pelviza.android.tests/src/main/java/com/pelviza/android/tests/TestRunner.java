package com.pelviza.android.tests;

import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.osgi.framework.Bundle;

/**
 * Runs every *Test class of this bundle inside the started workbench when the system property
 * <code>pelviza.tests</code> names a result file (ide/test sets it), prints "N passed, N failed",
 * writes that line to the file and closes the workbench.
 */
public class TestRunner implements IStartup {

	public static final String RESULT_PROPERTY = "pelviza.tests";

	@Override
	public void earlyStartup() {
		String resultFile = System.getProperty(RESULT_PROPERTY);
		if (resultFile != null)
			new Thread(() -> run(resultFile), "Workbench tests").start();
	}

	// Runs once the other plug-ins' early start-ups (ddmlib's bridge, the launch listener) are done.
	private static void run(String resultFile) {
		String line;
		try {
			Job.getJobManager().join("earlyStartup", null);
			Result result = new JUnitCore().run(findTests().toArray(new Class<?>[0]));
			for (Failure failure : result.getFailures())
				System.out.println("FAILED " + failure.getTestHeader() + "\n" + failure.getTrace());
			line = (result.getRunCount() - result.getFailureCount()) + " passed, " + result.getFailureCount() + " failed";
		} catch (Throwable t) {
			t.printStackTrace();
			line = "0 passed, 1 failed";
		}
		System.out.println(line);
		try (FileWriter writer = new FileWriter(resultFile)) {
			writer.write(line + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
		Display.getDefault().asyncExec(() -> PlatformUI.getWorkbench().close());
	}

	private static List<Class<?>> findTests() throws ClassNotFoundException {
		Bundle bundle = Platform.getBundle("com.pelviza.android.tests");
		List<String> names = new ArrayList<String>();
		Enumeration<URL> entries = bundle.findEntries("/", "*Test.class", true);
		while (entries != null && entries.hasMoreElements()) {
			String path = entries.nextElement().getPath();
			names.add(path.substring(1, path.length() - ".class".length()).replace('/', '.'));
		}
		String only = System.getProperty(RESULT_PROPERTY + ".only");
		Collections.sort(names);
		List<Class<?>> tests = new ArrayList<Class<?>>();
		for (String name : names) {
			if (only == null || name.contains(only))
				tests.add(bundle.loadClass(name));
		}
		return tests;
	}
}
