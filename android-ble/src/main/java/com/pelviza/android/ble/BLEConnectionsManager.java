package com.pelviza.android.ble;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

/**
 * This class manages all Bluetooth Low Energy connections.
 */
class BLEConnectionsManager {
	
	/*
	 * List of all existing Bluetooth Low Energy connections.
	 */
	private ArrayList<BLEConnection> deviceConnections;
	
	/**
	 * Class constructor. Instantiates a new {@code BLEConnectionsManager} 
	 * object.
	 */
	public BLEConnectionsManager() {
		// The list keeps insertion order and has no synchronization of its own.
		deviceConnections = new ArrayList<BLEConnection>();
	}
	
	/**
	 * Adds the connection provided as parameter to the existing
	 * connections.
	 * 
	 * @param connection The {@code BLEConnection} to add to the existing connections.
	 * 
	 * @throws IllegalArgumentException If there is already a connection for
	 *                                  the same remote device.
	 */
	public void addConnection(BLEConnection connection) {
		// Keeps at most one connection per remote address. Addresses compare ignoring case, so
		// "AA:BB:CC:DD:EE:FF" and "aa:bb:cc:dd:ee:ff" count as a duplicate. A null connection
		// fails here with a NullPointerException before anything is added.
		if (this.hasConnection(connection.getRemoteDevice()))
			throw new IllegalArgumentException();
		deviceConnections.add(connection);
	}
	
	/**
	 * Returns the {@code BLEConnection} object whose remote device 
	 * corresponds to the device provided as parameter.
	 * <br><br>
	 * 
	 * @param device The Bluetooth Low Energy remote device of the connection 
	 *               to get.
	 * @return The connection whose remote device corresponds to the device 
	 *         provided, {@code null} if there is none.
	 * 
	 * @throws NullPointerException If {@code device == null}.
	 * 
	 * @see #getConnection(String)
	 */
	public BLEConnection getConnection(BluetoothDevice device) {
		if (device == null)
			throw new NullPointerException();
		// Delegates to the address lookup, so two BluetoothDevice objects with the same address
		// map to the same connection.
		return getConnection(device.getAddress());
	}
	
	/**
	 * Returns the {@code BLEConnection} object whose remote device 
	 * corresponds to the String that represents the address of the device 
	 * provided as parameter.<br><br>
	 * 
	 * @param deviceAddress The address of the Bluetooth Low Energy remote 
	 *                      device of which to get the connection.
	 * @return The connection whose remote device address corresponds to the
	 *         one provided, {@code null} if there is none.
	 * 
	 * @throws NullPointerException If {@code deviceAddress == null}.
	 * 
	 * @see #getConnection(BluetoothDevice)
	 */
	public BLEConnection getConnection(String deviceAddress) {
		if (deviceAddress == null)
			throw new NullPointerException();
		BLEConnection connection = null; 
		// Linear search returning the first match. Because addConnection rejects duplicates, there
		// is at most one match.
		for (BLEConnection c: deviceConnections)
			if (deviceAddress.equalsIgnoreCase(c.getRemoteDevice().getAddress())) {
				connection = c;
				break;
			}
		return connection;
	}
	
	/**
	 * Returns whether there is an existing connection to the Bluetooth Low 
	 * Energy remote device that corresponds to the one provided as parameter.
	 * <br><br>
	 * 
	 * @param device The Bluetooth Low Energy remote device to check if it has
	 *               a connection.
	 * @return {@code true} if there is an instantiated connection for the device
	 *         provided, {@code false} otherwise.
	 * 
	 * @throws NullPointerException If {@code device == null}.
	 * 
	 * @see #hasConnection(String)
	 */
	public boolean hasConnection(BluetoothDevice device) {
		if (device == null)
			throw new NullPointerException();
		// Same address-based rule as getConnection(BluetoothDevice).
		return hasConnection(device.getAddress());
	}
	
	/**
	 * Returns whether there is an existing connection to the Bluetooth Low 
	 * Energy remote device that corresponds to the address provided as parameter.
	 * <br><br>
	 * 
	 * @param deviceAddress The address of the Bluetooth Low Energy remote 
	 *                      device to check if it has a connection.
	 * @return {@code true} if there is an instantiated connection for the remote 
	 *         device address provided, {@code false} otherwise.
	 * 
	 * @throws NullPointerException If {@code deviceAddress == null}.
	 * 
	 * @see #hasConnection(BluetoothDevice)
	 */
	public boolean hasConnection(String deviceAddress) {
		if (deviceAddress == null)
			throw new NullPointerException();
		boolean result = false;
		// Must use the same case-insensitive comparison as getConnection, or addConnection could
		// accept a duplicate that getConnection would then hide.
		for (BLEConnection connection: deviceConnections)
			if (deviceAddress.equalsIgnoreCase(connection.getRemoteDevice().getAddress())) {
				result = true;
				break;
			}
		return result;
	}
	
	/**
	 * Clears the array of existing connections.
	 */
	public void clearConnections() {
		// Only removes the entries. Nothing is disconnected or closed here.
		deviceConnections.clear();
	}

	/**
	 * Returns the array of all the existing connections.
	 * 
	 * @return The existing connections.
	 */
	public ArrayList<BLEConnection> getConnections() {
		// Returns the internal list itself, not a copy. Adding to it directly skips the duplicate
		// check in addConnection.
		return deviceConnections;
	}
	
	/**
	 * Returns the array of the connected (open) connections.
	 * 
	 * @return The currently open connections.
	 * 
	 * @see #getConnections()
	 */
	public ArrayList<BLEConnection> getOpenConnections() {
		// A new list on every call. It holds the connections whose isConnected() was true at this
		// moment and is not updated afterwards.
		ArrayList<BLEConnection> openConnections = new ArrayList<BLEConnection>();
		for (BLEConnection connection: deviceConnections)
			if (connection.isConnected())
				openConnections.add(connection);
		return openConnections;
	}
}
