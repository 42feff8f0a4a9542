package com.pelviza.workbench.project.sample.ui.wizard;

import com.pelviza.workbench.project.sample.core.IWorkbenchSample;

import java.util.List;

/**
 * A wizard that creates sample projects.
 */
public interface ISampleWizard {

	/**
	 * Returns the samples chosen to be created.
	 * 
	 * @return The chosen samples.
	 */
	public List<IWorkbenchSample> getSelectedSamples();
}
