package com.pelviza.android.build.wizards.pages;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.android.build.AndroidBuildPlugin;
import com.pelviza.android.build.AndroidBuildUIImages;
import com.pelviza.android.build.internal.AndroidReadmeWriter;
import com.pelviza.android.build.internal.AndroidSampleProjectManager;
import com.pelviza.android.build.internal.ProjectBuilderOperation;
import com.pelviza.android.build.wizards.AndroidSamplesWizard;
import com.pelviza.workbench.project.sample.WorkbenchPrjSamplePlugin;
import com.pelviza.workbench.project.sample.core.IWorkbenchSample;
import com.pelviza.workbench.project.sample.internal.core.SampleProjectManager;
import com.pelviza.workbench.project.sample.ui.wizard.SamplesPage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;

/**
 * Android samples wizard page.
 * <p>
 * From here the users can select a valid Android API Level and they will be
 * able to see the samples that are compatible with the Android target.
 * </p>
 */
@SuppressWarnings("restriction")
public class AndroidSamplesPage extends SamplesPage {

	// Constants.

	// Java file extension.
	private static final String JAVA_EXTENSION = ".java";

	// Source folder.
	private static final String SOURCE_FOLDER = "src";
	
	// Variables.
	
	// Android Sample Project manager.
	private AndroidSampleProjectManager projectsManager;
	
	
	/**
	 * Constructor
	 * 
	 * @param addCheckBox A flag to indicate if check boxes should be displayed.
	 * @param wizard The samples wizard.
	 * @param type The project nature type.
	 */
	public AndroidSamplesPage(boolean addCheckBox, AndroidSamplesWizard wizard, String type) {
		super(addCheckBox, wizard, type);
		
		setTitle("Sample Selection");
		setDescription("Choose sample projects to create. Select the name to get a description of the sample.");
	}
	
	/**
	 * Hide the "Select platform" option from the wizard page provided by the super class.
	 * 
	 * @param parent The parent <code>Composite</code>.
	 * 
	 * @see com.pelviza.workbench.project.sample.ui.wizard.SamplesPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		// The super class creates filterByPlatform and platforms; they are only usable after this
		// call.
		super.createControl(parent);
		
		// Hide the "Select platform" option (it won't take space).
		filterByPlatform.setVisible(false);
		// The filter is forced on and hidden so the user cannot turn it off, keeping
		// getSelectedAPI tied to the combo.
		filterByPlatform.setSelection(true);

		// Remove the "All" option from the combo.
		platforms.remove("All");
		
		// Enable the combo and select the first platform.
		platforms.setEnabled(true);
		if (platforms.getItems().length > 0) {
			// select does not notify listeners, so a selection event is sent by hand to filter the
			// samples list for the first API.
			platforms.select(0);
			Event event = new Event();
			event.type = SWT.Selection;
			event.widget = platforms;
			platforms.notifyListeners(SWT.Selection, event);
		}
		
		// Create label of the combo.
		Label descriptionLabel = new Label(filterByPlatform.getParent(),
				SWT.NONE);
		descriptionLabel.setText("Select the Android API level: ");
		// moveAbove(null) puts the label first among its siblings and moveBelow(null) puts the
		// checkbox last.
		descriptionLabel.moveAbove(null);
		filterByPlatform.moveBelow(null);
		GridData gd;
		// Arrange the "Select platform" checkbox to the second position.
		// Its size is 0 (it does not take space).
		gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		// The checkbox spans both columns with zero height, so it keeps its row without taking
		// space.
		gd.heightHint = 0;
		filterByPlatform.setLayoutData(gd);
		// Set layout data to the label (first place).
		gd = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
		descriptionLabel.setLayoutData(gd);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelviza.workbench.project.sample.ui.wizard.SamplesPage#getSamplePath()
	 */
	@Override
	protected String getSamplePath() {
		return AndroidPlugin.getAndroidSDKSamplesPath();
	}

	/**
	 * Returns the title for the window for a given project type.
	 * <p>
	 * 
	 * @param type
	 *            The project nature type.
	 */
	protected String getWindowTitle(String type)
	{
		return WorkbenchPrjSamplePlugin.getDefault().getSampleProjectManager().getTypeName(type) + " Application project wizard";
	}
	
	/**
	 * Returns the default image of this wizard.
	 * 
	 * @param type
	 *            The project nature type.
	 * 
	 * @return A Descriptor for the image to display in the top right hand
	 *         corner of the dialog.
	 * 
	 */
	protected ImageDescriptor getDefaultImageDecriptor(String type)
	{
		return AndroidBuildUIImages.getImageDescriptor(AndroidBuildUIImages.IMG_WIZ_ANDROID);
	}

	/**
	 * Creates a sample project for the selected Android API level, removes the
	 * project metadata xml file, writes the readme file and opens the sample
	 * activity if it exists.
	 * 
	 * @param sample
	 *            the IWorkbenchSample object previously selected
	 * @param proj
	 *            the project to create
	 * @param prjFile
	 *            the sample project folder
	 * 
	 * @return {@code true} if the project was created, {@code false} otherwise.
	 */
	protected boolean createProject(IWorkbenchSample sample, IProject proj, File prjFile)
	{
		ProjectBuilderOperation op = new ProjectBuilderOperation(getShell(), proj.getName(), true, null, getSelectedAPI(), null, null, null);

		try {
			// Runs the build forked and cancelable; a failure or cancel stops here, before any
			// files are touched.
			getContainer().run(true, true, op);
			if (op.getError())
				return false;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return false;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
		
		// Only top-level files are checked; the name match ignores case.
		File[] filesList = prjFile.getAbsoluteFile().listFiles();
		
		for (File f : filesList) {
			// Delete the project metadata xml file.
			if (f.getName().equalsIgnoreCase("project.xml"))
			{
				f.delete();
			}
		}
		
		AndroidReadmeWriter readMeWriter = new AndroidReadmeWriter();
		
		// Readme failures are printed but do not fail project creation.
		try {
			readMeWriter.writeReadMeFile(sample, proj);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}

		try {
			// Depth 2 is IResource.DEPTH_INFINITE; the refresh makes the workspace see files
			// changed directly on disk.
			proj.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		if ((sample.getAttribute("package") != null) && (sample.getAttribute("activity") != null))
		{
			// E.g. package "com.example.foo" and activity "Main" give
			// src/com/example/foo/Main.java.
			IFile activity = proj.getFile(SOURCE_FOLDER + File.separator + 
						sample.getAttribute("package").replace(".", "/") + File.separator + 
						sample.getAttribute("activity").replace(".", "/") + JAVA_EXTENSION);
			
			if (activity.exists())
			{
				AndroidBuildPlugin.openCreatedFile(activity);
			}
		}
		
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelviza.workbench.project.sample.ui.wizard.SamplesPage#getSupportedPlatforms
	 * ()
	 */
	protected String[] getSupportedPlatforms() {
		return AndroidPlugin.getAndroidSDKAPIs().toArray(
				new String[AndroidPlugin.getTargetNames().size()]);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelviza.workbench.project.sample.ui.wizard.SamplesPage#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
	}
	
	/**
	 * Returns the selected Android API Level.
	 * 
	 * @return The Android API Level selected by the user. If no filter is set, it returns {@code null}.
	 */
	public String getSelectedAPI() {
		// createControl forces the filter on, so this depends on whether the combo has a
		// selection.
		if (filterByPlatform.getSelection() && platforms.getSelectionIndex() != -1)
			return platforms.getText();
		else
			return null;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelviza.workbench.project.sample.ui.wizard.SamplesPage#getSampleProjectManager()
	 */
	@Override
	protected SampleProjectManager getSampleProjectManager() {
		// Created on first use and then reused.
		if(projectsManager == null)
			projectsManager = new AndroidSampleProjectManager();
		return projectsManager;
	}
}
