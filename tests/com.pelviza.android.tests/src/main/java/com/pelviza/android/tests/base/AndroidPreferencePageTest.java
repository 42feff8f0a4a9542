/*
 * Checks the Android preference page through its real dialog, driving the first text field with
 * Gui and reading the page's messages and validity back on the UI thread. The dialog field is
 * shared by open, page and restore, so page may only be used after open has set it. The folder
 * preference is captured before each test and put back after it, and any open dialog is closed
 * first.
 */
package com.pelviza.android.tests.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.android.tests.Gui;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.After;
import org.junit.Test;

public class AndroidPreferencePageTest {

	private static final String PAGE_ID = "com.pelviza.android.preferences.pages.AndroidPreferencePage";

	/**
	 * JUnit builds a new instance for each test method, so this holds the value from just before
	 * that test.
	 */
	private final String saved = AndroidPlugin.getDefault().getAndroidDirPreference();
	private PreferenceDialog dialog;

	@After
	public void restore() {
		// The close runs on the UI thread, and dialog stays null if a test fails before open, so
		// nothing is closed then.
		Gui.run(() -> {
			if (dialog != null)
				dialog.close();
		});
		AndroidPlugin.getDefault().setAndroidDirPreference(saved);
	}

	/** Opens Window > Preferences on the page, and returns its field. */
	private Text open() {
		return Gui.ui(() -> {
			dialog = PreferencesUtil.createPreferenceDialogOn(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), PAGE_ID, null, null);
			// Without blocking, open returns at once, so this syncExec ends and the test thread
			// can keep driving the dialog.
			dialog.setBlockOnOpen(false);
			dialog.open();
			// The predicate accepts any Text, so the first one found depth-first under the page's
			// control is taken as the folder field.
			return Gui.find(page().getControl(), Text.class, t -> true);
		});
	}

	private PreferencePage page() {
		return (PreferencePage) dialog.getSelectedPage();
	}

	/** Types the folder and returns the page's message: its error, else its information. */
	private String enter(Text field, String folder) {
		Gui.type(field, folder);
		// An error message wins over the information message, so for a valid folder the result is
		// whatever getMessage holds.
		return Gui.ui(() -> page().getErrorMessage() != null ? page().getErrorMessage() : page().getMessage());
	}

	@Test
	public void acceptsOnlyAnInstallationFolderAndKeepsIt() throws Exception {
		Text field = open();
		assertEquals("Digi ESP for Android installation path must be specified.", enter(field, ""));
		assertFalse(Gui.ui(() -> page().isValid()));
		assertEquals("/missing-folder is not an existing directory.", enter(field, "/missing-folder"));
		String other = Files.createTempDirectory("other").toString();
		// This temporary directory exists but is empty, so it lacks the installation's sub-folders
		// and gets its own message.
		assertEquals(other + " is not the Digi ESP for Android installation directory.", enter(field, other));
		assertFalse(Gui.ui(() -> page().isValid()));

		File installation = AndroidStartupTest.installationFolder();
		enter(field, installation.getPath());
		assertNull(Gui.ui(() -> page().getErrorMessage()));
		assertTrue(Gui.ui(() -> page().isValid()));
		// click waits until the selection has been handled, so the preference is stored before the
		// next lines read it.
		Gui.click(Gui.button(Gui.ui(() -> dialog.getShell()), "Apply and Close"));

		// The stored value gains a trailing slash, so /tmp/install123 is kept as /tmp/install123/,
		// and the reopened page shows that same form.
		String expected = installation.getPath() + "/";
		assertEquals(expected, InstanceScope.INSTANCE.getNode(AndroidPlugin.PLUGIN_ID).get(AndroidPlugin.P_ANDROID_FRAMEWORK, null));
		// open() runs on the test thread when the method reference is made and reassigns dialog,
		// so restore closes this second dialog.
		assertEquals(expected, Gui.ui(open()::getText));
	}
}
