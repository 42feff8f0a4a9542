package com.pelviza.workbench.project.sample.core;

/**
 * A category of sample projects. Samples name the category they belong to by
 * its identifier.
 */
public class WorkbenchSampleCategory {

	// Variables.
	private String name;
	private String identifier;
	private String parentCategory;
	private String type;

	/**
	 * Constructor.
	 * 
	 * @param name The name shown for the category.
	 */
	public WorkbenchSampleCategory(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Returns the identifier of the parent category.
	 * 
	 * @return The parent category identifier, {@code null} for a root category.
	 */
	public String getParentCategory() {
		return parentCategory;
	}

	public void setParentCategory(String parentCategory) {
		this.parentCategory = parentCategory;
	}

	public void setType(String type) {
		this.type = type;
	}
}
