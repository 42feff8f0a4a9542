package com.pelviza.android;

import java.util.Properties;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.intro.IIntroSite;
import org.eclipse.ui.intro.config.IIntroAction;

/**
 * Custom action for the welcome screen. Displays help topic
 *
 */
public class ShowHelpTopic implements IIntroAction {

	/**
	 * Run method receiving the current intro site and the list of parameters
	 * that we need to run  the action.
	 * <code>
	 *    <action
     *           class="com.pelviza.android.ShowHelpTopic">
     *        <param name="url" value="/com.acme.homepage/html/myhelp.html"/>
     *        <param name="id" value="getting_started.topic"/>
     *    </action>
	 * </code>
	 * <p>Parameter "url"</p> specifies the context help url to open
	 *<p> Parameter "id"</p> optional id of the position in the target help
	 * document.
	 */
	public void run(IIntroSite site, Properties params) {
		
		// With null params, both url and id are empty strings.
		final String url = params!=null?(String) params.get("url"):""; //$NON-NLS-1$
		final String id = params!=null?(String) params.get("id"):""; //$NON-NLS-1$
		Runnable r = new Runnable () {
			public void run() {
				// The id is passed as a query parameter. For example,
				// "/com.acme.homepage/html/myhelp.html" with "getting_started.topic" opens
				// "/com.acme.homepage/html/myhelp.html?id=getting_started.topic". Without an id the
				// url opens as it is.
				PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(id == null ? url : url+"?id="+id); //$NON-NLS-1$
			}
		};
		
		Shell currentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		// The help resource opens asynchronously on the display of the active workbench window.
		currentShell.getDisplay().asyncExec(r);
	}
}
