package com.pelviza.android.system.cpu;

import com.pelviza.android.system.cpu.exception.CPUException;

/**
 * This class is to manage the schedUtil CPU scaling governor.
 * 
 * <p>This class provides access to the characteristic attributes of the schedUtil 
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
public class GovernorSchedUtil extends Governor {

	/**
	 * The minimum value allowed to the rate limit ({@code 0}).
	 * 
	 * @see #getUpRateLimit()
	 * @see #setUpRateLimit(long)
	 */
	public static final long MIN_RATE_LIMIT						= 0x00;
	
	/**
	 * The maximum allowed value for the rate limit ({@code 0xFFFFFFFF} = {@code 4294967295} us or {@code 1.19} hours).
	 * 
	 * @see #getUpRateLimit()
	 * @see #setUpRateLimit(long)
	 */
	public static final long MAX_RATE_LIMIT						= 0xFFFFFFFFL;
	
	/**
	 * Package-private, so outside code obtains this governor through methods returning Governor.
	 * It has separate up and down rate limits, both in microseconds. Both are bounded by
	 * MIN_RATE_LIMIT, 0, and MAX_RATE_LIMIT, 0xFFFFFFFFL, which is 4294967295 us or about 71.6
	 * minutes; a 10 ms limit is written as 10000. The maximum exceeds the int range, so limits are
	 * long, and the L suffix keeps the constant from being the int -1. The up limit governs
	 * frequency increases and the down limit governs decreases; each is set on its own.
	 */
	GovernorSchedUtil() { super(); throw new RuntimeException("Stub!"); }
		
	/**
	 * @see com.pelviza.android.system.cpu.Governor#getTag()
	 */
	@Override
	protected String getTag() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the minimum time (in us) that need to pass in order to decrease the frequency.
	 * 
	 * @return The minimum time (in us) that need to pass in order to decrease the frequency.
	 * 
	 * @throws CPUException If there is a problem reading the rate limit.
	 * 
	 * @see #setDownRateLimit(long)
	 * @see #getUpRateLimit()
	 * @see #MAX_RATE_LIMIT
	 */
	public long getDownRateLimit() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the minimum time (in us) that need to pass in order to decrease the frequency.
	 * 
	 * <p>Valid value range from {@code MIN_RATE_LIMIT} to {@code MAX_RATE_LIMIT} (us).</p>
	 * 
	 * @param limit The minimum time (in us) that need to pass in order to decrease the frequency.
	 * 
	 * @throws CPUException If there is a problem setting the rate limit.
	 * 
	 * @see #getDownRateLimit()
	 * @see #setUpRateLimit(long)
	 * @see #MAX_RATE_LIMIT
	 */
	public void setDownRateLimit(long limit) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns the minimum time (in us) that need to pass in order to increase the frequency.
	 * 
	 * @return The minimum time (in us) that need to pass in order to increase the frequency.
	 * 
	 * @throws CPUException If there is a problem reading the rate limit.
	 * 
	 * @see #setUpRateLimit(long)
	 * @see #getDownRateLimit()
	 * @see #MAX_RATE_LIMIT
	 */
	public long getUpRateLimit() throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets the minimum time (in us) that need to pass in order to increase the frequency.
	 * 
	 * <p>Valid value range from {@code MIN_RATE_LIMIT} to {@code MAX_RATE_LIMIT} (us).</p>
	 * 
	 * @param limit The minimum time (in us) that need to pass in order to increase the frequency.
	 * 
	 * @throws CPUException If there is a problem setting the rate limit.
	 * 
	 * @see #getUpRateLimit()
	 * @see #setDownRateLimit(long)
	 * @see #MAX_RATE_LIMIT
	 */
	public void setUpRateLimit(long limit) throws CPUException { throw new RuntimeException("Stub!"); }
}
