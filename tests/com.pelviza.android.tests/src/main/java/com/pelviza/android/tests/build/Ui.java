package com.pelviza.android.tests.build;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.PlatformUI;

/**
 * What the build tests share: running on the UI thread, opening a new wizard as File > New does, finding its
 * widgets and answering a question dialog.
 */
class Ui {

	/**
	 * Runs on the UI thread and waits. Not syncExec: the tests run in a job, and the workbench interrupts a UI
	 * thread that waits for the workspace (as opening a created file does) when a job calls syncExec.
	 */
	static <T> T call(Callable<T> callable) throws Exception {
		Object[] result = new Object[2];
		CountDownLatch done = new CountDownLatch(1);
		Display.getDefault().asyncExec(() -> {
			try {
				result[0] = callable.call();
			} catch (Throwable t) {
				result[1] = t;
			}
			done.countDown();
		});
		done.await();
		return unwrap(result);
	}

	/** Runs in a thread of its own (not a job, for the same reason) and waits. */
	static <T> T thread(Callable<T> callable) throws Exception {
		Object[] result = new Object[2];
		Thread thread = new Thread(() -> {
			try {
				result[0] = callable.call();
			} catch (Throwable t) {
				result[1] = t;
			}
		});
		thread.start();
		thread.join();
		return unwrap(result);
	}

	/** The value, or the failure rethrown, of a call run elsewhere: { value, failure }. */
	private static <T> T unwrap(Object[] result) throws Exception {
		if (result[1] instanceof Exception)
			throw (Exception) result[1];
		if (result[1] != null)
			throw new AssertionError(result[1]);
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	/** Opens the wizard in a dialog that does not block (UI thread). */
	static WizardDialog open(INewWizard wizard) {
		wizard.init(PlatformUI.getWorkbench(), null);
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	/** The controls of a type under the given control, in widget order. */
	static <T extends Control> List<T> find(Control control, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(control))
			found.add(type.cast(control));
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				found.addAll(find(child, type));
		return found;
	}

	static void select(Control control) {
		Event event = new Event();
		control.notifyListeners(SWT.Selection, event);
	}

	/** When a dialog with this title opens, presses its button with this label (call before the dialog opens). */
	static void answer(String title, String button) {
		Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (title.equals(shell.getText()) && shell.isVisible()) {
						for (Button b : find(shell, Button.class))
							if (b.getText().replace("&", "").equals(button)) {
								select(b);
								return;
							}
					}
				}
				display.timerExec(100, this);
			}
		});
	}

	static IProject project(String name) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	/** Closes the wizard's dialog and the editors (UI thread). */
	static void close(IWizard wizard) {
		((WizardDialog) wizard.getContainer()).close();
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
	}

	static String activeEditor() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getEditorInput().getName();
	}

	static String read(IProject project, String path) throws IOException {
		return new String(Files.readAllBytes(project.getFile(path).getLocation().toFile().toPath()), StandardCharsets.UTF_8);
	}

	static boolean hasNatures(IProject project) throws CoreException {
		return project.hasNature("org.eclipse.jdt.core.javanature") && project.hasNature("com.android.ide.eclipse.adt.AndroidNature")
				&& project.hasNature("com.pelviza.android.build.androidNature");
	}
}
