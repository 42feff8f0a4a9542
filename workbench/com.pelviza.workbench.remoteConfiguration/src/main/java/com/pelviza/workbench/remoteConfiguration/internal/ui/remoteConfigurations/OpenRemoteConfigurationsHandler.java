/*
 * Command handler that builds a new remote configurations dialog on the active shell of the
 * triggering event and opens it, then returns null.
 */
package com.pelviza.workbench.remoteConfiguration.internal.ui.remoteConfigurations;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Opens the remote configurations dialog (menu Run > Remote Configurations...).
 */
public class OpenRemoteConfigurationsHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		// The title passed here becomes the shell text through configureShell.
		new RemoteTargetsConfigurationDialog(HandlerUtil.getActiveShell(event), "Remote Configurations").open(); //$NON-NLS-1$
		return null;
	}
}
