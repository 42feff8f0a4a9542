package com.pelviza.android.help;

import com.pelviza.android.AndroidPlugin;

import org.eclipse.help.ILiveHelpAction;
import org.eclipse.help.internal.base.BaseHelpSystem;

/**
 * Shows the page through the help system's display rather than a workbench browser.
 */
public class ExternalLink implements ILiveHelpAction {

	protected String href;

	/**
	 * Sets the page to display, given as a path relative
	 * to the Android directory preference.
	 * 
	 * @param url String with the relative path of the page to be displayed.
	 */
	public void setInitializationString(String url) {
		href = "file:///"+ AndroidPlugin.getDefault().getAndroidDirPreference(); //$NON-NLS-1$
		//Verify if last position is a /, if not add it
		if (!href.endsWith("/"))
			href += "/";

		href += url;
	}

	/**
	 * Executes this action: displays the configured URL through the help display.
	 */
	public void run() {
		// Use functionality resolve() of BaseHelpSystem
		// to solve relative URLs inside html page. It has
		// no effect when apply it in absolute URL.
		String aurl = BaseHelpSystem.resolve(href, true).toString();
		BaseHelpSystem.getHelpDisplay().displayHelpResource(aurl, false);
	}
}
