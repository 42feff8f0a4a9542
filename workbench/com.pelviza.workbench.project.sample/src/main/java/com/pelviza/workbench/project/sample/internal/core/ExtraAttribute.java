package com.pelviza.workbench.project.sample.internal.core;

/**
 * An extra attribute that the samples of a type may carry (for example the
 * package of an Android sample). The sample description file of the type
 * declares them.
 */
public class ExtraAttribute {

	private String name;

	/**
	 * Constructor.
	 * 
	 * @param name The name of the attribute.
	 */
	public ExtraAttribute(String name) {
		this.name = name;
	}

	/**
	 * Returns the name of the attribute.
	 * 
	 * @return The name of the attribute.
	 */
	public String getName() {
		return name;
	}
}
