package com.pelviza.android.devices;

/**
 * This class defines a virtual Android device
 */
public class VirtualAndroidDevice extends AbstractAndroidDevice {

	/**
	 * Constructs a new virtual Android device with this <b>name</b> and a default status <b>offline</b>
	 * @param name
	 */
	public VirtualAndroidDevice(String name){
		this(name, false);
	}

	/**
	 * Constructs a new virtual Android device with this <b>name</b> and this <b>status</b>
	 * @param name
	 * @param running
	 */
	public VirtualAndroidDevice(String name, boolean running){
		// Without an explicit serial number it stays null until setSerialNumber is called.
		this(name, running, null);
	}

	/**
	 * Constructs a new virtual Android device with this <b>name</b>, this <b>status</b> and this <b>serial number</b>
	 * @param name
	 * @param running
	 * @param serialNumber
	 */
	public VirtualAndroidDevice(String name, boolean running, String serialNumber){
		this.type = VIRTUAL_ANDROID_DEVICE;
		this.name = name;
		this.running = running;
		this.sn = serialNumber;
	}

	/* (non-Javadoc)
	 * @see com.pelviza.android.devices.AbstractAndroidDevice#getIdentifier()
	 */
	public String getIdentifier() {
		// Returns null while no serial number is set.
		return this.getSerialNumber();
	}
}
