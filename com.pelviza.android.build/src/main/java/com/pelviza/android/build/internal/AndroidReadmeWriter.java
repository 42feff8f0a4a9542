/*
 * Gives the readme writer every installed Android SDK API as a supported platform and reports no
 * current platform (null) for any project.
 */
package com.pelviza.android.build.internal;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.workbench.project.sample.utils.ReadMeWriter;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;

public class AndroidReadmeWriter extends ReadMeWriter {
	
	@Override
	protected String[] getAllSupportedPlatforms() {
		ArrayList<String> sdkVersions = AndroidPlugin.getAndroidSDKAPIs();
		return AndroidPlugin.getAndroidSDKAPIs().toArray(new String[sdkVersions.size()]);
	}

	@Override
	protected String getCurrentPlatform(IProject project) {
		return null;
	}
	
}
