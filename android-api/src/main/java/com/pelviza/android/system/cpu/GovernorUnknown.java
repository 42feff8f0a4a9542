package com.pelviza.android.system.cpu;

/**
 * This class is to manage unknown CPU scaling governors.
 * 
 * <p>This class provides access to the characteristic attributes of the unknown 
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
public class GovernorUnknown extends Governor {
	
	/**
	 * Package-private constructor. This class stands for a governor that matches none of the named
	 * types, and it adds no settings beyond those of Governor.
	 */
	GovernorUnknown() { super(); throw new RuntimeException("Stub!"); }
	
	/**
	 * @see com.pelviza.android.system.cpu.Governor#getTag()
	 */
	@Override
	protected String getTag() { throw new RuntimeException("Stub!"); }
}
