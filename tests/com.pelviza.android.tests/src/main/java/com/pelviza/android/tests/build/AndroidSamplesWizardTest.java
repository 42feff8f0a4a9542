/*
 * Drives the Android samples wizard and the sample manager under it. createSample checks one
 * sample by label in the first page's tree, moves to the review page, finishes, and closes the
 * dialog. The tests use it to check the created project's files and the numbered name given when
 * the project name is taken. Other tests check that the API level combo filters the listed
 * samples, and that parsing the SDK samples folder yields each sample's package, activity and
 * platforms.
 */
package com.pelviza.android.tests.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelviza.android.build.AndroidBuildPlugin;
import com.pelviza.android.build.internal.AndroidSampleProjectManager;
import com.pelviza.android.build.wizards.AndroidSamplesWizard;
import com.pelviza.workbench.project.sample.core.IWorkbenchSample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/** Job: File > New > Android sample application project, and the rules of its samples. */
public class AndroidSamplesWizardTest {

	/**
	 * Combo label of the default API level; also expected in the GPIO sample's readme and in its
	 * platform list.
	 */
	private static final String API_19 = "Android 4.4.2 (API 19)";

	@Test
	public void finishCreatesTheSampleWithItsReadmeAndWithoutProjectXml() throws Exception {
		// Both names are deleted so the first creation gets the plain name and the second gets the
		// "-1" suffix.
		for (String name : new String[] { "GPIOSample", "GPIOSample-1" })
			Ui.project(name).delete(true, true, null);
		createSample("GPIO Sample");
		IProject project = Ui.project("GPIOSample");
		assertTrue(Ui.hasNatures(project));
		assertTrue(project.getFile("src/com/pelviza/android/sample/gpio/GPIOSampleActivity.java").exists());
		// The sample's project.xml is not copied into the created project.
		assertFalse(project.getFile("project.xml").exists());
		String readme = Ui.read(project, "readme.txt");
		// The readme begins with the sample label and includes its description text and the API
		// level label.
		assertTrue(readme, readme.startsWith("GPIO Sample") && readme.contains("Toggles the value") && readme.contains(API_19));
		// The name is taken: the next project gets a number.
		createSample("GPIO Sample");
		// With "GPIOSample" taken, the same sample is created as "GPIOSample-1".
		assertTrue(Ui.project("GPIOSample-1").getFile("src/com/pelviza/android/sample/gpio/GPIOSampleActivity.java").exists());
	}

	/**
	 * Checks only the sample whose label matches and unchecks all others, then finishes. The
	 * editor check is fixed to GPIOSampleActivity.java, so this helper fits only the GPIO sample.
	 */
	private static void createSample(String label) throws Exception {
		Ui.call(() -> {
			AndroidSamplesWizard wizard = new AndroidSamplesWizard();
			Ui.open(wizard);
			// The tree has two levels: categories at the top and samples beneath them.
			for (TreeItem category : Ui.find(wizard.getPages()[0].getControl(), Tree.class).get(0).getItems())
				for (TreeItem item : category.getItems())
					item.setChecked(item.getText().equals(label));
			// Shown as pressing Next would show it, before its table is read.
			wizard.getContainer().showPage(wizard.getPages()[1]);
			Table review = Ui.find(wizard.getPages()[1].getControl(), Table.class).get(0);
			// The first review row is the single checked sample.
			assertEquals(label, review.getItem(0).getText());
			assertTrue(wizard.performFinish());
			assertEquals("GPIOSampleActivity.java", Ui.activeEditor());
			Ui.close(wizard);
			return null;
		});
	}

	@Test
	public void theApiLevelListsItsSamples() throws Exception {
		Ui.call(() -> {
			AndroidSamplesWizard wizard = new AndroidSamplesWizard();
			Ui.open(wizard);
			Tree tree = Ui.find(wizard.getPages()[0].getControl(), Tree.class).get(0);
			Combo combo = Ui.find(wizard.getPages()[0].getControl(), Combo.class).get(0);
			// The combo opens on API 19, whose samples are the three below.
			assertEquals(API_19, combo.getText());
			assertEquals(Arrays.asList("GPIO Sample", "HelloWorld", "SkeletonApp"), samples(tree));
			combo.select(1);
			// Combo.select sends no event, so Ui.select fires the Selection listeners that reload
			// the tree.
			Ui.select(combo);
			// At the second API level only two samples remain; HelloWorld appears at both levels.
			assertEquals(Arrays.asList("HelloWorld", "RuntimePermissions"), samples(tree));
			Ui.close(wizard);
			return null;
		});
	}

	/**
	 * Flattens categories into one sorted list of sample labels, so the assertions do not depend
	 * on category order.
	 */
	private static List<String> samples(Tree tree) {
		List<String> samples = new ArrayList<String>();
		for (TreeItem category : tree.getItems())
			for (TreeItem item : category.getItems())
				samples.add(item.getText());
		Collections.sort(samples);
		return samples;
	}

	@Test
	public void packageAndActivityComeFromTheManifestOrTheProjectFile() throws Exception {
		// The ADT SDK location preference plus "/samples"; an unset preference gives just
		// "/samples".
		String samplesFolder = Platform.getPreferencesService().getString("com.android.ide.eclipse.adt", "com.android.ide.eclipse.adt.sdk", "", null) + "/samples";
		Map<String, IWorkbenchSample> samples = new HashMap<String, IWorkbenchSample>();
		Ui.call(() -> {
			AndroidSampleProjectManager manager = new AndroidSampleProjectManager();
			manager.parseSampleFolder(manager.getSampleFileName(AndroidBuildPlugin.ANDROID_SAMPLE_TYPE), samplesFolder);
			for (IWorkbenchSample sample : manager.getSamples())
				samples.put(sample.getLabel(), sample);
			return null;
		});
		IWorkbenchSample hello = samples.get("HelloWorld");
		assertEquals("com.example.android.helloworld", hello.getAttribute("package"));
		assertEquals("HelloWorld", hello.getAttribute("activity"));
		// Two platforms, matching the two combo levels that list HelloWorld in the test above.
		assertEquals(2, hello.getCompatiblePlatforms().size());
		IWorkbenchSample gpio = samples.get("GPIO Sample");
		assertEquals("com.pelviza.android.sample.gpio", gpio.getAttribute("package"));
		assertEquals("GPIOSampleActivity", gpio.getAttribute("activity"));
		// The GPIO sample is compatible only with API 19.
		assertEquals(Arrays.asList(API_19), gpio.getCompatiblePlatforms());
		// Other attributes on the same lines.
		IWorkbenchSample skeleton = samples.get("SkeletonApp");
		assertEquals("com.example.android.skeletonapp", skeleton.getAttribute("package"));
		assertEquals("SkeletonActivity", skeleton.getAttribute("activity"));
	}
}
