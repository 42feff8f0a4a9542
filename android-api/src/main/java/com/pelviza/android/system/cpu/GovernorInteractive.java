package com.pelviza.android.system.cpu;

import com.pelviza.android.system.cpu.exception.CPUException;

/**
 * This class is to manage the interactive CPU scaling governor.
 * 
 * <p>This class provides access to the characteristic attributes of the interactive 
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
public class GovernorInteractive extends Governor {

	/**
	 * The maximum allowed value for the minimum sample time ({@code 0xFFFFFFFF} = {@code 4294967295} us or {@code 1.19} hours).
	 * 
	 * @see #getMinSampleTime()
	 * @see #setMinSampleTime(long)
	 */
	public static final long MAX_MIN_SAMPLE_TIME				= 0xFFFFFFFFL;
	
	/**
	 * The maximum allowed value for the duration of the boost pulse ({@code 0x7FFFFFFF} = {@code 2147483647} us or {@code 35} minutes).
	 * 
	 * @see #getBoostPulseDuration()
	 * @see #setBoostPulseDuration(long)
	 */
	public static final long MAX_BOOSTPULSE_DURATION			= 0x7FFFFFFFL;
	
	/**
	 * The maximum allowed value for the timer rate ({@code 0xFFFFFFFF} = {@code 4294967295} us or {@code 1.19} hours).
	 * 
	 * @see #getTimerRate()
	 * @see #setTimerRate(long)
	 */
	public static final long MAX_TIMER_RATE						= 0xFFFFFFFFL;
	
	/**
	 * The maximum allowed value for the timer slack ({@code 0x7FFFFFFF} = {@code 2147483647} us or {@code 35} minutes).
	 * 
	 * @see #getTimerSlack()
	 * @see #setTimerSlack(long)
	 */
	public static final long MAX_TIMER_SLACK					= 0x7FFFFFFFL;
	
	/**
	 * The maximum allowed value for the delay when jumping to hispeed ({@code 0xFFFFFFFF} = {@code 4294967295} us or {@code 1.19} hours).
	 * 
	 * @see #getAboveHiSpeedDelay()
	 * @see #setAboveHiSpeedDelay(long)
	 */
	public static final long MAX_ABOVE_HIGH_SPEED_DELAY			= 0xFFFFFFFFL;
	
	GovernorInteractive() { super(); throw new RuntimeException("Stub!"); }
	
	/**
	 * @see com.pelviza.android.system.cpu.Governor#getTag()
	 */
	@Override
	protected String getTag() { throw new RuntimeException("Stub!"); }

	/**
	 * Gets the minimum amount of time in usecs to spend at a frequency before ramping down.
	 * 
	 * @return The minimum amount of time in us to spend at a frequency before ramping down.
	 * 
	 * @throws CPUException If there is a problem while trying to get the information.
	 * 
	 * @see #setMinSampleTime(long)
	 * @see #MAX_MIN_SAMPLE_TIME
	 */
	public long getMinSampleTime() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the minimum amount of time in usecs to spend at a frequency before ramping down.
	 * 
	 * <p>Valid value range up to {@code MAX_MIN_SAMPLE_TIME} us.</p>
	 * 
	 * @param time The minimum amount of time in usecs to spend at a frequency before ramping down.
	 * 
	 * @throws CPUException If there is a problem while trying to set the minimum sample time.
	 * 
	 * @see #getMinSampleTime()
	 * @see #MAX_MIN_SAMPLE_TIME
	 */
	public void setMinSampleTime(long time) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the frequency to jump to when CPU load is over the load target.
	 * 
	 * @return The frequency which may be jumped to when CPU load is over the load target.
	 * 
	 * @throws CPUException If there is a problem reading the high speed frequency setting.
	 * 
	 * @see #setHiSpeedFreq(int)
	 */
	public int getHiSpeedFreq() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the frequency to jump to when CPU load goes over the load target.
	 * 
	 * @param frequency The frequency which may be jumped to when CPU load is over the load target.
	 * 
	 * @throws CPUException If there is a problem writing the high speed frequency.
	 * 
	 * @see #getHiSpeedFreq()
	 */
	public void setHiSpeedFreq(int frequency) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the CPU load target percentage in which the frequency jumps to the value specified by the hispeed_freq setting, 
	 * when the load meet or exceeds this load target.
	 * 
	 * @return The CPU load target percentage in which the frequency jumps to the value specified by the hispeed_freq setting, 
	 *         when the load meet or exceeds this load target.
	 * 
	 * @throws CPUException If there is a problem reading the CPU load target.
	 * 
	 * @see #setGoHiSpeedLoad(int)
	 */
	public int getGoHiSpeedLoad() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the CPU load target percentage in which the frequency jumps to the value specified by the hispeed_freq setting, 
	 * when the load meet or exceeds this load target.
	 * 
	 * @param load The CPU load target percentage in which the frequency jumps to the value specified by the 
	 *             hispeed_freq setting, when the load meet or exceeds this load target.
	 * 
	 * @throws CPUException If there is a problem writing the CPU load target.
	 * 
	 * @see #getGoHiSpeedLoad()
	 */
	public void setGoHiSpeedLoad(int load) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the amount of time spent above hispeed before switching to choose a frequency that can go even higher.
	 * 
	 * @return The amount of time spent above hispeed_freq before switching to a higher frequency, in us.
	 * 
	 * @throws CPUException If there is a problem reading the above high speed delay.
	 * 
	 * @see #setAboveHiSpeedDelay(long)
	 */
	public long getAboveHiSpeedDelay() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the amount of time spent above hispeed before switching to choose a frequency that can go even higher.
	 * 
	 * <p>Valid value range up to {@code MAX_ABOVE_HIGH_SPEED_DELAY} us.</p>
	 * 
	 * @param delay The amount of time spent above hispeed_freq before switching to a higher frequency, in us.
	 * 
	 * @throws CPUException If there is a problem writing the above_hispeed_delay.
	 * 
	 * @see #getAboveHiSpeedDelay()
	 * @see #MAX_ABOVE_HIGH_SPEED_DELAY
	 */
	public void setAboveHiSpeedDelay(long delay) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets how frequently the governor checks for CPU load updates.
	 * 
	 * @return How frequently the governor checks for CPU load updates, in us.
	 * 
	 * @throws CPUException If there is a problem reading the timer rate.
	 * 
	 * @see #setTimerRate(long)
	 */
	public long getTimerRate() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets how frequently the governor checks for CPU load updates.
	 * 
	 * <p>Valid value range up to {@code MAX_TIMER_RATE} us.</p>
	 * 
	 * @param rate How frequently the governor checks for CPU load updates, in us.
	 * 
	 * @throws CPUException If there is a problem writing the timer rate.
	 * 
	 * @see #getTimerRate()
	 * @see #MAX_TIMER_RATE
	 */
	public void setTimerRate(long rate) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns how long the CPU load should be greater than the target load before running at a new frequency.
	 * 
	 * @return How long the CPU load value should be greater than the target load before running at a new frequency, in us.
	 * 
	 * @throws CPUException If there is a problem reading the timer slack.
	 * 
	 * @see #setTimerSlack(long)
	 */
	public long getTimerSlack() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets how long the CPU load should be greater than the target load before running at a new frequency.
	 * 
	 * <p>Valid value range up to {@code MAX_TIMER_SLACK} us.</p>
	 * 
	 * @param time How long the CPU load value should be greater than the target load before running at a new frequency, 
	 *             in us.
	 * 
	 * @throws CPUException If there is a problem writing the timer slack.
	 * 
	 * @see #getTimerSlack()
	 * @see #MAX_TIMER_SLACK
	 */
	public void setTimerSlack(long time) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets whether the boost of this governor is enabled.
	 * 
	 * @return {@code true} if the boost is enabled, {@code false} otherwise.
	 * 
	 * @throws CPUException If there is a problem reading the boost.
	 * 
	 * @see #enableBoost()
	 * @see #disableBoost()
	 */
	public boolean getBoost() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Enables the boost of this governor.
	 * 
	 * @throws CPUException If there is a problem enabling the boost.
	 * 
	 * @see #disableBoost()
	 * @see #getBoost()
	 */
	public void enableBoost() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Disables the boost of this governor.
	 * 
	 * @throws CPUException If there is a problem disabling the boost.
	 * 
	 * @see #enableBoost()
	 * @see #getBoost()
	 */
	public void disableBoost() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the duration of boost pulse, in us.
	 * 
	 * @return The duration of boost pulse, in us.
	 * 
	 * @throws CPUException If there is a problem reading the boost pulse duration.
	 * 
	 * @see #setBoostPulseDuration(long)
	 * @see #MAX_BOOSTPULSE_DURATION
	 */
	public long getBoostPulseDuration() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the duration of boost pulse, in us.
	 * 
	 * <p>Valid value range up to {@code MAX_BOOSTPULSE_DURATION} us.</p>
	 * 
	 * @param time The duration of boost pulse, in us.
	 * 
	 * @throws CPUException If there is a problem writing the boost pulse duration.
	 * 
	 * @see #getBoostPulseDuration()
	 * @see #MAX_BOOSTPULSE_DURATION
	 */
	public void setBoostPulseDuration(long time) throws CPUException { throw new RuntimeException("Stub!"); }
}
