/*
 * Base tab that stores the control, the owning dialog and the error and info messages, leaving
 * createControl, getName and the configuration methods to subclasses. By default it treats every
 * configuration as valid, gives no image and disposes nothing. During update the dialog reads
 * getErrorMessage only after isValid returns false, and getMessage every time. Subclasses can call
 * updateRemoteConfigurationDialog from their widget listeners to trigger that revalidation.
 */
package com.pelviza.workbench.remoteConfiguration.ui;

import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Common part of the remote configuration tabs: control, dialog, messages and
 * widget helpers.
 */
public abstract class AbstractRemoteConfigurationTab implements IRemoteConfigurationTab {

	private Control control;
	/**
	 * Set by the dialog before createControl; null for a tab that no dialog has been given.
	 */
	private IRemoteConfigurationDialog dialog;
	private String errorMessage;
	private String message;

	@Override
	public Control getControl() {
		return control;
	}

	protected void setControl(Control control) {
		this.control = control;
	}

	@Override
	public Image getImage() {
		return null;
	}

	@Override
	public void setRemoteConfigurationDialog(IRemoteConfigurationDialog dialog) {
		this.dialog = dialog;
	}

	protected IRemoteConfigurationDialog getRemoteConfigurationDialog() {
		return dialog;
	}

	/**
	 * Asks the dialog, if any, to validate the tabs and update its buttons.
	 */
	protected void updateRemoteConfigurationDialog() {
		// Safe to call from listeners whether or not the tab sits in a dialog.
		if (dialog != null)
			dialog.update();
	}

	protected Shell getShell() {
		// Null until setControl has been called.
		return control != null ? control.getShell() : null;
	}

	/**
	 * Sets the defaults taken from a device; none by default.
	 */
	public void setDefaults(IRemoteConfigurationWorkingCopy configuration, Object device) {
	}

	@Override
	public boolean isValid(IRemoteConfiguration configuration) {
		// Always true, so the dialog takes only the message, never the error message, from a tab
		// that does not override this.
		return true;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * The dialog reads this only when isValid returns false.
	 */
	protected void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String getMessage() {
		return message;
	}

	/**
	 * The dialog shows this when it is the first non-null message among the tabs.
	 */
	protected void setMessage(String message) {
		this.message = message;
	}

	@Override
	public void dispose() {
	}

	/**
	 * Creates a horizontal separator spanning the given number of columns.
	 */
	protected void createSeparator(Composite parent, int columnSpan) {
		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		// FILL with horizontal grab stretches the line across the given columns of a GridLayout
		// parent.
		separator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, columnSpan, 1));
	}

	protected Button createCheckButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		// The font is copied from the parent so the button matches the surrounding widgets.
		button.setFont(parent.getFont());
		return button;
	}

	protected Button createPushButton(Composite parent, String label, Image image) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.setImage(image);
		button.setFont(parent.getFont());
		return button;
	}
}
