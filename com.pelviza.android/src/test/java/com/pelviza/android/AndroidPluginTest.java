/*
 * Tests the static helpers of AndroidPlugin against SDK and installation folders built under a
 * temporary folder. Each test points the plugin at its SDK through the AdtPrefs.PREFS_SDK_DIR
 * system property, and restoreSdk resets that property after each test.
 */
package com.pelviza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.ide.eclipse.adt.internal.preferences.AdtPrefs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AndroidPluginTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit builds a new instance for each test, so this holds the value from before that test
	 * changed it, or an empty string when the property was unset.
	 */
	private final String sdkProperty = System.getProperty(AdtPrefs.PREFS_SDK_DIR, "");

	@After
	public void restoreSdk() {
		System.setProperty(AdtPrefs.PREFS_SDK_DIR, sdkProperty);
	}

	/**
	 * Makes platforms/<folder> under the SDK, parent folders included, and writes the given text
	 * as its source.properties.
	 */
	private void platform(File sdk, String folder, String properties) throws IOException {
		File dir = new File(sdk, "platforms/" + folder);
		dir.mkdirs();
		Files.writeString(new File(dir, "source.properties").toPath(), properties);
	}

	@Test
	public void listsTheSdkPlatformsByApiLevel() throws IOException {
		File sdk = tmp.newFolder("sdk");
		platform(sdk, "android-19", "Pkg.Desc=Android SDK Platform 4.4.2\nPlatform.Version=4.4.2\nAndroidVersion.ApiLevel=19\n");
		platform(sdk, "android-9", "Platform.Version=2.3.3\n");
		// The expected results leave out android-P, whose folder name is not a number, and
		// android-30, which is a plain file.
		platform(sdk, "android-P", "Platform.Version=9\n");
		new File(sdk, "platforms/android-30").createNewFile();
		System.setProperty(AdtPrefs.PREFS_SDK_DIR, sdk.getPath());

		// The platforms are sorted by API level as a number: 9 comes before 19, although the
		// folder name "android-19" sorts before "android-9" as text. android-9 still gets "(API
		// 9)" without any ApiLevel line.
		assertEquals(Arrays.asList("Android 2.3.3 (API 9)", "Android 4.4.2 (API 19)"), AndroidPlugin.getAndroidSDKAPIs());
		// The names are compared as sets, so their order does not matter; each name is "Android "
		// followed by Platform.Version.
		assertEquals(new HashSet<String>(Arrays.asList("Android 2.3.3", "Android 4.4.2")),
				new HashSet<String>(AndroidPlugin.getTargetNames()));
	}

	@Test
	public void listsNothingWithoutSdkOrPlatforms() throws IOException {
		// An empty SDK path and an SDK with no platforms folder both give empty lists, not an
		// exception.
		System.setProperty(AdtPrefs.PREFS_SDK_DIR, "");
		assertTrue(AndroidPlugin.getAndroidSDKAPIs().isEmpty());
		assertTrue(AndroidPlugin.getTargetNames().isEmpty());
		System.setProperty(AdtPrefs.PREFS_SDK_DIR, tmp.newFolder("empty").getPath());
		assertTrue(AndroidPlugin.getAndroidSDKAPIs().isEmpty());
		assertTrue(AndroidPlugin.getTargetNames().isEmpty());
	}

	@Test
	public void completePathAppendsOneSlash() {
		// The slash is only added when it is missing; an empty string and null are returned
		// unchanged.
		assertEquals("/opt/android/", AndroidPlugin.completePath("/opt/android"));
		assertEquals("/opt/android/", AndroidPlugin.completePath("/opt/android/"));
		assertEquals("", AndroidPlugin.completePath(""));
		assertNull(AndroidPlugin.completePath(null));
	}

	@Test
	public void installationFolderNeedsItsThreeFolders() throws IOException {
		File install = tmp.newFolder("install");
		for (String folder : new String[] { "digiesp", "doc" })
			new File(install, folder).mkdir();
		new File(install, "android-sdk").createNewFile();
		assertFalse(AndroidPlugin.isAndroidDirectory(install.getPath()));

		new File(install, "android-sdk").delete();
		new File(install, "android-sdk").mkdir();
		assertTrue(AndroidPlugin.isAndroidDirectory(install.getPath()));

		new File(install, "doc").delete();
		assertFalse(AndroidPlugin.isAndroidDirectory(install.getPath()));
		assertFalse(AndroidPlugin.isAndroidDirectory(new File(install, "missing").getPath()));
		assertFalse(AndroidPlugin.isAndroidDirectory(""));
		assertFalse(AndroidPlugin.isAndroidDirectory((String) null));
	}
}
