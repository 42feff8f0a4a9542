/*
 * Presses the device view's "Devices view help" toolbar action and waits for a window whose
 * browser shows devices_viewer.html, keeping its URL and shell. It closes that window, then
 * fetches the page from the help server at the same host and port and checks its text.
 */
package com.pelviza.android.tests.ui;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.browser.Browser;
import org.junit.Test;

public class HelpTest {

	@Test
	public void helpOpensTheDeviceManagerPage() throws Exception {
		Ui.ui(() -> {
			// Searches the view's toolbar for the action by its text.
			for (IContributionItem item : Ui.openView().getViewSite().getActionBars().getToolBarManager().getItems())
				if (item instanceof ActionContributionItem && "Devices view help".equals(((ActionContributionItem) item).getAction().getText()))
					Ui.async(((ActionContributionItem) item).getAction()::run);
			return null;
		});
		// One-element arrays let the lambda below hand the URL and shell back to the test.
		String[] url = new String[1];
		org.eclipse.swt.widgets.Shell[] window = new org.eclipse.swt.widgets.Shell[1];
		Ui.waitFor("the help page", () -> {
			for (org.eclipse.swt.widgets.Shell shell : org.eclipse.swt.widgets.Display.getDefault().getShells()) {
				Browser browser = Ui.find(shell, Browser.class, b -> b.getUrl().contains("devices_viewer.html"));
				if (browser != null) {
					url[0] = browser.getUrl();
					window[0] = shell;
				}
			}
			// Waiting ends once some shell's browser URL contains devices_viewer.html.
			return url[0] != null;
		});
		Ui.run(window[0]::close);
		// The help server serves the page that the window shows.
		URL page = new URL(new URL(url[0]), "/help/topic/com.pelviza.android.doc/html/devices_viewer.html");
		try (InputStream in = page.openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Take a screenshot"));
		}
	}
}
