package com.pelviza.android.system.cpu;

import android.content.Context;

import com.pelviza.android.system.cpu.exception.CPUException;
import com.pelviza.android.system.cpu.exception.CPUTemperatureException;
import com.pelviza.android.system.cpu.exception.NoSuchCoreException;
import com.pelviza.android.system.cpu.exception.UnsupportedCommandException;

import java.util.ArrayList;

/**
 * This class provides access to the CPU functionality supported by the Digi Android device. It allows 
 * to manage the CPU cores, the scaling frequency, and the CPU temperature.
 */
public class CPUManager {
	
	/**
	 * The minimum time interval ({@code 1000} ms) allowed to get the CPU temperature periodically.
	 * 
	 * @see #registerListener(ICPUTemperatureListener, long)
	 * @see ICPUTemperatureListener
	 */
	public static final int MINIMUM_TEMP_INTERVAL = 1000;
	
	/**
	 * The default usage elapse ({@code 300} ms).
	 * 
	 * @see #getCoreUsage(int, long)
	 * @see #getCPUUsage(long)
	 */
	public static final int DEFAULT_USAGE_ELAPSE = 300;
	
	/**
	 * Creates a new {@code CPUManager} instance to manage the device CPU.
	 * 
	 * @param context The Android application context to allow this manager to 
	 *                get the required information from the device.
	 *                
	 * @see android.content.Context
	 */
	public CPUManager(Context context) { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the number of cores of this device CPU.
	 * 
	 * @return The number of cores of this device.
	 */
	public int getNumberOfCores() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Enables the CPU core identified by the given value.
	 * <p><b>Note</b>: Core {@code 0} is the CPU0 and cannot be disabled.</p>
	 * 
	 * @param coreIndex The index of the core to enable.
	 * 
	 * @throws CPUException If there is any problem enabling the CPU core.
	 * @throws NoSuchCoreException If the CPU core is not supported.
	 * 
	 * @see #disableCore(int)
	 * @see #getNumberOfCores()
	 * @see #isCoreEnabled(int)
	 * @see NoSuchCoreException
	 */
	public void enableCore(int coreIndex) throws CPUException, NoSuchCoreException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Disables the CPU core identified by the given value.
	 * <p><b>Note</b>: Core {@code 0} is the CPU0 and cannot be disabled.</p>
	 * 
	 * @param 	coreIndex The index of the core to disable.
	 * 
	 * @throws CPUException If there is any problem disabling the CPU core.
	 * @throws NoSuchCoreException If the CPU core is not supported or with invalid index.
	 * 
	 * @see #enableCore(int)
	 * @see #getNumberOfCores()
	 * @see #isCoreEnabled(int)
	 * @see NoSuchCoreException
	 */
	public void disableCore(int coreIndex) throws CPUException, NoSuchCoreException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns whether the CPU core identified by the given value is enabled.
	 * 
	 * @param 	coreIndex The index of the core to check.
	 * 
	 * @return {@code true} if the core is enabled, {@code false} if it is not enabled.
	 * 
	 * @throws CPUException If there is any problem checking whether the CPU core is enabled.
	 * @throws NoSuchCoreException If the CPU core is not supported or with invalid index.
	 * 
	 * @see #enableCore(int)
	 * @see #disableCore(int)
	 * @see #getNumberOfCores()
	 * @see NoSuchCoreException
	 */
	public boolean isCoreEnabled(int coreIndex) throws CPUException, NoSuchCoreException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the CPU0 usage of the system average usage with the default elapse.
	 * <p>The CPU usage is the percent of the usage of all cores including core 0.</p>
	 * 
	 * @return The CPU0 usage percent read from the system at this specific time.
	 * 
	 * @throws CPUException If there is any problem reading CPU usage.
	 * 
	 * @see #DEFAULT_USAGE_ELAPSE
	 * @see #getCPUUsage(long)
	 * @see #getCoreUsage(int)
	 * @see #getCoreUsage(int, long)
	 * @see #getUsage()
	 * @see #getUsage(long)
	 */
	public float getCPUUsage() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the CPU0 usage of the system average usage with the configured elapse.
	 * <p>The CPU usage is the percent of the usage of all cores including core 0.</p>
	 * 
	 * @param elapse The elapse used to measure the usage.
	 * 
	 * @return The CPU0 usage percent read from the system at this specific time.
	 * 
	 * @throws CPUException If there is any problem reading CPU usage.
	 * 
	 * @see #getCPUUsage()
	 * @see #getCoreUsage(int)
	 * @see #getCoreUsage(int, long)
	 * @see #getUsage()
	 * @see #getUsage(long)
	 */
	public float getCPUUsage(long elapse) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the specific CPU core usage with the default elapse setup.
	 * 
	 * @param coreIndex Which core to read its usage.
	 * 
	 * @return The specific CPU core usage read from the system at this specific time.
	 * 
	 * @throws CPUException If there is any problem reading CPU core usage.
	 * @throws NoSuchCoreException If the given CPU core is invalid or not supported.
	 * 
	 * @see #DEFAULT_USAGE_ELAPSE
	 * @see #getCoreUsage(int, long)
	 * @see #getCPUUsage()
	 * @see #getCPUUsage(long)
	 * @see #getUsage()
	 * @see #getUsage(long)
	 * @see NoSuchCoreException
	 */
	public float getCoreUsage(int coreIndex) throws CPUException, NoSuchCoreException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the specific CPU core usage with the given elapse.
	 * 
	 * @param coreIndex Which core to read its usage.
	 * @param elapse The elapse used to measure the usage.
	 * 
	 * @return The specific CPU core usage read from the system at this specific time.
	 * 
	 * @throws CPUException If there is any problem reading CPU core usage.
	 * @throws NoSuchCoreException If the given CPU core is invalid or not supported.
	 * 
	 * @see #getCoreUsage(int)
	 * @see #getCPUUsage()
	 * @see #getCPUUsage(long)
	 * @see #getUsage()
	 * @see #getUsage(long)
	 * @see NoSuchCoreException
	 */
	public float getCoreUsage(int coreIndex, long elapse) throws CPUException, NoSuchCoreException { throw new RuntimeException("Stub!"); }

	/**
	 * Returns the CPU0 and cores usage of the system with the default elapse setup.
	 * <p>The CPU usage is the percent of the usage of all cores including core 0.</p>
	 * 
	 * @return The CPU0 and cores usage percent read from the system at that specific time.
	 * 
	 * @throws CPUException If there is any problem reading CPU usage.
	 * 
	 * @see #DEFAULT_USAGE_ELAPSE
	 * @see #getUsage(long)
	 * @see #getCoreUsage(int)
	 * @see #getCoreUsage(int, long)
	 * @see #getCPUUsage()
	 * @see #getCPUUsage(long)
	 */
	public ArrayList<Float> getUsage() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the CPU0 and cores usage of the system with the given elapse.
	 * <p>The CPU usage is the percent of the usage of all cores including core 0.</p>
	 * 
	 * @param elapse The elapse used to measure the usage.
	 * 
	 * @return The CPU0 and cores usage percent read from the system at that specific time.
	 * 
	 * @throws CPUException If there is any problem reading CPU usage.
	 * 
	 * @see #getUsage()
	 * @see #getCoreUsage(int)
	 * @see #getCoreUsage(int, long)
	 * @see #getCPUUsage()
	 * @see #getCPUUsage(long)
	 */
	public ArrayList<Float> getUsage(long elapse) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the CPU scaling frequencies available for this CPU.
	 * 
	 * @return The list of available frequencies.
	 * 
	 * @throws CPUException If there is any problem reading available frequencies.
	 */
	public ArrayList<Integer> getAvailableFrequencies() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the given frequency value.
	 * <p><b>Note</b>: Only available for Userspace governor.</p>
	 * 
	 * @param 	frequency To specify the frequency value to set.
	 * 
	 * @throws CPUException If there is any problem writing the frequency.
	 * @throws UnsupportedCommandException If the Userspace governor is not available.
	 * 
	 * @see #getFrequency()
	 * @see #getAvailableFrequencies()
	 * @see GovernorType
	 */
	public void setFrequency(int frequency) throws CPUException, UnsupportedCommandException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the current CPU frequency.
	 * 
	 * @return The frequency value read.
	 * 
	 * @throws CPUException If there is any problem reading the frequency.
	 * 
	 * @see #setFrequency(int)
	 * @see #getAvailableFrequencies()
	 */
	public int getFrequency() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the maximum operating frequency of this CPU.
	 *  
	 * @return The maximum operating frequency of this CPU.
	 * 
	 * @throws CPUException If there is any problem reading the frequency.
	 * 
	 * @see #getMinFrequency()
	 */
	public int getMaxFrequency() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the minimum operating frequency of this CPU.
	 * 
	 * @return The minimum operating frequency of this CPU.
	 * 
	 * @throws CPUException If there is any problem reading the frequency.
	 * 
	 * @see #getMaxFrequency()
	 */
	public int getMinFrequency() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the minimum frequency scaling (frequency floor).
	 * 
	 * @return The minimum scaling frequency.
	 * 
	 * @throws CPUException If there is any problem reading the scaling frequency.
	 * 
	 * @see #setMinScalingFrequency(int)
	 */
	public int getMinScalingFrequency() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the new minimum frequency for scaling (frequency floor).
	 * 
	 * @param frequency The value to set.
	 * 
	 * @throws CPUException If there is any problem setting the scaling frequency.
	 * 
	 * @see #getMinScalingFrequency()
	 * @see #setMaxScalingFrequency(int)
	 */
	public void setMinScalingFrequency(int frequency) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the maximum scaling frequency (frequency ceiling).
	 * 
	 * @return The maximum scaling frequency.
	 * 
	 * @throws CPUException If there is any problem reading the scaling frequency.
	 * 
	 * @see #setMaxScalingFrequency(int)
	 */
	public int getMaxScalingFrequency() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the new maximum frequency for scaling (frequency ceiling).
	 * 
	 * @param frequency The value to set.
	 * 
	 * @throws CPUException If there is any problem setting the scaling frequency.
	 * 
	 * @see #getMaxScalingFrequency()
	 * @see #setMinScalingFrequency(int)
	 */
	public void setMaxScalingFrequency(int frequency) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the CPU scaling governors available for the device.
	 * 
	 * @return The available CPU scaling governors.
	 * 
	 * @throws CPUException If there is any problem reading available governors.
	 * 
	 * @see GovernorType
	 */
	public ArrayList<GovernorType> getAvailableGovernorTypes() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the governor identified by the given value.
	 * 
	 * @param governorType The type of the governor to set.
	 * 
	 * @return The {@code Governor} object attached to the given {@code GovernorType}.
	 * 
	 * @throws CPUException If there is any problem setting the governor.
	 * 
	 * @see Governor
	 * @see GovernorType
	 * @see #getGovernor()
	 * @see #getGovernorType()
	 */
	public Governor setGovernorType(GovernorType governorType) throws CPUException { throw new RuntimeException("Stub!"); }

	/**
	 * Returns the {@code GovernorType} of the current governor.
	 * 
	 * @return The {@code GovernorType} of the current governor.
	 * 
	 * @throws CPUException If there is any problem getting the governor type.
	 * 
	 * @see GovernorType
	 * @see Governor
	 * @see #getGovernor()
	 * @see #setGovernorType(GovernorType)
	 */
	public GovernorType getGovernorType() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the current governor being used by the CPU.
	 * 
	 * @return The {@code Governor} object attached to the current governor.
	 * 
	 * @throws CPUException If there is any problem getting the current governor.
	 * 
	 * @see Governor
	 * @see GovernorType
	 * @see #getGovernorType()
	 * @see #setGovernorType(GovernorType)
	 */
	public Governor getGovernor() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the CPU frequency latency for the specific current governor.
	 * 
	 * @return The CPU frequency latency.
	 * 
	 * @throws CPUException If there is any problem reading the CPU frequency latency.
	 */
	public int getTransitionLatency() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the frequency to the maximum values on next sample period.
	 * 
	 * <p><b>Note</b>: Only available for interactive governor.</p>
	 * 
	 * @throws CPUException If there is any problem writing the boost.
	 * @throws UnsupportedCommandException If the interactive governor is not available.
	 * 
	 * @see GovernorType
	 */
	public void boostPulse() throws CPUException, UnsupportedCommandException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the CPU temperature currently read from the system.
	 * 
	 * @return The temperature of the CPU.
	 * 
	 * @throws CPUTemperatureException If there is any problem reading the current temperature.
	 */
	public float getCurrentTemperature() throws CPUTemperatureException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the hot temperature of the CPU.
	 * 
	 * @return The hot temperature of the CPU.
	 * 
	 * @throws CPUTemperatureException If there is any problem reading the hot temperature.
	 * 
	 * @see #setHotTemperature(float)
	 */
	public float getHotTemperature() throws CPUTemperatureException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the hot temperature of the CPU.
	 * 
	 * @param temp The temperature to set.
	 * @return The temperature set.
	 * 
	 * @throws CPUTemperatureException If there is any problem setting the hot temperature.
	 * 
	 * @see #getHotTemperature()
	 * @see #getCriticalTemperature()
	 * @see #setCriticalTemperature(float)
	 */
	public float setHotTemperature(float temp) throws CPUTemperatureException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the critical temperature of the CPU.
	 * 
	 * @return The critical temperature of the CPU.
	 * 
	 * @throws CPUTemperatureException If there is any problem reading the critical temperature.
	 * 
	 * @see #setCriticalTemperature(float)
	 */
	public float getCriticalTemperature() throws CPUTemperatureException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the critical temperature of the CPU.
	 * 
	 * @param temp The temperature to set.
	 * @return The temperature set.
	 * 
	 * @throws CPUTemperatureException If there is any problem setting the critical temperature.
	 * 
	 * @see #getCriticalTemperature()
	 * @see #getHotTemperature()
	 * @see #setHotTemperature(float)
	 */
	public float setCriticalTemperature(float temp) throws CPUTemperatureException { throw new RuntimeException("Stub!"); }

	/**
	 * Registers a listener to receive CPU temperature notifications with the 
	 * given time interval.
	 * 
	 * @param listener {@link ICPUTemperatureListener} Listener to receive CPU temperature event notifications.
	 * @param interval Time interval in milliseconds to read the CPU temperature value. Minimum value is 
	 *                                            {@link #MINIMUM_TEMP_INTERVAL}.
	 * 
	 * @see #unregisterListener(ICPUTemperatureListener)
	 * @see ICPUTemperatureListener
	 */
	public void registerListener(ICPUTemperatureListener listener, long interval) { throw new RuntimeException("Stub!"); }
	
	/**
	 * Unregisters the given listener to stop receiving CPU temperature event notifications.
	 * 
	 * @param listener {@link com.pelviza.android.system.cpu.ICPUTemperatureListener ICPUTemperatureListener} Listener to unregister.
	 * 
	 * @see #registerListener(ICPUTemperatureListener, long)
	 * @see com.pelviza.android.system.cpu.ICPUTemperatureListener
	 */
	public void unregisterListener(ICPUTemperatureListener listener) { throw new RuntimeException("Stub!"); }
}
