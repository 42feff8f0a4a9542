/*
 * Runs the Welcome link as an intro URL, reading it from the plugin's intro XML. It also runs the
 * live-help link classes through BaseHelpSystem, with the installation preference pointed at a
 * freshly built folder. The windows these links open are found by polling every shell for a
 * Browser whose decoded address contains the expected text, and are then closed. For the
 * external-browser case, a browser-support extension is added to the registry at run time so that
 * opened addresses land in a shared queue, and it is removed again in finally.
 */
package com.pelviza.android.tests.base;

import static org.junit.Assert.assertEquals;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.android.help.ExternalBrowserLink;
import com.pelviza.android.help.ExternalLink;
import com.pelviza.android.tests.Gui;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.internal.registry.ExtensionRegistry;
import org.eclipse.core.runtime.ContributorFactoryOSGi;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.help.internal.base.BaseHelpSystem;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.AbstractWebBrowser;
import org.eclipse.ui.browser.AbstractWorkbenchBrowserSupport;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.internal.browser.WorkbenchBrowserSupport;
import org.eclipse.ui.intro.config.IntroURLFactory;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.FrameworkUtil;

/**
 * The Welcome link and the help pages' live-help links, started as the Welcome and the help system start them.
 */
public class HelpLinksTest {

	private static final String TOPIC = "/com.pelviza.android.doc/html/getting_started.html";
	/**
	 * This is static because the registry creates RecordingBrowserSupport from its class name,
	 * leaving it no reference to the test object. The test takes one address per link run.
	 */
	private static final BlockingQueue<String> browserAddresses = new LinkedBlockingQueue<String>();

	/** Stands in for the workbench's browser support during a test: records the addresses it is asked to open. */
	public static class RecordingBrowserSupport extends AbstractWorkbenchBrowserSupport {

		@Override
		public IWebBrowser createBrowser(int style, String browserId, String name, String tooltip) {
			// openURL only records the address and opens no window.
			return new AbstractWebBrowser(browserId) {
				@Override
				public void openURL(URL url) {
					browserAddresses.add(url.toString());
				}
			};
		}

		@Override
		public IWebBrowser createBrowser(String browserId) {
			// The short form delegates with style 0 and no name or tooltip.
			return createBrowser(0, browserId, null, null);
		}
	}

	private final String saved = AndroidPlugin.getDefault().getAndroidDirPreference();

	@After
	public void restore() {
		AndroidPlugin.getDefault().setAndroidDirPreference(saved);
	}

	/** Waits for a window whose browser shows an address containing the text, and closes it. */
	private void shown(String text) {
		Shell[] window = new Shell[1];
		Gui.waitFor("a window showing " + text, () -> {
			for (Shell shell : Display.getDefault().getShells()) {
				// Addresses are URL-decoded before matching, so %2F in a browser address still
				// matches a path written with /. If several shells match, the last one scanned is
				// kept.
				Browser browser = Gui.find(shell, Browser.class, b -> URLDecoder.decode(b.getUrl(), StandardCharsets.UTF_8).contains(text));
				if (browser != null)
					window[0] = shell;
			}
			return window[0] != null;
		});
		Gui.run(window[0]::close);
	}

	@Test
	public void welcomeLinkOpensTheHelpTopicWithOrWithoutItsId() throws Exception {
		String link;
		try (InputStream in = Platform.getBundle(AndroidPlugin.PLUGIN_ID).getEntry("intro/welcome.xml").openStream()) {
			// Only the first url="..." attribute in the XML is used, and &amp; is turned back into
			// & so the query reads as in a real link.
			Matcher url = Pattern.compile("url=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			url.find();
			link = url.group(1).replace("&amp;", "&");
		}
		// The second run removes the id parameter, so a?x=1&id=7&y=2 becomes a?x=1&y=2, and the
		// topic must still open.
		for (String url : new String[] { link, link.replaceAll("&id=[^&]*", "") }) {
			Gui.run(() -> IntroURLFactory.createIntroURL(url).execute());
			shown(TOPIC);
		}
	}

	@Test
	public void liveHelpLinksOpenTheInstallationPage() throws Exception {
		File installation = AndroidStartupTest.installationFolder();
		String page = "file:///" + installation.getPath() + "/doc/index.html";
		AndroidPlugin.getDefault().setAndroidDirPreference(installation.getPath());
		// The links are on the topic, open in the help window.
		Gui.run(() -> PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(TOPIC));
		// The help window showing the topic must be there first, because the live-help links run
		// from it.
		shown(TOPIC);
		BaseHelpSystem.runLiveHelp(AndroidPlugin.PLUGIN_ID, ExternalLink.class.getName(), "doc/index.html");
		shown(installation.getPath() + "/doc/index.html");

		ExtensionRegistry registry = (ExtensionRegistry) Platform.getExtensionRegistry();
		// The contribution names RecordingBrowserSupport as the support class under the id
		// recording. Its full id is therefore the bundle's symbolic name plus .recording, which
		// the finally block looks up to remove it.
		String contribution = "<plugin><extension point=\"org.eclipse.ui.browserSupport\" id=\"recording\"><support class=\""
				+ RecordingBrowserSupport.class.getName() + "\"/></extension></plugin>";
		registry.addContribution(new ByteArrayInputStream(contribution.getBytes(StandardCharsets.UTF_8)),
				ContributorFactoryOSGi.createContributor(FrameworkUtil.getBundle(getClass())), false, null, null, registry.getTemporaryUserToken());
		WorkbenchBrowserSupport support = (WorkbenchBrowserSupport) PlatformUI.getWorkbench().getBrowserSupport();
		try {
			// This is set to null here and again in finally after the contribution is removed, so
			// it ends the same as during the recording period.
			support.setDesiredBrowserSupportId(null);
			// With or without a trailing slash, the folder must give the same page address, with
			// no doubled slash.
			for (String folder : new String[] { installation.getPath(), installation.getPath() + "/" }) {
				AndroidPlugin.getDefault().getPreferenceStore().setValue(AndroidPlugin.P_ANDROID_FRAMEWORK, folder);
				BaseHelpSystem.runLiveHelp(AndroidPlugin.PLUGIN_ID, ExternalBrowserLink.class.getName(), "doc/index.html");
				// poll waits up to 60 seconds and returns null on timeout, and that null fails the
				// equality.
				assertEquals(page, browserAddresses.poll(60, TimeUnit.SECONDS));
			}
		} finally {
			IExtension extension = registry.getExtension(FrameworkUtil.getBundle(getClass()).getSymbolicName() + ".recording");
			registry.removeExtension(extension, registry.getTemporaryUserToken());
			support.setDesiredBrowserSupportId(null);
		}
	}
}
