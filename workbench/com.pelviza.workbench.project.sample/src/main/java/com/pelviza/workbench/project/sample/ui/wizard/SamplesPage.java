package com.pelviza.workbench.project.sample.ui.wizard;

import com.pelviza.workbench.project.sample.WorkbenchPrjSamplePlugin;
import com.pelviza.workbench.project.sample.core.IWorkbenchSample;
import com.pelviza.workbench.project.sample.core.WorkbenchSampleCategory;
import com.pelviza.workbench.project.sample.internal.core.SampleProjectManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page that lists the samples of a type by category, optionally only
 * those of one platform, shows the description of the selected one and
 * creates a project from each chosen sample.
 */
public abstract class SamplesPage extends WizardPage {

	// Constants.
	private static final String PAGE_NAME = "SamplesPage";
	private static final String ALL_PLATFORMS = "All";

	// Variables.
	
	// Platform filter check box and the platforms combo.
	protected Button filterByPlatform;
	protected Combo platforms;
	
	protected String type;
	
	private boolean addCheckBox;
	private TreeViewer samplesViewer;
	private SamplesContentProvider contentProvider = new SamplesContentProvider();
	private Text descriptionText;
	
	private IProject[] createdProjects;
	private int numberOfCreatedProjects = 0;

	/**
	 * Constructor.
	 * 
	 * @param addCheckBox {@code true} to choose the samples with check boxes,
	 *        {@code false} to choose one by selecting it.
	 * @param wizard The samples wizard.
	 * @param type The sample type.
	 */
	public SamplesPage(boolean addCheckBox, ISampleWizard wizard, String type) {
		super(PAGE_NAME);
		this.addCheckBox = addCheckBox;
		this.type = type;
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		// Read the samples of the type.
		getSampleProjectManager().parseSampleFolder(getSampleProjectManager().getSampleFileName(type), getSamplePath());
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		
		// Platform filter: the combo is enabled while the check box is selected.
		Composite platformComposite = new Composite(composite, SWT.NONE);
		platformComposite.setLayout(new GridLayout(2, false));
		platformComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		filterByPlatform = new Button(platformComposite, SWT.CHECK);
		filterByPlatform.setText("Select platform");
		platforms = new Combo(platformComposite, SWT.READ_ONLY);
		platforms.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		platforms.add(ALL_PLATFORMS);
		for (String platform: getSupportedPlatforms())
			platforms.add(platform);
		platforms.select(0);
		platforms.setEnabled(false);
		filterByPlatform.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				platforms.setEnabled(filterByPlatform.getSelection());
				updateSamples();
			}
		});
		platforms.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateSamples();
			}
		});
		
		// Samples by category.
		if (addCheckBox)
			samplesViewer = new CheckboxTreeViewer(composite, SWT.BORDER);
		else
			samplesViewer = new TreeViewer(composite, SWT.BORDER | SWT.SINGLE);
		samplesViewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		samplesViewer.setContentProvider(contentProvider);
		samplesViewer.setLabelProvider(new SamplesLabelProvider());
		samplesViewer.setComparator(new ViewerComparator());
		samplesViewer.addFilter(new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				return isShown(element);
			}
		});
		samplesViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Show the description of the selected sample.
				Object element = samplesViewer.getStructuredSelection().getFirstElement();
				String description = null;
				if (element instanceof IWorkbenchSample)
					description = ((IWorkbenchSample)element).getDescription();
				descriptionText.setText(description != null ? description : "");
				if (!addCheckBox)
					setPageComplete(!getSelectedSamples().isEmpty());
			}
		});
		if (addCheckBox) {
			((CheckboxTreeViewer)samplesViewer).addCheckStateListener(new ICheckStateListener() {
				@Override
				public void checkStateChanged(CheckStateChangedEvent event) {
					// Checking a category checks all its samples.
					if (event.getElement() instanceof WorkbenchSampleCategory)
						((CheckboxTreeViewer)samplesViewer).setSubtreeChecked(event.getElement(), event.getChecked());
					setPageComplete(!getSelectedSamples().isEmpty());
				}
			});
		}
		samplesViewer.setInput(getSampleProjectManager());
		samplesViewer.expandAll();
		
		// Description of the selected sample.
		Label descriptionLabel = new Label(composite, SWT.NONE);
		descriptionLabel.setText("Description:");
		descriptionText = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.READ_ONLY | SWT.V_SCROLL);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.heightHint = 60;
		descriptionText.setLayoutData(gd);
		
		Dialog.applyDialogFont(composite);
		setControl(composite);
	}

	/**
	 * Lists again the samples for the current platform filter.
	 */
	private void updateSamples() {
		samplesViewer.refresh();
		samplesViewer.expandAll();
		setPageComplete(!getSelectedSamples().isEmpty());
	}

	/**
	 * Returns whether the given sample or category is listed: a sample when it
	 * is visible and, with the platform filter on and a platform chosen,
	 * compatible with that platform; a category when it lists a sample.
	 * 
	 * @param element The sample or category.
	 * @return {@code true} if it is listed, {@code false} otherwise.
	 */
	private boolean isShown(Object element) {
		if (element instanceof IWorkbenchSample) {
			IWorkbenchSample sample = (IWorkbenchSample)element;
			if (!sample.isVisible())
				return false;
			if (!filterByPlatform.getSelection() || platforms.getText().equals(ALL_PLATFORMS))
				return true;
			return sample.getCompatiblePlatforms().contains(platforms.getText());
		}
		for (Object child: contentProvider.getChildren(element)) {
			if (isShown(child))
				return true;
		}
		return false;
	}

	/**
	 * Returns the samples chosen in the page.
	 * 
	 * @return The chosen samples.
	 */
	public List<IWorkbenchSample> getSelectedSamples() {
		Object[] elements;
		if (addCheckBox)
			elements = ((CheckboxTreeViewer)samplesViewer).getCheckedElements();
		else
			elements = samplesViewer.getStructuredSelection().toArray();
		List<IWorkbenchSample> samples = new ArrayList<IWorkbenchSample>();
		for (Object element: elements) {
			if (element instanceof IWorkbenchSample)
				samples.add((IWorkbenchSample)element);
		}
		return samples;
	}

	/**
	 * Creates a project from each chosen sample. A project is named after its
	 * sample; when that name is taken, a number is appended ("Name-1").
	 * 
	 * @return {@code true} if every project was created, {@code false} 
	 *         otherwise.
	 */
	public boolean createProjects() {
		List<IWorkbenchSample> samples = getSelectedSamples();
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		createdProjects = new IProject[samples.size()];
		numberOfCreatedProjects = 0;
		for (IWorkbenchSample sample: samples) {
			String projectName = sample.getID();
			for (int i = 1; root.getProject(projectName).exists() || root.getLocation().append(projectName).toFile().exists(); i++)
				projectName = sample.getID() + "-" + i;
			IProject project = root.getProject(projectName);
			if (!createProject(sample, project, root.getLocation().append(projectName).toFile()))
				return false;
			createdProjects[numberOfCreatedProjects++] = project;
		}
		return true;
	}

	/**
	 * Returns the projects created by {@link #createProjects()}.
	 * 
	 * @return The created projects.
	 */
	public IProject[] getCreatedProjects() {
		return createdProjects;
	}

	/**
	 * Returns the number of projects created by {@link #createProjects()}.
	 * 
	 * @return The number of created projects.
	 */
	public int getNumberOfCreatedProjects() {
		return numberOfCreatedProjects;
	}

	/**
	 * Returns the manager that reads the samples of the type.
	 * 
	 * @return The sample project manager.
	 */
	protected SampleProjectManager getSampleProjectManager() {
		return WorkbenchPrjSamplePlugin.getDefault().getSampleProjectManager();
	}

	/**
	 * Returns the folder with the samples.
	 * 
	 * @return The samples folder.
	 */
	protected abstract String getSamplePath();

	/**
	 * Returns the platforms offered by the platform filter.
	 * 
	 * @return The platforms.
	 */
	protected abstract String[] getSupportedPlatforms();

	/**
	 * Creates a project from the given sample.
	 * 
	 * @param sample The sample.
	 * @param proj The project to create.
	 * @param prjFile The folder of the project.
	 * @return {@code true} if the project was created, {@code false} otherwise.
	 */
	protected abstract boolean createProject(IWorkbenchSample sample, IProject proj, File prjFile);

	/**
	 * Content of the samples tree: the categories (by their parent) and their
	 * samples.
	 */
	private class SamplesContentProvider implements ITreeContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {
			return getChildren(null);
		}

		@Override
		public Object[] getChildren(Object parentElement) {
			String parentId = parentElement == null ? null : ((WorkbenchSampleCategory)parentElement).getIdentifier();
			List<Object> children = new ArrayList<Object>();
			for (WorkbenchSampleCategory category: getSampleProjectManager().getCategories()) {
				if (Objects.equals(category.getParentCategory(), parentId))
					children.add(category);
			}
			for (IWorkbenchSample sample: getSampleProjectManager().getSamples()) {
				if (Objects.equals(sample.getCategory(), parentId))
					children.add(sample);
			}
			return children.toArray();
		}

		@Override
		public Object getParent(Object element) {
			return null;
		}

		@Override
		public boolean hasChildren(Object element) {
			return element instanceof WorkbenchSampleCategory && getChildren(element).length > 0;
		}
	}

	/**
	 * Labels of the samples tree.
	 */
	private static class SamplesLabelProvider extends LabelProvider {

		@Override
		public String getText(Object element) {
			if (element instanceof WorkbenchSampleCategory)
				return ((WorkbenchSampleCategory)element).getName();
			return ((IWorkbenchSample)element).getLabel();
		}

		@Override
		public Image getImage(Object element) {
			if (element instanceof WorkbenchSampleCategory)
				return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
			return ((IWorkbenchSample)element).getDefaultIcon();
		}
	}
}
