package com.pelviza.workbench.remoteConfiguration.core;

import org.eclipse.core.runtime.CoreException;

/**
 * An editable copy of a remote configuration, or a new one not yet saved.
 */
public interface IRemoteConfigurationWorkingCopy extends IRemoteConfiguration {

	void setAttribute(String attributeName, String value);

	void setAttribute(String attributeName, boolean value);

	void rename(String name);

	/**
	 * Saves this working copy and returns the saved configuration.
	 */
	IRemoteConfiguration doSave() throws CoreException;
}
