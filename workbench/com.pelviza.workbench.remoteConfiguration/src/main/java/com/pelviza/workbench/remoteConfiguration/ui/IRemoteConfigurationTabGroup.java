package com.pelviza.workbench.remoteConfiguration.ui;

import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;

/**
 * The tabs that edit the configurations of one remote configuration type.
 */
public interface IRemoteConfigurationTabGroup {

	/**
	 * Creates the tabs (not their controls).
	 * 
	 * @param dialog the dialog that will show them, or null.
	 */
	void createTabs(IRemoteConfigurationDialog dialog);

	IRemoteConfigurationTab[] getTabs();

	void setDefaults(IRemoteConfigurationWorkingCopy configuration);

	void initializeFrom(IRemoteConfiguration configuration);

	void performApply(IRemoteConfigurationWorkingCopy configuration, boolean applyPressed);

	void dispose();
}
