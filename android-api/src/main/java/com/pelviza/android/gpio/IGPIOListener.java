package com.pelviza.android.gpio;

/**
 * Listener notified of the value changes of a GPIO line.
 * 
 * @see GPIO#registerListener(IGPIOListener)
 */
public interface IGPIOListener {
	
	/**
	 * Called when the value of the GPIO line changes.
	 * 
	 * @param value The new value of the line.
	 */
	void valueChanged(GPIOValue value);
}
