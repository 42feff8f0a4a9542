package com.pelviza.android.build.internal;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.android.build.AndroidBuildUIImages;
import com.pelviza.workbench.project.sample.core.IWorkbenchSample;
import com.pelviza.workbench.project.sample.core.WorkbenchSample;
import com.pelviza.workbench.project.sample.core.WorkbenchSampleCategory;
import com.pelviza.workbench.project.sample.internal.core.ExtraAttribute;
import com.pelviza.workbench.project.sample.utils.XMLSamplesParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class that filters and parses the Android Samples folder
 * and all its sub-folders (that could be infinite) in order to detect
 * the Android projects inside.
 */
public class AndroidSampleProjectParser extends XMLSamplesParser {

	// Constants.
	private static final String ANDROID_MANIFEST_FILE = "AndroidManifest.xml";
	private static final String DIGI_SAMPLES_CATEGORY = "Digi Samples";
	private static final String ANDROID_SAMPLES_CATEGORY = "Standard Android Samples";
	private static final String ANDROID_PROJECT_ID = "com.pelviza.android.build.AndroidSample";
	/**
	 * With further attributes on the line, the name is in group 1. For 'package="com.a.b"
	 * android:versionCode="1"', group 1 is "com.a.b". When package is the only attribute, the name
	 * is in group 3.
	 */
	private static final String PACKAGE_PATTERN = "package=\"([^\"]+)\"( .+\".+\")+|package=\"([^\"]+)\"";
	private static final String ACTIVITY_PATTERN = "<activity";
	private static final String ANDROID_NAME_PATTERN = "android:name=\"([^\"]+)\"";
	/**
	 * The whole path must match. For ".../android-17/ApiDemos", group 2 is "android-17", which
	 * becomes "API 17" below.
	 */
	private static final String ANDROID_PLATFORM_PATTERN = "(.+)(android-[0-9]{1,2})(.+)";

	// Variables.
	private ArrayList<String> platforms = new ArrayList<String>();
	
	/**
	 * Constructor of the class.
	 */
	public AndroidSampleProjectParser() {
		// Replaces the initial empty list with the plugin's SDK API list.
		platforms = AndroidPlugin.getAndroidSDKAPIs();
	}
	
	/**
	 * Default method for parse the folder of examples specifying 
	 * if the manager should also parse the sub-folders and if delete 
	 * all current samples information or add new projects.
	 * 
	 * @param folder The folder where to parse the examples in search
	 * for samples.
	 * @param subfolders Parse the sub-folders flag.
	 * @param clear Clear the existing projects flag.
	 */
	public void parseExamplesFolder(File folder, boolean subfolders, boolean clear) {
		if (clear) {
			// After clearing, both root categories are added back so every cleared parse starts
			// with them.
			this.destroy();
			initializeCategories();
		}
		parseFolder(folder, subfolders, null);
	}
	
	/**
	 * Initialize the main sample categories of the Android Samples tree.
	 */
	private void initializeCategories() {
		// Digi samples category.
		WorkbenchSampleCategory cat = new WorkbenchSampleCategory(DIGI_SAMPLES_CATEGORY);
		cat.setParentCategory(null);
		cat.setIdentifier(DIGI_SAMPLES_CATEGORY);
		cat.setType(ANDROID_PROJECT_ID);
		sampleCategories.add(cat);
		// Android samples category.
		cat = new WorkbenchSampleCategory(ANDROID_SAMPLES_CATEGORY);
		cat.setParentCategory(null);
		cat.setIdentifier(ANDROID_SAMPLES_CATEGORY);
		cat.setType(ANDROID_PROJECT_ID);
		sampleCategories.add(cat);
	}
	
	/**
	 * Recursive parse folder method. Create Examples and SampleCategories.
	 * 
	 * @param folder Folder to parse.
	 * @param subfolders Recursive parse flag (child folders are always parsed).
	 * @param parentID Sample using as parent.
	 */
	protected void parseFolder(File folder, boolean subfolders, String parentID) {
		if (folder.exists() && folder.isDirectory()) {
			// project.xml takes precedence over a manifest. Once a folder is a project, its
			// subfolders are not searched. Otherwise every subfolder is searched.
			if (isDigiProjectFolder(folder)) {
				parseInfoFile(new File(folder, "project.xml"), DIGI_SAMPLES_CATEGORY);
				return;
			} else if (isAndroidProjectFolder(folder)) {
				parseAndroidProject(folder);
				return;
			} else {
				for (File subFolder: folder.listFiles()) {
					if (subFolder.isDirectory()) 
						parseFolder(subFolder, true, parentID);
				}
			}
		}
	}
	
	/**
	 * Returns whether the given folder is a valid Digi project folder.
	 * 
	 * @param folder The folder to check.
	 * @return {@code true} if it is a valid Digi project folder, {@code false} 
	 * 		   otherwise.
	 */
	protected static boolean isDigiProjectFolder(File folder) {
		for (File file: folder.listFiles()) {
			if (file.isFile() && file.exists() && file.getName().equals("project.xml"))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns whether the given folder is a valid Android project folder.
	 * 
	 * @param folder The folder to check.
	 * @return {@code true} if it is a valid Android project folder, {@code false} 
	 * 		   otherwise.
	 */
	protected static boolean isAndroidProjectFolder(File folder) {
		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile() && files[i].exists() && files[i].getName().equalsIgnoreCase(ANDROID_MANIFEST_FILE))
				return true;
		}
		return false;
	}
	
	/**
	 * Creates (or reuses) the sample for the given Android project folder and
	 * registers the platform deduced from the folder path as compatible.
	 * 
	 * @param projectFolder The folder of the Android project.
	 */
	private void parseAndroidProject(File projectFolder) {
		// Samples are keyed by folder name, ignoring case. The same project found under another
		// platform folder reuses the first sample and only adds a platform, so paths and
		// attributes come from the first folder found.
		WorkbenchSample sample = getSampleProject(projectFolder.getName());
		if (sample == null) {
			sample = new WorkbenchSample(projectFolder.getName());
			sample.setCategory(ANDROID_SAMPLES_CATEGORY);
			sample.setType(ANDROID_PROJECT_ID);
			sample.setVisible(true);
			sample.setTemlatePath(projectFolder.toString());
			sample.setID(projectFolder.getName());
			sample.setDefaultIcon(AndroidBuildUIImages.getImage(AndroidBuildUIImages.IMG_ANDROID_ICON));
			sample.setProjectPath(projectFolder.toString());
			fillExtraAttributes(sample, projectFolder);
			sampleProjects.add(sample);
		}
		String selectedPlatform = null;
		Pattern pattern = Pattern.compile(ANDROID_PLATFORM_PATTERN);
		Matcher matcher = pattern.matcher(projectFolder.toString());
		if (matcher.matches()) {
			if (matcher.group(2) == null) return;
			String sampleAPI = matcher.group(2).replace("android-", "API ");
			for (String platform: platforms) {
				// The ")" keeps "API 1" from matching an entry ending in "API 17)".
				if (platform.endsWith(sampleAPI+")")) {
					selectedPlatform = platform;
					break;
				}
			}
			// Without a matching installed platform, this folder adds no platform.
			if (selectedPlatform != null)
				sample.addCompatiblePlatforms(selectedPlatform);
		}
	}
	
	/**
	 * Returns a previously created sample.
	 * 
	 * @param sampleName The name of the sample to search for.
	 * @return The sample if found, null otherwise.
	 */
	private WorkbenchSample getSampleProject(String sampleName) {
		for (IWorkbenchSample sample: sampleProjects) {
			if (sample.getLabel().equalsIgnoreCase(sampleName))
				return (WorkbenchSample)sample;
		}
		return null;
	}
	
	/**
	 * Parse the manifest file of the Android project in order to fill in the 
	 * package name and default activity extra attributes.
	 * 
	 * @param sample The sample to fill the attributes in.
	 * @param projectFolder The folder of the Android project.
	 */
	private void fillExtraAttributes(WorkbenchSample sample, File projectFolder) {
		// Check the existence of a manifest file.
		File manifestFile = new File(projectFolder, ANDROID_MANIFEST_FILE);
		// Without a manifest, the sample gets no extra attributes.
		if (!manifestFile.exists()) return;
		
		boolean packageNameFound = false;
		boolean activityFound = false;
		boolean activityNameFound = false;
		String line = "";
		Pattern patternPackage = null;
		Pattern patternActivity = null;
		Pattern patternActivityName = null;
		Matcher matcher = null;
		BufferedReader reader = null;
		try {				
			reader = new BufferedReader(new FileReader(manifestFile));
			patternPackage = Pattern.compile(PACKAGE_PATTERN);
			patternActivity = Pattern.compile(ACTIVITY_PATTERN);
			patternActivityName = Pattern.compile(ANDROID_NAME_PATTERN);
			// The scan is line based, so each value must sit on the same line as its attribute
			// name. It stops once the package and activity name are both found.
			while ((line = reader.readLine()) != null) {
				// Check if we have the ones we need.
				if (packageNameFound && activityNameFound) break;	
				// Look for the package name.
				if (!packageNameFound) {
					matcher = patternPackage.matcher(line);
					if (matcher.find()) {
						// Values are stored only for configured extra attributes named "package"
						// or "activity" (any case). The found flag is set even when none is
						// configured.
						for (int i = 0; i < extraAttributes.size(); i++) {
							if (extraAttributes.get(i).getName().equalsIgnoreCase("package")) {
								String packageName = matcher.group(1);
								if (packageName == null) 
									packageName = matcher.group(3);
								sample.addAttribute(extraAttributes.get(i), packageName);
							}
						}
						packageNameFound = true;
					}
				}
				// Look for the default activity name.
				if (!activityNameFound) {
					// Look for the activity tag.
					matcher = patternActivity.matcher(line);
					// Once any "<activity" is seen, the first android:name on that line or a later
					// one is taken. That name belongs to the first activity, and ".MainActivity"
					// becomes "MainActivity".
					if (matcher.find())
						activityFound = true;
					// If we found the activity tag then look for the activity name.
					if (activityFound) {
						matcher = patternActivityName.matcher(line);
						if (matcher.find()) {
							for (int i = 0; i < extraAttributes.size(); i++) {
								if (extraAttributes.get(i).getName().equalsIgnoreCase("activity")) {
									String activityName = matcher.group(1);
									if (activityName.startsWith("."))
										activityName = activityName.substring(1);
									sample.addAttribute(extraAttributes.get(i), activityName);
								}
							}
							activityNameFound = true;
						}
					}
				}
			}
		} catch (Exception e) {
			// On a read error, the attributes stored so far are kept.
			e.printStackTrace();
		} finally {
			try { if (reader != null) reader.close(); } catch (IOException e) { }
		}
	}
}
