package com.pelviza.android.ble.exceptions;

/**
 * This class represents a generic Bluetooth Low Energy exception.
 *
 */
public class BLEException extends Exception {
	
	/**
	 * Fixed so serialized instances stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new instance of the {@code BLEException} class with the given 
	 * message as reason.
	 * 
	 * @param message The message describing the exception reason.
	 */
	public BLEException(String message) {
		super(message);
	}

}
