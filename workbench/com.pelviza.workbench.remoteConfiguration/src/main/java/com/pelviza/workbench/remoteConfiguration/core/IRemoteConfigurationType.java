package com.pelviza.workbench.remoteConfiguration.core;

import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationTab;
import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationTabGroup;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.CoreException;

/**
 * A kind of remote target, contributed through the extension point
 * <code>com.pelviza.workbench.remoteConfiguration.remoteConfigurationTypes</code>.
 */
public interface IRemoteConfigurationType {

	String getIdentifier();

	String getName();

	/**
	 * Returns a new instance of the tab group that edits configurations of this type.
	 */
	IRemoteConfigurationTabGroup getTabGroup() throws CoreException;

	/**
	 * Returns a new instance of the tab shown when this type is selected.
	 */
	IRemoteConfigurationTab getInitialTab() throws CoreException;

	/**
	 * Returns a new, unsaved configuration of this type.
	 * 
	 * @param container unused: configurations are kept in the plug-in's state
	 *        location; pass null.
	 * @param name the name of the configuration.
	 */
	IRemoteConfigurationWorkingCopy newInstance(IContainer container, String name);
}
