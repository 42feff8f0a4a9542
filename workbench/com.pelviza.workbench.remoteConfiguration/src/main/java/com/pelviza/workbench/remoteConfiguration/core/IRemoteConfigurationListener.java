package com.pelviza.workbench.remoteConfiguration.core;

/**
 * Notified when remote configurations are saved for the first time, saved
 * again or deleted.
 */
public interface IRemoteConfigurationListener {

	void remoteConfigurationAdded(IRemoteConfiguration configuration);

	void remoteConfigurationChanged(IRemoteConfiguration configuration);

	void remoteConfigurationRemoved(IRemoteConfiguration configuration);
}
