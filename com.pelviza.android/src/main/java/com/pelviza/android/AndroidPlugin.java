package com.pelviza.android;

import com.android.ide.eclipse.adt.internal.preferences.AdtPrefs;
import com.pelviza.android.utils.FileUtils;
import com.pelviza.workbench.remoteConfiguration.RemoteConfigurationPlugin;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationType;
import com.pelviza.workbench.remoteConfiguration.internal.core.RemoteConfigurationsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plug-in class to be used in the desktop for the Digi ESP for 
 * Android. 
 *
 */
public class AndroidPlugin extends AbstractUIPlugin {
	// Constants.
	private static final String DOC_FOLDER = "Doc";
	private static final String DIGI_ESP_FOLDER = "DigiESP";
	private static final String SDK_FOLDER = "android-sdk";
	
	public static final String SAMPLES_FOLDER = "samples";
	public static final String PLATFORMS_FOLDER = "platforms";
	public static final String API_PATTERN = "android-([0-9]+)";
	public static final String PLATFORM_VERSION_PATTERN = "Platform.Version=(([0-9]+.?)+)";
	public static final String API_PREFIX = "API ";
	public static final String ANDROID_PREFIX = "Android ";
	
	private static final String SDK_PROPERTIES_FILE_NAME = "source.properties";
	
	public static final int CC28_USABLE_PINS = 52;
	
	public final static String P_ANDROID_FRAMEWORK = "ANDROIDDIR"; //$NON-NLS-1$
	
	public static final String DEFAULT_ANDROID_DIR = "";
	
	public static final String DIGI_ANDROID_REMOTE_CONFIGURATION_ID = "com.pelviza.android.remoteConfigurationType.android"; //$NON-NLS-1$

	// Variables.
	public static final String PLUGIN_ID = "com.pelviza.android";
	private static AndroidPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The shared instance is set only after super.start succeeds and cleared before
		// super.stop, so getDefault returns null outside the active lifetime of the plug-in.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Return the Shared instance.
	 * 
	 * @return the Shared instance
	 */
	public static AndroidPlugin getDefault() {
		return plugin;
	}
	
	/**
	 * Logs the specified message and throwable to the workspace log. 
	 * 
	 * @param errorMsg the error message to log.
	 * @param t the throwable to log.
	 */
	public static void logError(String errorMsg, Throwable t) {
		// Precondition: the plug-in must be started, because getDefault returns null before start
		// and after stop, and this call would then throw a NullPointerException.
		getDefault().getLog().log(
				new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, 
						"Error occurred in the " + PLUGIN_ID + " plug-in. \n" + errorMsg, t));
	}
	
	/**
	 * Return the Display.
	 * 
	 * @return The Display.
	 */
	public static Display getStandardDisplay() {
		// Display.getCurrent is non-null only on a UI thread. Other threads fall back to the
		// default display.
		Display display = Display.getCurrent();
		
		if (display == null)
			display = Display.getDefault();
		
		return display;
	}
	
	/**
	 * Receives a path and returns the same path but with a '/' character
	 * appended if necessary.
	 * 
	 * @param path Path to format.
	 * 
	 * @return The formatted path.
	 */
	public static String completePath(String path) {
		// The separator appended is always a forward slash. Null and empty paths are returned
		// unchanged, so "C:/android" becomes "C:/android/" and "/opt/android/" stays as it is.
		String slash = "/";
		if (path != null && path.length() > 0 && !path.endsWith(slash)) {
			return path + slash;
		}
		return path;
	}	
	
	/**
	 * Verifies that the given path corresponds to an Android directory.
	 * 
	 * @param androidPath The path to the Android directory.
	 * 
	 * @return true if the given path corresponds to an Android directory, 
	 * 		   false otherwise.
	 * @see #isAndroidDirectory(File)
	 */
	public static boolean isAndroidDirectory(String androidPath) {
		// A null or empty path is never an Android directory.
		if (androidPath == null || androidPath.length() == 0)
			return false;
		return isAndroidDirectory(new File(androidPath)); 
	}
	
	/**
	 * Verifies that the given directory is an Android directory
	 * checking that the required folders exist inside it.
	 * 
	 * @param adir The file of the Android directory.
	 * 
	 * @return true if the given directory is an Android directory
	 * 		   false otherwise.
	 * @see #isAndroidDirectory(String)
	 */
	public static boolean isAndroidDirectory(File adir) {
		if (adir == null)
			return false;
		
		if (!adir.exists() || !adir.isDirectory())
			return false;
		
		// The ESP and doc folder names are lowercased here, while the SDK folder name is used as
		// written. A valid directory must contain "digiesp", "doc" and "android-sdk", all three as
		// directories.
		File esp = new File(adir, DIGI_ESP_FOLDER.toLowerCase());
		if (!esp.exists() || !esp.isDirectory())
			return false;
		
		File doc = new File(adir, DOC_FOLDER.toLowerCase());
		if (!doc.exists() || !doc.isDirectory())
			return false;
		
		File sdk = new File(adir, SDK_FOLDER);
		if (!sdk.exists() || !sdk.isDirectory())
			return false;
		
		return true;
	}
	
	/**
	 * Returns whether the plug-in is running on the Windows operating system.
	 * 
	 * @return true if the plug-in is running on Windows, false otherwise.
	 */
	public static boolean isWindows() {
		// The OS name is uppercased first, so the match ignores case. For example, "Windows 10"
		// matches, and "Mac OS X" matches in isMacos.
		return (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") != -1);
	}
	
	public static boolean isLinux() {
		return (System.getProperty("os.name").toUpperCase().indexOf("LINUX") != -1);
	}
	
	public static boolean isMacos() {
		return (System.getProperty("os.name").toUpperCase().indexOf("MAC OS") != -1);
	}
	
	/**
	 * Returns the absolute path to the Android SDK directory.
	 * 
	 * @return the absolute path to the Android SDK directory.
	 */
	public static String getAndroidSDKPath() {
		// This value comes from the ADT preferences, not from this plug-in's ANDROIDDIR
		// preference.
		return AdtPrefs.getPrefs().getOsSdkFolder();
	}
	
	/**
	 * Returns the absolute path to the Android samples directory.
	 * 
	 * @return the absolute path to the Android samples directory.
	 */
	public static String getAndroidSDKSamplesPath() {
		return getAndroidSDKPath() + File.separator + SAMPLES_FOLDER;
	}
	
	/**
	 * Returns the absolute path to the Android platforms directory.
	 * 
	 * @return the absolute path to the Android platforms directory.
	 */
	public static String getAndroidSDKAPIsPath() {
		return getAndroidSDKPath() + File.separator + PLATFORMS_FOLDER;
	}
	
	/**
	 * Returns an ArrayList with Strings containing the name of the APIs currently
	 * installed on the Android SDK. Besides, it gives each API number it has by
	 * next to it. E.g.: Android 4.1.1 (API 16)
	 * 
	 * <p>If any error(s) occur the returned list is empty. The list is returned in
	 * ascending order.</p>
	 * 
	 * @return ArrayList with strings containing the names of the APIs, empty list
	 *         if none are available.
	 */
	public static ArrayList<String> getAndroidSDKAPIs() {
		// Create the ArrayLists needed.
		ArrayList<Integer> apis = new ArrayList<Integer>();
		ArrayList<String> apisSorted = new ArrayList<String>();
		HashMap<Integer,String> androidVersions = new HashMap<Integer,String>();
		
		// If there's no Android target chosen, we can't get the information needed. 
		// Return the empty list.
		String androidSDKPath = getAndroidSDKPath(); 
		// An empty SDK path means no SDK is configured, so the caller gets an empty list.
		if (androidSDKPath.length() == 0) return apisSorted;
		
		// Try to get the Android platforms directory.
		File androidSDKAPIsFolder = new File(getAndroidSDKAPIsPath());
		if (!androidSDKAPIsFolder.isDirectory()) return apisSorted;
		
		// Get the API number and build the package path.
		Pattern p = Pattern.compile(API_PATTERN, Pattern.CASE_INSENSITIVE);
		// Only directories whose whole name matches android-<digits> count, ignoring case. For
		// example, "android-16" yields 16, and a name without a numeric suffix is skipped.
		for(File apiFolder : androidSDKAPIsFolder.listFiles()) {
			Matcher apiMatcher = p.matcher(apiFolder.getName());
			if (apiFolder.isDirectory() && apiMatcher.matches()) {
				apis.add(Integer.valueOf(apiMatcher.group(1)));
				androidVersions.put(Integer.valueOf(apiMatcher.group(1)), getAndroidVersion(apiFolder));
			}
		}
		
		// The sort is numeric, so API 9 comes before API 10, which a string sort would reverse.
		Collections.sort(apis);
		
		// Add every matched API to the other list.
		for (int api : apis) {
			// The version text and API number combine into entries such as "Android 4.1.1 (API
			// 16)". A platform whose version cannot be read is left out.
			if (androidVersions.get(api) != null)
				apisSorted.add(androidVersions.get(api) + " (" + API_PREFIX + api + ")");
		}
		
		return apisSorted;
	}
	
	/**
	 * Reads the source.properties file in the specified directory, if the file
	 * doesn't exist null is returned. Extracts the current Android version from
	 * the "Platform.Version=" line and returns it with "Android " in the first
	 * position.<p>
	 * Example: "Android 1.5"</p>
	 * 
	 * @param apiFolder the folder where the source.properties file is located.
	 * @return null if the source.properties doesn't exist or the Android version
	 * 		   of this API.
	 */
	private static String getAndroidVersion(File apiFolder) {
		String version = null;
		File propertiesFile = new File(apiFolder, SDK_PROPERTIES_FILE_NAME);
		if (!propertiesFile.isFile()){
			return version;
		}
		
		try {
			String fileContentsString = FileUtils.getFileContents(propertiesFile).toString();
			// The first match anywhere in the file wins. For example, "Platform.Version=4.1.1"
			// yields "Android 4.1.1".
			Pattern versionPattern = Pattern.compile(PLATFORM_VERSION_PATTERN, Pattern.CASE_INSENSITIVE);
			Matcher versionMatcher = versionPattern.matcher(fileContentsString);
			
			if (versionMatcher.find())
				version = ANDROID_PREFIX + versionMatcher.group(1);
			
		} catch (IOException e) {
			// On a read failure the trace is printed and null is returned, the same as for a
			// missing file.
			e.printStackTrace();
		}
		
		return version;
	}
	
    /**
     * Returns a list of target names for the current Android SDK version
     * installed.<p>
     * 
     * If no version is installed the returned list is empty.
     * 
     * @return A list of String containing target names. 
     */
    public static ArrayList<String> getTargetNames() {
    	ArrayList<String> targetNames = new ArrayList<String>();
    	
    	// If there's no Android target chosen, we can't get the information needed. 
		// Return the empty list.
		String androidSDKPath = getAndroidSDKPath(); 
		if (androidSDKPath.length() == 0) return targetNames;
		
		// Try to get the Android platforms directory.
		File androidSDKAPIsFolder = new File(getAndroidSDKAPIsPath());
		if (!androidSDKAPIsFolder.isDirectory()) return targetNames;
		
        Pattern p = Pattern.compile(API_PATTERN, Pattern.CASE_INSENSITIVE);
		for (File apiFolder : androidSDKAPIsFolder.listFiles()) {
			Matcher apiMatcher = p.matcher(apiFolder.getName());
			if (apiFolder.isDirectory() && apiMatcher.matches()) {
				// Unlike getAndroidVersion, this reads line by line, needs the line to start
				// exactly with "Platform.Version=" (case-sensitive) and keeps everything after the
				// first '='. Names follow listFiles order and are not sorted. A folder without
				// that line adds nothing.
				File info = new File (apiFolder.getAbsolutePath() + File.separator +
									SDK_PROPERTIES_FILE_NAME);
				if (info.exists()) {
			        boolean found = false;
			        String line = null;
			        try (BufferedReader br = new BufferedReader(new FileReader(info))) {
		        		
				        // Reading stops at the first matching line, so each platform folder adds
				        // at most one name.
				        while (!found && (line = br.readLine()) != null) {
				        	if (line.startsWith("Platform.Version=")) {
				        		targetNames.add(ANDROID_PREFIX + line.substring(line.indexOf("=") + 1));
				        		found = true;
				        	}
				        }//end-while
				    } catch (FileNotFoundException e) {
				        e.printStackTrace();
				    } catch (IOException e) {
				        e.printStackTrace();
				    }
				}
			}
		}
    	
    	return targetNames;
    }
	
	/**
	 * Returns the default Android directory for this platform.
	 * 
	 * @return The default Android directory for this platform.
	 */
	public String getDefaultAndroidDirPreference() {
		return completePath(getPreferenceStore().getDefaultString(P_ANDROID_FRAMEWORK));
	}
	
	/**
	 * Returns the Android directory saved on the plug-in preferences.
	 * 
	 * @return The Android installation directory.
	 */
	public String getAndroidDirPreference() {
		// The trailing slash is added first, and then backslashes become forward slashes. The
		// setter stores the value without this conversion.
		return completePath(getPreferenceStore().getString(P_ANDROID_FRAMEWORK)).replace("\\","/");
	}
	
	/**
	 * Sets the Android directory to save on the plug-in preferences.
	 * 
	 * @param androidDir The Android directory.
	 */
	public void setAndroidDirPreference(String androidDir) {
		// The value is stored with a trailing forward slash, unless it is null or empty.
		getPreferenceStore().setValue(P_ANDROID_FRAMEWORK, completePath(androidDir));
	}
	
	public static RemoteConfigurationsManager getRemoteManager(){
		return RemoteConfigurationPlugin.getDefault().getRemoteConfigurationManager();
	}
	
	public static IRemoteConfigurationType getAndroidRemoteConfigType(){
		return getRemoteManager().getRemoteConfigurationType(DIGI_ANDROID_REMOTE_CONFIGURATION_ID);
	}
	
	public static IRemoteConfiguration getCurrentConfiguration(){
		try {
			// If the lookup fails, the error is logged and null is returned.
			return getRemoteManager().getCurrentRemoteConfiguration(getAndroidRemoteConfigType());
		} catch (CoreException e) {
			AndroidPlugin.logError("Error: get current remote configuration", e);
		}
		return null;
	}
	
	public static String getCurrentConfigurationName(){
		// getCurrentConfiguration is called twice. The result is null when no current
		// configuration exists or the lookup fails.
		return getCurrentConfiguration() != null ? getCurrentConfiguration().getName() : null;
	}
	
	/**
	 * Returns null for a null name, a failed lookup or no match.
	 */
	public static IRemoteConfiguration getRemoteConfiguration(String name){
		IRemoteConfiguration[] conf = null;
		if(name == null)
			return null;
		try {
			RemoteConfigurationsManager mng = RemoteConfigurationPlugin.getDefault().getRemoteConfigurationManager();
			IRemoteConfigurationType type = 
					mng.getRemoteConfigurationType(DIGI_ANDROID_REMOTE_CONFIGURATION_ID);
			conf = mng.getRemoteConfigurations(type);
			if(conf != null){
				for(int index = 0; index < conf.length; index ++){
					// Only the requested name is trimmed. The comparison is exact and
					// case-sensitive, and the first configuration with that name wins.
					if(conf[index].getName().equals(name.trim())) {
						return conf[index];
					}
				}
				return null;
			}
		} catch (CoreException e) {
			return null;
		}
		return null;
	}

	public static IRemoteConfiguration[] getAllRemoteConfigurations(String remoteConfigurationType) {
		RemoteConfigurationsManager mng = RemoteConfigurationPlugin.getDefault().getRemoteConfigurationManager();
		IRemoteConfigurationType type = mng.getRemoteConfigurationType(remoteConfigurationType);
		
		// An unknown type or a CoreException gives an empty array instead of null.
		if (type != null) {
			try {
				return mng.getRemoteConfigurations(type);
			} catch (CoreException e) {
				// Do nothing: return an empty array.
			}
		}
		return new IRemoteConfiguration[0];
	}

}
