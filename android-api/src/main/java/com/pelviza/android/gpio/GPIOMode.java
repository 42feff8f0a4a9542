package com.pelviza.android.gpio;

/**
 * Modes in which a GPIO line can work.
 * 
 * @see GPIO#setMode(GPIOMode)
 */
public enum GPIOMode {
	
	/** Input line. */
	INPUT,
	
	/** Output line, high at start. */
	OUTPUT_HIGH,
	
	/** Output line, low at start. */
	OUTPUT_LOW
}
