package com.pelviza.android.ble.listeners;

import android.bluetooth.BluetoothDevice;

/**
 * This interface represents a Bluetooth Low Energy scan listener. It is used
 * to notify clients whenever a new Bluetooth device is found during a scan,
 * and when the scan starts or stops.
 *
 */
public interface BLEDeviceScanListener {

	/**
	 * Called when a new device is found during scan.
	 *
	 * @param device The device that has been found.
	 * @param rssi The Received Signal Strength Indication (RSSI) value for the
	 *             found device.
	 * @param scanRecord The content of the advertisement record offered by
	 *                   the remote device.
	 */
	public void deviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
	
	/**
	 * Called when the scanning process has started.
	 */
	public void deviceScanStarted();
	
	/**
	 * Called when the scanning process has stopped.
	 */
	public void deviceScanStopped();
}
