package com.pelviza.android.ble.listeners;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Received when the value of the current local device characteristic descriptor
 * writings is done or when an error occurs.
 * 
 */
public interface BLEDescriptorWriteListener {

	/**
	 * Called when the writing on the GATT attribute Characteristic Descriptor
	 * has done.
	 * 
	 * @param device The remote device.
	 * @param descriptor The GATT attribute Characteristic Descriptor.
	 */
	public void descriptorWritten(BluetoothDevice device, BluetoothGattDescriptor descriptor);
	
	/**
	 * Called when an error occurs during the writing on the GATT attribute
	 * Characteristic Descriptor.
	 * 
	 * @param device The remote device.
	 * @param descriptor The GATT attribute Characteristic Descriptor.
	 * @param error The error description.
	 */
	public void errorWritingDescriptor(BluetoothDevice device, BluetoothGattDescriptor descriptor, String error);
	
}
