/*
 * Wraps one extension element of the remote configuration types extension point. The identifier
 * and name are read from the element on each call. The tab group and the initial tab are new
 * objects on each call. newInstance starts unsaved configurations that the manager stores when
 * they are saved.
 */
package com.pelviza.workbench.remoteConfiguration.internal.core;

import com.pelviza.workbench.remoteConfiguration.RemoteConfigurationPlugin;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationType;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;
import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationTab;
import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationTabGroup;

import java.util.Collections;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * A remote configuration type read from its extension element.
 */
public class RemoteConfigurationType implements IRemoteConfigurationType {

	private final RemoteConfigurationsManager manager;
	private final IConfigurationElement element;

	RemoteConfigurationType(RemoteConfigurationsManager manager, IConfigurationElement element) {
		this.manager = manager;
		this.element = element;
	}

	@Override
	public String getIdentifier() {
		// The same "id" attribute keys the manager's type map and is written as the type of each
		// saved configuration file.
		return element.getAttribute("id"); //$NON-NLS-1$
	}

	@Override
	public String getName() {
		return element.getAttribute("name"); //$NON-NLS-1$
	}

	@Override
	public IRemoteConfigurationTabGroup getTabGroup() throws CoreException {
		return (IRemoteConfigurationTabGroup) element.createExecutableExtension("tabGroup"); //$NON-NLS-1$
	}

	@Override
	public IRemoteConfigurationTab getInitialTab() throws CoreException {
		// The initial tab is told its type through its constructor.
		try {
			// Loads the "initialTab" class from the contributing bundle and calls its public
			// constructor that takes the type. Loading, lookup and constructor failures are
			// rethrown as a CoreException.
			return (IRemoteConfigurationTab) Platform.getBundle(element.getContributor().getName())
					.loadClass(element.getAttribute("initialTab")) //$NON-NLS-1$
					.getConstructor(IRemoteConfigurationType.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new CoreException(new Status(IStatus.ERROR, RemoteConfigurationPlugin.PLUGIN_ID,
					"Cannot create the initial tab of " + getName(), e)); //$NON-NLS-1$
		}
	}

	@Override
	public IRemoteConfigurationWorkingCopy newInstance(IContainer container, String name) {
		// The container is ignored. The empty map is copied into a HashMap by the constructor, so
		// attributes can be set, and the null original makes the first save an addition.
		return new RemoteConfiguration(manager, this, name, Collections.<String, Object>emptyMap(), null);
	}

	@Override
	public String toString() {
		return getName();
	}
}
