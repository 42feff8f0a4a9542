/*
 * Drives the Android project wizard as File > New would, on the UI thread through Ui.call. It
 * types a project name, checks the derived activity name, finishes, and then inspects the created
 * project's natures, source file, manifest and target. A second test watches the name page's
 * completion state and error message while single text fields are set to bad values. It then
 * points the ADT SDK preference at an empty folder to check the message shown when there is no API
 * level.
 */
package com.pelviza.android.tests.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelviza.android.build.wizards.AndroidProjectWizard;

import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** Job: File > New > Android application project. */
public class AndroidProjectWizardTest {

	@Test
	public void finishCreatesTheProjectWithItsActivityAndNatures() throws Exception {
		IProject project = Ui.project("HelloApp");
		// Deleted first, so finishing creates the project instead of running into one left by an
		// earlier run.
		project.delete(true, true, null);
		Ui.call(() -> {
			AndroidProjectWizard wizard = new AndroidProjectWizard();
			Ui.open(wizard);
			// The first text field on the first page is the project name.
			Ui.find(wizard.getPages()[0].getControl(), Text.class).get(0).setText("HelloApp");
			// The activity name is the project name followed by "Activity": "HelloApp" gives
			// "HelloAppActivity".
			assertEquals("HelloAppActivity", wizard.getActivityName());
			assertTrue(wizard.performFinish());
			// Finishing opens the new activity in an editor.
			assertEquals("HelloAppActivity.java", Ui.activeEditor());
			Ui.close(wizard);
			return null;
		});
		assertTrue(Ui.hasNatures(project));
		assertTrue(project.getFile("src/com/android/example/HelloAppActivity.java").exists());
		String manifest = Ui.read(project, "AndroidManifest.xml");
		assertTrue(manifest.contains("package=\"com.android.example\"") && manifest.contains("android:name=\".HelloAppActivity\""));
		// With the SDK the tests run against, the default API level gives target android-19.
		assertEquals("target=android-19", Ui.read(project, "project.properties").trim());
	}

	@Test
	public void namePageShowsTheMessageOfTheWrongValue() throws Exception {
		Ui.call(() -> {
			AndroidProjectWizard wizard = new AndroidProjectWizard();
			Ui.open(wizard);
			WizardPage page = (WizardPage) wizard.getPages()[0];
			// Project name, location, package and activity.
			List<Text> texts = Ui.find(page.getControl(), Text.class);
			texts.get(0).setText("App");
			assertTrue(page.isPageComplete());
			// A package segment that starts with a digit is refused, and the message names the bad
			// segment.
			texts.get(2).setText("com.1bad");
			assertFalse(page.isPageComplete());
			assertTrue(page.getErrorMessage(), page.getErrorMessage().contains("1bad"));
			texts.get(2).setText("com.good");
			texts.get(3).setText("Bad Activity");
			assertFalse(page.isPageComplete());
			assertTrue(page.getErrorMessage(), page.getErrorMessage().contains("Bad Activity"));
			// The name message is shown although the activity is still "Bad Activity", so the name
			// is checked before the activity.
			texts.get(0).setText("");
			assertEquals("Project name must be specified", page.getErrorMessage());
			Ui.close(wizard);
			return null;
		});
		// An SDK folder without platforms gives no API level.
		IEclipsePreferences adt = InstanceScope.INSTANCE.getNode("com.android.ide.eclipse.adt");
		// The SDK location preference is set to a new, empty temporary folder.
		adt.put("com.android.ide.eclipse.adt.sdk", Files.createTempDirectory("sdk").toString());
		try {
			Ui.call(() -> {
				AndroidProjectWizard wizard = new AndroidProjectWizard();
				Ui.open(wizard);
				WizardPage page = (WizardPage) wizard.getPages()[0];
				Ui.find(page.getControl(), Text.class).get(0).setText("App");
				assertEquals("Select an Android API Level.", page.getErrorMessage());
				Ui.close(wizard);
				return null;
			});
		} finally {
			// Removed in finally, so a failed assertion does not leave the empty SDK folder
			// configured for later tests.
			adt.remove("com.android.ide.eclipse.adt.sdk");
		}
	}
}
