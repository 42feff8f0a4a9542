/*
 * Shows a placeholder tab holding only a wrapped instruction to press New or pick a configuration.
 * When a type is given, its name appears both in the text and as the tab title. It keeps no
 * configuration values, so the methods that fill, save and default a configuration do nothing.
 */
package com.pelviza.workbench.remoteConfiguration.internal.ui.remoteConfigurations;

import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationType;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;
import com.pelviza.workbench.remoteConfiguration.ui.AbstractRemoteConfigurationTab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The tab shown when a remote configuration type is selected in the dialog:
 * tells how to create a configuration of that type.
 */
public class GeneralInitialTab extends AbstractRemoteConfigurationTab {

	/**
	 * Null gives the generic text, without the " of type ..." part, and the tab title "General".
	 */
	private IRemoteConfigurationType fType;

	public GeneralInitialTab() {
		// Without a type, both the label and getName fall back to the generic wording.
		this(null);
	}

	public GeneralInitialTab(IRemoteConfigurationType fType) {
		this.fType = fType;
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		Label label = new Label(composite, SWT.WRAP);
		// For a type named "Serial", the text reads "Press the 'New' button to create a remote
		// configuration of type Serial, or select one to edit it."
		label.setText("Press the 'New' button to create a remote configuration" //$NON-NLS-1$
				+ (fType != null ? " of type " + fType.getName() : "") + ", or select one to edit it."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// FILL with horizontal grab gives the wrapping label the column's width to wrap in.
		label.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		// The dialog reads this control through getControl right after createControl and places it
		// in a TabItem, so it must be set here.
		setControl(composite);
	}

	@Override
	public String getName() {
		return fType != null ? fType.getName() : "General"; //$NON-NLS-1$
	}

	/**
	 * Empty, like performApply and setDefaults below: the tab has no widgets that hold
	 * configuration values.
	 */
	@Override
	public void initializeFrom(IRemoteConfiguration configuration) {
	}

	@Override
	public void performApply(IRemoteConfigurationWorkingCopy configuration, boolean applyPressed) {
	}

	@Override
	public void setDefaults(IRemoteConfigurationWorkingCopy configuration) {
	}
}
