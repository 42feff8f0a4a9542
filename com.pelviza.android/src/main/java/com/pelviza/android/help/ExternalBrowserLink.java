package com.pelviza.android.help;

import com.pelviza.android.AndroidPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.help.ILiveHelpAction;
import org.eclipse.help.internal.base.BaseHelpSystem;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;

/**
 * Implementation of the ILiveHelpAction interface which opens a page
 * of the Android directory in a workbench browser. Use the
 * {@link #setInitializationString(String)} to set the page this action will open.
 */
public class ExternalBrowserLink implements ILiveHelpAction {

	/**
	 * createBrowser returns the existing browser instance when one with the same id is already in
	 * use.
	 */
	private static final String BROWSER_ID = "org.eclipse.ui.browser"; //$NON-NLS-1$
	private static final String PAGE_NAME = "Digi ESP for Android API"; //$NON-NLS-1$

	protected String href;

	/**
	 * Sets the page to open in the browser, given as a path relative
	 * to the Android directory preference.
	 * 
	 * @param url String with the relative path of the page to be displayed in the browser.
	 */
	public void setInitializationString(String url) {
		href = "file:///"+ AndroidPlugin.getDefault().getAndroidDirPreference(); //$NON-NLS-1$
		//Verify if last position is a /, if not add it
		if (!href.endsWith("/"))
			href += "/";

		// The separator check above guarantees exactly one "/" before the relative path.
		href += url;
	}

	/**
	 * Executes this action: opens the configured URL in a new browser.
	 */
	public void run() {
		// Use functionality resolve() of BaseHelpSystem
		// to solve relative URLs inside html page. It has
		// no effect when apply it in absolute URL.
		String aurl = BaseHelpSystem.resolve(href, true).toString();
		try {
			// Spaces are not allowed by WorkbenchBrowserSupport
			// and must be replaced by "%20"
			String encodedURL = aurl.replace(" ", "%20");  //$NON-NLS-1$//$NON-NLS-2$
			IWorkbenchBrowserSupport support = PlatformUI.getWorkbench().getBrowserSupport();
			int style = 0;
			style |= IWorkbenchBrowserSupport.AS_EXTERNAL;
			IWebBrowser browser = support.createBrowser(style, BROWSER_ID, PAGE_NAME, encodedURL);
			if (browser!=null)
				browser.openURL(new URL(encodedURL));
		} catch (PartInitException e) {
			// A failure is only printed, and no page opens.
			e.printStackTrace();
		} catch (MalformedURLException e) { 
			e.printStackTrace();
		}
	}
}
