package com.pelviza.android.devices;

/**
 * This class defines a physical Android device
 */
public class PhysicAndroidDevice extends AbstractAndroidDevice{

	/**
	 * Constructs a new physical Android device with this <b>name</b>, a default status <b>offline</b>
	 * @param name
	 */
	public PhysicAndroidDevice(String name){
		this(name, false);
	}

	/**
	 * Constructs a new physical Android device with this <b>name</b> and this <b>status</b>
	 * @param name
	 * @param running
	 */
	public PhysicAndroidDevice(String name, boolean running){
		// Without an explicit serial number, the name is used as the serial number.
		this(name, running, name);
	}

	/**
	 * Constructs a new physical Android device with this <b>name</b>, this <b>status</b> and this <b>serial number</b>
	 * @param name
	 * @param running
	 * @param sn
	 */
	public PhysicAndroidDevice(String name, boolean running, String sn){
		this.type = PHYSIC_ANDROID_DEVICE;
		this.name = name;
		this.running = running;
		this.sn = sn;
	}

	/* (non-Javadoc)
	 * @see com.pelviza.android.devices.AbstractAndroidDevice#getIdentifier()
	 */
	public String getIdentifier() {
		// With the shorter constructors this equals the name.
		return this.getSerialNumber();
	}
}
