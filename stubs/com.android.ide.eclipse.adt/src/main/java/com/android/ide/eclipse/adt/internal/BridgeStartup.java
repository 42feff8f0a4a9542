/*
 * Stand-in for ADT's DDMS start-up: creates ddmlib's bridge to the adb server of the SDK folder when the
 * workbench starts, so that AndroidDebugBridge.getBridge() lists the devices.
 */
package com.android.ide.eclipse.adt.internal;

import com.android.SdkConstants;
import com.android.ddmlib.AndroidDebugBridge;
import com.android.ide.eclipse.adt.internal.preferences.AdtPrefs;

import java.io.File;

import org.eclipse.ui.IStartup;

public class BridgeStartup implements IStartup {

	@Override
	public void earlyStartup() {
		// No client (debugger) support: only the devices are tracked.
		AndroidDebugBridge.init(false);
		AndroidDebugBridge.createBridge(AdtPrefs.getPrefs().getOsSdkFolder() + File.separator
				+ SdkConstants.OS_SDK_PLATFORM_TOOLS_FOLDER + SdkConstants.FN_ADB, false);
	}
}
