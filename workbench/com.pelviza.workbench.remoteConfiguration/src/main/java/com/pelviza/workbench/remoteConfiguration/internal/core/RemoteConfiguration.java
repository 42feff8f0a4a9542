/*
 * Holds one remote configuration's name, type and attribute map, and serves both as a saved
 * configuration kept by the manager and as a working copy of one. getWorkingCopy copies the
 * attribute map and points the copy back at this instance, so the setters and rename change only
 * the copy. doSave hands the copy to the manager, which writes it to disk and then moves its name
 * and attributes into the original, or adds a new saved instance when there is no original. delete
 * also goes through the manager.
 */
package com.pelviza.workbench.remoteConfiguration.internal.core;

import com.pelviza.workbench.remoteConfiguration.RemoteConfigurationPlugin;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationType;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * A remote configuration. The manager holds the saved ones; a working copy is
 * an instance whose original is the saved configuration it was copied from
 * (none for a new configuration).
 */
public class RemoteConfiguration implements IRemoteConfigurationWorkingCopy {

	private final RemoteConfigurationsManager manager;
	private final IRemoteConfigurationType type;
	/**
	 * Null for a new configuration and for the saved instances themselves; the manager's save uses
	 * this to choose between adding and changing.
	 */
	private final RemoteConfiguration original;
	/**
	 * Package-private and not final so that the manager can write a saved copy's name and
	 * attributes back into the original object.
	 */
	String name;
	Map<String, Object> attributes;

	RemoteConfiguration(RemoteConfigurationsManager manager, IRemoteConfigurationType type, String name,
			Map<String, Object> attributes, RemoteConfiguration original) {
		this.manager = manager;
		this.type = type;
		this.name = name;
		// The map is copied, so a working copy's edits reach neither its original nor the caller's
		// map until the manager saves them.
		this.attributes = new HashMap<String, Object>(attributes);
		this.original = original;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public IRemoteConfigurationType getType() {
		return type;
	}

	RemoteConfiguration getOriginal() {
		return original;
	}

	@Override
	public String getAttribute(String attributeName, String defaultValue) throws CoreException {
		return getAttribute(attributeName, String.class, defaultValue);
	}

	@Override
	public boolean getAttribute(String attributeName, boolean defaultValue) throws CoreException {
		return getAttribute(attributeName, Boolean.class, defaultValue);
	}

	/**
	 * A missing key gives the default value, and a value of the wrong class throws. For example, a
	 * key stored as Boolean.TRUE asked for as a String throws a CoreException.
	 */
	private <T> T getAttribute(String attributeName, Class<T> attributeType, T defaultValue) throws CoreException {
		Object value = attributes.get(attributeName);
		if (value == null)
			return defaultValue;
		if (!attributeType.isInstance(value))
			throw new CoreException(new Status(IStatus.ERROR, RemoteConfigurationPlugin.PLUGIN_ID,
					"Attribute " + attributeName + " of " + name + " is not of type " + attributeType.getSimpleName())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return attributeType.cast(value);
	}

	@Override
	public void setAttribute(String attributeName, String value) {
		attributes.put(attributeName, value);
	}

	@Override
	public void setAttribute(String attributeName, boolean value) {
		attributes.put(attributeName, value);
	}

	@Override
	public void rename(String newName) {
		name = newName;
	}

	@Override
	public boolean contentsEqual(IRemoteConfiguration configuration) {
		// Assumes the argument is this class; the types are compared by identity.
		RemoteConfiguration other = (RemoteConfiguration) configuration;
		return name.equals(other.name) && type == other.type && attributes.equals(other.attributes);
	}

	@Override
	public IRemoteConfigurationWorkingCopy getWorkingCopy() {
		return new RemoteConfiguration(manager, type, name, attributes, this);
	}

	@Override
	public IRemoteConfiguration doSave() throws CoreException {
		// Returns the manager's saved instance, which is the original when there is one, and never
		// this working copy.
		return manager.save(this);
	}

	@Override
	public void delete() throws CoreException {
		manager.delete(this);
	}

	@Override
	public String toString() {
		return name;
	}
}
