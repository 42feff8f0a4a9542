package com.pelviza.android.ui.internal;

import com.android.utils.ILogger;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Keeps the settings that virtual device launches share: the density of the
 * monitor, which scaling a device display to its real size rests on.
 */
public class SettingsController {

	private static final String PLUGIN_ID = "com.pelviza.android.ui"; //$NON-NLS-1$
	private static final String MONITOR_DENSITY = "monitorDensity"; //$NON-NLS-1$

	private final ILogger mSdkLog;
	private final IEclipsePreferences mPrefs = InstanceScope.INSTANCE.getNode(PLUGIN_ID);

	/**
	 * Class constructor.
	 * @param sdkLog the logger that receives the errors
	 */
	public SettingsController(ILogger sdkLog) {
		mSdkLog = sdkLog;
	}

	/**
	 * Returns the density of the monitor in dpi.
	 * @return the density saved by the last launch, 0 if none was saved
	 */
	public int getMonitorDensity() {
		return mPrefs.getInt(MONITOR_DENSITY, 0);
	}

	/**
	 * Saves the density of the monitor in dpi.
	 * @param density the density to save
	 */
	public void setMonitorDensity(int density) {
		mPrefs.putInt(MONITOR_DENSITY, density);
		try {
			mPrefs.flush();
		} catch (BackingStoreException e) {
			mSdkLog.error(e, "Could not save the monitor density"); //$NON-NLS-1$
		}
	}
}
