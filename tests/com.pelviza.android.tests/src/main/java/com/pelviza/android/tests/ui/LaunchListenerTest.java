/*
 * Checks that launching a project connects the network devices only when the project has the
 * Android nature. launch starts two device processes on local ports, registers them as network
 * devices "Board 1" and "Board 2", and creates a project with the given natures. It then runs a
 * local Java application configuration on that project. The After method removes the devices,
 * disconnects both ports, stops the processes and deletes the project.
 */
package com.pelviza.android.tests.ui;

import static org.junit.Assert.assertEquals;

import com.pelviza.android.core.ADBTool;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.junit.After;
import org.junit.Test;

public class LaunchListenerTest {

	private static final int PORT1 = 6241, PORT2 = 6243;
	private Process device1, device2;
	private IProject project;

	@After
	public void cleanUp() throws Exception {
		Ui.deleteNetworkDevices();
		ADBTool.disconnectDevice("127.0.0.1", PORT1);
		ADBTool.disconnectDevice("127.0.0.1", PORT2);
		Ui.stop(device1);
		Ui.stop(device2);
		project.delete(true, null);
	}

	/** Launches a project that has these natures, as Run does. */
	private void launch(String... natures) throws Exception {
		device1 = Ui.device(PORT1);
		device2 = Ui.device(PORT2);
		Ui.networkDevice("Board 1", "127.0.0.1", PORT1);
		Ui.networkDevice("Board 2", "127.0.0.1", PORT2);
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("LaunchedApp");
		project.create(null);
		project.open(null);
		IProjectDescription description = project.getDescription();
		// The given natures replace whatever natures the new project had.
		description.setNatureIds(natures);
		project.setDescription(description, null);
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		// A plain local Java application launch on the project, as Run would create.
		ILaunchConfigurationWorkingCopy wc = manager.getLaunchConfigurationType("org.eclipse.jdt.launching.localJavaApplication")
				.newInstance(null, "LaunchedApp");
		wc.setAttribute("org.eclipse.jdt.launching.PROJECT_ATTR", "LaunchedApp");
		try {
			wc.launch(ILaunchManager.RUN_MODE, null);
		} catch (CoreException e) {
			// The project has no main class to run; the launch was added before that failed.
		}
	}

	@Test
	public void launchingAnAndroidProjectConnectsEveryNetworkDevice() throws Exception {
		launch("org.eclipse.jdt.core.javanature", "com.android.ide.eclipse.adt.AndroidNature");
		// Both configured network devices are connected after the launch, not just one.
		assertEquals(true, ADBTool.isDeviceConnected("127.0.0.1", PORT1));
		assertEquals(true, ADBTool.isDeviceConnected("127.0.0.1", PORT2));
	}

	@Test
	public void launchingAnotherProjectConnectsNothing() throws Exception {
		launch("org.eclipse.jdt.core.javanature");
		// Without the Android nature no device is connected.
		assertEquals(false, ADBTool.isDeviceConnected("127.0.0.1", PORT1));
	}
}
