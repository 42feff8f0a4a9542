package com.pelviza.android.build.wizards.pages;

import com.pelviza.android.build.wizards.AndroidSamplesWizard;
import com.pelviza.workbench.project.sample.WorkbenchPrjSamplePlugin;
import com.pelviza.workbench.project.sample.ui.wizard.ReviewPage;

/**
 * Android samples review wizard page.
 * <p>
 * Review the configuration of the wizard.
 * </p>
 */
public class AndroidSamplesReviewPage extends ReviewPage {

	/**
	 * Constructor
	 * 
	 * @param wizard The samples wizard
	 * @param type
	 *            The project nature type.
	 */
	public AndroidSamplesReviewPage(AndroidSamplesWizard wizard, String type) {
		super(wizard, type);
		
		// The description names the project type through the sample project manager, so the type
		// must be registered there.
		setDescription("Review the selected samples. Press Finish to create the " 
				+ WorkbenchPrjSamplePlugin.getDefault().getSampleProjectManager().getTypeName(type)
				+ " Sample projects. Press Back to make changes.");
	}

	/***************************************************************************
	 * Wizard methods.
	 **************************************************************************/
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelviza.workbench.project.sample.ui.wizard.ReviewPage#setVisible(boolean
	 * )
	 */
	@Override
	public void setVisible(boolean b) {
		// Only delegates to the super class.
		super.setVisible(b);
	}

}
