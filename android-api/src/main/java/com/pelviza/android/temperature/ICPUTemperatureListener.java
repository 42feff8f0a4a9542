package com.pelviza.android.temperature;

/**
 * Listener notified of the CPU temperature at the interval it was registered with.
 * 
 * @see CPUTemperatureManager#registerListener(ICPUTemperatureListener, long)
 */
@Deprecated
public interface ICPUTemperatureListener {
	
	/**
	 * Called with the CPU temperature read.
	 * 
	 * @param temperature The current temperature of the CPU
	 */
	@Deprecated
	void onTemperatureUpdate(float temperature);
}
