package com.pelviza.android.build.wizards;

import com.pelviza.android.build.AndroidBuildPlugin;
import com.pelviza.android.build.AndroidBuildUIImages;
import com.pelviza.android.build.internal.ProjectBuilderOperation;
import com.pelviza.android.build.wizards.pages.AndroidNameLocationPage;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.internal.ui.packageview.PackageExplorerPart;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.part.ISetSelectionTarget;

/**
 * This wizard is used to create Android applications.
 */

@SuppressWarnings("restriction")
public class AndroidProjectWizard extends Wizard implements INewWizard {

	// Constants.
	public static final String WIZARD_NAME = "Android application project wizard";
	public static final String PROJECT_TYPE_ID = "com.pelviza.android.build.wizards.digiandroidproject";
	public static final String PACKAGE_EXPLORER_VIEW_ID = JavaUI.ID_PACKAGES;
	public static final String PROJECT_EXPLORER_VIEW_ID = IPageLayout.ID_PROJECT_EXPLORER;
	
	// Private variables.
	private static final String JAVA_EXTENSION = ".java";
	private static final String SOURCE_FOLDER = "src";
	private AndroidNameLocationPage nameLocationPage;
	private IProject project;
	
	/**
	 * Constructor for {@link AndroidProjectWizard}.
	 */
	public AndroidProjectWizard() {
		initializeDefaultPageImageDescriptor();
		nameLocationPage = new AndroidNameLocationPage("Digi Android Project Wizard", null, null);
		// Required because createProject runs the operation through getContainer().run, which
		// shows progress.
		setNeedsProgressMonitor(true);
		setWindowTitle(WIZARD_NAME);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages() {
		addPage(nameLocationPage);
	}

	/*
	 * Initialize the default page image descriptor for each page.
	 */
	protected void initializeDefaultPageImageDescriptor() {
		setDefaultPageImageDescriptor(AndroidBuildUIImages.getImageDescriptor(AndroidBuildUIImages.IMG_WIZ_ANDROID));
	}
	
	/**
	 * Returns the name of the project.
	 * 
	 * @return The name of the project.
	 */
	public String getProjectName() {
		return nameLocationPage.getProjectName();
	}

	/**
	 * Returns the id of the project.
	 * 
	 * @return The id of the project.
	 */
	public String getProjectTypeId() {
		return PROJECT_TYPE_ID;
	}
	
	/**
	 * Returns the API level.
	 * 
	 * @return The API level.
	 */
	public String getAPILevel() {
		return nameLocationPage.getAPILevel();
	}
	
	/**
	 * Returns the package name.
	 * 
	 * @return The package name.
	 */
	public String getPackageName() {
		return nameLocationPage.getPackageName();
	}
	
	/**
	 * Returns the activity name.
	 * 
	 * @return The activity name.
	 */
	public String getActivityName() {
		return nameLocationPage.getActivityName();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	@Override
	public boolean performFinish() {
		// Returning false keeps the wizard open after a failure, an exception or an interruption.
		if (!createProject())
			return false;

		// The perspective switch and the selection are both queued with asyncExec. They run after
		// this method returns.
		switchToAndroidPerspective();
		selectAndReveal(project);
        
        // Example: package "com.example.app" and activity "Main" give
        // "src/com/example/app/Main.java" where File.separator is '/'.
        if (nameLocationPage.getActivityName() != null) {
        	IFile file = project.getFile(SOURCE_FOLDER 
        			+ File.separator 
        			+ nameLocationPage.getPackageName().replace(".", "/") 
        			+ File.separator 
        			+ nameLocationPage.getActivityName() 
        			+ JAVA_EXTENSION);
        	
        	// The activity source is opened only if it was actually created.
        	if (file.exists()) {
                // Show our file in the editor
        		AndroidBuildPlugin.openCreatedFile(file);
        	}
        }
		
		return true;
	}

	/**
	 * Runs the new project operation in a progress monitor dialog.
	 * 
	 * @return true if the new project was created, else false.
	 */
	private boolean createProject() {
		// The project name is also passed as the application name. false marks this as a
		// non-sample project.
		ProjectBuilderOperation op = new ProjectBuilderOperation(getShell(), 
				nameLocationPage.getProjectName(), 
				false, 
				nameLocationPage.getLocationPath().toOSString(),
				nameLocationPage.getAPILevel(),
				nameLocationPage.getProjectName(),
				nameLocationPage.getPackageName(),
				nameLocationPage.getActivityName());
		
		try {
			// fork=true runs the operation off the UI thread, so its dialogs and monitor closing
			// go through syncExec. cancelable=true enables the Cancel button.
			getContainer().run(true, true, op);
			if (op.getError())
				return false;
				
			// If the user declined to replace an existing project, this is that existing project.
			project = op.getProject();
			return true;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private void selectAndReveal(IProject project) {
		//select new project in Navigator
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		selectAndReveal(project, workbenchWindow);
		// Without an active window or page there is nothing to expand.
		if (workbenchWindow == null || workbenchWindow.getActivePage() == null)
			return;
		//expand project in Package Explorer
		IWorkbenchPage page = workbenchWindow.getActivePage();
		// findView returns null when the view is not open. The cast assumes this id always belongs
		// to PackageExplorerPart.
		IViewPart view = page.findView(PACKAGE_EXPLORER_VIEW_ID);
		if (view != null) {
			TreeViewer treeView = ((PackageExplorerPart)view).getTreeViewer();
			// Only the project's direct children are expanded.
			treeView.expandToLevel(project, 1);
		}
		view = page.findView(PROJECT_EXPLORER_VIEW_ID);
		if (view != null) {
			TreeViewer treeView = ((CommonNavigator)view).getCommonViewer();
			treeView.expandToLevel(project, 1);
		}
	}

	/**
	 * Selects and reveals the given resource in all parts of the active workbench.
	 * <p>
	 * This implementation will reuse the logic present in {@link ISetSelectionTarget} if the active part implements that interface.
	 * Otherwise, try to adapt the active part to {@link ISetSelectionTarget}.
	 * </p>
	 */
	private void selectAndReveal(IResource resource, IWorkbenchWindow window) {
		// validate the input
		if (window == null || resource == null)
			return;
		IWorkbenchPage page = window.getActivePage();
		if (page == null)
			return;

		// get all the view and editor parts
		List<IWorkbenchPart> parts = new ArrayList<>();
		IViewReference[] viewReferences = page.getViewReferences();
		for (int i = 0; i < viewReferences.length; i++) {
			// getPart(false) does not restore parts that are not yet instantiated, so those are
			// skipped.
			IWorkbenchPart part = viewReferences[i].getPart(false);
			if (part != null) {
				parts.add(part);
			}
		}
		IEditorReference[] editorReferences = page.getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			if (editorReferences[i].getPart(false) != null) {
				parts.add(editorReferences[i].getPart(false));
			}
		}

		final StructuredSelection selection = new StructuredSelection(resource);

		for (Iterator<IWorkbenchPart> itr = parts.iterator(); itr.hasNext();) {
			final IWorkbenchPart part = itr.next();

			// get the part's ISetSelectionTarget implementation
			ISetSelectionTarget target = null;
			if (part instanceof ISetSelectionTarget) {
				target = (ISetSelectionTarget) part;
			} else {
				// Parts that do not implement the interface may still provide it through their
				// adapter.
				target = (ISetSelectionTarget) part.getAdapter(ISetSelectionTarget.class);
			}

			if (target != null) {
				final ISetSelectionTarget finalTarget = target;
				// select and reveal resource
				window.getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						if (finalTarget instanceof IViewPart) {
							((IViewPart)finalTarget).setFocus();
						}
						finalTarget.selectReveal(selection);
					}
				});
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.INewWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}
	
	/**
	 * Switch to the Android perspective.
 	 */
	private void switchToAndroidPerspective() {
		final IWorkbenchWindow workbenchWindow = AndroidBuildPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
		IPerspectiveDescriptor activePerspective = workbenchWindow.getActivePage().getPerspective();
		// Skips the switch when the Android perspective is already active.
		if (!activePerspective.getId().equals("com.pelviza.android.ui.perspectives.androidPerspective")) {
			// Deferred with asyncExec, so the switch runs after the current UI event completes.
			AndroidBuildPlugin.getStandardDisplay().asyncExec(new Runnable() {
				public void run() {
					try {
						workbenchWindow.getWorkbench().showPerspective("com.pelviza.android.ui.perspectives.androidPerspective", workbenchWindow);
					} catch (WorkbenchException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
