package com.pelviza.android.build.internal;

import com.pelviza.workbench.project.sample.internal.core.SampleProjectManager;
import com.pelviza.workbench.project.sample.utils.XMLSamplesParser;

import java.io.File;

/**
 * Android Sample Manager class, in charge of the creation of Android 
 * projects from the Resources folder and the entire time of existence of the plugin.
 */
public class AndroidSampleProjectManager extends SampleProjectManager {

	@Override
	public void parseSampleFolder(String sampleFileName, String sampleFolder) {
		XMLSamplesParser xmlParser = mapParser.get(sampleFileName);
		AndroidSampleProjectParser parser = new AndroidSampleProjectParser();
		parser.setSampleType(xmlParser.getSampleType());
		parser.setAttributes(xmlParser.getExtraAttributes());
		// Type and attributes are applied first. Without a folder nothing is parsed and the
		// previous categories and samples stay.
		if (sampleFolder == null) return;
		// Subfolders are searched, and earlier results are cleared.
		parser.parseExamplesFolder(new File(sampleFolder), true, true);
		fAllCategories = parser.getSampleCategories();
		fAllSamples = parser.getSampleProjects();
	}

}
