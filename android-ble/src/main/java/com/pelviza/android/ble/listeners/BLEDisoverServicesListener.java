package com.pelviza.android.ble.listeners;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * Received when the discovering the services on the current local device
 * is done or when an error occurs.
 * 
 */
public interface BLEDisoverServicesListener {

	/**
	 * Called when the Discovering the services on the current local device
	 * has done.
	 * 
	 * @param device The device which the services associated.
	 * @param services List of services discovered.
	 */
	public void servicesDiscovered(BluetoothDevice device, List<BluetoothGattService> services);
	
	/**
	 * Called when an error occurs during the Discovering the services on the
	 * current local device.
	 * 
	 * @param device The device which the services associated.
	 * @param error The error description.
	 */
	public void errorDiscoveringServices(BluetoothDevice device, String error);
	
}
