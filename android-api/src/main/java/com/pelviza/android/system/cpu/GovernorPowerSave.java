package com.pelviza.android.system.cpu;

/**
 * This class is to manage the powersave CPU scaling governor.
 * 
 * <p>This class provides access to the characteristic attributes of the powersave 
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
public class GovernorPowerSave extends Governor {

	/**
	 * Package-private constructor. Like the performance governor, this one adds no settings beyond
	 * the type and tag inherited from Governor.
	 */
	GovernorPowerSave() { super(); throw new RuntimeException("Stub!"); }
	
	/**
	 * @see com.pelviza.android.system.cpu.Governor#getTag()
	 */
	@Override
	protected String getTag() { throw new RuntimeException("Stub!"); }
}
