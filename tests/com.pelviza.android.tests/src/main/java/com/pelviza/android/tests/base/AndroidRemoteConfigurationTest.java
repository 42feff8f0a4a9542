/*
 * A single test opens the dialog without blocking, with the Android type preselected, and treats
 * the stored configurations as the truth: only() asserts that exactly one Android configuration
 * exists and returns it. The checks after New and Apply therefore read stored attributes rather
 * than widgets. The text fields are taken by position from Gui.fields, as name, IP and port.
 * Cleanup reverts pending edits, closes the dialog and deletes every Android configuration still
 * stored, so a failure partway through leaves nothing for the next run.
 */
package com.pelviza.android.tests.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.android.tests.Gui;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.internal.ui.remoteConfigurations.RemoteTargetsConfigurationDialog;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Test;

/**
 * Creates, edits and deletes an Android remote configuration in the remote configurations dialog, through
 * its General tab.
 */
public class AndroidRemoteConfigurationTest {

	/**
	 * This prefix is shared by the stored attribute keys, so the port is read as ATTR + "IP_PORT".
	 */
	private static final String ATTR = "com.pelviza.workbench.remoteConfiguration.Android.";

	private RemoteTargetsConfigurationDialog dialog;
	private Shell shell;

	@After
	public void closeAndDeleteAll() throws Exception {
		// Reverted first, so that closing asks nothing.
		if (shell != null) {
			// shell is set only once the test has opened the dialog, so this is skipped if opening
			// failed.
			Gui.click(Gui.button(shell, "Revert"));
			Gui.run(dialog::close);
		}
		for (IRemoteConfiguration configuration : AndroidPlugin.getAllRemoteConfigurations(AndroidPlugin.DIGI_ANDROID_REMOTE_CONFIGURATION_ID))
			configuration.delete();
	}

	private String error() {
		return Gui.ui(() -> dialog.getErrorMessage());
	}

	/**
	 * This fails the test unless exactly one Android configuration is stored, so an extra one made
	 * by a second New would be caught.
	 */
	private IRemoteConfiguration only() {
		IRemoteConfiguration[] configurations = AndroidPlugin.getAllRemoteConfigurations(AndroidPlugin.DIGI_ANDROID_REMOTE_CONFIGURATION_ID);
		assertEquals(1, configurations.length);
		return configurations[0];
	}

	@Test
	public void createsEditsAndDeletesANetworkDevice() throws Exception {
		shell = Gui.ui(() -> {
			dialog = new RemoteTargetsConfigurationDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Remote Configurations");
			dialog.setInitialSelection(new StructuredSelection(AndroidPlugin.getAndroidRemoteConfigType()));
			dialog.setBlockOnOpen(false);
			dialog.open();
			return dialog.getShell();
		});
		assertEquals(dialog, RemoteTargetsConfigurationDialog.getCurrentlyVisibleRemoteConfigurationDialog());
		Gui.click(Gui.button(shell, "New"));
		assertEquals("New_configuration", only().getName());
		assertEquals("5555", only().getAttribute(ATTR + "IP_PORT", ""));
		// The new configuration's IP is empty, and it is put between the two words, which is why
		// the message has two spaces.
		assertEquals("The device IP address  is not a correct IP.", error());

		List<Text> fields = Gui.ui(() -> Gui.fields(shell));
		// Gui.fields lists editable Text widgets in depth-first order, and these positions rely on
		// that order.
		Text name = fields.get(0), ip = fields.get(1), port = fields.get(2);
		Button defaultPort = Gui.button(shell, "Use default connection port.");
		Gui.type(ip, "127.0.0.1");
		assertNull(error());
		assertFalse(Gui.ui(port::isEnabled));
		// check both unticks the box and fires the selection event, and that event is what enables
		// the port field.
		Gui.check(defaultPort, false);
		assertTrue(Gui.ui(port::isEnabled));
		// A non-numeric port such as 55a5 is rejected, and the message repeats it.
		Gui.type(port, "55a5");
		assertEquals("The device port 55a5 is not a correct port.", error());
		Gui.type(port, "6230");
		Gui.type(name, "Lab board");
		// Validation on Apply is turned off here, and the stored VALIDATE_CONNECTION value checked
		// below must then be false.
		Gui.check(Gui.button(shell, "Validate Connection on Apply"), false);
		assertNull(error());
		Gui.click(Gui.button(shell, "Apply"));

		IRemoteConfiguration configuration = only();
		assertEquals("Lab board", configuration.getName());
		assertEquals("127.0.0.1", configuration.getAttribute(ATTR + "IP_ADDRESS", ""));
		assertEquals("6230", configuration.getAttribute(ATTR + "IP_PORT", ""));
		// The default given is true, so a false result shows that false was actually stored.
		assertFalse(configuration.getAttribute(ATTR + "USE_DEFAULT_PORT", true));
		assertFalse(configuration.getAttribute(ATTR + "VALIDATE_CONNECTION", true));

		// Ticking the default port again and applying rewrites the stored port as 5555, replacing
		// 6230.
		Gui.check(defaultPort, true);
		Gui.click(Gui.button(shell, "Apply"));
		assertEquals("5555", configuration.getAttribute(ATTR + "IP_PORT", ""));

		// press posts the selection asynchronously because the button opens a modal dialog, and a
		// synchronous click would not return while it is open. answer then finds that dialog from
		// the test thread and closes it.
		Gui.press(Gui.button(shell, "Validate Connection"));
		Gui.answer("No problems were detected in the selected connection", "OK");

		Gui.press(Gui.button(shell, "Delete"));
		Gui.answer("Delete the remote configuration 'Lab board'?", "OK");
		// The delete runs in the pressed button's handler only after the confirmation closes,
		// which can be after answer returns, so the test polls until no Android configuration is
		// left.
		Gui.waitFor("the configuration to be deleted", () -> AndroidPlugin.getAllRemoteConfigurations(AndroidPlugin.DIGI_ANDROID_REMOTE_CONFIGURATION_ID).length == 0);
	}
}
