package com.pelviza.android.ble.listeners;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Received when the value of the current local device characteristic readings
 * is done or when an error occurs.
 * 
 */
public interface BLECharacteristicReadListener {

	/**
	 * Called when the reading on the GATT attribute Characteristic has done.
	 * 
	 * @param device The remote device.
	 * @param characteristic The GATT attribute Characteristic.
	 */
	public void characteristicRead(BluetoothDevice device, BluetoothGattCharacteristic characteristic);
	
	/**
	 * Called when an error occurs during the reading on the GATT attribute
	 * Characteristic.
	 * 
	 * @param device The remote device.
	 * @param characteristic The GATT attribute Characteristic.
	 * @param error The error description.
	 */
	public void errorReadingCharacteristic(BluetoothDevice device, BluetoothGattCharacteristic characteristic, String error);
	
}
