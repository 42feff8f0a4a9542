package com.pelviza.android.build.internal;

import com.android.ide.eclipse.adt.internal.wizards.newproject.NewProjectWizard;
import com.pelviza.android.build.AndroidBuildPlugin;
import com.pelviza.android.build.nature.AndroidProjectNature;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

/**
 * Creates an Android project based in its implementation for an automatic generation
 * process. Calling the method {@code createProject()} the new project will appear 
 * in the workspace with the given name.
 */
public class ManagedProjectCreator {

	// Constants.
	public static final String API_PATTERN = "API ([0-9]+)";
	/**
	 * Greedy group 1 strips only the last numeric suffix. "ApiDemos-2" gives "ApiDemos", and
	 * "Foo-1-2" gives "Foo-1".
	 */
	public static final String SAMPLE_PROJECT_PATTERN_NAME = "(.*)(-[0-9]+)";
	
	// Variables.
	protected String name;
	protected String apiLevel;
	protected String location;
	protected String applicationName;
	protected String packageName;
	protected String activityName;

	protected boolean isSampleProject;
	
	protected Shell shell;
	protected IProgressMonitor monitor;
	
	protected IProject project;
	
	/**
	 * Constructor of the class.
	 * 
	 * @param projectName The name of the new Android project.
	 * @param location The location of the project.
	 * @param isSampleProject Whether this project is a sample project or not.
	 * @param apiLevel The selected API level.
	 * @param applicationName The application name.
	 * @param activityName  The activity name.
	 * @param packageName The package name.
	 * @param shell The current shell.
	 * @param monitor The progress monitor.
	 */
	public ManagedProjectCreator(String projectName, String location, boolean isSampleProject, String apiLevel, String applicationName, String activityName, String packageName, Shell shell, IProgressMonitor monitor) {
		this.name = projectName;
		this.location = location;
		this.isSampleProject = isSampleProject;
		this.apiLevel = apiLevel;
		this.applicationName = applicationName;
		this.packageName = packageName;
		this.activityName = activityName;
		
		this.shell = shell;
		this.monitor = monitor;
	}

	/**
	 * Performs the creation of the project.
	 * 
	 * @return The recently created project.
	 */
	public IProject createProject() {
		// syncExec runs on the UI thread and blocks until done, so project is set before it is
		// returned.
		shell.getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				// Create the new project wizard.
				DigiAndroidWizard wizard = new DigiAndroidWizard();
				wizard.init(AndroidBuildPlugin.getDefault().getWorkbench(), null);
				WizardDialog dialog = new WizardDialog(shell, wizard);
				// create builds the page controls that setProject reads, so it must come first.
				dialog.create();
				wizard.setProject(name, location, isSampleProject, apiLevel, applicationName, packageName, activityName);
				// The dialog is never opened. performFinish is driven directly.
				dialog.setBlockOnOpen(false);
				// The handle is taken before finishing because the wizard's performFinish adds the
				// nature through this field.
				project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
				// Remove all if cannot create the project.
				if (!wizard.performFinish()) {
					try {
						// On failure the project and its content are deleted, and null is
						// returned.
						project.delete(true, true, new NullProgressMonitor());
						ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
						project = null;
					} catch (CoreException e) {
						e.printStackTrace();
						project = null;
					}
				}
				wizard.setCancelInProgress(false);
				dialog.close();
				wizard.setCancelInProgress(true);
			}
		});
		return project;
	}
	
	/**
	 * This is the internal class that autofills the wizard dialog with
	 * the necessary data in order to generate a new project without manual
	 * operation or interaction.
	 */
	private class DigiAndroidWizard extends NewProjectWizard {
	
		/**
		 * True by default so that a user-driven cancel keeps the normal handling.
		 */
		private boolean isCancelInProgress = true; 
		
		/**
		 * Constructor of the class.
		 */
		public DigiAndroidWizard() {
			// Do nothing.
		}
		
		/**
		 * Fills in all the necessary pages of the original project wizard.
		 * 
		 * @param projectName The name of the new Android project.
		 * @param location The location of the project.
		 * @param isSampleProject Whether this project is a sample project or not.
		 * @param apiLevel The selected API level.
		 * @param applicationName The application name.
		 * @param activityName  The activity name.
		 * @param packageName The package name.
		 */
		public void setProject(String projectName, String location, boolean isSampleProject, String apiLevel, String applicationName, String packageName, String activityName) {
			Text textField = null;
			Control[] children = null;
			// The page order (name, SDK, sample, application info) and the child indexes below
			// must match the wizard's layout exactly.
			WizardPage namePage = (WizardPage) getPages()[0];
			WizardPage sdkPage = (WizardPage) getPages()[1];
			WizardPage samplePage = (WizardPage) getPages()[2];
			WizardPage appPage = (WizardPage) getPages()[3];
	
			// NAME PAGE
			// Name field.
			Composite nameComposite = (Composite) namePage.getControl();
			children = nameComposite.getChildren();
			textField = (Text)children[1];
			textField.setText(projectName);
			Button btn = (Button) children[5];
			// A null location selects the default-location checkbox.
			if (location == null) 
				btn.setSelection(true);
			else {
				btn.setSelection(false);
				textField = (Text)children[7];
				textField.setText(location);
			}
			// Sample.
			if (isSampleProject) {
				btn = (Button) children[3];
				btn.setSelection(true);
				// Setting a selection in code sends no SWT event, so the listeners are invoked by
				// hand for the wizard to react.
				fireSelectionEvent(btn);
			}
			// SDK PAGE
			// API Level.
			Group group = (Group)sdkPage.getControl();
			Table table = (Table)((Composite)group.getChildren()[0]).getChildren()[0];
			TableItem[] items = table.getItems();
			String searchText = "";
			int index = 0;
			for (TableItem item: items) {
				// "... (API 17)" gives "17", which is compared with column 3. A value without "API
				// n" is compared whole with column 0.
				searchText = apiLevel;
				index = 0;
				Pattern pattern = Pattern.compile(API_PATTERN, Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(apiLevel);
				// Extract the API level number from the API level description.
				if (matcher.find()) {
					searchText = matcher.group(1);
					// Search in the API level column of the table.
					index = 3;
				}
				// Rows before the match are unchecked, rows after it are left as they are.
				if (item.getText(index).equalsIgnoreCase(searchText)) {
					item.setChecked(true);
					fireSelectionEvent(item.getParent());
					// The sample page is shown only when an SDK row matched.
					if (isSampleProject) samplePage.setVisible(true);
					break;
				} else 
					item.setChecked(false);
			}
			// SAMPLE PAGE
			if (isSampleProject) {
				// Sample selection.
				String sampleName = projectName;
				Pattern valuePattern = Pattern.compile(SAMPLE_PROJECT_PATTERN_NAME);
				Matcher matcher = valuePattern.matcher(projectName);
				if (matcher.matches()) {
					// Strip the "-NUMBER" suffix from the (in reality) sample name.
					sampleName = matcher.group(1);
				}
				Control[] controls = ((Composite)samplePage.getControl()).getChildren();
				Table sampleTable = (Table)controls[0];
				items = sampleTable.getItems();
				for (TableItem item: items) {
					// The first label containing the name, ignoring case, wins. A short name can
					// therefore select a longer sample's row.
					if (item.getText().toLowerCase().contains(sampleName.toLowerCase())) {
						sampleTable.setSelection(item);
						fireSelectionEvent(sampleTable);
						break;
					}
				}
				// Text with new project name.
				textField = (Text)controls[2];
				// The full project name, suffix included, is used for the new project.
				textField.setText(projectName);
			} else {
				// APPLICATION INFO PAGE
				Composite appComposite = (Composite) appPage.getControl();
				children = appComposite.getChildren();
				// Application name field.
				textField = (Text)children[1];
				textField.setText(applicationName);
				// Package name field. 
				textField = (Text)children[3];
				textField.setText(packageName);
				// Activity name field.
				btn = (Button) children[4];
				// A null activity name clears the create-activity checkbox.
				if (activityName == null)
					btn.setSelection(false);
				else {
					btn.setSelection(true);
					textField = (Text)children[5];
					textField.setText(activityName);
				}
				fireSelectionEvent(btn);
			}
		}	
	
		/**
		 * Sets the flag that allows cancelling.
		 * 
		 * @param cancel {@code true} to set as cancellable, {@code false} otherwise.
		 */
		protected void setCancelInProgress(boolean cancel) {
			this.isCancelInProgress = cancel;
		}
		
		/**
		 * Returns whether the wizard is currently canceling or not.
		 * 
		 * @return {@code true} when the wizard is in cancelling state,
		 * 		   {@code false} otherwise.
		 */
		protected boolean isCancelInProgress() {
			return this.isCancelInProgress;
		}		
		
		@Override
		public boolean performCancel() {
			if (isCancelInProgress())
				return super.performCancel();
			// Closing the finished dialog: it closes without the wizard's cancel handling.
			return true;
		}
		
		@Override
		public boolean performFinish() {
			// Do the actual action.
			boolean value = super.performFinish();
			
			// Add the Android nature to the project.
			try {
				// The nature is added even when super.performFinish returned false. An error is
				// printed and fails the finish.
				AndroidProjectNature.addAndroidNature(project, new SubProgressMonitor(monitor, 1));
				project.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
			} catch (CoreException e) {
				e.printStackTrace();
				value = false;
			}
			
			return value;
		}
		
		/**
		 * Manually fire a selection event for the given control.
		 *
		 * @param control The control to perform a fake selection in.
		 */
		private void fireSelectionEvent(Control control) {
			// Fire the necessary events to perform the selection.
			Event evt = new Event();
			evt.type = SWT.Selection;
			evt.widget = control;
			for (Listener listener: control.getListeners(SWT.Selection)) {
				// Only typed listeners, such as those added with addSelectionListener, are called.
				// Untyped listeners get no event.
				if (listener instanceof TypedListener) {
					listener.handleEvent(evt);
				}
			}
		}
	}
}
