package com.pelviza.android.debug;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.android.core.ADBTool;
import com.pelviza.android.internal.ui.androidConfiguration.IAndroidRemoteConfigurationConstants;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchListener;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.ui.IStartup;

public class StartupClass implements IStartup {
	private static final String ATTR_PROJECT_NAME = "org.eclipse.jdt.launching.PROJECT_ATTR"; //$NON-NLS-1$

	private static final String ANDROID_NATURE_ID = "com.android.ide.eclipse.adt.AndroidNature";

	@Override
	public void earlyStartup() {
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
		launchManager.addLaunchListener(new ILaunchListener() {

			@Override
			public void launchRemoved(ILaunch launch) {
			}

			@Override
			public void launchChanged(ILaunch launch) {
			}

			@Override
			public void launchAdded(ILaunch launch) {
				ILaunchConfiguration config = launch.getLaunchConfiguration();

				IProject project = getProject(config);
				// Launches without a project attribute are ignored.
				if (project == null)
					return;

				String[] ids;
				try {
					ids = project.getDescription().getNatureIds();

					for (int i = 0; i < ids.length; i++) {
						if (ids[i].equals(ANDROID_NATURE_ID)) {
							// Android application project: connect the remote devices
							connectAllDevices();
						}
					}
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Returns the project in which the specified configuration is defined.
	 *
	 * @param config Configuration to ge the project from
	 * @return the project in which the specified launch configuration is
	 *         defined, <code>null</code> if there is no project associated with
	 *         the given launch configuration.
	 */
	private IProject getProject(ILaunchConfiguration config) {
		String name = null;
		try {
			// A launch may come without a configuration; it has no project either.
			if (config != null && config.hasAttribute(ATTR_PROJECT_NAME))
				name = config.getAttribute(ATTR_PROJECT_NAME, ""); //$NON-NLS-1$
			else
				return null;
		} catch (CoreException ce) {
			return null;
		}
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		// This returns a handle even when no such project exists; getDescription then throws
		// CoreException for a missing or closed project, caught in launchAdded.
		return root.getProject(name);
	}

	/**
	 * Check all the remote ADB devices currently in Workbench and connect
	 * ADB to them
	 */
	private void connectAllDevices() {
		IRemoteConfiguration[] remoteConfs = AndroidPlugin
				.getAllRemoteConfigurations(AndroidPlugin.DIGI_ANDROID_REMOTE_CONFIGURATION_ID);

		for (IRemoteConfiguration remoteConf : remoteConfs) {
			// The try sits inside the loop so one configuration that fails to read does not stop
			// the others from connecting.
			try {
				String ip = remoteConf.getAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_ADDRESS,
						IAndroidRemoteConfigurationConstants.IP_ADDRESS_DEFAULT);
				// A missing port falls back to 5555 and a missing IP to an empty string.
				String portStr = remoteConf.getAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_PORT,
						IAndroidRemoteConfigurationConstants.IP_PORT_DEFAULT);
				// A port attribute that is not a number makes Integer.valueOf throw
				// NumberFormatException, which skips only this configuration.
				ADBTool.connectDevice(ip, Integer.valueOf(portStr));
			} catch (CoreException | NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
}
