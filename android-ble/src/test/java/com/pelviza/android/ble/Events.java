/*
 * Implements every listener interface the tests use and turns each call into a short string
 * appended to log, so tests can assert both the order and the content of what the library
 * reported. Success calls log a tag and one telling number: the first value byte, the service
 * count or the RSSI. Error calls log the error text alone, so tests compare it with the full
 * message. await lets a test wait for an entry that a later, asynchronous report adds.
 */
package com.pelviza.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.pelviza.android.ble.listeners.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records, in order, what the library reports to its listeners.
 */
class Events implements BLEDeviceScanListener, BLEConnectionListener, BLEDisoverServicesListener,
		BLECharacteristicReadListener, BLECharacteristicWriteListener, BLECharacteristicUpdateListener,
		BLEDescriptorReadListener, BLEDescriptorWriteListener, BLERSSIUpdateListener {

	/**
	 * A CopyOnWriteArrayList, which another thread may append to while await polls it.
	 */
	final List<String> log = new CopyOnWriteArrayList<String>();

	/** Waits up to 5 seconds for the given event. */
	boolean await(String event) throws InterruptedException {
		// Polls the log every 100 ms, at most 50 times, which caps the wait at 5 seconds.
		for (int i = 0; i < 50 && !log.contains(event); i++)
			Thread.sleep(100);
		// Checks the log once more after the loop, so an entry added during the last sleep still
		// counts.
		return log.contains(event);
	}

	public void deviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) { log.add("found " + device.getAddress() + " " + rssi); }
	public void deviceScanStarted() { log.add("started"); }
	public void deviceScanStopped() { log.add("stopped"); }
	public void deviceConnected(BluetoothDevice device) { log.add("connected"); }
	public void deviceDisconnected(BluetoothDevice device) { log.add("disconnected"); }
	public void errorConnecting(String error) { log.add(error); }
	/**
	 * Records only the number of services, not the services themselves.
	 */
	public void servicesDiscovered(BluetoothDevice device, List<BluetoothGattService> services) { log.add("services " + services.size()); }
	public void errorDiscoveringServices(BluetoothDevice device, String error) { log.add(error); }
	/**
	 * Only the first byte is logged, so a value of {7} gives "read 7". The value must hold at
	 * least one byte.
	 */
	public void characteristicRead(BluetoothDevice device, BluetoothGattCharacteristic c) { log.add("read " + c.getValue()[0]); }
	public void errorReadingCharacteristic(BluetoothDevice device, BluetoothGattCharacteristic c, String error) { log.add(error); }
	public void characteristicWritten(BluetoothDevice device, BluetoothGattCharacteristic c) { log.add("written " + c.getValue()[0]); }
	public void errorWritingCharacteristic(BluetoothDevice device, BluetoothGattCharacteristic c, String error) { log.add(error); }
	public void characteristicValueUpdated(BluetoothDevice device, BluetoothGattCharacteristic c) { log.add("updated " + c.getValue()[0]); }
	public void descriptorRead(BluetoothDevice device, BluetoothGattDescriptor d) { log.add("descriptor read"); }
	public void errorReadingDescriptor(BluetoothDevice device, BluetoothGattDescriptor d, String error) { log.add(error); }
	public void descriptorWritten(BluetoothDevice device, BluetoothGattDescriptor d) { log.add("descriptor written " + d.getValue()[0]); }
	public void errorWritingDescriptor(BluetoothDevice device, BluetoothGattDescriptor d, String error) { log.add(error); }
	public void rssiValueRead(BluetoothDevice remoteDevice, int rssi) { log.add("rssi " + rssi); }
}
