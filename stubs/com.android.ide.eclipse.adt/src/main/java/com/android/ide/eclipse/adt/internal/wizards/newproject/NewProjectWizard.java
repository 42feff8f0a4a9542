/*
 * Stand-in for ADT's new Android project wizard (com.android.ide.eclipse.adt.internal.wizards.newproject.
 * NewProjectWizard). Its four pages hold the widgets that the Android build plug-in fills by index:
 *   name page (a Composite): 0 label, 1 project name, 2 "new project" radio, 3 "from existing sample" radio,
 *     4 separator, 5 "use default location" check box, 6 label, 7 location (the project folder);
 *   build target page (a Group): a Composite whose first child is the check table of the SDK's targets,
 *     columns 0 name, 1 vendor, 2 platform, 3 API level;
 *   sample page (a Composite): 0 table of the samples of the target's API level (<sdk>/samples/android-NN),
 *     1 label, 2 project name;
 *   application page (a Composite): 0 label, 1 application name, 2 label, 3 package, 4 "create activity"
 *     check box, 5 activity name.
 * performFinish creates the project in the workspace: a new application (manifest, activity, layout, strings)
 * or a copy of the chosen sample, with project.properties naming the target, the Java nature, ADT's nature
 * and a class path of src and the target's android.jar.
 */
package com.android.ide.eclipse.adt.internal.wizards.newproject;

import com.android.ide.eclipse.adt.internal.preferences.AdtPrefs;
import com.android.ide.eclipse.adt.internal.project.AndroidNature;
import com.android.sdklib.IAndroidTarget;
import com.android.sdklib.repository.local.LocalSdk;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class NewProjectWizard extends Wizard implements INewWizard {
	private static final String SAMPLES_FOLDER = "samples"; //$NON-NLS-1$
	private static final String SRC_FOLDER = "src"; //$NON-NLS-1$

	private final NamePage mNamePage = new NamePage();
	private final TargetPage mTargetPage = new TargetPage();
	private final SamplePage mSamplePage = new SamplePage();
	private final ApplicationPage mApplicationPage = new ApplicationPage();

	public NewProjectWizard() {
		setWindowTitle("New Android Project");
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	@Override
	public void addPages() {
		addPage(mNamePage);
		addPage(mTargetPage);
		addPage(mSamplePage);
		addPage(mApplicationPage);
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		// The target page leads to the sample page or to the application page.
		if (page == mTargetPage) {
			return mNamePage.mSample.getSelection() ? mSamplePage : mApplicationPage;
		}
		if (page == mSamplePage || page == mApplicationPage) {
			return null;
		}
		return super.getNextPage(page);
	}

	@Override
	public boolean performFinish() {
		boolean sample = mNamePage.mSample.getSelection();
		String name = (sample ? mSamplePage.mName : mNamePage.mName).getText().trim();
		IAndroidTarget target = mTargetPage.getTarget();
		File sampleFolder = sample ? mSamplePage.getSample() : null;
		if (name.isEmpty() || target == null || (sample && sampleFolder == null)) {
			return false;
		}
		try {
			createProject(name, target, sampleFolder);
			return true;
		} catch (Exception e) {
			Platform.getLog(getClass()).error("Cannot create the Android project " + name, e); //$NON-NLS-1$
			MessageDialog.openError(getShell(), getWindowTitle(), "Cannot create the project " + name + ": " + e.getMessage());
			return false;
		}
	}

	private void createProject(String name, IAndroidTarget target, File sampleFolder) throws Exception {
		NullProgressMonitor monitor = new NullProgressMonitor();
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject project = root.getProject(name);
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
		if (!mNamePage.mDefaultLocation.getSelection()) {
			// The folder of that name in the workspace is the default location.
			IPath location = new Path(mNamePage.mLocation.getText().trim());
			if (!location.equals(root.getLocation().append(name))) {
				description.setLocation(location);
			}
		}
		project.create(description, monitor);
		project.open(monitor);

		File folder = project.getLocation().toFile();
		if (sampleFolder != null) {
			copyFolder(sampleFolder, folder);
		} else {
			createApplication(folder, target);
		}
		write(new File(folder, "project.properties"), "target=" + target.hashString() + "\n"); //$NON-NLS-1$
		project.refreshLocal(IResource.DEPTH_INFINITE, monitor);

		description = project.getDescription();
		description.setNatureIds(new String[] { AndroidNature.NATURE_ID, JavaCore.NATURE_ID });
		project.setDescription(description, monitor);
		List<IClasspathEntry> entries = new ArrayList<IClasspathEntry>();
		entries.add(JavaCore.newSourceEntry(project.getFullPath().append(SRC_FOLDER)));
		// The target's android.jar goes on the class path as a plain library here; ADT instead
		// adds its Android framework class path container.
		entries.add(JavaCore.newLibraryEntry(new Path(target.getPath(IAndroidTarget.ANDROID_JAR)), null, null));
		JavaCore.create(project).setRawClasspath(entries.toArray(new IClasspathEntry[entries.size()]),
				project.getFullPath().append("bin/classes"), monitor); //$NON-NLS-1$
	}

	private void createApplication(File folder, IAndroidTarget target) throws IOException {
		String packageName = mApplicationPage.mPackage.getText().trim();
		String activity = mApplicationPage.mCreateActivity.getSelection()
				? mApplicationPage.mActivity.getText().trim() : null;
		String activityElement = activity == null ? "" : //$NON-NLS-1$
				"        <activity android:name=\"." + activity + "\" android:label=\"@string/app_name\">\n"
				+ "            <intent-filter>\n"
				+ "                <action android:name=\"android.intent.action.MAIN\" />\n"
				+ "                <category android:name=\"android.intent.category.LAUNCHER\" />\n"
				+ "            </intent-filter>\n"
				+ "        </activity>\n";
		write(new File(folder, "AndroidManifest.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
				+ "    package=\"" + packageName + "\"\n"
				+ "    android:versionCode=\"1\"\n"
				+ "    android:versionName=\"1.0\">\n"
				+ "    <uses-sdk android:minSdkVersion=\"" + target.getVersion().getApiLevel() + "\" />\n"
				+ "    <application android:label=\"@string/app_name\">\n"
				+ activityElement
				+ "    </application>\n"
				+ "</manifest>\n");
		write(new File(folder, "res/values/strings.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<resources>\n"
				+ "    <string name=\"app_name\">" + mApplicationPage.mApplicationName.getText().trim() + "</string>\n"
				+ "    <string name=\"hello\">Hello World!</string>\n"
				+ "</resources>\n");
		write(new File(folder, "res/layout/main.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<LinearLayout xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
				+ "    android:orientation=\"vertical\"\n"
				+ "    android:layout_width=\"fill_parent\"\n"
				+ "    android:layout_height=\"fill_parent\">\n"
				+ "    <TextView\n"
				+ "        android:layout_width=\"fill_parent\"\n"
				+ "        android:layout_height=\"wrap_content\"\n"
				+ "        android:text=\"@string/hello\" />\n"
				+ "</LinearLayout>\n");
		File sources = new File(folder, SRC_FOLDER + File.separator + packageName.replace('.', File.separatorChar));
		sources.mkdirs();
		if (activity != null) {
			write(new File(sources, activity + ".java"), "package " + packageName + ";\n\n" //$NON-NLS-1$
					+ "import android.app.Activity;\n"
					+ "import android.os.Bundle;\n\n"
					+ "public class " + activity + " extends Activity {\n"
					+ "    /** Called when the activity is first created. */\n"
					+ "    @Override\n"
					+ "    public void onCreate(Bundle savedInstanceState) {\n"
					+ "        super.onCreate(savedInstanceState);\n"
					+ "        setContentView(R.layout.main);\n"
					+ "    }\n"
					+ "}\n");
		}
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static void copyFolder(File from, File to) throws IOException {
		try (Stream<java.nio.file.Path> paths = Files.walk(from.toPath())) {
			for (java.nio.file.Path source : (Iterable<java.nio.file.Path>) paths::iterator) {
				java.nio.file.Path target = to.toPath().resolve(from.toPath().relativize(source).toString());
				if (Files.isDirectory(source)) {
					Files.createDirectories(target);
				} else {
					Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	private static GridData span() {
		return new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
	}

	private static Text text(Composite parent, String label) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	private static class NamePage extends WizardPage {
		Text mName;
		Button mSample;
		Button mDefaultLocation;
		Text mLocation;

		NamePage() {
			super("namePage"); //$NON-NLS-1$
			setTitle("New Android Project");
			setDescription("Creates a new Android project resource.");
		}

		@Override
		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(2, false));
			mName = text(composite, "Project Name:");
			Button create = new Button(composite, SWT.RADIO);
			create.setText("Create new project in workspace");
			create.setLayoutData(span());
			create.setSelection(true);
			mSample = new Button(composite, SWT.RADIO);
			mSample.setText("Create project from existing sample");
			mSample.setLayoutData(span());
			new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(span());
			mDefaultLocation = new Button(composite, SWT.CHECK);
			mDefaultLocation.setText("Use default location");
			mDefaultLocation.setLayoutData(span());
			mDefaultLocation.setSelection(true);
			mLocation = text(composite, "Location:");
			setControl(composite);
		}
	}

	private class TargetPage extends WizardPage {
		private Table mTable;
		private IAndroidTarget[] mTargets = new IAndroidTarget[0];

		TargetPage() {
			super("targetPage"); //$NON-NLS-1$
			setTitle("Select Build Target");
			setDescription("Choose an SDK to target");
		}

		@Override
		public void createControl(Composite parent) {
			Group group = new Group(parent, SWT.NONE);
			group.setText("Build Target");
			group.setLayout(new GridLayout(1, false));
			Composite composite = new Composite(group, SWT.NONE);
			composite.setLayout(new GridLayout(1, false));
			composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			mTable = new Table(composite, SWT.CHECK | SWT.FULL_SELECTION | SWT.BORDER);
			mTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			mTable.setHeaderVisible(true);
			for (String column : new String[] { "Target Name", "Vendor", "Platform", "API Level" }) {
				TableColumn tableColumn = new TableColumn(mTable, SWT.NONE);
				tableColumn.setText(column);
				tableColumn.setWidth(120);
			}
			String sdk = AdtPrefs.getPrefs().getOsSdkFolder();
			if (!sdk.isEmpty()) {
				mTargets = new LocalSdk(new File(sdk)).getTargets();
			}
			for (IAndroidTarget target : mTargets) {
				TableItem item = new TableItem(mTable, SWT.NONE);
				item.setText(new String[] { target.getName(), target.getVendor(), target.getVersionName(),
						Integer.toString(target.getVersion().getApiLevel()) });
			}
			mTable.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// One target: checking a row unchecks the others.
					if (e.detail == SWT.CHECK && ((TableItem) e.item).getChecked()) {
						for (TableItem item : mTable.getItems()) {
							item.setChecked(item == e.item);
						}
					}
					setPageComplete(getTarget() != null);
					mSamplePage.update();
				}
			});
			setPageComplete(false);
			setControl(group);
		}

		IAndroidTarget getTarget() {
			TableItem[] items = mTable.getItems();
			for (int i = 0; i < items.length; i++) {
				if (items[i].getChecked()) {
					return mTargets[i];
				}
			}
			return null;
		}
	}

	private class SamplePage extends WizardPage {
		private Table mTable;
		private File mFolder;
		Text mName;

		SamplePage() {
			super("samplePage"); //$NON-NLS-1$
			setTitle("Select Sample");
			setDescription("Select which sample to create.");
		}

		@Override
		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(2, false));
			mTable = new Table(composite, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
			GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
			mTable.setLayoutData(data);
			mTable.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The project is named after the sample unless a name was given.
					if (mTable.getSelectionCount() > 0 && mName.getText().trim().isEmpty()) {
						mName.setText(mTable.getSelection()[0].getText());
					}
				}
			});
			mName = text(composite, "Project Name:");
			setControl(composite);
		}

		@Override
		public void setVisible(boolean visible) {
			if (visible) {
				update();
			}
			super.setVisible(visible);
		}

		/** Lists the samples of the chosen target's API level. */
		void update() {
			IAndroidTarget target = mTargetPage.getTarget();
			mTable.removeAll();
			mFolder = null;
			if (target == null) {
				return;
			}
			mFolder = new File(AdtPrefs.getPrefs().getOsSdkFolder(), SAMPLES_FOLDER + File.separator
					+ "android-" + target.getVersion().getApiLevel()); //$NON-NLS-1$
			File[] samples = mFolder.listFiles(File::isDirectory);
			if (samples == null) {
				return;
			}
			Arrays.sort(samples);
			for (File sample : samples) {
				new TableItem(mTable, SWT.NONE).setText(sample.getName());
			}
		}

		File getSample() {
			if (mFolder == null || mTable.getSelectionCount() == 0) {
				return null;
			}
			return new File(mFolder, mTable.getSelection()[0].getText());
		}
	}

	private static class ApplicationPage extends WizardPage {
		Text mApplicationName;
		Text mPackage;
		Button mCreateActivity;
		Text mActivity;

		ApplicationPage() {
			super("applicationPage"); //$NON-NLS-1$
			setTitle("Application Info");
			setDescription("Configure the new Android Project");
		}

		@Override
		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(2, false));
			mApplicationName = text(composite, "Application Name:");
			mPackage = text(composite, "Package Name:");
			mCreateActivity = new Button(composite, SWT.CHECK);
			mCreateActivity.setText("Create Activity:");
			mCreateActivity.setSelection(true);
			mActivity = new Text(composite, SWT.BORDER);
			mActivity.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			mCreateActivity.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					mActivity.setEnabled(mCreateActivity.getSelection());
				}
			});
			setControl(composite);
		}
	}
}
