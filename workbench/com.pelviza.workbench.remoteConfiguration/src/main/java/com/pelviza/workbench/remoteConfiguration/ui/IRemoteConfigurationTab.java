package com.pelviza.workbench.remoteConfiguration.ui;

import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A page of the remote configurations dialog that edits part of a
 * configuration.
 */
public interface IRemoteConfigurationTab {

	void createControl(Composite parent);

	Control getControl();

	String getName();

	Image getImage();

	void setRemoteConfigurationDialog(IRemoteConfigurationDialog dialog);

	/**
	 * Fills the tab's widgets from the configuration.
	 */
	void initializeFrom(IRemoteConfiguration configuration);

	/**
	 * Copies the tab's widgets into the configuration.
	 * 
	 * @param applyPressed whether the user pressed Apply (otherwise the dialog
	 *        only compares the values with the saved ones).
	 */
	void performApply(IRemoteConfigurationWorkingCopy configuration, boolean applyPressed);

	/**
	 * Sets the default values of a new configuration.
	 */
	void setDefaults(IRemoteConfigurationWorkingCopy configuration);

	/**
	 * Returns whether the tab's values are valid, setting its error message
	 * otherwise.
	 */
	boolean isValid(IRemoteConfiguration configuration);

	String getErrorMessage();

	String getMessage();

	void dispose();
}
