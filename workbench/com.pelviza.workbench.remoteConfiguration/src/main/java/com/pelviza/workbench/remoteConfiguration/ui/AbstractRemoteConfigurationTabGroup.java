/*
 * Tab group that holds an array of tabs, empty until a subclass calls setTabs. It forwards
 * defaults, initialization, apply and dispose to each tab in array order.
 */
package com.pelviza.workbench.remoteConfiguration.ui;

import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;

/**
 * A tab group that passes each call on to all its tabs. Subclasses create the
 * tabs and set them with {@link #setTabs(IRemoteConfigurationTab[])}.
 */
public abstract class AbstractRemoteConfigurationTabGroup implements IRemoteConfigurationTabGroup {

	/**
	 * Empty rather than null, so forwarding before setTabs does nothing.
	 */
	private IRemoteConfigurationTab[] tabs = new IRemoteConfigurationTab[0];

	protected void setTabs(IRemoteConfigurationTab[] tabs) {
		this.tabs = tabs;
	}

	@Override
	public IRemoteConfigurationTab[] getTabs() {
		return tabs;
	}

	@Override
	public void setDefaults(IRemoteConfigurationWorkingCopy configuration) {
		for (IRemoteConfigurationTab tab : tabs)
			tab.setDefaults(configuration);
	}

	@Override
	public void initializeFrom(IRemoteConfiguration configuration) {
		for (IRemoteConfigurationTab tab : tabs)
			tab.initializeFrom(configuration);
	}

	@Override
	public void performApply(IRemoteConfigurationWorkingCopy configuration, boolean applyPressed) {
		for (IRemoteConfigurationTab tab : tabs)
			tab.performApply(configuration, applyPressed);
	}

	@Override
	public void dispose() {
		// Disposes the tabs but keeps the array; the dialog drops its reference to the group
		// instead.
		for (IRemoteConfigurationTab tab : tabs)
			tab.dispose();
	}
}
