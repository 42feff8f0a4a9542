package com.pelviza.android.gpio;

/**
 * Values of a GPIO line.
 * 
 * @see GPIO#getValue()
 * @see GPIO#setValue(GPIOValue)
 */
public enum GPIOValue {
	
	/** High level. */
	HIGH,
	
	/** Low level. */
	LOW
}
