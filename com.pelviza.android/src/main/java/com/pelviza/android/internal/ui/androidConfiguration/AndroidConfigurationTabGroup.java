/*
 * Builds the tab set for the Android remote configuration dialog, which holds a single
 * AndroidGeneralTab.
 */
package com.pelviza.android.internal.ui.androidConfiguration;

import com.pelviza.workbench.remoteConfiguration.ui.AbstractRemoteConfigurationTabGroup;
import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationDialog;
import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationTab;

@SuppressWarnings("restriction")
public class AndroidConfigurationTabGroup extends AbstractRemoteConfigurationTabGroup {

	@Override
	public void createTabs(IRemoteConfigurationDialog dialog) {

		// General Tab
		AndroidGeneralTab generalTab = new AndroidGeneralTab();

		// Create and set the tabs to show.
		IRemoteConfigurationTab[] tabs = new IRemoteConfigurationTab[] { generalTab };
		// setTabs receives a one-element array, so a further tab for this dialog has to be added
		// to this array.
		setTabs(tabs);
	}

}
