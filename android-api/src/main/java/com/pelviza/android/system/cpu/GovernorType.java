package com.pelviza.android.system.cpu;

/**
 * Types of the CPU scaling governors.
 * 
 * @see CPUManager#setGovernorType(GovernorType)
 */
public enum GovernorType {
	
	/** @see GovernorConservative */
	CONSERVATIVE,
	
	/** @see GovernorInteractive */
	INTERACTIVE,
	
	/** @see GovernorOnDemand */
	ONDEMAND,
	
	/** @see GovernorPerformance */
	PERFORMANCE,
	
	/** @see GovernorPowerSave */
	POWERSAVE,
	
	/** @see GovernorSchedUtil */
	SCHEDUTIL,
	
	/** @see GovernorUserSpace */
	USERSPACE,
	
	/** @see GovernorUnknown */
	UNKNOWN
}
