package com.pelviza.android.build.wizards.pages;

import com.pelviza.android.AndroidPlugin;

import java.util.ArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.corext.util.JavaConventionsUtil;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page to configure an Android project.
 */
@SuppressWarnings("restriction")
public class AndroidNameLocationPage extends AbstractNameLocationPage {

	// Constants.
	
	// Wizard page title.
	public static final String PAGE_TITLE = "Android application project";

	// Wizard page description.
	public static final String PAGE_DESCRIPTION = "Create a new Android application project";
	
	// Wizard page group name for the Android settings.
	private static final String GROUP_NAME_ANDROID = "Android settings";

	// Activity name suffix.
	private static final String ACTIVITY_SUFFIX = "Activity";
	
	// Package name.
	private static final String PACKAGE_NAME = "com.android.example";
	
	// Variables.
	
	// Android API level combo.
	private Combo apiLevelCombo;
	
	// Package name text.
	private Text packageNameText;

	// Activity name text.
	private Text activityNameText;
	
	// Variables that will hold the values of each field.
	protected String apiLevelVar;
	protected String packageNameVar;
	protected String activityNameVar;
	
	
	/**
	 * Constructor.
	 * 
	 * @param pageName The page name.
	 * @param title The page title.
	 * @param description The page description.
	 */
	public AndroidNameLocationPage(String pageName, String title,
			String description) {
		super(pageName);
		
		// A null title or description falls back to the page constants; any non-null value,
		// including an empty string, is used as given.
		if (title != null)
			setTitle(title);
		else
			setTitle(PAGE_TITLE);

		if (description != null)
			setDescription(description);
		else
			setDescription(PAGE_DESCRIPTION);
	}

	/**
	 * Creates the 'Android settings' group to include the Android configuration of the project.
	 * 
	 * @param parent The parent <code>Composite</code> of this group.
	 */
	@Override
	protected void createProjectAdditionalSettingsGroup(Composite parent) {
		// Add modify listener to the name field to modify the activity name accordingly.
		projectNameField.addModifyListener(new ModifyListener() {

			// Derives the activity name from the project name, spaces to underscores plus the
			// suffix, e.g. "My App" gives "My_AppActivity". activityNameText is only created in
			// createAndroidSettingsGroup, so this must not fire before that call. Setting its text
			// also fires its own listener, so validation runs twice per keystroke.
			@Override
			public void modifyText(ModifyEvent e) {
				// Update the activity name.
				activityNameText.setText(projectNameField.getText().replace(" ", "_") + ACTIVITY_SUFFIX);
				
				// Change the variable.
				activityNameVar = activityNameText.getText();
				
				// Validate the page.
				validatePage();
			}
		});
		
		// Create the Android settings group.
		createAndroidSettingsGroup(parent);
		
		// Initialize the settings.
		initializeSettings();
		
		// Load the page values.
		loadPageValues();
	}
	
	/**
	 * Creates the 'Android settings' group to include the Android configuration of the project in this wizard page.
	 * 
	 * @param parent The group parent. Must be a {@code Composite}.
	 */
	private void createAndroidSettingsGroup(Composite parent) {
		Font font = parent.getFont();
		
		// Create the Android settings group.
		Group settingsGroup = new Group(parent, SWT.NONE);
		settingsGroup.setText(GROUP_NAME_ANDROID);
		// Two columns: each row is a label followed by its input field.
		settingsGroup.setLayout(new GridLayout(2, false));
		settingsGroup.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		settingsGroup.setFont(font);

		// Create the target label to indicate we should select an API level.
		Label apiLabel = new Label(settingsGroup, SWT.NONE);
		apiLabel.setText("Select the Android API Level");
		apiLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true));

		// Create the API combo.
		apiLevelCombo = new Combo(settingsGroup, SWT.READ_ONLY);
		apiLevelCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		apiLevelCombo.addSelectionListener(new SelectionAdapter() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			public void widgetSelected(SelectionEvent e) {
				// The combo is read-only, so the stored value is always one of the listed API
				// levels.
				apiLevelVar = apiLevelCombo.getText();
				// Update Next button state.
				setPageComplete(validatePage());
			}
		});
		
		// Package name label.
		Label packageNameLabel = new Label(settingsGroup, SWT.NONE);
		packageNameLabel.setText("Package name");
		packageNameLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true));
		
		// Package name text field
		packageNameText = new Text(settingsGroup, SWT.BORDER);
		packageNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		packageNameText.addModifyListener(new ModifyListener() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
			 */
			public void modifyText(ModifyEvent e) {
				packageNameVar = packageNameText.getText();
				setPageComplete(validatePage());
			}
		});
		
		// Activity name label.
		Label activityNameLabel = new Label(settingsGroup, SWT.NONE);
		activityNameLabel.setText("Activity name");
		activityNameLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true));

		// Activity name text field
		activityNameText = new Text(settingsGroup, SWT.BORDER);
		activityNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		activityNameText.addModifyListener(new ModifyListener() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
			 */
			public void modifyText(ModifyEvent e) {
				activityNameVar = activityNameText.getText();
				setPageComplete(validatePage());
			}
		});
	}

	/**
	 * Returns the Android API Level.
	 * 
	 * @return The API Level.
	 */
	public String getAPILevel() {
		// Stays null until a level is selected or loadPageValues finds at least one SDK API.
		return apiLevelVar;
	}
	
	/**
	 * Returns the package name.
	 * 
	 * @return The package name.
	 */
	public String getPackageName() {
		return packageNameVar;
	}

	/**
	 * Returns the activity name.
	 * 
	 * @return The activity name.
	 */
	public String getActivityName() {
		return activityNameVar;
	}

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelviza.android.build.wizards.pages.AbstractNameLocationPage#getHelpContext()
	 */
	@Override
	protected String getHelpContext() {
		return null;
	}

	/**
	 * Checks whether this wizard page is valid or not. This method returns true when the
	 * page is valid, false otherwise, and sets the corresponding error or warning
	 * message to the page.
	 * <p>
	 * This can be used to test if the page can be flipped by using the next button
	 * during when the page is being constructed.
	 * </p>
	 * 
	 * @return {@code true} if this page is valid, {@code false} otherwise.
	 */
	@Override
	protected boolean validatePage() {
		// Check the super class validation first.
		boolean check = super.validatePage();
		// Returns early so the super class message is not overwritten.
		if (!check)
			return check;
		
		// Validate Android specific fields.
		if (getAPILevel() == null) {
			// Only reached when no API level was selected and the SDK listed none to preselect.
			setErrorMessage("Select an Android API Level.");
			return false;
		}
		
		// Validate the package.
		IStatus packageStatus = JavaConventionsUtil.validatePackageName(getPackageName(), null);
		// Check if the package name is valid.
		if (packageStatus.getSeverity() == IStatus.ERROR) {
			// Both error checks run before any warning is shown, so an activity error outranks a
			// package warning.
			setErrorMessage(packageStatus.getMessage());
			return false;
		}
		
		// Validate the activity name.
		IStatus activityStatus = JavaConventionsUtil.validateTypeVariableName(getActivityName(), null);
		// Check if the activity name is valid.
		if (activityStatus.getSeverity() == IStatus.ERROR) {
			setErrorMessage(activityStatus.getMessage());
			return false;
		}
		
		// Otherwise the page is valid.
		if (packageStatus.getSeverity() == IStatus.WARNING) {
			// Only one warning is shown; the package warning wins over the activity warning.
			setMessage(packageStatus.getMessage(), IMessageProvider.WARNING);
			return true;
		} else if (activityStatus.getSeverity() == IStatus.WARNING) {
			setMessage(activityStatus.getMessage(), IMessageProvider.WARNING);
			return true;
		}
		
		// So we can clear the error message and the page description can be used.
		setErrorMessage(null);
		// Replaces any earlier warning with the fixed page message.
		setMessage("Android Project Configuration");

		return true;
	}

	/**
	 * Initializes all the variables that belong to the wizard page. These variables
	 * will be used to retrieve the settings that the user has finally selected
	 * in the wizard.
	 */
	private void initializeSettings() {
		// Runs after the widgets exist and before loadPageValues, which copies packageNameVar into
		// the text field; that fires the package listener, which reads the value back.
		packageNameVar = PACKAGE_NAME;
		activityNameVar = "";
	}

	/**
	 * Loads all wizard page values.
	 */
	protected void loadPageValues() {
		// Add all the Android API Versions to the combo box.
		apiLevelCombo.removeAll();
		// The first API returned becomes the default selection.
		ArrayList<String> apiLevelVersions = AndroidPlugin.getAndroidSDKAPIs();
		for (int i=0; i<apiLevelVersions.size(); i++)
			apiLevelCombo.add(apiLevelVersions.get(i));
		
		// Select the first element in case the combo box is not empty.
		if (apiLevelCombo.getItems().length > 0) {
			// A programmatic select does not fire the selection listener, so apiLevelVar is set by
			// hand.
			apiLevelCombo.select(0);
			apiLevelVar = apiLevelCombo.getText();
		}
		
		// Set the package name.
		packageNameText.setText(packageNameVar);
	}
}
