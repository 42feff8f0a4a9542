package com.pelviza.android.ble.exceptions;

/**
 * A {@link BLETimeoutException} is thrown when a timeout is reached.
 *
 */
public class BLETimeoutException extends BLEException {

	/**
	 * A separate serial identifier; callers catching BLEException also catch this timeout subtype.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new instance of the {@code BLETimeoutException} class with the
	 * given message as reason.
	 * 
	 * @param message The message describing the exception reason.
	 */
	public BLETimeoutException(String message) {
		super(message);
	}
	
}
