/*
 * Checks the device manager view's handling of network device configurations: creating, editing by
 * double click, and removing after a confirmation. It also checks which toolbar actions are
 * enabled for each selection. After each test every network device configuration is deleted.
 */
package com.pelviza.android.tests.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelviza.android.AndroidPlugin;

import java.util.Arrays;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Test;

public class NetworkDeviceTest {

	/**
	 * Title of the configuration dialog that Create and double click open.
	 */
	static final String DIALOG = "Device Manager";

	@After
	public void deleteConfigurations() throws Exception {
		Ui.deleteNetworkDevices();
	}

	@Test
	public void createOpensTheConfigurationDialogOnANewConfiguration() {
		Ui.openView();
		Ui.select(Ui.NETWORK, null);
		Ui.click("Create network device");
		Ui.close(DIALOG);
		// The configuration is saved as soon as Create is pressed, before the dialog is closed.
		assertEquals(1, AndroidPlugin.getAllRemoteConfigurations(Ui.TYPE).length);
		// A new configuration is named "New_configuration".
		Ui.waitFor("the new device", () -> Ui.item(Ui.NETWORK, "New_configuration") != null);
	}

	@Test
	public void doubleClickEditsTheDeviceInTheConfigurationDialog() throws Exception {
		Ui.networkDevice("Lab device", "127.0.0.1", 6230);
		Ui.openView();
		Ui.doubleClick(Ui.NETWORK, "Lab device");
		Shell shell = Ui.shell(DIALOG);
		// The dialog's tree with exactly one selected item holds the edited device.
		String selected = Ui.ui(() -> Ui.find(shell, Tree.class, t -> t.getSelectionCount() == 1).getSelection()[0].getText());
		assertEquals("Lab device", selected);
		Ui.close(DIALOG);
	}

	@Test
	public void removeAsksForConfirmation() throws Exception {
		Ui.networkDevice("Lab device", "127.0.0.1", 6230);
		Ui.openView();
		Ui.select(Ui.NETWORK, "Lab device");
		Ui.click("Remove device");
		Ui.press("Delete Android Network Device", "No");
		// Answering No keeps the configuration.
		assertNotNull(AndroidPlugin.getRemoteConfiguration("Lab device"));
		Ui.click("Remove device");
		Ui.press("Delete Android Network Device", "Yes");
		// Answering Yes deletes the only configuration.
		assertEquals(0, AndroidPlugin.getAllRemoteConfigurations(Ui.TYPE).length);
		Ui.waitFor("the device to leave the list", () -> Ui.item(Ui.NETWORK, "Lab device") == null);
	}

	@Test
	public void actionsFollowTheSelection() throws Exception {
		Ui.networkDevice("Lab device", "127.0.0.1", 6230);
		Ui.openView();
		Ui.select(Ui.PHYSIC, null);
		// With the physic category selected, no action is enabled.
		assertEquals(Arrays.asList(), Ui.enabledItems());
		Ui.select(Ui.VIRTUAL, null);
		assertEquals(Arrays.asList("Create virtual device"), Ui.enabledItems());
		Ui.select(Ui.NETWORK, "Lab device");
		// The device is offline, so Connect is enabled and Disconnect is not.
		assertEquals(Arrays.asList("Create network device", "Remove device", "Edit device", "Connect device"), Ui.enabledItems());
	}
}
