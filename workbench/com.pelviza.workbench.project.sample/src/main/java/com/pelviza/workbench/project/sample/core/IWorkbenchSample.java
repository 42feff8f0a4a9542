package com.pelviza.workbench.project.sample.core;

import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * A sample project that a samples wizard can create.
 */
public interface IWorkbenchSample {

	/**
	 * Returns the identifier of the sample, the name of its folder.
	 * 
	 * @return The identifier of the sample.
	 */
	public String getID();

	/**
	 * Returns the name shown for the sample.
	 * 
	 * @return The name of the sample.
	 */
	public String getLabel();

	/**
	 * Returns the description of the sample.
	 * 
	 * @return The description, {@code null} if the sample has none.
	 */
	public String getDescription();

	/**
	 * Returns the identifier of the category the sample belongs to.
	 * 
	 * @return The category identifier, {@code null} if it has none.
	 */
	public String getCategory();

	/**
	 * Returns the folder the sample is created from.
	 * 
	 * @return The template folder.
	 */
	public String getTemplatePath();

	/**
	 * Returns the icon shown for the sample.
	 * 
	 * @return The icon, {@code null} if it has none.
	 */
	public Image getDefaultIcon();

	/**
	 * Returns whether the sample is listed.
	 * 
	 * @return {@code true} if the sample is listed, {@code false} otherwise.
	 */
	public boolean isVisible();

	/**
	 * Returns the platforms the sample can be created for.
	 * 
	 * @return The compatible platforms.
	 */
	public List<String> getCompatiblePlatforms();

	/**
	 * Returns the value of the given extra attribute.
	 * 
	 * @param name The name of the extra attribute.
	 * @return The value, {@code null} if the sample does not have it.
	 */
	public String getAttribute(String name);
}
