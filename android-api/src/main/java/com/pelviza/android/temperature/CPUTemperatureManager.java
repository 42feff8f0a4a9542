package com.pelviza.android.temperature;

import android.content.Context;

import java.io.IOException;

@Deprecated
public class CPUTemperatureManager {

	/**
	 * A compile-time constant, so its value is copied into every calling class. Changing it has no
	 * effect on those callers until they are recompiled.
	 */
	@Deprecated
	public static final int MINIMUM_INTERVAL = 1000;
	
	/**
	 * The whole class and every public member are marked deprecated. Any use of them produces a
	 * deprecation warning at the call site.
	 */
	@Deprecated
	public CPUTemperatureManager(Context context) { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the current temperature of the CPU.
	 *
	 * @return The current temperature of the CPU
	 *
	 * @throws IOException
	 *             if there is an error while reading the value
	 */
	@Deprecated
	public float getCurrentTemperature() throws IOException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the hot threshold temperature for the CPU.
	 *
	 * @return The hot threshold temperature for the CPU
	 *
	 * @throws IOException
	 *             if there is an error while reading the value
	 */
	@Deprecated
	public float getHotTemperature() throws IOException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the hot temperature threshold for the CPU.
	 *
	 * @param temp to set
	 *
	 * @throws IOException
	 *             if there is an error while setting the new hot temperature
	 */
	@Deprecated
	public void setHotTemperature(float temp) throws IOException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the critical threshold temperature for the CPU.
	 *
	 * @return The critical threshold temperature for the CPU
	 *
	 * @throws IOException
	 *             if there is an error while reading the value
	 */
	@Deprecated
	public float getCriticalTemperature() throws IOException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the critical temperature threshold for the CPU.
	 *
	 * @param temp to set
	 *
	 * @throws IOException
	 *             if there is an error while setting the new critical temperature
	 */
	@Deprecated
	public void setCriticalTemperature(float temp) throws IOException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Registers new listener for CPU temperature updates.
	 * 
	 * @param listener to register
	 * @param interval to read CPU temperature
	 * 
	 * @see #unregisterListener(ICPUTemperatureListener)
	 */
	@Deprecated
	public void registerListener(ICPUTemperatureListener listener, long interval) { throw new RuntimeException("Stub!"); }
	
	/**
	 * Unregisters the specified CPU temperature listener from this instance.
	 * 
	 * @param listener to remove
	 * 
	 * @see #registerListener(ICPUTemperatureListener, long)
	 */
	@Deprecated
	public void unregisterListener(ICPUTemperatureListener listener) { throw new RuntimeException("Stub!"); }
	
}
