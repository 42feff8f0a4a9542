/*
 * Sets the plugin's default for the Android framework directory preference, which reads of that
 * preference fall back to whenever no value is stored.
 */
package com.pelviza.android.preferences.core;

import com.pelviza.android.AndroidPlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class PreferenceInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		IPreferenceStore store = AndroidPlugin.getDefault().getPreferenceStore();
		// Only the default is written here, so any saved value still takes precedence.
		store.setDefault(AndroidPlugin.P_ANDROID_FRAMEWORK, AndroidPlugin.DEFAULT_ANDROID_DIR);
	}
}
