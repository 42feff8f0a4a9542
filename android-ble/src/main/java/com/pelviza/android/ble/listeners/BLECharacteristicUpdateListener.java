package com.pelviza.android.ble.listeners;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Received when a characteristic value of remote device is updated.
 * 
 */
public interface BLECharacteristicUpdateListener {

	/**
	 * Called when the value of a GATT attribute Characteristic has been
	 * updated.
	 * 
	 * @param device The remote device.
	 * @param characteristic The GATT attribute Characteristic updated.
	 */
	public void characteristicValueUpdated(BluetoothDevice device, BluetoothGattCharacteristic characteristic);
	
}
