package com.pelviza.workbench.project.sample.internal.core;

import com.pelviza.workbench.project.sample.WorkbenchPrjSamplePlugin;
import com.pelviza.workbench.project.sample.core.IWorkbenchSample;
import com.pelviza.workbench.project.sample.core.WorkbenchSampleCategory;
import com.pelviza.workbench.project.sample.utils.XMLSamplesParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

/**
 * Sample project manager. It knows the sample types registered through the
 * extension point {@value #SAMPLE_TYPES_EXTENSION_POINT} (identifier, name and
 * sample description file) and holds the categories and samples read from a
 * samples folder.
 */
public class SampleProjectManager {

	// Constants.
	public static final String SAMPLE_TYPES_EXTENSION_POINT = WorkbenchPrjSamplePlugin.PLUGIN_ID + ".sampleTypes";
	private static final String ATTRIBUTE_ID = "id";
	private static final String ATTRIBUTE_NAME = "name";
	private static final String ATTRIBUTE_FILE = "file";
	private static final String PROJECT_FILE = "project.xml";

	// Variables.
	
	/**
	 * Parser of each sample description file, by the file name.
	 */
	protected HashMap<String, XMLSamplesParser> mapParser = new HashMap<String, XMLSamplesParser>();
	protected List<WorkbenchSampleCategory> fAllCategories = new ArrayList<WorkbenchSampleCategory>();
	protected List<IWorkbenchSample> fAllSamples = new ArrayList<IWorkbenchSample>();
	
	private HashMap<String, String> typeNames = new HashMap<String, String>();
	private HashMap<String, String> typeFiles = new HashMap<String, String>();

	/**
	 * Constructor. Reads the registered sample types and their sample
	 * description files.
	 */
	public SampleProjectManager() {
		for (IConfigurationElement element: Platform.getExtensionRegistry().getConfigurationElementsFor(SAMPLE_TYPES_EXTENSION_POINT)) {
			String type = element.getAttribute(ATTRIBUTE_ID);
			String file = element.getAttribute(ATTRIBUTE_FILE);
			typeNames.put(type, element.getAttribute(ATTRIBUTE_NAME));
			typeFiles.put(type, file);
			// The file is inside the bundle that registers the type.
			URL url = FileLocator.find(Platform.getBundle(element.getContributor().getName()), new Path(file), null);
			XMLSamplesParser parser = new XMLSamplesParser();
			try (InputStream input = url.openStream()) {
				parser.parseSampleTypeFile(input);
				mapParser.put(file, parser);
			} catch (Exception e) {
				WorkbenchPrjSamplePlugin.logError("Cannot read the sample description file " + file + " of " + type, e);
			}
		}
	}

	/**
	 * Returns the name of the given sample type.
	 * 
	 * @param type The sample type identifier.
	 * @return The name of the type, {@code null} if it is not registered.
	 */
	public String getTypeName(String type) {
		return typeNames.get(type);
	}

	/**
	 * Returns the sample description file of the given sample type.
	 * 
	 * @param type The sample type identifier.
	 * @return The file name, {@code null} if the type is not registered.
	 */
	public String getSampleFileName(String type) {
		return typeFiles.get(type);
	}

	/**
	 * Reads the samples of the given folder: each sub-folder with a
	 * {@code project.xml} file is a sample.
	 * 
	 * @param sampleFileName The sample description file of the type.
	 * @param sampleFolder The samples folder.
	 */
	public void parseSampleFolder(String sampleFileName, String sampleFolder) {
		XMLSamplesParser parser = mapParser.get(sampleFileName);
		if (sampleFolder == null || !new File(sampleFolder).isDirectory()) return;
		parser.destroy();
		for (File folder: new File(sampleFolder).listFiles()) {
			if (new File(folder, PROJECT_FILE).isFile())
				parser.parseInfoFile(new File(folder, PROJECT_FILE), null);
		}
		fAllCategories = parser.getSampleCategories();
		fAllSamples = parser.getSampleProjects();
	}

	/**
	 * Returns the categories read by the last parse.
	 * 
	 * @return The categories.
	 */
	public List<WorkbenchSampleCategory> getCategories() {
		return fAllCategories;
	}

	/**
	 * Returns the samples read by the last parse.
	 * 
	 * @return The samples.
	 */
	public List<IWorkbenchSample> getSamples() {
		return fAllSamples;
	}
}
