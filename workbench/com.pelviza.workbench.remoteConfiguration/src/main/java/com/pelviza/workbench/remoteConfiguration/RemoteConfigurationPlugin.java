package com.pelviza.workbench.remoteConfiguration;

import com.pelviza.workbench.remoteConfiguration.internal.core.RemoteConfigurationsManager;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the remote configurations: holds the manager of the
 * remote configuration types and their configurations.
 */
public class RemoteConfigurationPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.pelviza.workbench.remoteConfiguration"; //$NON-NLS-1$

	private static RemoteConfigurationPlugin plugin;

	private RemoteConfigurationsManager manager;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return the shared instance.
	 */
	public static RemoteConfigurationPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the manager of the remote configurations, which keeps them in
	 * this plug-in's state location.
	 * 
	 * @return the remote configurations manager.
	 */
	public synchronized RemoteConfigurationsManager getRemoteConfigurationManager() {
		if (manager == null)
			manager = new RemoteConfigurationsManager(getStateLocation().toFile());
		return manager;
	}

	/**
	 * Logs an error to the workspace log.
	 * 
	 * @param message the message, or null to use the throwable's one.
	 * @param t the throwable to log.
	 */
	public static void log(String message, Throwable t) {
		getDefault().getLog().log(new Status(IStatus.ERROR, PLUGIN_ID,
				message != null ? message : String.valueOf(t.getMessage()), t));
	}

	/**
	 * Returns the display of the current thread, or the default one.
	 * 
	 * @return the display.
	 */
	public static Display getStandardDisplay() {
		Display display = Display.getCurrent();
		if (display == null)
			display = Display.getDefault();
		return display;
	}
}
