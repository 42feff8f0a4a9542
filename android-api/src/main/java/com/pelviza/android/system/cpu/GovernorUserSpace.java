package com.pelviza.android.system.cpu;

/**
 * This class is to manage the userspace CPU scaling governor.
 * 
 * <p>This class provides access to the characteristic attributes of the userspace 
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
public class GovernorUserSpace extends Governor {
	
	/**
	 * Package-private constructor. This governor has no settings of its own;
	 * CPUManager.setFrequency is documented as available only while the userspace governor is in
	 * use.
	 */
	GovernorUserSpace() { super(); throw new RuntimeException("Stub!"); }
	
	/**
	 * @see com.pelviza.android.system.cpu.Governor#getTag()
	 */
	@Override
	protected String getTag() { throw new RuntimeException("Stub!"); }
}
