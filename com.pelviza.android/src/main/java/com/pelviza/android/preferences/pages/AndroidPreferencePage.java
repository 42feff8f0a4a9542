package com.pelviza.android.preferences.pages;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.workbench.ui.preferences.AbstractWorkbenchProperties;

import java.io.File;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The page edits one directory path. androidDir is a local copy loaded from the plugin and pushed
 * into the text field. Saving goes through AndroidPlugin setters, not this page's store directly.
 */
public class AndroidPreferencePage extends AbstractWorkbenchProperties implements IWorkbenchPreferencePage {

	/** The widget to set the location of the Digi ESP for Android installation folder */
	protected Text			androidDirField		 = null;
	
	/** The folder browse button */
	protected Button		androidDirBrowse	 = null;

	/** The stored value for the Digi ESP for Android directory location */
	protected String		androidDir			 	= null;
	
	/**
	 * Creates a new instance of <code>AndroidPreferencePage</code>.
	 */
	public AndroidPreferencePage() {
		setDescription("Set Digi ESP for Android Settings:"); //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		setPreferenceStore(AndroidPlugin.getDefault().getPreferenceStore());
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent) {
		// Set the default field widths
		Composite composite = new Composite(parent, SWT.NONE);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL);
		gd.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gd);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		// Below, the section must be built before values load: loadPageValues writes into
		// androidDirField, and checkState reads it back.
		applyDialogFont(composite);

		// Add the sections to the page
		addAndroidFrameworkGroup(composite);
		
		// Initialize the local copies of the settings from the persistent store
		initSavedValues();
		// Set the preferences on the panel
		loadPageValues();
		// Check the state of this page
		setValid(checkState());
		
		return composite;
	}

	/**
	 * Adds the Android Framework directory section to the page.
	 * 
	 * @param parent The parent <code>Composite</code> control.
	 */
	protected void addAndroidFrameworkGroup(Composite parent) {
		Label androidDirLabel = createLabel(parent, "Digi ESP for Android installation path:"); //$NON-NLS-1$
		// The label spans both grid columns, so the text field and browse button share the next
		// row.
		GridData gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false,
				2, 1);
		androidDirLabel.setLayoutData(gridData);
		androidDirField = createTextField(parent,
				SWT.SINGLE | SWT.BORDER | SWT.LEFT);
		// Revalidates on every edit, including the programmatic setText in loadPageValues, so the
		// valid state always follows the field.
		androidDirField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setValid(checkState());
			}
		});
		androidDirBrowse = createBrowseButton(parent,
				"Select the Digi ESP for Android installation path", //$NON-NLS-1$
				androidDirField);
	}
	
	/**
	 * Returns the Android Framework path set on the UI.
	 * 
	 * @return The path.
	 */
	protected String getAndroidFrameworkPath() {
		// Trimmed, so a path of only spaces counts as empty in checkState and is saved without
		// surrounding blanks.
		return androidDirField.getText().trim();
	}

	/**
	 * Initializes the local copies of preferences from the default settings 
	 * on the page.
	 * 
	 * @see AndroidPlugin#getDefaultAndroidDirPreference()
	 */
	protected void initDefaults() {
		androidDir = AndroidPlugin.getDefault().getDefaultAndroidDirPreference();
	}
	
	/**
	 * Initializes the local copies of preferences from the persistent store.
	 * 
	 * @see AndroidPlugin#getAndroidDirPreference()
	 */
	protected void initSavedValues() {
		androidDir = AndroidPlugin.getDefault().getAndroidDirPreference();
	}

	/**
	 * Loads the pages values with the local preference values
	 * that are cached.
	 */
	protected void loadPageValues() {
		// androidDir must not be null here, because SWT Text rejects a null string.
		androidDirField.setText(androidDir);
	}
	
	/**
	 * Performs the restore defaults button action.
	 */
	protected void performDefaults() {
		initDefaults();
		loadPageValues();
		setValid(checkState());
		// The local value and field are reset before the superclass default handling runs.
		super.performDefaults();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	public boolean performOk() {
		// The path is written first; the superclass result then decides whether the dialog may
		// close.
		performApply();
		return super.performOk();
	}

	/**
	 * Persists the preferences in their appropriate location.
	 */
	protected void performApply() {
		// The stored value is the trimmed text passed through completePath, so it can differ from
		// what the field shows.
		AndroidPlugin.getDefault().setAndroidDirPreference(AndroidPlugin.completePath(getAndroidFrameworkPath()));
	}
	
	/**
	 * Checks the current state of this preferences page. An error message
	 * is set if necessary (using {@link #setErrorMessage(String)}) if for
	 * example, a required field is empty or a value is out of range.
	 * 
	 * @return True if the state is valid or 
	 * 			False otherwise.
	 */
	public boolean checkState() {
		
		// Set the empty string message 
		if ((getAndroidFrameworkPath() == null) || (getAndroidFrameworkPath().length() < 1)) {
			// An empty path is shown as an information hint, not an error, but the page still
			// stays invalid.
			setErrorMessage(null);
			setMessage("Digi ESP for Android installation path must be specified.", IMessageProvider.INFORMATION);
			return false;
		}
		
		File f = new File(getAndroidFrameworkPath());
		
		// Set the invalid directory message if applicable
		if (!f.exists() || !f.isDirectory()) {
			setErrorMessage(getAndroidFrameworkPath() + " is not an existing directory."); //$NON-NLS-1$
			return false;
		}

		// This Path instance only serves to call isValidPath on the typed string; its own value is
		// unused.
		Path p = new Path(""); //$NON-NLS-1$

		// Set the not a valid path message
		if (!p.isValidPath(getAndroidFrameworkPath())){
			setErrorMessage(getAndroidFrameworkPath() + " is not an existing directory."); //$NON-NLS-1$
			return false;
		}
		
		// Set not Digi ESP for Android framework folder error
		if (!AndroidPlugin.isAndroidDirectory(getAndroidFrameworkPath())) {
			setErrorMessage(getAndroidFrameworkPath() + " is not the Digi ESP for Android installation directory."); //$NON-NLS-1$
			return false;
		}
		// Clears any earlier error so the normal page message shows again.
		setErrorMessage(null);
		setMessage("Digi ESP for Android Configuration"); //$NON-NLS-1$
		return true;
	}
}
