package com.pelviza.android.system.cpu;

/**
 * Listener notified of the CPU temperature at the interval it was registered with.
 * 
 * @see CPUManager#registerListener(ICPUTemperatureListener, long)
 */
public interface ICPUTemperatureListener {
	
	/**
	 * Called with the CPU temperature read.
	 * 
	 * @param temperature The current temperature of the CPU.
	 */
	void onTemperatureUpdate(float temperature);
}
