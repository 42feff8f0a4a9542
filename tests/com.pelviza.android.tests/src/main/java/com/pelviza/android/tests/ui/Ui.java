package com.pelviza.android.tests.ui;

import static org.junit.Assert.fail;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.android.ui.perspectives.AndroidPerspective;
import com.pelviza.android.tests.Gui;
import com.pelviza.android.ui.views.DeviceManagerView;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Drives the workbench from the test thread as a user would: UI work through Display.syncExec,
 * the Device Manager through its tree and pop-up menu, dialogs found by title and answered by button.
 */
final class Ui extends Gui {

	static final String TYPE = "com.pelviza.android.remoteConfigurationType.android";
	static final String PHYSIC = "Physic devices", VIRTUAL = "Virtual devices", NETWORK = "Network devices";

	/** Starts UI work that may open a modal dialog, without waiting for it. */
	static void async(Runnable runnable) {
		Display.getDefault().asyncExec(runnable);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static Shell shell(String title) {
		Shell[] found = new Shell[1];
		waitFor("the window " + title, () -> {
			for (Shell shell : Display.getDefault().getShells())
				if (shell.isVisible() && shell.getText().equals(title))
					found[0] = shell;
			return found[0] != null;
		});
		return found[0];
	}

	/** Presses the button of the window that has this label, and waits until the window closed. */
	static void press(String title, String label) {
		Shell shell = shell(title);
		async(() -> find(shell, Button.class, b -> b.getText().replace("&", "").equals(label)).notifyListeners(SWT.Selection, new Event()));
		waitFor("the window " + title + " to close", () -> shell.isDisposed() || !shell.isVisible());
	}

	static void close(String title) {
		Shell shell = shell(title);
		async(shell::close);
		waitFor("the window " + title + " to close", () -> shell.isDisposed());
	}

	/** Opens the Android perspective and activates the Device Manager view in it. */
	static DeviceManagerView openView() {
		return ui(() -> {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
			// The Welcome page of a new workspace covers the views.
			PlatformUI.getWorkbench().getIntroManager().closeIntro(PlatformUI.getWorkbench().getIntroManager().getIntro());
			IWorkbenchPage page = PlatformUI.getWorkbench().showPerspective(AndroidPerspective.PERSPECTIVE_ID, window);
			return (DeviceManagerView) page.showView(DeviceManagerView.VIEW_ID);
		});
	}

	static Tree tree() {
		return ui(() -> {
			for (Shell shell : Display.getDefault().getShells()) {
				Tree tree = find(shell, Tree.class, t -> t.getColumnCount() == 4 && t.getColumn(0).getText().equals("Device name"));
				if (tree != null)
					return tree;
			}
			return null;
		});
	}

	/** Returns the row of the category, or of the device of that name in it; null when it is not shown. */
	static TreeItem item(String category, String device) {
		for (TreeItem categoryItem : tree().getItems()) {
			if (!categoryItem.getText().equals(category))
				continue;
			if (device == null)
				return categoryItem;
			for (TreeItem deviceItem : categoryItem.getItems())
				if (deviceItem.getText().equals(device))
					return deviceItem;
		}
		return null;
	}

	/** Column texts of the row of a device: name, serial, status, API level; null when it is not shown. */
	static String[] row(String category, String device) {
		return ui(() -> {
			TreeItem item = item(category, device);
			return item == null ? null : new String[] {item.getText(0), item.getText(1), item.getText(2), item.getText(3)};
		});
	}

	static void waitForStatus(String category, String device, String status) {
		waitFor(device + " " + status, () -> {
			TreeItem item = item(category, device);
			return item != null && item.getText(2).equals(status);
		});
	}

	static void select(String category, String device) {
		run(() -> {
			Tree tree = tree();
			TreeItem item = item(category, device);
			tree.setSelection(item);
			Event event = new Event();
			event.item = item;
			tree.notifyListeners(SWT.Selection, event);
		});
	}

	static void doubleClick(String category, String device) {
		select(category, device);
		async(() -> {
			Event event = new Event();
			event.item = item(category, device);
			tree().notifyListeners(SWT.DefaultSelection, event);
		});
	}

	/** Returns the item of the view's pop-up menu whose text starts so. */
	static MenuItem menu(String text) {
		return ui(() -> {
			for (MenuItem item : tree().getMenu().getItems())
				if (item.getText().startsWith(text))
					return item;
			fail("No menu item " + text);
			return null;
		});
	}

	/** Texts of the enabled items of the view's pop-up menu. */
	static List<String> enabledItems() {
		return ui(() -> {
			List<String> texts = new ArrayList<String>();
			for (MenuItem item : tree().getMenu().getItems())
				if (item.isEnabled() && (item.getStyle() & SWT.SEPARATOR) == 0)
					texts.add(item.getText());
			return texts;
		});
	}

	/** Chooses the pop-up menu item, without waiting for the dialogs it opens. */
	static void click(String text) {
		MenuItem item = menu(text);
		// The view's dialogs belong to the active window, as when the user clicks in it.
		run(() -> PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell().forceActive());
		waitFor("the active window", () -> Display.getDefault().getActiveShell() != null);
		async(() -> item.notifyListeners(SWT.Selection, new Event()));
	}

	/** Chooses a file in the native file dialog as a user does: Ctrl+L, the path, Enter (of the keypad). */
	static void chooseFile(String path) {
		sleep(5000);
		key(SWT.CTRL, (char) 0, true);
		key(0, 'l', true);
		key(0, 'l', false);
		key(SWT.CTRL, (char) 0, false);
		sleep(500);
		for (char c : path.toCharArray()) {
			key(0, c, true);
			key(0, c, false);
		}
		sleep(1000);
		key(SWT.KEYPAD_CR, (char) 0, true);
		key(SWT.KEYPAD_CR, (char) 0, false);
	}

	private static void key(int keyCode, char character, boolean down) {
		Event event = new Event();
		event.type = down ? SWT.KeyDown : SWT.KeyUp;
		event.keyCode = keyCode;
		event.character = character;
		Display.getDefault().post(event);
		sleep(20);
	}

	/**
	 * Saves a new network configuration of the Android type. Configurations change on the UI thread, as
	 * the dialogs change them: the view's listeners update the tree there.
	 */
	static IRemoteConfiguration networkDevice(String name, String ip, int port) {
		return ui(() -> {
			IRemoteConfigurationWorkingCopy wc = AndroidPlugin.getAndroidRemoteConfigType().newInstance(null, name);
			wc.setAttribute("com.pelviza.workbench.remoteConfiguration.Android.IP_ADDRESS", ip);
			wc.setAttribute("com.pelviza.workbench.remoteConfiguration.Android.IP_PORT", Integer.toString(port));
			wc.setAttribute("com.pelviza.workbench.remoteConfiguration.Android.USE_DEFAULT_PORT", false);
			wc.setAttribute("com.pelviza.workbench.remoteConfiguration.Android.VALIDATE_CONNECTION", true);
			return wc.doSave();
		});
	}

	static void deleteNetworkDevices() {
		ui(() -> {
			for (IRemoteConfiguration configuration : AndroidPlugin.getAllRemoteConfigurations(TYPE))
				configuration.delete();
			return null;
		});
	}

	/** Starts the device stand-in as a network device on 127.0.0.1:port and waits until it answers. */
	static Process device(int port) throws Exception {
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-jar",
				new File(sdk(), "../device/target/device-standin-1.0.0.jar").getPath(), Integer.toString(port))
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		long end = System.currentTimeMillis() + TIMEOUT;
		while (process.isAlive() && System.currentTimeMillis() < end) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return process;
			} catch (IOException e) {
				sleep(200);
			}
		}
		fail("The device stand-in did not start on port " + port);
		return null;
	}

	static void stop(Process device) throws InterruptedException {
		device.destroy();
		device.waitFor();
	}

	static File sdk() {
		return new File(AndroidPlugin.getAndroidSDKPath());
	}
}
