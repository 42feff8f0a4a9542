package com.pelviza.workbench.project.sample.ui.wizard;

import com.pelviza.workbench.project.sample.core.IWorkbenchSample;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Wizard page that lists the samples chosen in the samples page before they
 * are created.
 */
public class ReviewPage extends WizardPage {

	// Constants.
	private static final String PAGE_NAME = "ReviewPage";

	// Variables.
	private ISampleWizard wizard;
	private Table samplesTable;

	/**
	 * Constructor.
	 * 
	 * @param wizard The samples wizard.
	 * @param type The sample type.
	 */
	public ReviewPage(ISampleWizard wizard, String type) {
		super(PAGE_NAME);
		this.wizard = wizard;
		setTitle("Review");
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		Label label = new Label(composite, SWT.NONE);
		label.setText("Sample projects to create:");
		samplesTable = new Table(composite, SWT.BORDER | SWT.V_SCROLL);
		samplesTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Dialog.applyDialogFont(composite);
		setControl(composite);
	}

	/**
	 * Lists the chosen samples each time the page is shown.
	 * 
	 * @see org.eclipse.jface.dialogs.DialogPage#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			samplesTable.removeAll();
			for (IWorkbenchSample sample: wizard.getSelectedSamples()) {
				TableItem item = new TableItem(samplesTable, SWT.NONE);
				item.setText(sample.getLabel());
				item.setImage(sample.getDefaultIcon());
			}
		}
		super.setVisible(visible);
	}
}
