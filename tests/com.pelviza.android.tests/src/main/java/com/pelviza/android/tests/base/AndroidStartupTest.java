/*
 * Sets a wrong folder preference and runs the start-up check each time, expecting a preference
 * dialog; a valid installation layout must open none. The preference is restored after the test.
 * installationFolder builds that layout and is also used by the other tests in this package.
 */
package com.pelviza.android.tests.base;

import static org.junit.Assert.assertNull;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.android.AndroidStartup;
import com.pelviza.android.tests.Gui;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

public class AndroidStartupTest {

	private final String saved = AndroidPlugin.getDefault().getAndroidDirPreference();

	@After
	public void restore() {
		AndroidPlugin.getDefault().setAndroidDirPreference(saved);
	}

	/**
	 * Only the three sub-folders are made, each empty, so /tmp/install123 holds digiesp, doc and
	 * android-sdk.
	 */
	static File installationFolder() throws Exception {
		File folder = Files.createTempDirectory("install").toFile();
		for (String name : new String[] { "digiesp", "doc", "android-sdk" })
			new File(folder, name).mkdir();
		return folder;
	}

	/** Runs the start-up check as the workbench does, off the UI thread. */
	private void startUp(String folder) {
		AndroidPlugin.getDefault().setAndroidDirPreference(folder);
		new AndroidStartup().earlyStartup();
	}

	@Test
	public void opensThePreferenceDialogUnlessTheInstallationFolderIsRight() throws Exception {
		// The wrong cases are an empty path, a folder that does not exist, and an existing but
		// empty directory.
		for (String wrong : new String[] { "", "/missing-folder", Files.createTempDirectory("empty").toString() }) {
			startUp(wrong);
			Shell dialog = Gui.shell("the preference dialog for '" + wrong + "'", s -> s.getData() instanceof PreferenceDialog);
			Gui.run(dialog::close);
		}
		startUp(installationFolder().getPath());
		// The check's UI work ran before this one.
		Gui.run(() -> {});
		assertNull(Gui.findShell(s -> s.getData() instanceof PreferenceDialog));
	}
}
