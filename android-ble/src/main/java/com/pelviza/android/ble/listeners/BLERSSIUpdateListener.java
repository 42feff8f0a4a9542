package com.pelviza.android.ble.listeners;

import android.bluetooth.BluetoothDevice;

/**
 * This interface is used to notify clients whenever the RSSI value for a
 * connected Bluetooth Low Energy device is read.
 * 
 */
public interface BLERSSIUpdateListener {

	/**
	 * Called when the RSSI of a Bluetooth Low Energy device has been updated.
	 * 
	 * @param remoteDevice The remote device.
	 * @param rssi The Received Signal Strength Indication (RSSI) value for the
	 *				remote device.
	 */
	public void rssiValueRead(BluetoothDevice remoteDevice, int rssi);
	
}
