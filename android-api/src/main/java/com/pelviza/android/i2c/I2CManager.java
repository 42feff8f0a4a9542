package com.pelviza.android.i2c;

import android.content.Context;

/**
 * The I2C manager provides the means to create new I2C instances given an 
 * I2C interface number.
 * 
 */
public class I2CManager {

	/**
	 * Creates a new I2C manager.
	 *
	 * @param context The application's {@link Context}.
	 */
	public I2CManager(Context context) {
		// Pass the application Context rather than an Activity, as the parameter asks.
		throw new RuntimeException("Stub!");
	}


	/**
	 * Creates a new I2C instance allowing I2C communication given the I2C
	 * interface number.
	 * 
	 * @param interfaceNumber The I2C interface identification number.
	 * 
	 * @return The new I2C object representing a I2C interface.
	 */
	public I2C createI2C(int interfaceNumber) {
		// The returned object is not open yet. A number with no matching interface shows up as
		// NoSuchInterfaceException from open().
		throw new RuntimeException("Stub!");
	}

	
	/**
	 * Returns an integer array with the I2C interface numbers available on the
	 * device. 
	 * 
	 * @return Array of integers with the I2C interface numbers available on
	 *         the device, an empty array if no I2C interfaces are available.
	 */
	public int[] listInterfaces() {
		// Use these numbers with createI2C so open() is not called on a missing interface.
		throw new RuntimeException("Stub!");
	}
}
