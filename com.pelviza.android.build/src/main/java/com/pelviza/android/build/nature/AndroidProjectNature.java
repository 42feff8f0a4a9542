package com.pelviza.android.build.nature;

import com.pelviza.android.build.AndroidBuildPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Project nature of the Android projects created by the wizards of this plugin.
 */
public class AndroidProjectNature implements IProjectNature {

	// Constants.
	public static final String NATURE_ID = AndroidBuildPlugin.PLUGIN_ID + ".androidNature";
	
	// Variables.
	private IProject project;

	/**
	 * Adds the Android nature to the given project, unless it already has it.
	 * 
	 * @param project The project.
	 * @param monitor The progress monitor.
	 * @throws CoreException If the project description cannot be changed.
	 */
	public static void addAndroidNature(IProject project, IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = project.getDescription();
		String[] natures = description.getNatureIds();
		for (String nature: natures) {
			if (nature.equals(NATURE_ID))
				return;
		}
		String[] newNatures = new String[natures.length + 1];
		System.arraycopy(natures, 0, newNatures, 0, natures.length);
		newNatures[natures.length] = NATURE_ID;
		description.setNatureIds(newNatures);
		project.setDescription(description, monitor);
	}

	@Override
	public void configure() throws CoreException {
	}

	@Override
	public void deconfigure() throws CoreException {
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}
