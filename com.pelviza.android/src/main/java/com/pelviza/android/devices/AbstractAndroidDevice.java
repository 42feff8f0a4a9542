package com.pelviza.android.devices;

/**
 * This class defines an Android Device object:
 * ---> Name
 * ---> Type
 * ---> Running (status)
 * ---> API Level
 *
 */
public abstract class AbstractAndroidDevice {

	/**
	 * Category compares these values to decide which devices it holds.
	 */
	public static final int PHYSIC_ANDROID_DEVICE = 0;
	public static final int VIRTUAL_ANDROID_DEVICE = 1;
	public static final int NETWORK_ANDROID_DEVICE = 2;

	/**
	 * The fields are protected so that subclass constructors can fill them directly.
	 */
	protected int type;
	protected boolean running;
	protected String name;
	/**
	 * The network subclass builds this as ip:port. Physical devices default it to the name, and
	 * virtual devices default it to null.
	 */
	protected String sn;		// Serial number
	protected String apiLevel;	// API Level

	/**
	 * Gets the device type
	 * @return The type of device
	 */
	public int getType() {
		return type;
	}

	/**
	 * Sets the device type
	 * @param type The type of device
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Sets the status of device
	 * @param running The status
	 */
	public void setRunning(boolean running){
		this.running = running;
	}

	/**
	 *Indicates if the device is running or not
	 * @return {@code true} if the device is running, {@code false} otherwise
	 */
	public boolean isRunning(){
		return running;
	}

	/**
	 * Returns the device name
	 * @return the name of device
	 */
	public String getName(){
		return name;
	}

	/**
	 * Sets the device name
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the device serial number
	 * @return the serial number of device
	 */
	public String getSerialNumber() {
		return sn;
	}

	/**
	 * Sets the device serial number
	 * @param sn
	 */
	public void setSerialNumber(String sn) {
		this.sn = sn;
	}

	/**
	 * Returns the API level
	 * @return the API level of device
	 */
	public String getApiLevel() {
		return apiLevel;
	}

	/**
	 * Sets the device API level
	 * @param apiLevel
	 */
	public void setApiLevel(String apiLevel) {
		this.apiLevel = apiLevel;
	}

	/**
	 * Returns the device identifier. This depends on the device type.
	 *
	 * @return the device identifier.
	 */
	public abstract String getIdentifier();
}
