package com.pelviza.android.ble.listeners;

import android.bluetooth.BluetoothDevice;

/**
 * This interface represents a Bluetooth Connection listener. It is used to
 * notify clients whenever a new Bluetooth device is connected, disconnected
 * or an error occurs while the connection is made.
 * 
 */
public interface BLEConnectionListener {
	
	/**
	 * Called when a device is connected.
	 * 
	 * @param device The device connected.
	 */
	public void deviceConnected(BluetoothDevice device);
	
	/**
	 * Called when a device is disconnected.
	 * 
	 * @param device The device disconnected.
	 */
	public void deviceDisconnected(BluetoothDevice device);
	
	/**
	 * Called when an error occurs while connecting to a device.
	 * 
	 * @param error The error description.
	 */
	public void errorConnecting(String error);
	
}
