package com.pelviza.android.system.cpu;

import com.pelviza.android.system.cpu.exception.CPUException;

/**
 * This class is to manage the conservative CPU scaling governor.
 * 
 * <p>This class provides access to the characteristic attributes of the conservative 
 * CPU scaling governor.</p>
 * 
 * @see Governor
 * @see GovernorConservative
 * @see GovernorCommonBase
 * @see GovernorOnDemand
 * @see GovernorInteractive
 * @see GovernorPerformance
 * @see GovernorPowerSave
 * @see CPUManager#getGovernor()
 * @see CPUManager#getGovernorType()
 * @see CPUManager#setGovernorType(GovernorType)
 */
public class GovernorConservative extends GovernorCommonBase {

	/**
	 * The minimum allowed value to the down threshold ({@code 11}%).
	 * 
	 * @see #getDownThreshold()
	 * @see #setDownThreshold(int)
	 */
	public static final int MIN_DOWN_THRESHOLD = 11;
	
	/**
	 * The maximum allowed value to the sampling down factor ({@code 10}).
	 * 
	 * @see #getSamplingDownFactor()
	 * @see #setSamplingDownFactor(int)
	 */
	public static final int MAX_SAMPLING_DOWN_FACTOR = 10;
	
	/**
	 * Package-private, so outside code reaches this governor through methods returning Governor,
	 * such as CPUManager.getGovernor(), followed by a cast. Besides the common settings, it adds a
	 * down threshold and a frequency step. The down threshold is a percentage no lower than
	 * MIN_DOWN_THRESHOLD, 11. The frequency step is a percentage of the maximum frequency. With a
	 * maximum of 1000000 and a step of 5, one change moves the frequency by at most 50000 in the
	 * same units. MAX_SAMPLING_DOWN_FACTOR here is 10, far below the 100000 of GovernorOnDemand's
	 * constant of the same name. Each constant is a static field of its own class, so a factor
	 * checked against one class's constant may be out of range for the other governor.
	 */
	GovernorConservative() { super(); throw new RuntimeException("Stub!"); }
	
	/**
	 * @see com.pelviza.android.system.cpu.Governor#getTag()
	 */
	@Override
	protected String getTag() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the value for this property via synchronous device scaling.
	 * 
	 * <p>{@inheritDoc}</p>
	 * 
	 * @see GovernorCommonBase#setUpThreshold(int)
	 */
	@Override
	public void setUpThreshold(int threshold) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the value for this property via synchronous device scaling.
	 * 
	 * <p>{@inheritDoc}</p>
	 * <p>Only for When frequency is at max.</p>
	 * 
	 * <p>Valid value range up to {@code MAX_SAMPLING_DOWN_FACTOR}.</p>
	 * 
	 * @see GovernorCommonBase#setSamplingDownFactor(int)
	 */
	@Override
	public void setSamplingDownFactor(int factor) throws CPUException { throw new RuntimeException("Stub!"); }	
	
	/**
	 * Obtains the maximum value allowed to the sampling down factor for this scaling governor.
	 * 
	 * @return the maximum value allowed to this setting.
	 * 
	 * @see #getSamplingDownFactor()
	 * @see #setSamplingDownFactor(int)
	 * @see #MAX_SAMPLING_DOWN_FACTOR
	 */
	@Override
	protected int getSamplingDownFactorMaxValue() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the minimum value allowed for the up threshold for this governor.
	 * 
	 * @return The minimum value allowed for the up threshold.
	 * 
	 * @throws CPUException If there is an error getting the information.
	 */
	@Override
	protected int getUpThresholdMinValue() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the CPU usage percentage threshold value.
	 * 
	 * <p>After sampling the CPU, if the percentage is lower than this threshold, 
	 * the scaling governor decrements the CPU frequency.</p>
	 * 
	 * @return The CPU down threshold percentage.
	 * 
	 * @throws CPUException If there is a problem reading the CPU down threshold.
	 * 
	 * @see #setDownThreshold(int)
	 * @see #MIN_DOWN_THRESHOLD
	 */
	public int getDownThreshold() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the CPU usage percentage threshold value.
	 * 
	 * <p>After sampling the CPU, if the percentage is lower than this threshold, 
	 * the scaling governor decrements the CPU frequency.</p>
	 * 
	 * @param threshold The CPU down threshold percentage to set.
	 * 
	 * @throws CPUException If there is a problem writing the CPU down threshold.
	 * 
	 * @see #getDownThreshold()
	 * @see #MIN_DOWN_THRESHOLD
	 */
	public void setDownThreshold(int threshold) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the maximum frequency step size in percentage of the maximum frequency.
	 * 
	 * <p>The governor will not change the frequency in a single step bigger than this limitation, 
	 * stated in percentage of the limit.</p>
	 * 
	 * @return The maximum frequency step percentage.
	 * 
	 * @throws CPUException If there is a problem reading the frequency step percentage.
	 * 
	 * @see #setFreqStep(int)
	 */
	public int getFreqStep() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the maximum frequency step size in percentage of the maximum frequency.
	 * 
	 * <p>The governor will not change the frequency in a single step bigger than this limitation, 
	 * stated in percentage of the limit.</p>
	 * 
	 * @param freqStep The maximum frequency step percentage to set.
	 * 
	 * @throws CPUException If there is a problem writing the frequency step percentage.
	 * 
	 * @see #getFreqStep()
	 */
	public void setFreqStep(int freqStep) throws CPUException { throw new RuntimeException("Stub!"); }
}
