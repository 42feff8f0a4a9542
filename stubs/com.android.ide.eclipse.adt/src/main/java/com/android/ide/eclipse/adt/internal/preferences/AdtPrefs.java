/*
 * Stand-in for ADT's preferences (com.android.ide.eclipse.adt.internal.preferences.AdtPrefs): only the SDK folder.
 * It is a preference of this bundle, set by the start command (plugin_customization.ini); outside a running
 * platform (plain tests) it is the system property of the same key.
 */
package com.android.ide.eclipse.adt.internal.preferences;

import org.eclipse.core.runtime.Platform;

public final class AdtPrefs {
	public static final String PLUGIN_ID = "com.android.ide.eclipse.adt"; //$NON-NLS-1$
	public static final String PREFS_SDK_DIR = PLUGIN_ID + ".sdk"; //$NON-NLS-1$

	private static final AdtPrefs sThis = new AdtPrefs();

	public static AdtPrefs getPrefs() {
		return sThis;
	}

	public String getOsSdkFolder() {
		if (Platform.isRunning()) {
			return Platform.getPreferencesService().getString(PLUGIN_ID, PREFS_SDK_DIR, "", null); //$NON-NLS-1$
		}
		return System.getProperty(PREFS_SDK_DIR, ""); //$NON-NLS-1$
	}
}
