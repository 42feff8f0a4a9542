package com.pelviza.workbench.project.sample.core;

import com.pelviza.workbench.project.sample.internal.core.ExtraAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * A sample project read from a samples folder.
 */
public class WorkbenchSample implements IWorkbenchSample {

	// Variables.
	private String id;
	private String label;
	private String description;
	private String category;
	private String type;
	private String templatePath;
	private String projectPath;
	private boolean visible;
	private Image defaultIcon;
	private List<String> compatiblePlatforms = new ArrayList<String>();
	private HashMap<String, String> attributes = new HashMap<String, String>();

	/**
	 * Constructor.
	 * 
	 * @param label The name shown for the sample.
	 */
	public WorkbenchSample(String label) {
		this.label = label;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTemplatePath() {
		return templatePath;
	}

	public void setTemlatePath(String templatePath) {
		this.templatePath = templatePath;
	}

	public void setProjectPath(String projectPath) {
		this.projectPath = projectPath;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Image getDefaultIcon() {
		return defaultIcon;
	}

	public void setDefaultIcon(Image defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

	public List<String> getCompatiblePlatforms() {
		return compatiblePlatforms;
	}

	/**
	 * Adds a platform the sample can be created for. A platform is added once.
	 * 
	 * @param platform The platform.
	 */
	public void addCompatiblePlatforms(String platform) {
		if (!compatiblePlatforms.contains(platform))
			compatiblePlatforms.add(platform);
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	/**
	 * Sets the value of an extra attribute of the sample.
	 * 
	 * @param attribute The extra attribute.
	 * @param value The value.
	 */
	public void addAttribute(ExtraAttribute attribute, String value) {
		attributes.put(attribute.getName(), value);
	}
}
