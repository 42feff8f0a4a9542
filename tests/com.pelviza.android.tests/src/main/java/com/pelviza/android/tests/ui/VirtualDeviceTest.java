/*
 * Tests the virtual-device part of the Device Manager view by driving its menus and dialogs
 * through Ui. Each test starts from an AVD made in the Create dialog and shown as Offline. After
 * each test, that AVD is stopped if running and removed, unless it has already left the list.
 * Results are checked in the SDK's AVD records and in the system process list, not only in the
 * tree.
 */
package com.pelviza.android.tests.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.sdklib.SdkManager;
import com.android.sdklib.internal.avd.AvdInfo;
import com.android.sdklib.internal.avd.AvdManager;
import com.android.utils.NullLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class VirtualDeviceTest {

	private static final String AVD = "UiTestAvd";
	private static final String CREATE = "Create new Android Virtual Device (AVD)", EDIT = "Edit Android Virtual Device (AVD)";
	private static final String DELETE = "Delete Android Virtual Device";

	private static final NullLogger LOG = new NullLogger();

	private static AvdManager manager() throws Exception {
		// A new manager is built and reloaded on each call, so it sees AVDs the view created,
		// edited or deleted since the last call.
		AvdManager manager = AvdManager.getInstance(SdkManager.createManager(Ui.sdk().getPath(), LOG).getLocalSdk(), LOG);
		manager.reloadAvds(LOG);
		return manager;
	}

	private static AvdInfo avd() throws Exception {
		return manager().getAvd(AVD, false);
	}

	private static String emulatorProcess() throws Exception {
		Process ps = new ProcessBuilder("ps", "-aux").start();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(ps.getInputStream()))) {
			// The appended space matches the name only as a whole argument, so "-avd UiTestAvd2"
			// of the other process does not count as this AVD's emulator.
			return reader.lines().filter(l -> (l + " ").contains("-avd " + AVD + " ")).collect(Collectors.joining("\n"));
		}
	}

	/** Types into the text field of the dialog that holds this text (or the empty one). */
	private static void type(String title, String old, String text) {
		Shell shell = Ui.shell(title);
		// The field is found by its current text, so the caller must pass exactly what it shows,
		// e.g. "480x800" for the skin in the Edit dialog.
		Ui.run(() -> Ui.find(shell, Text.class, t -> t.getText().equals(old)).setText(text));
	}

	@Before
	public void createAvd() {
		Ui.openView();
		Ui.select(Ui.VIRTUAL, null);
		Ui.click("Create virtual device");
		type(CREATE, "", AVD);
		Ui.press(CREATE, "Create AVD");
		Ui.waitForStatus(Ui.VIRTUAL, AVD, "Offline");
	}

	@After
	public void deleteAvd() {
		if (Ui.row(Ui.VIRTUAL, AVD) == null)
			return;
		Ui.select(Ui.VIRTUAL, AVD);
		// A running AVD is not removed (see the last test), so it is stopped first and selected
		// again once Offline.
		if (Ui.enabledItems().contains("Stop virtual device")) {
			Ui.click("Stop virtual device");
			Ui.waitForStatus(Ui.VIRTUAL, AVD, "Offline");
			Ui.select(Ui.VIRTUAL, AVD);
		}
		Ui.click("Remove device");
		Ui.press(DELETE, "Yes");
	}

	@Test
	public void createdAvdIsListedAndEditChangesIt() throws Exception {
		assertNotNull(avd());
		Ui.select(Ui.VIRTUAL, AVD);
		Ui.click("Edit device");
		type(EDIT, "480x800", "320x480");
		Ui.press(EDIT, "Edit AVD");
		assertEquals("320x480", avd().getProperties().get(AvdManager.AVD_INI_SKIN_NAME));
	}

	@Test
	public void removeDeletesTheAvdAfterConfirmation() throws Exception {
		Ui.select(Ui.VIRTUAL, AVD);
		Ui.click("Remove device");
		Ui.press(DELETE, "Yes");
		Ui.waitFor("the AVD to leave the list", () -> Ui.item(Ui.VIRTUAL, AVD) == null);
		assertEquals(null, avd());
	}

	@Test
	public void launchWithOptionsStopAndNoRemovalWhileRunning() throws Exception {
		// The emulator of another AVD, whose name begins with this one's, started before.
		Process other = new ProcessBuilder("bash", "-c", "sleep 600; true", "emulator", "-avd", AVD + "2").start();
		Ui.select(Ui.VIRTUAL, AVD);
		Ui.click("Launch virtual device");
		Shell shell = Ui.shell("Launch Options");
		Ui.run(() -> Ui.find(shell, Button.class, b -> b.getText().equals("Wipe user data")).setSelection(true));
		Ui.press("Launch Options", "Launch");
		Ui.waitForStatus(Ui.VIRTUAL, AVD, "Online");
		assertTrue(emulatorProcess().contains("-wipe-data"));

		Ui.select(Ui.VIRTUAL, AVD);
		Ui.click("Remove device");
		// Removing a running AVD brings up a dialog answered with OK, and the AVD stays in the
		// SDK.
		Ui.press(DELETE, "OK");
		assertNotNull(avd());

		Ui.click("Stop virtual device");
		Ui.waitForStatus(Ui.VIRTUAL, AVD, "Offline");
		Ui.waitFor("the emulator to end", () -> emulatorProcess().isEmpty());
		assertTrue(other.isAlive());
		other.destroy();
	}
}
