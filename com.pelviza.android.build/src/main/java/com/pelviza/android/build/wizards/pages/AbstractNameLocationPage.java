package com.pelviza.android.build.wizards.pages;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page with the name and the location of a new project. The location is
 * the project folder: by default the folder of that name in the workspace, or
 * a chosen one. Sub-classes add their own settings below.
 */
public abstract class AbstractNameLocationPage extends WizardPage {

	// Constants.
	private static final String PROJECT_NAME_EMPTY = "Project name must be specified";
	private static final String LOCATION_EMPTY = "Project location directory must be specified";

	// Variables.
	
	// Project name field.
	protected Text projectNameField;
	
	// Location widgets.
	private Button useDefaultsButton;
	private Text locationPathField;
	private Button browseButton;

	/**
	 * Constructor.
	 * 
	 * @param pageName The page name.
	 */
	public AbstractNameLocationPage(String pageName) {
		super(pageName);
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Project name.
		Composite nameComposite = new Composite(composite, SWT.NONE);
		nameComposite.setLayout(new GridLayout(2, false));
		nameComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		Label nameLabel = new Label(nameComposite, SWT.NONE);
		nameLabel.setText("Project name:");
		projectNameField = new Text(nameComposite, SWT.BORDER);
		projectNameField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		projectNameField.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// The default location follows the name.
				if (useDefaultsButton.getSelection())
					locationPathField.setText(getDefaultLocation().toOSString());
				setPageComplete(validatePage());
			}
		});

		// Project location: the default one or a chosen folder.
		Group locationGroup = new Group(composite, SWT.NONE);
		locationGroup.setText("Location");
		locationGroup.setLayout(new GridLayout(3, false));
		locationGroup.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		useDefaultsButton = new Button(locationGroup, SWT.CHECK);
		useDefaultsButton.setText("Use default location");
		useDefaultsButton.setSelection(true);
		useDefaultsButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		Label locationLabel = new Label(locationGroup, SWT.NONE);
		locationLabel.setText("Location:");
		locationPathField = new Text(locationGroup, SWT.BORDER);
		locationPathField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		locationPathField.setText(getDefaultLocation().toOSString());
		locationPathField.setEnabled(false);
		locationPathField.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});
		browseButton = new Button(locationGroup, SWT.PUSH);
		browseButton.setText("Browse...");
		browseButton.setEnabled(false);
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dialog = new DirectoryDialog(getShell(), SWT.SHEET);
				dialog.setMessage("Select the project location directory.");
				dialog.setFilterPath(locationPathField.getText());
				String directory = dialog.open();
				if (directory != null)
					locationPathField.setText(directory);
			}
		});
		useDefaultsButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean useDefaults = useDefaultsButton.getSelection();
				locationPathField.setEnabled(!useDefaults);
				browseButton.setEnabled(!useDefaults);
				if (useDefaults)
					locationPathField.setText(getDefaultLocation().toOSString());
				setPageComplete(validatePage());
			}
		});

		// Settings of the sub-class.
		createProjectAdditionalSettingsGroup(composite);

		setPageComplete(validatePage());
		// The first message is not an error: nothing has been typed yet.
		setErrorMessage(null);
		Dialog.applyDialogFont(composite);
		setControl(composite);
		if (getHelpContext() != null)
			PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, getHelpContext());
	}

	/**
	 * Returns the folder of the project in the workspace.
	 * 
	 * @return The default location.
	 */
	private IPath getDefaultLocation() {
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().append(getProjectName());
	}

	/**
	 * Returns the name of the project.
	 * 
	 * @return The project name.
	 */
	public String getProjectName() {
		return projectNameField.getText().trim();
	}

	/**
	 * Returns the folder of the project.
	 * 
	 * @return The project location.
	 */
	public IPath getLocationPath() {
		if (useDefaultsButton.getSelection())
			return getDefaultLocation();
		return new Path(locationPathField.getText().trim());
	}

	/**
	 * Checks the project name and location. Sets the error message of the
	 * first wrong value.
	 * 
	 * @return {@code true} if the values are valid, {@code false} otherwise.
	 */
	protected boolean validatePage() {
		if (getProjectName().length() == 0) {
			setErrorMessage(PROJECT_NAME_EMPTY);
			return false;
		}
		IStatus nameStatus = ResourcesPlugin.getWorkspace().validateName(getProjectName(), IResource.PROJECT);
		if (!nameStatus.isOK()) {
			setErrorMessage(nameStatus.getMessage());
			return false;
		}
		if (locationPathField.getText().trim().length() == 0) {
			setErrorMessage(LOCATION_EMPTY);
			return false;
		}
		setErrorMessage(null);
		setMessage(null);
		return true;
	}

	/**
	 * Creates the settings of the sub-class below the name and location.
	 * 
	 * @param parent The parent composite.
	 */
	protected abstract void createProjectAdditionalSettingsGroup(Composite parent);

	/**
	 * Returns the identifier of the help context of the page.
	 * 
	 * @return The help context identifier, {@code null} if there is none.
	 */
	protected abstract String getHelpContext();
}
