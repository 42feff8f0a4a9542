package com.pelviza.workbench.remoteConfiguration.core;

import org.eclipse.core.runtime.CoreException;

/**
 * A saved configuration of a remote target: a name, a type and typed
 * attributes. It is changed through a working copy.
 */
public interface IRemoteConfiguration {

	String getName();

	IRemoteConfigurationType getType();

	/**
	 * Returns the string attribute, or the default value when it is not set.
	 * 
	 * @throws CoreException if the attribute is not a string.
	 */
	String getAttribute(String attributeName, String defaultValue) throws CoreException;

	/**
	 * Returns the boolean attribute, or the default value when it is not set.
	 * 
	 * @throws CoreException if the attribute is not a boolean.
	 */
	boolean getAttribute(String attributeName, boolean defaultValue) throws CoreException;

	/**
	 * Returns whether the given configuration has the same name, type and
	 * attributes.
	 */
	boolean contentsEqual(IRemoteConfiguration configuration);

	/**
	 * Returns a working copy of this configuration; saving it changes this one.
	 */
	IRemoteConfigurationWorkingCopy getWorkingCopy();

	/**
	 * Deletes this configuration from the manager and from disk.
	 */
	void delete() throws CoreException;
}
