package com.pelviza.android.gpio;

/**
 * A GPIO entity, representing a GPIO line, provides the methods to manage the
 * current value of the line as well as the mode in which the line should work.
 * 
 * <p>It also allows notifying the changes in the value of the line to the
 * registered listener.</p>
 * 
 */
public class GPIO {

	/** 
	 * Default polling rate in milliseconds.
	 * 
	 * @see GPIO#setPollingRate(int)
	 */
	public static final int DEFAULT_POLLING_RATE = 100;


	/**
	 * Instances are created through {@link GPIOManager}.
	 */
	GPIO() {
		// Package-private, so code outside this package cannot create a GPIO. Obtain one from
		// GPIOManager.createGPIO.
		throw new RuntimeException("Stub!");
	}


	/**
	 * Returns the current value of this GPIO line.
	 * 
	 * @return The current value of the line. It can be {@code GPIOValue.LOW}
	 *         or {@code GPIOValue.HIGH}.
	 * 
	 * @throws GPIOException if this GPIO is closed or cannot be read.
	 * 
	 * @see GPIOValue
	 * @see #setValue(GPIOValue)
	 */
	public GPIOValue getValue() throws GPIOException {
		// GPIOException is checked, so every read must be caught or declared.
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Sets the value for this GPIO line.
	 * 
	 * @param value The GPIO value. It can be {@code GPIOValue.LOW} or {@code GPIOValue.HIGH}.
	 * 
	 * @throws GPIOException if this GPIO is closed or cannot be written.
	 * 
	 * @see GPIOValue
	 * @see #getValue()
	 */
	public void setValue(GPIOValue value) throws GPIOException {
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Returns the mode in which this GPIO is working.
	 * 
	 * @return The GPIO mode. It can be {@code GPIOMode.INPUT}, {@code GPIOMode.OUTPUT_HIGH},
	 *         or {@code GPIOMode.OUTPUT_LOW}.
	 * 
	 * @see GPIOMode
	 * @see #setMode(GPIOMode)
	 */
	public GPIOMode getMode() {
		// Unlike setMode(), this declares no GPIOException, so reading the mode needs no try
		// block.
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Sets the {@code mode} in which this GPIO should work.
	 * 
	 * @param mode The mode with which the GPIO is going to work. It can be {@code GPIOMode.INPUT},
	 *        {@code GPIOMode.OUTPUT_HIGH}, or {@code GPIOMode.OUTPUT_LOW}.
	 * 
	 * @throws GPIOException if this GPIO is closed or cannot set its mode.
	 * 
	 * @see GPIOMode
	 * @see #getMode()
	 */
	public void setMode(GPIOMode mode) throws GPIOException {
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Returns the kernel identification number of this GPIO line.
	 * 
	 * @return The kernel identification number of this GPIO line.
	 * 
	 * @see #getPortIndex()
	 * @see #getPinIndex()
	 */
	public int getKernelNumber() {
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Returns the port index of this GPIO line.
	 * 
	 * @return The port index of the GPIO line.
	 * 
	 * @see #getKernelNumber()
	 * @see #getPinIndex()
	 */
	public int getPortIndex() {
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Returns the pin index of this GPIO line.
	 * 
	 * @return The pin index of the GPIO line.
	 * 
	 * @see #getKernelNumber()
	 * @see #getPortIndex()
	 */
	public int getPinIndex() {
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Registers a {@code listener} to this GPIO. This listener will listen for value
	 * changes.
	 * 
	 * <p>You <b>must remove</b> the listener added using this method with
	 * {@link #unregisterListener(IGPIOListener)} when you no longer need it
	 * or when your application ends to avoid memory leaks.</p>
	 * 
	 * @param listener The listener to be registered.
	 * 
	 * @see #unregisterListener(IGPIOListener)
	 */
	public void registerListener(IGPIOListener listener) {
		// Listeners learn of changes only through polling at the rate set by setPollingRate.
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Un-registers a {@code listener} from this GPIO.
	 * 
	 * @param listener The listener to be un-registered.
	 * 
	 * @see #registerListener(IGPIOListener)
	 */
	public void unregisterListener(IGPIOListener listener) {
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Sets the polling rate in milliseconds. It gives the interval with
	 * which this GPIO polls the GPIO value to detect changes and notify all the
	 * registered listeners.
	 * 
	 * @param pollingRate The polling rate in milliseconds.
	 * 
	 * @see #registerListener(IGPIOListener)
	 * @see #DEFAULT_POLLING_RATE
	 */
	public void setPollingRate(int pollingRate) {
		// Value changes are seen only at poll times. A pulse shorter than one interval, under 100
		// ms at the default, can start and end between two polls and go unreported. A smaller
		// value catches shorter pulses but polls more often.
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Returns a {@link String} representation of this GPIO object.
	 * 
	 * @return A {@link String} representing this GPIO object.
	 */
	@Override
	public String toString() {
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() throws Throwable {
		// This runs only when the collector reclaims the object, at an unknown time or not at all.
		// Unregister listeners explicitly instead of relying on it.
		throw new RuntimeException("Stub!");
	}
}
