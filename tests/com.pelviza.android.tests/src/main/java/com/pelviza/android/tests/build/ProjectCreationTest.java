/*
 * Checks project creation below the two wizards, without any UI pages. create deletes any project
 * of that name, takes the workbench shell on the UI thread, and runs ManagedProjectCreator in a
 * separate thread with Ui.thread. The tests check how the API level label picks the target written
 * to project.properties. They also check that ProjectBuilderOperation replaces an existing project
 * only when its question dialog is answered Yes.
 */
package com.pelviza.android.tests.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelviza.android.build.internal.ManagedProjectCreator;
import com.pelviza.android.build.internal.ProjectBuilderOperation;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** The rules under both wizards: the target of an API level, and replacing an existing project. */
public class ProjectCreationTest {

	/**
	 * Creates a project whose name, label and path segment are all the given name, with activity
	 * "Main" in package com.example.api.
	 */
	private static IProject create(String name, String apiLevel) throws Exception {
		Ui.project(name).delete(true, true, null);
		// The shell is read on the UI thread, while creation itself runs in a plain thread.
		Shell shell = Ui.call(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		return Ui.thread(() -> new ManagedProjectCreator(name, null, false, apiLevel, name, "Main", "com.example.api", shell,
				new NullProgressMonitor()).createProject());
	}

	@Test
	public void theApiLevelChoosesTheTargetByNumberOrElseByName() throws Exception {
		// A label with "(API 23)" picks target android-23 by its number.
		assertEquals("target=android-23", Ui.read(create("Api23", "Android 6.0 (API 23)"), "project.properties").trim());
		// With no "(API n)" part, the name "Android 4.4.2" alone picks android-19.
		assertEquals("target=android-19", Ui.read(create("Api19", "Android 4.4.2"), "project.properties").trim());
		IProject none = create("Api99", "Android 99 (API 99)");
		// An unknown level creates nothing: either no project is returned or it does not exist.
		assertTrue(none == null || !none.exists());
	}

	@Test
	public void anExistingProjectIsReplacedOnlyWhenTheAnswerIsYes() throws Exception {
		IProject project = Ui.project("Existing");
		project.delete(true, true, null);
		project.create(null);
		project.open(null);
		// An empty marker file shows whether the old project content survived.
		project.getFile("marker").create(new ByteArrayInputStream(new byte[0]), true, null);
		Shell shell = Ui.call(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		ProjectBuilderOperation operation = new ProjectBuilderOperation(shell, "Existing", false, null, "Android 4.4.2 (API 19)",
				"Existing", "com.example.existing", "Main");
		// Registered before the call, because Ui.answer keeps polling every 100 ms until a visible
		// dialog with this title appears.
		Ui.answer("Android sample application project wizard", "No");
		// createProject returns true even when the answer is No, and the marker stays.
		assertTrue(Ui.thread(() -> operation.createProject("Existing", new NullProgressMonitor())));
		assertTrue(project.getFile("marker").exists());
		Ui.answer("Android sample application project wizard", "Yes");
		assertTrue(Ui.thread(() -> operation.createProject("Existing", new NullProgressMonitor())));
		// A Yes answer replaces the project: the marker is gone and the new Main.java exists.
		assertFalse(project.getFile("marker").exists());
		assertTrue(project.getFile("src/com/example/existing/Main.java").exists());
	}
}
