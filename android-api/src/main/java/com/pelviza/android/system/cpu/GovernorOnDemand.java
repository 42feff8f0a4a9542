package com.pelviza.android.system.cpu;

import com.pelviza.android.system.cpu.exception.CPUException;

/**
 * This class is to manage the onDemand CPU scaling governor.
 * 
 * <p>This class provides access to the characteristic attributes of the onDemand 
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
public class GovernorOnDemand extends GovernorCommonBase {
	
	/**
	 * The minimum allowed value to the up threshold ({@code 10}%).
	 * 
	 * @see #getUpThreshold()
	 * @see #setUpThreshold(int)
	 */
	public static final int MIN_UP_THRESHOLD = 10;
	
	/**
	 * The maximum allowed value to the sampling down factor ({@code 100000} times).
	 * 
	 * @see #getSamplingDownFactor()
	 * @see #setSamplingDownFactor(int)
	 */
	public static final int MAX_SAMPLING_DOWN_FACTOR = 100000;
	
	/**
	 * Package-private, so outside code obtains this governor through methods returning Governor.
	 * The up threshold is a percentage of at least MIN_UP_THRESHOLD, 10. The sampling down factor
	 * may reach MAX_SAMPLING_DOWN_FACTOR, 100000, which still fits in an int, so it stays int,
	 * unlike the long sampling rate. GovernorConservative caps the same factor at 10, so a value
	 * such as 50 is valid here but out of range for that governor.
	 */
	GovernorOnDemand() { super(); throw new RuntimeException("Stub!"); }
	
	/**
	 * @see com.pelviza.android.system.cpu.Governor#getTag()
	 */
	@Override
	protected String getTag() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the minimum value allowed for the up threshold for this governor.
	 * 
	 * @return The minimum value allowed for the up threshold.
	 * 
	 * @throws CPUException If there is an error getting the information.
	 * 
	 * @see #MIN_UP_THRESHOLD
	 */
	@Override
	protected int getUpThresholdMinValue() throws CPUException { throw new RuntimeException("Stub!"); }
	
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
	 * Sets the value for this property via synchronous device scaling.
	 * 
	 * <p>{@inheritDoc}</p>
	 * 
	 * @see #MIN_UP_THRESHOLD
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
	 * @see #getSamplingDownFactor()
	 * @see #MAX_SAMPLING_DOWN_FACTOR
	 * 
	 * @see GovernorCommonBase#setSamplingDownFactor(int)
	 */
	@Override
	public void setSamplingDownFactor(int factor) throws CPUException { throw new RuntimeException("Stub!"); }
}
