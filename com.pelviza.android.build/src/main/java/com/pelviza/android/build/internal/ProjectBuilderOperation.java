package com.pelviza.android.build.internal;

import com.pelviza.android.build.AndroidBuildPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.IOverwriteQuery;

/**
 * This {@link IRunnableWithProgress} runnable class is used to create a project
 * from the given project data. If a project with the same name already exists,
 * the user is asked whether to replace it.
 */
public class ProjectBuilderOperation implements IRunnableWithProgress {

	private Shell shell;
	private IProgressMonitor parentMonitor;

	private String projectName = "";
	private String apiLevel;
	private String location;
	private String applicationName;
	private String packageName;
	private String activityName;

	private boolean error = false;
	private boolean isSampleProject = false;

	private IProject project;

	/**
	 * Creates a new instance of {@link ProjectBuilderOperation}.
	 * 
	 * @param parentShell : The parent shell for use with progress monitors
	 *                     and message boxes.
	 * @param projectName : The project name
	 * @param isSampleProject : If the project in the operation is a sample project
	 * @param location : The location 
	 * @param apiLevel : The target API level
	 * @param applicationName : The application name
	 * @param packageName : The package name
	 * @param activityName : The activity name
	 */
	public ProjectBuilderOperation(
			Shell parentShell,
			String projectName,
			boolean isSampleProject,
			String location,
			String apiLevel,
			String applicationName,
			String packageName,
			String activityName
		) {
		this.shell = parentShell;
		this.projectName = projectName;
		this.isSampleProject = isSampleProject;
		this.location = location;
		this.apiLevel = apiLevel;
		this.applicationName = applicationName;
		this.packageName = packageName;
		this.activityName = activityName;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			// Reset so that running the same instance again does not report an earlier failure.
			error = false;
			parentMonitor = monitor;
			monitor.beginTask("Creating project... ", 4);
			
			// The sub-monitor takes all 4 units of the task. error becomes true when
			// createProject returns false, which happens when the creator yields null or the
			// creation throws.
			error = !createProject(projectName, new SubProgressMonitor(monitor, 4));
		} catch (CoreException e) {
			throw new InvocationTargetException(e);
		} finally {
			monitor.done();
		}
	}

	/**
	 * Creates the project using {@link ManagedProjectCreator}. If a project with
	 * the same name already exists in the workspace, the user is asked whether
	 * to replace it first.
	 * 
	 * @param projectName The project name.
	 * @param monitor The progress monitor.
	 * @return false if the project could not be created, true otherwise.
	 * @throws CoreException 
	 */
	public boolean createProject(String projectName, IProgressMonitor monitor) throws CoreException {

		// 1 unit goes to deleting an existing project and 3 to the creator, so 1 of the 5 units is
		// never worked.
		monitor.beginTask("Creating project: " + projectName, 5);
		try {
			IWorkspace workspace = AndroidBuildPlugin.getWorkspace();
			IWorkspaceRoot root = workspace.getRoot();
			project = root.getProject(projectName);
			if (project.exists()) {
				// Runs from the operation's thread; the query itself switches to the UI thread for
				// the dialog. "ALL" is handled the same as "YES".
				String returnId = new ProjectOverwriteQuery(shell, "Android sample application project wizard").queryOverwrite(projectName);
				if (returnId.equals(IOverwriteQuery.NO) || returnId.equals(IOverwriteQuery.CANCEL)) {
					// Declining returns true, so the caller sees no error and getProject returns
					// the existing project.
					return true;
				}
				project.delete(true, true, new SubProgressMonitor(monitor, 1));
				project = root.getProject(projectName);
			}
			if (monitor.isCanceled()) {
				// Both monitors are closed on the display thread. syncExec blocks until that has
				// happened.
				AndroidBuildPlugin.getStandardDisplay().syncExec(new Runnable() {
					public void run() {
						monitor.done();
						parentMonitor.done();
					}
				});
				return true;
			}

			// This constructor takes activityName before packageName, unlike this class's
			// constructor. Keep the order when editing.
			ManagedProjectCreator creator = new ManagedProjectCreator(projectName, location, isSampleProject, apiLevel, applicationName,
					activityName, packageName, shell, new SubProgressMonitor(monitor, 3));
			project = creator.createProject();
			if (project == null) {
				AndroidBuildPlugin.getStandardDisplay().syncExec(new Runnable() {
					public void run() {
						monitor.done();
						parentMonitor.done();
					}
				});
				return false;
			}
			if (monitor.isCanceled()) {
				AndroidBuildPlugin.getStandardDisplay().syncExec(new Runnable() {
					public void run() {
						monitor.done();
						parentMonitor.done();
					}
				});
				return true;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			monitor.done();
		}
		// Reached only when the creation threw.
		return false;
	}

	/**
	 * Returns whether the operation failed.
	 * @return error
	 */
	public boolean getError() {
		return error;
	}

	/**
	 * Returns the project that was created in the operation.
	 * @return The created project.
	 */
	public IProject getProject() {
		return project;
	}
}
