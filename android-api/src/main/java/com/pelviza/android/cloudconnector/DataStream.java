/*
 * Models a data stream as a name plus units and an array of forward-to targets, with getters and
 * setters for units and targets; every constructor and method here throws a RuntimeException when
 * called.
 */
package com.pelviza.android.cloudconnector;

/**
 * Represents a data stream.
 */
public class DataStream {

	public DataStream(java.lang.String name) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets units and forward-to targets at construction; the one-argument form takes only the
	 * name.
	 */
	public DataStream(java.lang.String name, java.lang.String units, java.lang.String[] forwardTo) {
		throw new RuntimeException("Stub!");
	}

	public java.lang.String getName() {
		throw new RuntimeException("Stub!");
	}

	public java.lang.String getUnits() {
		throw new RuntimeException("Stub!");
	}

	public void setUnits(java.lang.String units) {
		throw new RuntimeException("Stub!");
	}

	public java.lang.String[] getForwardTo() {
		throw new RuntimeException("Stub!");
	}

	public void setForwardTo(java.lang.String[] forwardTo) {
		throw new RuntimeException("Stub!");
	}
}
