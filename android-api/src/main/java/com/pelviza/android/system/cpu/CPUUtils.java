package com.pelviza.android.system.cpu;

import com.pelviza.android.system.cpu.exception.CPUException;

/**
 * This class provides utility methods to handle CPU stats.
 */
public class CPUUtils {
	
	/**
	 * All members of CPUUtils shown here are static, so callers use CPUUtils.readSystemStats and
	 * getSystemCpuUsage directly. getSystemCpuUsage needs two readings, with start taken before
	 * end.
	 */
	public CPUUtils() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Reads the system stats needed for the usage calculation.
	 * 
	 * @param manager System's CPU manager to retrieve cores information.
	 * 
	 * @return The system stats read.
	 * 
	 * @throws CPUException If there is any error reading the system stats.
	 */
	public static String readSystemStats(CPUManager manager) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Calculates usage percent from two different system readings.
	 * 
	 * @param start The first value read.
	 * @param end The second value read.
	 * 
	 * @return The calculated usage from the first and second values provided.
	 */
	public static float getSystemCpuUsage(String start, String end) { throw new RuntimeException("Stub!"); }
}
