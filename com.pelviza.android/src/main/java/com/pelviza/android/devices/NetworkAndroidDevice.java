package com.pelviza.android.devices;

import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;

/**
 * This class defines a network Android device
 */
public class NetworkAndroidDevice extends AbstractAndroidDevice {

	private String ipAddress;
	private int port;
	private IRemoteConfiguration config;

	/**
	 * Constructs a new network Android device whose serial number is <b>ipAddress:port</b>
	 * @param name
	 * @param ipAddress
	 * @param port
	 * @param config
	 */
	public NetworkAndroidDevice(String name, String ipAddress, int port, IRemoteConfiguration config){
		this.type = NETWORK_ANDROID_DEVICE;
		this.ipAddress = ipAddress;
		this.port = port;
		this.config = config;
		this.name = name;
		// The serial number is fixed here. Later setIpAddress or setPort calls change
		// getIdentifier but not getSerialNumber.
		this.sn = ipAddress+":"+port;
	}

	/**
	 * Returns the IP Address of the device
	 * @return IP Address of the device
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Sets the new IP Address of the device
	 * @param ipAddress The new IP Address
	 */
	public void setIpAddress(String ipAddress) {
		// The serial number is not updated.
		this.ipAddress = ipAddress;
	}

	/**
	 * Returns the port in which the device is connected
	 * @return port of the device
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Set a new port to the device
	 * @param port
	 */
	public void setPort(int port) {
		// The serial number is not updated.
		this.port = port;
	}

	/**
	 * Gets the IRemoteConfiguration object associated with this network Android device.
	 * 
	 * @return The IRemoteConfiguration object of this Android device.
	 * 
	 * @see com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration
	 */
	public IRemoteConfiguration getIRemoteConfiguration() {
		return config;
	}

	/**
	 * Sets the IRemoteConfiguration object for this network Android device.
	 * 
	 * @param config The new IRemoteConfiguration object to be set.
	 * 
	 * @see com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration
	 */
	public void setIRemoteConfiguration(IRemoteConfiguration config) {
		this.config = config;
	}

	/* (non-Javadoc)
	 * @see com.pelviza.android.devices.AbstractAndroidDevice#getIdentifier()
	 */
	public String getIdentifier() {
		// Recomputed on every call, so it reflects the current address and port.
		return ipAddress+":"+port;
	}
}
