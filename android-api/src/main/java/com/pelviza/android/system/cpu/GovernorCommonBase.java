package com.pelviza.android.system.cpu;

import com.pelviza.android.system.cpu.exception.CPUException;

/**
 * This class is the base to manage the available device CPU scaling governors with
 * the common attributes.
 */
public abstract class GovernorCommonBase extends Governor {
	
	/**
	 * The minimum value allowed to the sampling rate ({@code 8000} us = 8 ms).
	 * 
	 * @see #getSamplingRate()
	 * @see #setSamplingRate(long)
	 */
	public static final long MIN_SAMPLING_RATE					= 8000;
	/**
	 * The maximum value allowed to the sampling rate ({@code 4294967295} us).
	 * 
	 * @see #getSamplingRate()
	 * @see #setSamplingRate(long)
	 */
	public static final long MAX_SAMPLING_RATE					= 0xFFFFFFFFL;
	
	/**
	 * Package-private, so only classes in this package can extend this base; here those are
	 * GovernorConservative and GovernorOnDemand. The sampling rate is in microseconds. It runs
	 * from MIN_SAMPLING_RATE, 8000 us or 8 ms, to MAX_SAMPLING_RATE, 4294967295 us, which is the
	 * largest unsigned 32-bit value, about 4295 s or 71.6 minutes. That maximum does not fit in an
	 * int, which is why rates are long. The L suffix matters, since 0xFFFFFFFF alone is the int -1
	 * and would widen to -1L. The bounds for the up threshold and the sampling down factor differ
	 * per governor. They come from the abstract getUpThresholdMinValue and
	 * getSamplingDownFactorMaxValue, which each subclass must implement. OnDemand names a minimum
	 * up threshold of 10 and a maximum factor of 100000, while Conservative names a maximum factor
	 * of 10. getMinSamplingRate is deprecated; MIN_SAMPLING_RATE holds the documented lower bound
	 * as a constant.
	 */
	GovernorCommonBase() { super(); throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the sampling rate used to examine the load to decide the frequency.
	 * 
	 * @return The sampling rate, in us.
	 * 
	 * @throws CPUException If there is a problem reading the sampling rate.
	 * 
	 * @see #setSamplingRate(long)
	 * @see #getMinSamplingRate()
	 * @see #MIN_SAMPLING_RATE
	 * @see #MAX_SAMPLING_RATE
	 */
	public long getSamplingRate() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Determines the CPU load sampling rate.
	 * 
	 * <p>This is how often the kernel looks at the CPU usage and sets the frequency 
	 * depending on the load.</p>
	 *  
	 * <p>This setting controls the interval time in us to check the CPU load and 
	 * make a decision on frequency step.</p>
	 *  
	 * <p>Value range from {@code MIN_SAMPLING_RATE} to {@code MAX_SAMPLING_RATE}</p>
	 * 
	 * @param rate The sampling rate to set.
	 * 
	 * @throws CPUException If there is a problem writing the sampling rate.
	 * 
	 * @see #getSamplingRate()
	 * @see #getMinSamplingRate()
	 * @see #MIN_SAMPLING_RATE
	 * @see #MAX_SAMPLING_RATE
	 */
	public void setSamplingRate(long rate) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the minimum sampling rate.
	 * 
	 * @return The minimum sampling rate, in us.
	 * 
	 * @throws CPUException If there is a problem reading the minimum sampling rate.
	 * 
	 * @see #getSamplingRate()
	 * @see #setSamplingRate(long)
	 * @see #MIN_SAMPLING_RATE
	 * @see #MAX_SAMPLING_RATE
	 */
	@Deprecated
	public long getMinSamplingRate() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the CPU usage percentage threshold value.
	 * 
	 * <p>After sampling the CPU, if the percentage is higher than this threshold, 
	 * the scaling governor increases the CPU frequency.</p>
	 * 
	 * @return The CPU up threshold percentage.
	 * 
	 * @throws CPUException If there is a problem reading the CPU up threshold.
	 * 
	 * @see #setUpThreshold(int)
	 */
	public int getUpThreshold() throws CPUException { throw new RuntimeException("Stub!"); }

	/**
	 * Returns the minimum value allowed for the up threshold.
	 * 
	 * @return The minimum value allowed for the up threshold.
	 * 
	 * @throws CPUException If there is an error getting the information.
	 */
	protected abstract int getUpThresholdMinValue() throws CPUException;

	/**
	 * Sets the CPU usage percentage threshold value.
	 * 
	 * <p>After sampling the CPU, if the percentage is higher than this threshold, 
	 * the scaling governor increases the CPU frequency.</p>
	 * 
	 * @param 	threshold The CPU up threshold percentage to set.
	 * 
	 * @throws CPUException If there is a problem writing the CPU up threshold.
	 * 
	 * @see #getUpThreshold()
	 */
	public void setUpThreshold(int threshold) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Enables ignoring the 'nice' process load.
	 * 
	 * <p>When this method is called, 'nice' tasks are not counted on frequency calculation.</p>
	 * 
	 * @throws CPUException If there is a problem enabling the ignore nice load.
	 * 
	 * @see #disableIgnoreNiceLoad()
	 * @see #getIgnoreNiceLoad()
	 */
	public void enableIgnoreNiceLoad() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Disables ignoring the 'nice' process load.
	 * 
	 * <p>When this method is called, 'nice' tasks are counted on frequency calculation.</p>
	 * 
	 * @throws CPUException If there is a problem disabling the ignore nice load.
	 * 
	 * @see #enableIgnoreNiceLoad()
	 * @see #getIgnoreNiceLoad()
	 */
	public void disableIgnoreNiceLoad() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns whether the 'nice' process load is ignored.
	 * 
	 * <p>If {@code true}, 'nice' tasks are not counted on frequency calculation.</p>
	 * 
	 * <p>If {@code false}, 'nice' tasks are counted on frequency calculation.</p>
	 * 
	 * @return {@code true} if the 'nice' process load will be ignored, {@code false} otherwise.
	 * 
	 * @throws CPUException If there is a problem reading the nice load information.
	 *
	 * @see #enableIgnoreNiceLoad()
	 * @see #disableIgnoreNiceLoad()
	 */
	public boolean getIgnoreNiceLoad() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the sampling down factor to be applied to the sampling rate.
	 * 
	 * <p>Only for When frequency is at max.</p>
	 * 
	 * @return The sampling down factor.
	 * 
	 * @throws CPUException If there is a problem reading the sampling down factor.
	 *
	 * @see #setSamplingDownFactor(int)
	 */
	public int getSamplingDownFactor() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the sampling down factor maximum value.
	 * 
	 * @return The sampling down factor maximum value.
	 */
	protected abstract int getSamplingDownFactorMaxValue();
	
	/**
	 * Sets the sampling down factor to be applied to the sampling rate.
	 * 
	 * <p>Only for When frequency is at max.</p>
	 * 
	 * @param factor The sampling down factor to set.
	 * 
	 * @throws CPUException If there is a problem writing the sampling down factor.
	 *
	 * @see #getSamplingDownFactor()
	 */
	public void setSamplingDownFactor(int factor) throws CPUException { throw new RuntimeException("Stub!"); }
}
