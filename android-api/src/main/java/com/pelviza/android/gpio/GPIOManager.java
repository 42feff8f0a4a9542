package com.pelviza.android.gpio;

import android.content.Context;

/**
 * The GPIO manager provides the means to create new GPIO instances given a
 * GPIO number or a GPIO index.
 * 
 * <p>It takes care to check the existence of the GPIO and that it is not being
 * currently used by someone else.</p>
 * 
 */
public class GPIOManager {

	/**
	 * Creates a new GPIO manager.
	 *
	 * @param context The application's {@link Context}.
	 */
	public GPIOManager(Context context) {
		// Pass the application Context rather than an Activity, as the parameter asks.
		throw new RuntimeException("Stub!");
	}


	/**
	 * Creates a new GPIO instance and opens it given the GPIO kernel number and the
	 * initial mode in which this GPIO line should work. It takes care to check that 
	 * the GPIO line exists in the system and that no one else is using it.
	 * 
	 * @param kernelNumber The GPIO line kernel identification number.
	 * @param mode The mode in which the GPIO should start working or <code>null</code> 
	 *        to work in current GPIO mode.
	 * 
	 * @return The new GPIO created and opened.
	 * 
	 * @throws GPIOException if the kernel number is invalid or the GPIO pin is
	 *                       in use by another application.
	 * 
	 * @see #createGPIO(int, int, GPIOMode)
	 */
	public GPIO createGPIO(int kernelNumber, GPIOMode mode) throws GPIOException {
		// A null mode keeps the line's current mode. A line held by another application is
		// reported as GPIOException.
		throw new RuntimeException("Stub!");
	}

	
	/**
	 * Creates a new GPIO instance and opens it given the GPIO port and pin indexes and the
	 * initial mode in which this GPIO line should work. It takes care to check that 
	 * the GPIO line exists in the system and that no one else is using it.
	 * 
	 * @param portIndex The GPIO line port index. 
	 * @param pinIndex The GPIO line pin index.
	 * @param mode The mode in which the GPIO should start working.
	 * 
	 * @return The new GPIO created and opened.
	 * 
	 * @throws GPIOException if the port or pin index are invalid or the GPIO pin is
	 *                       in use by another application.
	 * 
	 * @see #createGPIO(int, GPIOMode)
	 */
	public GPIO createGPIO(int portIndex, int pinIndex, GPIOMode mode) throws GPIOException {
		// Only the kernel-number overload documents null for mode, so pass an explicit mode here.
		throw new RuntimeException("Stub!");
	}
}
