package com.pelviza.android.system.cpu;

import com.pelviza.android.system.cpu.exception.CPUException;

/**
 * This class is the base to manage the available device CPU scaling governors.
 * 
 * <p>This class provides access to the CPU scaling governor functionality.</p>
 * 
 * @see CPUManager#getGovernor()
 * @see CPUManager#getGovernorType()
 * @see CPUManager#setGovernorType(GovernorType)
 */
public abstract class Governor {
	
	/**
	 * The format has one %s and ends in a slash. Formatting it with "ondemand" yields
	 * "/sys/devices/system/cpu/cpufreq/ondemand/", so a setting file name can be appended without
	 * a separator.
	 */
	protected static final String PATH_GOVERNOR_SETTINGS = "/sys/devices/system/cpu/cpufreq/%s/";
	
	/**
	 * Protected, so subclasses and classes in this package can reach the manager.
	 */
	protected CPUManager manager;
	
	protected GovernorType governorType;
	
	/**
	 * Package-private. Together with the abstract modifier, this means no code outside this
	 * package can subclass a Governor or create one directly.
	 */
	Governor() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the governor type.
	 * 
	 * @return The governor type.
	 * 
	 * @see GovernorType
	 */
	public GovernorType getGovernorType() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the tag of the implemented governor class.
	 * 
	 * @return The tag of the implemented governor class.
	 */
	protected abstract String getTag();
	
	/**
	 * Gets the setting path for the given setting path.
	 * 
	 * @param settingPath The setting path to obtain its full setting path.
	 * 
	 * @return The full setting path.
	 */
	protected String getSettingPath(String settingPath) { throw new RuntimeException("Stub!"); }
	
	/**
	 * Writes the given value in the given setting path.
	 * 
	 * @param settingPath	The setting path to write the value in.
	 * @param settingValue	The value to write.
	 * 
	 * @throws CPUException If there is any problem writing the setting.
	 */
	protected void writeFile(String settingPath, String settingValue) throws CPUException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Reads the value in the given setting path.
	 * 
	 * @param settingPath	The setting path to read the value from.
	 * 
	 * @return The value read.
	 * 
	 * @throws CPUException If there is any problem reading the setting.
	 */
	protected String readFile(String settingPath) throws CPUException { throw new RuntimeException("Stub!"); }
}
