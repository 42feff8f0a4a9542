package com.pelviza.android.system.cpu;

/**
 * This class is to manage the performance CPU scaling governor.
 * 
 * <p>This class provides access to the characteristic attributes of the performance 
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
public class GovernorPerformance extends Governor {

	/**
	 * Package-private constructor. This governor adds no settings of its own beyond the type and
	 * tag inherited from Governor.
	 */
	GovernorPerformance() { super(); throw new RuntimeException("Stub!"); }
	
	/**
	 * @see com.pelviza.android.system.cpu.Governor#getTag()
	 */
	@Override
	protected String getTag() { throw new RuntimeException("Stub!"); }
}
