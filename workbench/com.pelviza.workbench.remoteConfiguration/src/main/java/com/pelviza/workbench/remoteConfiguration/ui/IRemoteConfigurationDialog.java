package com.pelviza.workbench.remoteConfiguration.ui;

import org.eclipse.jface.operation.IRunnableContext;

/**
 * The dialog that shows the tabs of a remote configuration. Tabs run long
 * operations through it and ask it to update its buttons and messages.
 */
public interface IRemoteConfigurationDialog extends IRunnableContext {

	/**
	 * Validates the tabs again and updates the dialog's message and buttons.
	 */
	void update();
}
