package com.pelviza.android.ble.listeners;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Received when the value of the current local device characteristic descriptor
 * readings is done or when an error occurs.
 * 
 */
public interface BLEDescriptorReadListener {

	/**
	 * Called when the reading on the GATT attribute Characteristic Descriptor
	 * has done.
	 * 
	 * @param device The remote device.
	 * @param descriptor The GATT attribute Characteristic Descriptor.
	 */
	public void descriptorRead(BluetoothDevice device, BluetoothGattDescriptor descriptor);
	
	/**
	 * Called when an error occurs during the reading on the GATT attribute
	 * Characteristic Descriptor.
	 * 
	 * @param device The remote device.
	 * @param descriptor The GATT attribute Characteristic Descriptor.
	 * @param error The error description.
	 */
	public void errorReadingDescriptor(BluetoothDevice device, BluetoothGattDescriptor descriptor, String error);
	
}
