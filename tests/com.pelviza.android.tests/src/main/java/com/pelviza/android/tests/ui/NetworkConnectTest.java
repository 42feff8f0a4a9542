/*
 * Connects a network device from the device manager view and checks the view and adb afterwards.
 * Before each test a device process is started on PORT, registered as the network device "Lab
 * device", and the view is opened. After each test the network devices are removed, the port is
 * disconnected and the process is stopped. connect selects the device, presses "Connect device"
 * and waits for "Online"; install, screenshot and list tests build on it.
 */
package com.pelviza.android.tests.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelviza.android.core.ADBTool;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NetworkConnectTest {

	private static final int PORT = 6233, OTHER_PORT = 6235;
	private static final String NAME = "Lab device", SERIAL = "127.0.0.1:" + PORT;
	private Process device;

	@Before
	public void startDevice() throws Exception {
		device = Ui.device(PORT);
		Ui.networkDevice(NAME, "127.0.0.1", PORT);
		Ui.openView();
	}

	@After
	public void stopDevice() throws Exception {
		Ui.deleteNetworkDevices();
		ADBTool.disconnectDevice("127.0.0.1", PORT);
		Ui.stop(device);
	}

	/**
	 * Selects the device again once it is online, before the tests read its row or actions.
	 */
	private void connect() {
		Ui.select(Ui.NETWORK, NAME);
		Ui.click("Connect device");
		Ui.waitForStatus(Ui.NETWORK, NAME, "Online");
		Ui.select(Ui.NETWORK, NAME);
	}

	@Test
	public void connectAndDisconnectANetworkDevice() throws Exception {
		// A second network device whose port has no device, so it stays offline.
		Ui.networkDevice("Another device", "127.0.0.1", OTHER_PORT);
		connect();
		// Column 3 holds the Android version, which fills in some time after the status turns
		// Online.
		Ui.waitFor("the API level", () -> Ui.row(Ui.NETWORK, NAME)[3].length() > 0);
		// Running devices come first.
		assertEquals(NAME, Ui.ui(() -> Ui.item(Ui.NETWORK, null).getItem(0).getText()));
		// Columns: name, serial, status and Android version.
		assertArrayEquals(new String[] {NAME, SERIAL, "Online", "4.4.2"}, Ui.row(Ui.NETWORK, NAME));
		// With an online device selected, Disconnect, Install and Screenshot are enabled and
		// Connect is not.
		assertEquals(Arrays.asList("Create network device", "Remove device", "Edit device", "Disconnect device", "Install app",
				"Take Screenshot"), Ui.enabledItems());
		Ui.click("Disconnect device");
		Ui.waitForStatus(Ui.NETWORK, NAME, "Offline");
		assertEquals(false, ADBTool.isDeviceConnected("127.0.0.1", PORT));
	}

	@Test
	public void installPutsAnApkOnTheDevice() throws Exception {
		File apk = new File(Files.createTempDirectory("install").toFile(), "app.apk");
		Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
		connect();
		Ui.click("Install app");
		Ui.chooseFile(apk.getPath());
		// Success is shown in a dialog with this title, whose OK button ends the test.
		Ui.press("Successfull installation", "OK");
	}

	@Test
	public void screenshotShowsTheScreenOfTheDevice() {
		connect();
		Ui.click("Take Screenshot");
		Shell shell = Ui.shell("Device Screen Capture");
		// The capture dialog shows the screen as a label that has an image.
		assertNotNull(Ui.ui(() -> Ui.find(shell, Label.class, l -> l.getImage() != null)));
		Ui.press("Device Screen Capture", "Done");
	}

	@Test
	public void adbDevicesGoToTheirLists() throws Exception {
		// A device on OTHER_PORT that no network device configuration names.
		Process other = Ui.device(OTHER_PORT);
		// An emulator of no known AVD joins the virtual devices.
		Process emulator = new ProcessBuilder(new File(Ui.sdk(), "tools/emulator").getPath(), "-avd", "Ghost")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			// An address that names no network device is left out; one that is not an address is a physic device.
			ADBTool.connectDevice("127.0.0.1", OTHER_PORT);
			ADBTool.connectDevice("localhost", PORT);
			ADBTool.connectDevice("127.0.0.1", PORT);
			Ui.waitForStatus(Ui.NETWORK, NAME, "Online");
			Ui.waitForStatus(Ui.PHYSIC, "localhost:" + PORT, "Online");
			Ui.waitForStatus(Ui.VIRTUAL, "Ghost", "Online");
			// The connected device on OTHER_PORT is not listed as a physic device either.
			assertNull(Ui.row(Ui.PHYSIC, "127.0.0.1:" + OTHER_PORT));
		} finally {
			ADBTool.disconnectDevice("127.0.0.1", OTHER_PORT);
			ADBTool.disconnectDevice("localhost", PORT);
			Ui.stop(other);
			Ui.stop(emulator);
		}
	}

}
