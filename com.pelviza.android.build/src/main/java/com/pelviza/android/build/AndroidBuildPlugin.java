/*
 * Plugin activator that keeps a static reference to itself between start and stop and offers
 * helpers for creating Android projects from samples. These helpers look up the workspace and
 * display, copy a sample's template folder into a project directory, and open a newly created file
 * in an editor. The constants name the project types, folders and files shared by the build code.
 * getDefault returns null before start and after stop, so openCreatedFile only works while the
 * plugin is started.
 */
package com.pelviza.android.build;

import com.pelviza.android.utils.FileUtils;
import com.pelviza.workbench.project.sample.core.IWorkbenchSample;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;
import org.osgi.framework.BundleContext;

/**
 * Plugin class of the Android Build plugin.
 */
public class AndroidBuildPlugin extends AbstractUIPlugin {

	// Constants.
	public static final String PLUGIN_ID = "com.pelviza.android.build";
	/**
	 * Same string as the sample type the sample parser assigns to every Android sample and
	 * category.
	 */
	public static final String ANDROID_SAMPLE_TYPE = PLUGIN_ID + ".AndroidSample";
	public static final String ANDROID_PROJECT_TYPE = PLUGIN_ID + ".DigiAndroidProject";
	public static final String PROJECT_FOLDER_SRC = "src";
	public static final String PROJECT_FOLDER_RES = "res";
	public static final String PROJECT_FOLDER_LAYOUT = "layout";
	public static final String PROJECT_FOLDER_DRAWABLE = "drawable";
	public static final String PROJECT_FILE_STRINGS = PROJECT_FOLDER_RES + "/values/strings.xml";
	public static final String PROJECT_MANIFEST_FILE_NAME = "AndroidManifest.xml";
	public static final String JAVA_EXTENSION = ".java";

	private static AndroidBuildPlugin plugin;
	
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after the superclass has started, so getDefault never hands out a half-started
		// instance.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so callers see null rather than a stopping plugin.
		plugin = null;
		super.stop(context);
	}

	public static AndroidBuildPlugin getDefault() {
		return plugin;
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	public static Display getStandardDisplay() {
		// getCurrent gives null off the UI thread, so fall back to the default display there.
		Display disp = Display.getCurrent();
		if (disp == null) 
			disp = Display.getDefault();
		return disp;
	}
	
	/**
	 * Copy the template files to the specified project directory.
	 * 
	 * @param projectDir The project to copy the files to.
	 * @param sample The sample to get the files from.
	 */
	public static void copyTemplate(String projectDir, IWorkbenchSample sample) {
		String templateFolder = sample.getTemplatePath();
		File folderRef = new File(templateFolder);
		// Hidden entries (names starting with a dot) and the project.xml sample descriptor are
		// skipped. Folders are copied recursively and files singly, each under the same name
		// inside projectDir.
		for (File entry: folderRef.listFiles()) {
			if (entry.getName().startsWith(".") || entry.getName().equalsIgnoreCase("project.xml"))
				continue;
			if (entry.isDirectory())
				FileUtils.copyFolder(entry, new File(projectDir + File.separator + entry.getName()));
			else FileUtils.makeSingleCopy(entry, new File(projectDir + File.separator + entry.getName()));
		}
	}
	
	/**
	 * Pops-up an editor for the given file.
	 *  
	 * @param file The file to be opened with the editor.
	 * @return {@code true} if the file was opened, {@code false} if an error occurred.
	 */
	public static boolean openCreatedFile(IFile file) {
		try {
			// Refresh first so the workspace sees files written straight to disk, such as copied
			// template files, before selecting or opening them.
			file.getProject().refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());

			// Now open the file.
			BasicNewResourceWizard.selectAndReveal(file, AndroidBuildPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow());
			IWorkbenchWindow dwin= AndroidBuildPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
			if (dwin != null) {
				IWorkbenchPage page= dwin.getActivePage();
				if (page != null) {
					IDE.openEditor(page, file, true);
					// Looks the editor up again through the page, since only text editors support
					// the caret placement below.
					IEditorPart part = dwin.getActivePage().findEditor(new FileEditorInput(file));
					if (part instanceof ITextEditor) {
						ITextEditor editor = (ITextEditor) part;
						editor.selectAndReveal(999, 0);
					}
				}
			}

			return true;
		} catch (CoreException e) {
			// A CoreException from the refresh or openEditor is shown in an error dialog on the
			// active shell, and false is returned.
			MessageDialog.openError(AndroidBuildPlugin.getStandardDisplay().getActiveShell(), "Open file problems", e.getMessage());
			return false;
		}
	}
}
