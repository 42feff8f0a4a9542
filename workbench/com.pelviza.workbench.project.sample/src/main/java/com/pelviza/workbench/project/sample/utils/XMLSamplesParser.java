package com.pelviza.workbench.project.sample.utils;

import com.pelviza.workbench.project.sample.WorkbenchPrjSamplePlugin;
import com.pelviza.workbench.project.sample.core.IWorkbenchSample;
import com.pelviza.workbench.project.sample.core.WorkbenchSample;
import com.pelviza.workbench.project.sample.core.WorkbenchSampleCategory;
import com.pelviza.workbench.project.sample.internal.core.ExtraAttribute;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the XML files of the samples: the sample description file of a sample
 * type, which names the type and its extra attributes:
 * <pre>
 * &lt;sampleType id="com.example.Sample"&gt;
 *     &lt;extraAttribute name="package"/&gt;
 * &lt;/sampleType&gt;
 * </pre>
 * and the {@code project.xml} file of a sample folder:
 * <pre>
 * &lt;project&gt;
 *     &lt;name&gt;Example&lt;/name&gt;
 *     &lt;description&gt;What the sample does.&lt;/description&gt;
 *     &lt;platform&gt;Platform 1&lt;/platform&gt;
 *     &lt;attribute name="package"&gt;com.example&lt;/attribute&gt;
 * &lt;/project&gt;
 * </pre>
 */
public class XMLSamplesParser {

	// Constants.
	private static final String ATTRIBUTE_ID = "id";
	private static final String ATTRIBUTE_NAME = "name";
	private static final String ELEMENT_EXTRA_ATTRIBUTE = "extraAttribute";
	private static final String ELEMENT_NAME = "name";
	private static final String ELEMENT_DESCRIPTION = "description";
	private static final String ELEMENT_PLATFORM = "platform";
	private static final String ELEMENT_ATTRIBUTE = "attribute";

	// Variables.
	protected String sampleType;
	protected List<ExtraAttribute> extraAttributes = new ArrayList<ExtraAttribute>();
	protected List<WorkbenchSampleCategory> sampleCategories = new ArrayList<WorkbenchSampleCategory>();
	protected List<IWorkbenchSample> sampleProjects = new ArrayList<IWorkbenchSample>();

	/**
	 * Reads the sample description file of a sample type: the type and its
	 * extra attributes.
	 * 
	 * @param input The contents of the file.
	 * @throws Exception If the file cannot be read.
	 */
	public void parseSampleTypeFile(InputStream input) throws Exception {
		Element root = parse(input);
		sampleType = root.getAttribute(ATTRIBUTE_ID);
		NodeList list = root.getElementsByTagName(ELEMENT_EXTRA_ATTRIBUTE);
		for (int i = 0; i < list.getLength(); i++)
			extraAttributes.add(new ExtraAttribute(((Element)list.item(i)).getAttribute(ATTRIBUTE_NAME)));
	}

	/**
	 * Reads the {@code project.xml} file of a sample folder and adds the sample
	 * to the given category. Only the extra attributes of the type are kept.
	 * 
	 * @param infoFile The {@code project.xml} file.
	 * @param category The identifier of the category of the sample.
	 */
	public void parseInfoFile(File infoFile, String category) {
		File folder = infoFile.getParentFile();
		try (InputStream input = new FileInputStream(infoFile)) {
			Element root = parse(input);
			// Without a name, the sample is named after its folder.
			String name = getText(root, ELEMENT_NAME);
			WorkbenchSample sample = new WorkbenchSample(name != null ? name : folder.getName());
			sample.setID(folder.getName());
			sample.setCategory(category);
			sample.setType(sampleType);
			sample.setVisible(true);
			sample.setTemlatePath(folder.toString());
			sample.setProjectPath(folder.toString());
			sample.setDescription(getText(root, ELEMENT_DESCRIPTION));
			NodeList list = root.getElementsByTagName(ELEMENT_PLATFORM);
			for (int i = 0; i < list.getLength(); i++)
				sample.addCompatiblePlatforms(list.item(i).getTextContent().trim());
			list = root.getElementsByTagName(ELEMENT_ATTRIBUTE);
			for (int i = 0; i < list.getLength(); i++) {
				Element element = (Element)list.item(i);
				for (ExtraAttribute attribute: extraAttributes) {
					if (attribute.getName().equalsIgnoreCase(element.getAttribute(ATTRIBUTE_NAME)))
						sample.addAttribute(attribute, element.getTextContent().trim());
				}
			}
			sampleProjects.add(sample);
		} catch (Exception e) {
			WorkbenchPrjSamplePlugin.logError("Cannot read the sample file " + infoFile, e);
		}
	}

	/**
	 * Parses the given XML contents.
	 * 
	 * @param input The XML contents.
	 * @return The root element.
	 * @throws Exception If the contents cannot be parsed.
	 */
	private static Element parse(InputStream input) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getDocumentElement();
	}

	/**
	 * Returns the trimmed text of the first child element with the given name.
	 * 
	 * @param parent The parent element.
	 * @param name The name of the child element.
	 * @return The text, {@code null} if there is no such element.
	 */
	private static String getText(Element parent, String name) {
		NodeList list = parent.getElementsByTagName(name);
		if (list.getLength() == 0)
			return null;
		return list.item(0).getTextContent().trim();
	}

	/**
	 * Clears the categories and samples read so far. The type and its extra
	 * attributes are kept.
	 */
	public void destroy() {
		sampleCategories = new ArrayList<WorkbenchSampleCategory>();
		sampleProjects = new ArrayList<IWorkbenchSample>();
	}

	public String getSampleType() {
		return sampleType;
	}

	public void setSampleType(String sampleType) {
		this.sampleType = sampleType;
	}

	public List<ExtraAttribute> getExtraAttributes() {
		return extraAttributes;
	}

	public void setAttributes(List<ExtraAttribute> extraAttributes) {
		this.extraAttributes = extraAttributes;
	}

	public List<WorkbenchSampleCategory> getSampleCategories() {
		return sampleCategories;
	}

	public List<IWorkbenchSample> getSampleProjects() {
		return sampleProjects;
	}
}
