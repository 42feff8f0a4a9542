package com.pelviza.android.build.wizards;

import com.pelviza.android.build.AndroidBuildPlugin;
import com.pelviza.android.build.AndroidBuildUIImages;
import com.pelviza.android.build.wizards.pages.AndroidSamplesPage;
import com.pelviza.android.build.wizards.pages.AndroidSamplesReviewPage;
import com.pelviza.workbench.project.sample.WorkbenchPrjSamplePlugin;
import com.pelviza.workbench.project.sample.core.IWorkbenchSample;
import com.pelviza.workbench.project.sample.ui.wizard.ISampleWizard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jdt.internal.ui.packageview.PackageExplorerPart;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

/**
 * This wizard is used to create Android sample application projects.
 * 
 * @see AndroidSamplesPage 
 */
@SuppressWarnings("restriction")
public class AndroidSamplesWizard extends Wizard implements INewWizard, IExecutableExtension, ISampleWizard {

	// Constants.
	public static final String PACKAGE_EXPLORER_VIEW_ID = JavaUI.ID_PACKAGES;
	public static final String PROJECT_EXPLORER_VIEW_ID = IPageLayout.ID_PROJECT_EXPLORER;
	public static final String WIZARD_NAME = "Android sample application project wizard";
	
	/**
	 * Set from the extension registry through setInitializationData. It is passed to
	 * updatePerspective and is null if that method was never called.
	 */
	protected IConfigurationElement fConfigElement;
	
	// Variables.
	private AndroidSamplesPage samplePage;
	private AndroidSamplesReviewPage reviewPage;
	private String type = AndroidBuildPlugin.ANDROID_SAMPLE_TYPE;
	
	/**
	 * Create a new {@link AndroidSamplesWizard}.
	 * @param type The sample type.
	 */
	public AndroidSamplesWizard(String type) {
		super();
		this.type = type;
		setNeedsProgressMonitor(true);
		// The title is built from the type's display name, which the sample project manager
		// resolves.
		setWindowTitle(WorkbenchPrjSamplePlugin.getDefault().getSampleProjectManager().getTypeName(type) + " Application project wizard");
		setDefaultPageImageDescriptor(AndroidBuildUIImages.getImageDescriptor(AndroidBuildUIImages.IMG_WIZ_ANDROID));
	}

	/**
	 * A no-argument constructor lets the workbench instantiate the wizard as an extension. It uses
	 * the default Android sample type.
	 */
	public AndroidSamplesWizard() {
		this(AndroidBuildPlugin.ANDROID_SAMPLE_TYPE);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages() {
		samplePage = new AndroidSamplesPage(true, this, type);
		reviewPage = new AndroidSamplesReviewPage(this, type);
		addPage(samplePage);
		addPage(reviewPage);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.INewWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}
	
	public List<IWorkbenchSample> getSelectedSamples() {
		return samplePage.getSelectedSamples();
	}
	
	public String getType() {
		return this.type;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.IExecutableExtension#setInitializationData(org.eclipse.core.runtime.IConfigurationElement, java.lang.String, java.lang.Object)
	 */
	@Override
	public void setInitializationData(IConfigurationElement config, 
			String propertyName, Object data) throws CoreException {
		this.fConfigElement= config;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	@Override
	public boolean performFinish() {
		// This result is what performFinish returns, whatever happens with the selection
		// afterwards.
		boolean created = samplePage.createProjects();
		// Called even when no project was created. When projects exist, it is called again after
		// the selection.
		BasicNewProjectResourceWizard.updatePerspective(fConfigElement);
		
		IProject projects[] = samplePage.getCreatedProjects();
		int cnt = samplePage.getNumberOfCreatedProjects();
		
		// Both a null array and a count of zero skip the selection.
		if (projects != null && cnt > 0) {
			IProject firstProject = null;
			// Picks the first non-null entry. For {null, p1, p2}, firstProject is null after i=0,
			// becomes p1 after i=1, and the loop stops.
			for (int i = 0; i < projects.length && firstProject == null; firstProject = projects[i], i++) {}
			if (firstProject != null) 
				setSelectedProject(firstProject, cnt == 1);
			
			BasicNewProjectResourceWizard.updatePerspective(fConfigElement);
		}
		return created;
	}
	
	/**
	 * Selects a project in the workspace and its root folder.
	 * 
	 * @param project The project.
	 * @param expand Whether the project needs to be expanded or not.
	 */
	public static void setSelectedProject(IProject project, boolean expand) {
		if (project == null) {
			return;
		}
		
		//select new project in Navigator
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// A null window or a window without an active page makes selectAndReveal return without
		// doing anything.
		selectAndReveal(project, workbenchWindow);
		if (expand && workbenchWindow != null && workbenchWindow.getActivePage() != null) {
			//expand project in Package Explorer
			IWorkbenchPage page = workbenchWindow.getActivePage();
			// findView returns null when the view is not open.
			IViewPart view = page.findView(PACKAGE_EXPLORER_VIEW_ID);
			if (view != null) {
				TreeViewer treeView = ((PackageExplorerPart)view).getTreeViewer();
				// The cast assumes the Package Explorer id always maps to PackageExplorerPart.
				// Only one level is expanded.
				treeView.expandToLevel(project, 1);
			}
			view = page.findView(PROJECT_EXPLORER_VIEW_ID);
			if (view != null) {
				TreeViewer treeView = ((CommonNavigator)view).getCommonViewer();
				treeView.expandToLevel(project, 1);
			}
		}
	}

	/**
	 * Selects and reveals the given resource in all parts of the active workbench.
	 * <p>
	 * This implementation will reuse the logic present in {@link ISetSelectionTarget} 
	 * if the active part implements that interface.
	 * Otherwise, try to adapt the active part to {@link ISetSelectionTarget}.
	 * </p>
	 */
	public static void selectAndReveal(IResource resource, IWorkbenchWindow window) {
		// validate the input
		if (window == null || resource == null)
			return;
		IWorkbenchPage page = window.getActivePage();
		if (page == null)
			return;

		// get all the view and editor parts
		List<IWorkbenchPart> parts = new ArrayList<IWorkbenchPart>();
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

}
