package com.pelviza.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.pelviza.android.ble.exceptions.BLEException;
import com.pelviza.android.ble.exceptions.BLETimeoutException;
import com.pelviza.android.ble.listeners.BLECharacteristicReadListener;
import com.pelviza.android.ble.listeners.BLECharacteristicUpdateListener;
import com.pelviza.android.ble.listeners.BLECharacteristicWriteListener;
import com.pelviza.android.ble.listeners.BLEConnectionListener;
import com.pelviza.android.ble.listeners.BLEDescriptorReadListener;
import com.pelviza.android.ble.listeners.BLEDescriptorWriteListener;
import com.pelviza.android.ble.listeners.BLEDisoverServicesListener;
import com.pelviza.android.ble.listeners.BLERSSIUpdateListener;
import com.pelviza.android.ble.models.BLEDescriptorMap;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class provides all the functionality to manage the connection with a 
 * Bluetooth Low Energy remote device such as connect, disconnect, read remote
 * services, call RSSI, write and read from characteristics and descriptors, etc.
 */
public class BLEConnection extends BluetoothGattCallback {

	// Constants.
	/**
	 * Constant representing the default operation timeout (20 seconds).
	 */
	public static final long OPERATION_DEFAULT_TIMEOUT = 20000;

	/**
	 * The delay in milliseconds between the periodic RSSI reads scheduled by enableRSSIReadTimer.
	 */
	private static final int RSSI_UPDATE_TIME_INTERVAL = 1500;
	private static final int NO_RSSI_VALUE = -999;

	// Error messages.
	private static final String ERROR_CONNECTING = "Error connecting to the remote device";
	private static final String ERROR_NOT_CONNECTED = "Connection with remote device is not open.";
	private static final String ERROR_DISCOVER_SERVICES = "Error discovering remote device services";
	private static final String ERROR_READ_CHARACTERISTIC = "Error reading characterictic value";
	private static final String ERROR_WRITE_CHARACTERISTIC = "Error writing characterictic value";
	private static final String ERROR_READ_DESCRIPTOR = "Error reading descriptor";
	private static final String ERROR_WRITE_DESCRIPTOR = "Error writing descriptor";
	private static final String ERROR_READ_RSSI = "Error reading RSSI value";
	private static final String ERROR_CHARACTERISTIC_NOTIFICATION = "Error changing characteristic notification value";

	private static final String ERROR_CHARACTERISTIC_NULL = "Characteristic cannot be null";
	private static final String ERROR_DESCRIPTOR_NULL = "Descriptor cannot be null";
	private static final String ERROR_VALUE_NULL = "Value cannot be null";
	private static final String ERROR_CONTEXT_NULL = "Android context cannot be null";
	private static final String ERROR_DEVICE_NULL = "Remote device cannot be null";
	private static final String ERROR_CONNECTION_LISTENER_NULL = "Connection listener cannot be null";
	private static final String ERROR_RSSI_LISTENER_NULL = "RSSI listener cannot be null";
	private static final String ERROR_SERVICES_LISTENER_NULL = "Services listener cannot be null";
	private static final String ERROR_READ_LISTENER_NULL = "Characteristic read listener cannot be null";
	private static final String ERROR_WRITE_LISTENER_NULL = "Characteristic write listener cannot be null";
	private static final String ERROR_CHARACTERISTIC_UPDATE_LISTENER_NULL = "Characteristic update listener cannot be null";
	private static final String ERROR_READ_DESCRIPTOR_LISTENER_NULL = "Descriptor read listener cannot be null";
	private static final String ERROR_WRITE_DESCRIPTOR_LISTENER_NULL = "Descriptor write listener cannot be null";

	private static final String ERROR_TIMEOUT_RSSI = "Timeout while reading RSSI value";
	private static final String ERROR_TIMEOUT_CONNECTION = "Timeout while connecting to remote device";
	private static final String ERROR_TIMEOUT_SERVICES = "Timeout while discovering remote services";
	private static final String ERROR_TIMEOUT_READ = "Timeout while reading characteristic";
	private static final String ERROR_TIMEOUT_WRITE = "Timeout while writing characteristic";
	private static final String ERROR_TIMEOUT_READ_DESCRIPTOR = "Timeout while reading descriptor";
	private static final String ERROR_TIMEOUT_WRITE_DESCRIPTOR = "Timeout while writing descriptor";

	private static final String ERROR_INVALID_TIMEOUT = "Timeout must be greater than 0";

	// Variables.

	private BluetoothDevice remoteDevice;
	/**
	 * Null until the first connect and again after close(). Methods that check isConnected() first
	 * call it without a null check.
	 */
	private BluetoothGatt gattConnection;
	/**
	 * This is optional. Every callback override forwards to it after its own handling, so it sees
	 * the state already updated.
	 */
	private BluetoothGattCallback bluetoothGattCallback;

	private Context context;

	private BLEConnectionListener connectionListener;
	private BLERSSIUpdateListener rssiListener;
	private BLEDisoverServicesListener servicesListener;
	private BLECharacteristicReadListener readListener;
	private BLECharacteristicWriteListener writeListener;
	private BLECharacteristicUpdateListener characteristicUpdateListener;
	private BLEDescriptorReadListener readDescriptorListener;
	private BLEDescriptorWriteListener writeDescriptorListener;

	// Services discovered in the remote device.
	private List<BluetoothGattService> supportedGattServices = null;

	/**
	 * Each operation kind has its own completion flag, error string and lock object. Operations of
	 * different kinds can wait at the same time, but two operations of the same kind share one set
	 * of state, and the later call resets it. The flags are written by GATT callbacks on a
	 * different thread from the blocked caller.
	 */
	private boolean connected = false;
	private boolean rssiTimerEnabled = false;
	private Timer rssiTimer;
	private boolean connectionChanged = false;
	private boolean rssiRead = false;
	private boolean servicesDiscovered = false;
	private boolean characteristicRead = false;
	private boolean characteristicWritten = false;
	private boolean descriptorRead = false;
	private boolean descriptorWritten = false;

	private String connectionError = null;
	private String rssiError = null;
	private String servicesError = null;
	private String characteristicReadError = null;
	private String characteristicWriteError = null;
	private String descriptorReadError = null;
	private String descriptorWriteError = null;

	/**
	 * -999 marks that no successful RSSI read has arrived yet. Only onReadRemoteRssi with a
	 * success status replaces it, and failed reads leave the previous value.
	 */
	private int rssi = NO_RSSI_VALUE;

	private BluetoothGattCharacteristic readCharacteristic;
	private BluetoothGattCharacteristic writtenCharacteristic;

	private BluetoothGattDescriptor readDescriptor;
	private BluetoothGattDescriptor writtenDescriptor;

	// Operation timeout in milliseconds
	private long timeout = OPERATION_DEFAULT_TIMEOUT;

	// Object to signal the connection state change
	private Object connectLock = new Object();
	// Object to signal RSSI read.
	private Object rssiLock = new Object();
	// Object to signal supported services discovered
	private Object servicesLock = new Object();
	// Object to signal characteristic read events
	private Object readLock = new Object();
	// Object to signal characteristic write events
	private Object writeLock = new Object();
	// Object to signal descriptor read events
	private Object descriptorReadLock = new Object();
	// Object to signal descriptor write events
	private Object descriptorWriteLock = new Object();

	/**
	 * Class constructor. Instantiates a new {@code BLEConnection} object with 
	 * the given parameters.
	 * 
	 * @param context Android context.
	 * @param remoteDevice Remote BLE device.
	 * 
	 * @throws NullPointerException if {@code context == null} or
	 *                              if {@code remoteDevice == null}.
	 */
	BLEConnection(Context context, BluetoothDevice remoteDevice) {
		if (context == null)
			throw new NullPointerException(ERROR_CONTEXT_NULL);
		if (remoteDevice == null)
			throw new NullPointerException(ERROR_DEVICE_NULL);

		this.context = context;
		this.remoteDevice = remoteDevice;
	}

	/**
	 * Returns the remote BluetoothDevice object this connection points to.
	 * 
	 * @return The remote device object.
	 */
	public BluetoothDevice getRemoteDevice() {
		return remoteDevice;
	}

	/**
	 * Returns the last value read of the received signal strength (RSSI) from 
	 * the remote device.
	 * 
	 * @return The last RSSI value read.
	 * 
	 * @see #NO_RSSI_VALUE
	 * @see #readRSSI()
	 * @see BLERSSIUpdateListener#rssiValueRead(BluetoothDevice, int)
	 */
	public int getLastRSSIValue() {
		return rssi;
	}

	/**
	 * Establishes and Bluetooth Low Energy connection with the remote device in
	 * a synchronous mode.
	 * <p>This method is a blocking operation.</p>
	 * 
	 * @throws BLEException if an error occurs establishing the connection.<br>
	 *                      
	 * @see #connect(BLEConnectionListener)
	 * @see #disconnect()
	 * @see #isConnected()
	 */
	public void connect() throws BLEException {
		performConnection(null);
	}

	/**
	 * Establishes a Bluetooth Low Energy connection with the remote device in 
	 * an asynchronous mode.
	 * <p>The result of the operation will be notified to all registered connection
	 * listeners.</p>
	 * 
	 * @param connectionListener The connection listener to receive the connection
	 *                           events.
	 * 
	 * @throws NullPointerException if {@code connectionListener == null}.
	 * @throws BLEException if an error occurs establishing the connection.<br>
	 * 
	 * @see #connect()
	 * @see #disconnect()
	 * @see #isConnected()
	 * @see BLEConnectionListener#deviceConnected(BluetoothDevice)
	 * @see BLEConnectionListener#deviceDisconnected(BluetoothDevice)
	 * @see BLEConnectionListener#errorConnecting(String) 
	 */
	public void connect(BLEConnectionListener connectionListener) throws BLEException {
		if (connectionListener == null)
			throw new NullPointerException(ERROR_CONNECTION_LISTENER_NULL);

		performConnection(connectionListener);
	}

	/**
	 * Performs the actual connection establishment.
	 * 
	 * @param connectionListener The connection listener to receive the connection
	 *                           events. {@code null} if the operation is synchronous.
	 * 
	 * @throws BLEException if an error occurs establishing the connection.<br>
	 */
	private void performConnection(BLEConnectionListener connectionListener) throws BLEException {
		// The listener is stored before the already-connected check. A repeated connect call
		// therefore still replaces it, and a synchronous call (null) stops later connect or
		// disconnect events from reaching the previous listener.
		this.connectionListener = connectionListener;
		if (isConnected()) {
			// Already connected.
			return;
		}
		// Both fields are reset before the request is issued, so a callback that fires while
		// connectGatt or connect is still running is not overwritten afterwards.
		connectionChanged = false;
		connectionError = null;

		// Get connection with the remote BLE device.
		if (gattConnection == null)
			gattConnection = remoteDevice.connectGatt(context, false, this);
		else
			gattConnection.connect();

		// Check result.
		if (gattConnection == null)
			throw new BLEException(ERROR_CONNECTING);

		// The callback may already have run before this check. A synchronous call then skips the
		// wait and throws at once if the change carried an error. In asynchronous mode nothing is
		// thrown here, because the outcome, including errors, reaches the listener through
		// onConnectionStateChange.
		if (connectionListener == null && !connectionChanged)
			waitForConnection();
		else if (connectionListener == null && connectionChanged && connectionError != null) {
			// Throw the exception.
			throw new BLEException(connectionError);
		}
	}

	/**
	 * Disconnects from the remote device.
	 * 
	 * @see #connect()
	 * @see #connect(BLEConnectionListener)
	 * @see #isConnected()
	 */
	public void disconnect() {
		if (gattConnection == null)
			return;
		gattConnection.disconnect();
		// The flag is cleared right away rather than in the callback, so isConnected() returns
		// false as soon as this returns. The later STATE_DISCONNECTED callback still reports
		// deviceDisconnected to the listener. The GATT client is kept so that the next connect can
		// reuse it.
		connected = false;
	}

	/**
	 * Indicates whether there is an active connection with the remote device.
	 * 
	 * @return {@code true} if there is a connection, {@code false} otherwise.
	 * 
	 * @see #connect()
	 * @see #connect(BLEConnectionListener)
	 * @see #disconnect()
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * Closes the connection with the remote device.
	 * <p>This will release the BLE resources that are being held by the Android
	 * system.</p>
	 * 
	 * @see #disconnect()
	 */
	public void close() {
		if (gattConnection != null)
			gattConnection.close();
		// Clearing the field makes the next connect call create a new GATT client with connectGatt
		// instead of reusing the closed one. A closed client reports no more state changes, so the
		// connection counts as ended here.
		gattConnection = null;
		connected = false;
	}

	/**
	 * Returns the Bluetooth GATT client API.
	 * 
	 * @return Bluetooth GATT client API.
	 * 
	 * @see BluetoothGatt
	 */
	public BluetoothGatt getBluetoothGatt() {
		// Returns null before the first connect and after close().
		return gattConnection;
	}

	/**
	 * Sets the Bluetooth GATT calback for general notifications. It should be
	 * configured right after calling the constructor in order to receive the
	 * general callbacks through it.
	 * 
	 * @param bluetoothGattCallback The Bluetooth GATT callback or {@code null}
	 *                              to unregister the current callback.
	 * 
	 * @see BluetoothGattCallback
	 */
	public void setBluetoothGattCallback(BluetoothGattCallback bluetoothGattCallback) {
		// Set this before connecting so that the first connection callback is forwarded too.
		// Passing null stops forwarding.
		this.bluetoothGattCallback = bluetoothGattCallback;
	}

	/**
	 * Returns the default operation timeout for the current connection.
	 * 
	 * @return The default operation timeout.
	 * 
	 * @see #OPERATION_DEFAULT_TIMEOUT
	 * @see #setOperationTimeout(long)
	 */
	public long getOperationTimeout() {
		return timeout;
	}

	/**
	 * Sets the default operation timeout to be applied for the current connection.
	 * <p>This will be applied to all synchronous operations.</p>
	 * 
	 * @param timeout The new timeout value in milliseconds.
	 * 
	 * @throws IllegalArgumentException if {@code timeout <= 0}.
	 * 
	 * @see #getOperationTimeout()
	 * @see #OPERATION_DEFAULT_TIMEOUT
	 */
	public void setOperationTimeout(long timeout) {
		// A zero or negative timeout would make every wait loop skip waiting and time out at once.
		// The new value applies to synchronous waits that start after this call.
		if (timeout <= 0)
			throw new IllegalArgumentException(ERROR_INVALID_TIMEOUT);

		this.timeout = timeout;
	}

	/**
	 * Enables the RSSI (received signal strength indication) reading of the
	 * connected device every {@code RSSI_UPDATE_TIME_INTERVAL} milliseconds.
	 * <p>The result of the operation will be notified to all registered
	 * RSSI listeners.</p>
	 * 
	 * @param rssiListener The RSSI listener to receive the RSSI read events.
	 * 
	 * @throws NullPointerException if {@code rssiListener == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * 
	 * @see #disablePeriodicRSSIRead()
	 * @see #readRSSI()
	 * @see #getLastRSSIValue()
	 * @see #RSSI_UPDATE_TIME_INTERVAL
	 * @see BLERSSIUpdateListener#rssiValueRead(BluetoothDevice, int)
	 */
	public void enablePeriodicRSSIRead(BLERSSIUpdateListener rssiListener) {
		if (rssiListener == null)
			throw new NullPointerException(ERROR_RSSI_LISTENER_NULL);
		// Periodic reads need an open GATT connection from the start. The timer chain also stops
		// by itself when the connection drops.
		if (!isConnected())
			throw new IllegalStateException(ERROR_NOT_CONNECTED);

		this.rssiListener = rssiListener;

		// When the timer chain is already running, only the listener is swapped. Starting a second
		// chain would double the read rate.
		if (rssiTimerEnabled)
			return;
		enableRSSIReadTimer(true);
	}
	
	/**
	 * Disables the RSSI (received signal strength indication) reading of the 
	 * connected device performed every {@code RSSI_UPDATE_TIME_INTERVAL} 
	 * milliseconds.
	 * 
	 * @see #enablePeriodicRSSIRead(BLERSSIUpdateListener)
	 * @see #readRSSI()
	 * @see #getLastRSSIValue()
	 * @see #RSSI_UPDATE_TIME_INTERVAL
	 * @see BLERSSIUpdateListener#rssiValueRead(BluetoothDevice, int)
	 */
	public void disablePeriodicRSSIRead() {
		enableRSSIReadTimer(false);
	}

	/**
	 * Enables the RSSI (received signal strength indication) reading timer.
	 * 
	 * @param enable {@code true} to enable the RSSI read timer, {@code false}
	 *               to disable it.
	 */	
	private synchronized void enableRSSIReadTimer(boolean enable) {
		// The periodic read is a chain of one-shot timers. Each run schedules the next one through
		// this method, so the chain ends as soon as the flag is false or the connection is gone.
		// With RSSI_UPDATE_TIME_INTERVAL at 1500 ms, that gives about 40 reads per minute, the
		// first one 1.5 s after enabling.
		rssiTimerEnabled = enable;
		// Each call cancels the timer scheduled before it, so a pending task and its thread end
		// and only one chain runs.
		if (rssiTimer != null)
			rssiTimer.cancel();

		// An enable request without a connection is turned into a disable, so rssiTimerEnabled
		// never stays true while disconnected.
		if (!isConnected() || !rssiTimerEnabled) {
			rssiTimerEnabled = false;
			return;
		}

		// Start the timer.
		rssiTimer = new Timer();
		// Each scheduling creates a fresh Timer with one task. A task that is already running when
		// its timer is cancelled still ends its run, and the flag it passes on decides whether the
		// chain goes on.
		rssiTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!isConnected() || !rssiTimerEnabled) {
					rssiTimerEnabled = false;
					return;
				}

				// Read the RSSI and schedule the next read.
				gattConnection.readRemoteRssi();
				// The current flag is passed on, so a disable that happens between the check above
				// and this call stops the chain here.
				enableRSSIReadTimer(rssiTimerEnabled);
			}
		}, RSSI_UPDATE_TIME_INTERVAL);
	}

	/**
	 * Returns the current RSSI (received signal strength indication) value
	 * of the connected remote device.
	 * 
	 * @return The RSSI value read.
	 * 
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * @throws BLETimeoutException if it does not receive the notification 
	 *                             of the RSSI value read before the operation times out.
	 * 
	 * @see #enablePeriodicRSSIRead(BLERSSIUpdateListener)
	 * @see #disablePeriodicRSSIRead()
	 * @see #getLastRSSIValue()
	 * @see #RSSI_UPDATE_TIME_INTERVAL
	 */
	public int readRSSI() throws BLEException {
		if (!isConnected())
			throw new IllegalStateException(ERROR_NOT_CONNECTED);

		rssiRead = false;
		rssiError = null;
		// readRSSI sets only rssiRead and rssiError itself. Any onReadRemoteRssi callback,
		// including one from the periodic timer or from the read started on connection, sets the
		// flag.
		if (!gattConnection.readRemoteRssi())
			throw new BLEException(ERROR_READ_RSSI);

		if (!rssiRead)
			waitForRSSI();
		else if (rssiError != null) {
			// Throw the exception.
			throw new BLEException(rssiError);
		}

		// This is the last successful value stored by onReadRemoteRssi, read after the wait has
		// ended.
		return this.rssi;
	}

	/**
	 * Performs the discovery of supported services offered by the remote device.
	 * <p>This operation will internally update the list of discovered services
	 * and characteristics from the remote device.</p>
	 * <p> This is a synchronous operation.</p>
	 * 
	 * @throws BLETimeoutException if it does not receive the notification about 
	 *                             the services and characteristics discovered 
	 *                             before the operation timeout expires.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @return List of {@code BluetoothGattService} discovered.
	 * 
	 * @see #discoverServices(BLEDisoverServicesListener)
	 * @see #getSupportedServices()
	 * @see BLEDisoverServicesListener#servicesDiscovered(BluetoothDevice, List)
	 */
	public List<BluetoothGattService> discoverServices() throws BLETimeoutException, BLEException {
		performDiscoverServices(null);
		return getSupportedServices();
	}

	/**
	 * Performs the discovery of supported services offered by the remote device.
	 * <p>This operation will internally update the list of discovered services
	 * and characteristics from the remote device.</p>
	 * <p> This is an asynchronous operation.</p>
	 * 
	 * @param servicesListener The services discovery listener to receive the 
	 *                         discovery events.
	 * 
	 * @throws NullPointerException if {@code servicesListener == null}.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see #discoverServices()
	 * @see #getSupportedServices()
	 * @see BLEDisoverServicesListener#servicesDiscovered(BluetoothDevice, List)
	 * @see BLEDisoverServicesListener#errorDiscoveringServices(BluetoothDevice, String)
	 */
	public void discoverServices(BLEDisoverServicesListener servicesListener) throws BLEException {
		if (servicesListener == null)
			throw new NullPointerException(ERROR_SERVICES_LISTENER_NULL);

		performDiscoverServices(servicesListener);
	}

	/**
	 * Performs the discovery of supported services offered by the remote device.
	 * <p>This operation will internally update the list of discovered services
	 * and characteristics from the remote device.</p>
	 * 
	 * @param servicesListener The services discovery listener to receive the 
	 *                         discovery events, {@code null} if the operation
	 *                         is synchronous.
	 * 
	 * @throws BLETimeoutException if it does not receive the notification about 
	 *                             the services and characteristics discovered 
	 *                             before the operation timeout expires.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see #discoverServices()
	 * @see #getSupportedServices()
	 * @see BLEDisoverServicesListener#servicesDiscovered(BluetoothDevice, List)
	 * @see BLEDisoverServicesListener#errorDiscoveringServices(BluetoothDevice, String)
	 */
	private void performDiscoverServices(BLEDisoverServicesListener servicesListener) throws BLEException {
		this.servicesListener = servicesListener;
		// The listener is already stored before this check, so a failed call still replaces the
		// previous services listener.
		if (!isConnected())
			throw new IllegalStateException(ERROR_NOT_CONNECTED);

		servicesDiscovered = false;
		servicesError = null;
		if (!gattConnection.discoverServices())
			throw new BLEException(ERROR_DISCOVER_SERVICES);

		if (servicesListener == null && !servicesDiscovered)
			waitForServices();
		else if (servicesListener == null && servicesDiscovered && servicesError != null) {
			// Throw the exception.
			throw new BLEException(servicesError);
		}
	}

	/**
	 * Returns the services and characteristics supported by the remote device.
	 * 
	 * @return List of {@code BluetoothGattService} supported by the remote device.
	 * 
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * 
	 * @see #discoverServices()
	 * @see #discoverServices(BLEDisoverServicesListener)
	 * @see BLEDisoverServicesListener#servicesDiscovered(BluetoothDevice, List)
	 */
	public List<BluetoothGattService> getSupportedServices() {
		if (!isConnected())
			throw new IllegalStateException(ERROR_NOT_CONNECTED);

		// This is null until the first successful discovery. discoverServices() returns this same
		// list after its wait.
		return supportedGattServices;
	}

	/**
	 * Performs a read transaction of the given characteristic with the remote 
	 * device in a synchronous mode.
	 * <p>This is a blocking operation.</p>

	 * @param characteristic The characteristic to read from.
	 * 
	 * @return Returns the requested characteristic value, {@code null} if it 
	 *         was not read.
	 * 
	 * @throws NullPointerException if {@code characteristic == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLETimeoutException if it does not receive the notification of the 
	 *                             requested characteristic before the operation 
	 *                             times out.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see BluetoothGattCharacteristic
	 * @see #readCharacteristic(BluetoothGattCharacteristic, BLECharacteristicReadListener)
	 * @see #writeCharacteristic(BluetoothGattCharacteristic, byte[])
	 * @see #enableCharacteristicValueUpdates(BluetoothGattCharacteristic, BLECharacteristicUpdateListener)
	 * @see #disableCharacteristicValueUpdates(BluetoothGattCharacteristic)
	 */
	public BluetoothGattCharacteristic readCharacteristic(BluetoothGattCharacteristic characteristic) throws BLEException {
		performCharacteristicRead(characteristic, null);
		// This holds the object from onCharacteristicRead on success, or null if none arrived with
		// a success status.
		return readCharacteristic;
	}

	/**
	 * Performs a read transaction of the given characteristic with the remote 
	 * device in an asynchronous mode.
	 * <p>The result of the operation will be notified to all registered
	 * characteristic read listeners.</p>
	 * 
	 * @param characteristic The characteristic to read from.
	 * @param readListener The characteristic read listener to receive all read 
	 *                     characteristic events.
	 * 
	 * @throws NullPointerException if {@code characteristic == null} or if
	 *                              {@code readListener == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see BluetoothGattCharacteristic
	 * @see #readCharacteristic(BluetoothGattCharacteristic)
	 * @see #writeCharacteristic(BluetoothGattCharacteristic, byte[], BLECharacteristicWriteListener)
	 * @see #enableCharacteristicValueUpdates(BluetoothGattCharacteristic, BLECharacteristicUpdateListener)
	 * @see #disableCharacteristicValueUpdates(BluetoothGattCharacteristic)
	 * @see BLECharacteristicReadListener#characteristicRead(BluetoothDevice, BluetoothGattCharacteristic)
	 * @see BLECharacteristicReadListener#errorReadingCharacteristic(BluetoothDevice, BluetoothGattCharacteristic, String)
	 */
	public void readCharacteristic(BluetoothGattCharacteristic characteristic, BLECharacteristicReadListener readListener) throws BLEException {
		if (readListener == null)
			throw new NullPointerException(ERROR_READ_LISTENER_NULL);

		performCharacteristicRead(characteristic, readListener);
	}

	/**
	 * Performs the read transaction of the given characteristic.
	 *
	 * @param characteristic The characteristic to read from.
	 * @param readListener The characteristic read listener to receive all read 
	 *                     characteristic events, {@code null} for synchronous
	 *                     operation.
	 * 
	 * @throws NullPointerException if {@code characteristic == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLETimeoutException if it does not receive the notification of the 
	 *                             characteristic read before the operation times out.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see BluetoothGattCharacteristic
	 * @see #readCharacteristic(BluetoothGattCharacteristic)
	 * @see #writeCharacteristic(BluetoothGattCharacteristic, byte[], BLECharacteristicWriteListener)
	 * @see #enableCharacteristicValueUpdates(BluetoothGattCharacteristic, BLECharacteristicUpdateListener)
	 * @see #disableCharacteristicValueUpdates(BluetoothGattCharacteristic)
	 * @see BLECharacteristicReadListener#characteristicRead(BluetoothDevice, BluetoothGattCharacteristic)
	 * @see BLECharacteristicReadListener#errorReadingCharacteristic(BluetoothDevice, BluetoothGattCharacteristic, String)
	 */
	private void performCharacteristicRead(BluetoothGattCharacteristic characteristic, BLECharacteristicReadListener readListener) throws BLEException {
		// The listener is stored before validation, and there is only one field for all reads. A
		// later call therefore redirects the result of a still-pending asynchronous read to its
		// own listener, or to none in synchronous mode.
		this.readListener = readListener;

		if (characteristic == null)
			throw new NullPointerException(ERROR_CHARACTERISTIC_NULL);
		if (!isConnected())
			throw new IllegalStateException(ERROR_NOT_CONNECTED);

		characteristicRead = false;
		characteristicReadError = null;
		// Cleared so that the synchronous overload returns null unless this read's callback
		// reports success. The returned object is the one passed to onCharacteristicRead.
		readCharacteristic = null;
		if (!gattConnection.readCharacteristic(characteristic))
			throw new BLEException(ERROR_READ_CHARACTERISTIC);

		// Same pattern as the connection: wait only if the callback has not already fired, and
		// throw a stored error only in synchronous mode.
		if (readListener == null && !characteristicRead)
			waitForCharacteristicRead();
		else if (readListener == null && characteristicRead && characteristicReadError != null) {
			// Throw the exception.
			throw new BLEException(characteristicReadError);
		}
	}

	/**
	 * Performs a write transaction of the given value to the specified characteristic
	 * with the remote device in a synchronous mode.
	 * <p>This is a blocking operation.</p>
	 * 
	 * @param characteristic The characteristic to write.
	 * @param value The value to write.
	 * 
	 * @return The characteristic that was written.
	 * 
	 * @throws NullPointerException if {@code characteristic == null} or if
	 *                              {@code value == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLETimeoutException if it does not receive the notification of the
	 *                             characteristic write before the operation times out.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see BluetoothGattCharacteristic
	 * @see #readCharacteristic(BluetoothGattCharacteristic)
	 * @see #readCharacteristic(BluetoothGattCharacteristic, BLECharacteristicReadListener)
	 * @see #writeCharacteristic(BluetoothGattCharacteristic, byte[], BLECharacteristicWriteListener)
	 * @see #enableCharacteristicValueUpdates(BluetoothGattCharacteristic, BLECharacteristicUpdateListener)
	 * @see #disableCharacteristicValueUpdates(BluetoothGattCharacteristic)
	 * @see BLECharacteristicWriteListener#characteristicWritten(BluetoothDevice, BluetoothGattCharacteristic)
	 * @see BLECharacteristicWriteListener#errorWritingCharacteristic(BluetoothDevice, BluetoothGattCharacteristic, String)
	 */
	public BluetoothGattCharacteristic writeCharacteristic(BluetoothGattCharacteristic characteristic, byte value[]) throws BLEException {
		performCharacteristicWrite(characteristic, value, null);
		// This holds the object passed to onCharacteristicWrite on success, or null otherwise.
		return writtenCharacteristic;
	}

	/**
	 * Performs a write transaction of the given value to the specified characteristic
	 * with the remote device in an asynchronous mode.
	 * <p>The result of the operation will be notified to all registered
	 * characteristic write listeners.</p>
	 * 
	 * @param characteristic The characteristic to write.
	 * @param value The value to write.
	 * @param writeListener The characteristic write listener to receive 
	 *                      all write characteristic events.
	 * 
	 * @throws NullPointerException if {@code characteristic == null} or if
	 *                              {@code value == null} or if
	 *                              {@code writeListener == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see BluetoothGattCharacteristic
	 * @see #readCharacteristic(BluetoothGattCharacteristic)
	 * @see #readCharacteristic(BluetoothGattCharacteristic, BLECharacteristicReadListener)
	 * @see #writeCharacteristic(BluetoothGattCharacteristic, byte[])
	 * @see #enableCharacteristicValueUpdates(BluetoothGattCharacteristic, BLECharacteristicUpdateListener)
	 * @see #disableCharacteristicValueUpdates(BluetoothGattCharacteristic)
	 * @see BLECharacteristicWriteListener#characteristicWritten(BluetoothDevice, BluetoothGattCharacteristic)
	 * @see BLECharacteristicWriteListener#errorWritingCharacteristic(BluetoothDevice, BluetoothGattCharacteristic, String)	 
	 */
	public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte value[], BLECharacteristicWriteListener writeListener) throws BLEException {
		if (writeListener == null)
			throw new NullPointerException(ERROR_WRITE_LISTENER_NULL);

		performCharacteristicWrite(characteristic, value, writeListener);
	}

	/**
	 * Performs a write transaction of the given value to the specified characteristic
	 * with the remote device.
	 * 
	 * @param characteristic The characteristic to write.
	 * @param value The value to write.
	 * @param writeListener The characteristic write listener to receive 
	 *                      all write characteristic events, {@code null} for
	 *                      synchronous operation.
	 * 
	 * @throws NullPointerException if {@code characteristic == null} or if
	 *                              {@code value == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLETimeoutException if it does not receive the notification of the 
	 *                             characteristic write before the operation times out.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see BluetoothGattCharacteristic
	 * @see #readCharacteristic(BluetoothGattCharacteristic)
	 * @see #readCharacteristic(BluetoothGattCharacteristic, BLECharacteristicReadListener)
	 * @see #writeCharacteristic(BluetoothGattCharacteristic, byte[])
	 * @see #writeCharacteristic(BluetoothGattCharacteristic, byte[], BLECharacteristicWriteListener)
	 * @see #enableCharacteristicValueUpdates(BluetoothGattCharacteristic, BLECharacteristicUpdateListener)
	 * @see #disableCharacteristicValueUpdates(BluetoothGattCharacteristic)
	 * @see BLECharacteristicWriteListener#characteristicWritten(BluetoothDevice, BluetoothGattCharacteristic)
	 * @see BLECharacteristicWriteListener#errorWritingCharacteristic(BluetoothDevice, BluetoothGattCharacteristic, String)
	 */	
	public void performCharacteristicWrite(BluetoothGattCharacteristic characteristic, byte value[], BLECharacteristicWriteListener writeListener) throws BLEException {
		// Same single-field rule as for reads: a later write replaces the listener of any pending
		// asynchronous write.
		this.writeListener = writeListener;

		if (characteristic == null)
			throw new NullPointerException(ERROR_CHARACTERISTIC_NULL);
		if (value == null)
			throw new NullPointerException(ERROR_VALUE_NULL);
		if (!isConnected())
			throw new IllegalStateException(ERROR_NOT_CONNECTED);

		// The value is stored on the characteristic object, and the write sends whatever that
		// object holds. It stays stored even if writeCharacteristic then returns false.
		characteristic.setValue(value);

		characteristicWritten = false;
		characteristicWriteError = null;
		writtenCharacteristic = null;
		if (!gattConnection.writeCharacteristic(characteristic))
			throw new BLEException(ERROR_WRITE_CHARACTERISTIC);

		if (writeListener == null && !characteristicWritten)
			waitForCharacteristicWrite();
		else if (writeListener == null && characteristicWritten && characteristicWriteError != null) {
			// Throw the exception.
			throw new BLEException(characteristicWriteError);
		}
	}

	/**
	 * Enables automatic updates of the given characteristic. 
	 *
	 * @param characteristic The characteristic to enable.
	 * @param characteristicUpdateListener The characteristic update listener to 
	 *                                     receive all update characteristic 
	 *                                     value events.
	 * 
	 * @throws NullPointerException if {@code characteristic == null} or if
	 *                              {@code characteristicUpdateListener == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLEException if any error occurs with the BLE communication
	 *
	 * @see #disableCharacteristicValueUpdates(BluetoothGattCharacteristic)
	 * @see BLECharacteristicUpdateListener#characteristicValueUpdated(BluetoothDevice, BluetoothGattCharacteristic)
	 */	
	public void enableCharacteristicValueUpdates(BluetoothGattCharacteristic characteristic, BLECharacteristicUpdateListener characteristicUpdateListener) throws BLEException {
		if (characteristicUpdateListener == null)
			throw new NullPointerException(ERROR_CHARACTERISTIC_UPDATE_LISTENER_NULL);

		enableAutomaticCharacteristicValueUpdates(characteristic, true, characteristicUpdateListener);
	}

	/**
	 * Disables automatic updates of the given characteristic. 
	 *
	 * @param characteristic The characteristic to disable.
	 * 
	 * @throws NullPointerException if {@code characteristic == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLEException if any error occurs with the BLE communication.
	 *
	 * @see #enableCharacteristicValueUpdates(BluetoothGattCharacteristic, BLECharacteristicUpdateListener)
	 */
	public void disableCharacteristicValueUpdates(BluetoothGattCharacteristic characteristic) throws BLEException {
		enableAutomaticCharacteristicValueUpdates(characteristic, false, null);
	}

	/**
	 * Enables/disables automatic updates of the given characteristic.
	 * <p>If {@code enable == true} the {@code characteristicUpdateListener}
	 * is used to notify the changed.</p>
	 *  
	 * @param characteristic The characteristic to enable/disable.
	 * @param enable Indicates whether to enable or disable the notifications.
	 * @param characteristicUpdateListener The characteristic update listener to  
	 *                                     receive all update characteristic 
	 *                                     value events.
	 * 
	 * @throws NullPointerException if {@code characteristic == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLEException if any error occurs with the BLE communication.
	 *
	 * @see #enableCharacteristicValueUpdates(BluetoothGattCharacteristic, BLECharacteristicUpdateListener)
	 * @see #disableCharacteristicValueUpdates(BluetoothGattCharacteristic)
	 * @see BLECharacteristicUpdateListener#characteristicValueUpdated(BluetoothDevice, BluetoothGattCharacteristic)
	 */
	private void enableAutomaticCharacteristicValueUpdates(BluetoothGattCharacteristic characteristic, boolean enable, BLECharacteristicUpdateListener characteristicUpdateListener) throws BLEException {
		// One listener field serves all characteristics. Enabling updates on a second
		// characteristic replaces the listener for the first one. Disabling stores null before any
		// check, so updates stop reaching a listener even if the disable then throws.
		this.characteristicUpdateListener = characteristicUpdateListener;

		if (characteristic == null)
			throw new NullPointerException(ERROR_CHARACTERISTIC_NULL);
		if (!isConnected())
			throw new IllegalStateException(ERROR_NOT_CONNECTED);

		// Send the local enable/disable operation.
		if (!gattConnection.setCharacteristicNotification(characteristic, enable))
			throw new BLEException(ERROR_CHARACTERISTIC_NOTIFICATION);

		// A characteristic without a client configuration descriptor gets only the local enable or
		// disable, and no remote write.
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BLEDescriptorMap.CLIENT_CHAR_CONFIG.getUUID());
		if (descriptor == null)
			return;

		// Send the remote enable/disable operation.
		byte[] value = null;
		// Notifications are requested, not indications.
		if (enable)
			value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
		else
			value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
		// This is the synchronous descriptor write. It blocks until the write completes or the
		// operation timeout expires, and it sets the descriptor write listener to null.
		writeDescriptor(descriptor, value);
	}

	/**
	 * Performs a read transaction of the given descriptor with the remote 
	 * device in a synchronous mode.
	 * 
	 * @param descriptor The descriptor to read.
	 * 
	 * @return Returns the requested descriptor value, {@code null} if it 
	 *         was not read.
	 * 
	 * @throws NullPointerException if {@code descriptor == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLETimeoutException if it does not receive the notification of the 
	 *                             requested descriptor before the operation times out.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see #readDescriptor(BluetoothGattDescriptor, BLEDescriptorReadListener)
	 * @see #writeDescriptor(BluetoothGattDescriptor, byte[])
	 */
	public BluetoothGattDescriptor readDescriptor(BluetoothGattDescriptor descriptor) throws BLEException {
		performDescriptorRead(descriptor, null);
		// This holds the descriptor passed to onDescriptorRead on success, or null otherwise.
		return readDescriptor;
	}

	/**
	 * Performs a read transaction of the given descriptor with the remote 
	 * device in an asynchronous mode.
	 * <p>The result of the operation will be notified to all registered
	 * descriptor read listeners.</p>
	 * 
	 * @param descriptor The descriptor to read.
	 * @param readListener The descriptor read listener to receive all read 
	 *                     descriptor events.
	 * 
	 * @throws NullPointerException if {@code descriptor == null} or if
	 *                              {@code readListener == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see #readDescriptor(BluetoothGattDescriptor)
	 * @see #writeDescriptor(BluetoothGattDescriptor, byte[], BLEDescriptorWriteListener)
	 * @see BLEDescriptorReadListener#descriptorRead(BluetoothDevice, BluetoothGattDescriptor)
	 * @see BLEDescriptorReadListener#errorReadingDescriptor(BluetoothDevice, BluetoothGattDescriptor, String)
	 */
	public void readDescriptor(BluetoothGattDescriptor descriptor, BLEDescriptorReadListener readListener) throws BLEException {
		if (readListener == null)
			throw new NullPointerException(ERROR_READ_DESCRIPTOR_LISTENER_NULL);

		performDescriptorRead(descriptor, readListener);
	}

	/**
	 * Performs the read transaction of the given descriptor.
	 *
	 * @param descriptor The descriptor to read from.
	 * @param readListener The descriptor read listener to receive all read 
	 *                     descriptor events, {@code null} for synchronous
	 *                     operation.
	 * 
	 * @throws NullPointerException if {@code descriptor == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLETimeoutException if it does not receive the notification of the 
	 *                             descriptor read before the operation times out.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see #readDescriptor(BluetoothGattDescriptor)
	 * @see #writeDescriptor(BluetoothGattDescriptor, byte[], BLEDescriptorWriteListener)
	 * @see BLEDescriptorReadListener#descriptorRead(BluetoothDevice, BluetoothGattDescriptor)
	 * @see BLEDescriptorReadListener#errorReadingDescriptor(BluetoothDevice, BluetoothGattDescriptor, String)
	 */
	private void performDescriptorRead(BluetoothGattDescriptor descriptor, BLEDescriptorReadListener readListener) throws BLEException {
		// Same single-field rule as for characteristic reads, applied to descriptor read
		// listeners.
		this.readDescriptorListener = readListener;

		if (descriptor == null)
			throw new NullPointerException(ERROR_DESCRIPTOR_NULL);
		if (!isConnected())
			throw new IllegalStateException(ERROR_NOT_CONNECTED);

		descriptorRead = false;
		descriptorReadError = null;
		readDescriptor = null;
		if(!gattConnection.readDescriptor(descriptor))
			throw new BLEException(ERROR_READ_DESCRIPTOR);

		if (readListener == null && !descriptorRead)
			waitForDescriptorRead();
		else if (readListener == null && descriptorRead && descriptorReadError != null) {
			// Throw the exception.
			throw new BLEException(descriptorReadError);
		}
	}

	/**
	 * Performs a write transaction of a descriptor with the remote device in 
	 * a synchronous mode.
	 * 
	 * @param descriptor The descriptor to write.
	 * @param value The value to write.
	 * 
	 * @return The descriptor that was written.
	 * 
	 * @throws NullPointerException if {@code descriptor == null} or if
	 *                              {@code value == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLETimeoutException if it does not receive the notification of the
	 *                             descriptor write before the operation times out.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see #readDescriptor(BluetoothGattDescriptor)
	 * @see #readDescriptor(BluetoothGattDescriptor, BLEDescriptorReadListener)
	 * @see #writeDescriptor(BluetoothGattDescriptor, byte[], BLEDescriptorWriteListener)
	 * @see BLEDescriptorWriteListener#descriptorWritten(BluetoothDevice, BluetoothGattDescriptor)
	 * @see BLEDescriptorWriteListener#errorWritingDescriptor(BluetoothDevice, BluetoothGattDescriptor, String)
	 */
	public BluetoothGattDescriptor writeDescriptor(BluetoothGattDescriptor descriptor, byte value[]) throws BLEException {
		performDescriptorWrite(descriptor, value, null);
		// This holds the descriptor passed to onDescriptorWrite on success, or null otherwise.
		return writtenDescriptor;
	}

	/**
	 * Performs a write transaction of the given value to the specified descriptor
	 * with the remote device in an asynchronous mode.
	 * <p>The result of the operation will be notified to all registered
	 * descriptor write listeners.</p>
	 * 
	 * @param descriptor The descriptor to write.
	 * @param value The value to write.
	 * @param writeListener The descriptor write listener to receive all write 
	 *                      descriptor events.
	 * 
	 * @throws NullPointerException if {@code descriptor == null} or if
	 *                              {@code value == null} or if
	 *                              {@code writeListener == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see #readDescriptor(BluetoothGattDescriptor)
	 * @see #readDescriptor(BluetoothGattDescriptor, BLEDescriptorReadListener)
	 * @see #writeDescriptor(BluetoothGattDescriptor, byte[])
	 * @see BLEDescriptorWriteListener#descriptorWritten(BluetoothDevice, BluetoothGattDescriptor)
	 * @see BLEDescriptorWriteListener#errorWritingDescriptor(BluetoothDevice, BluetoothGattDescriptor, String)
	 */
	public void writeDescriptor(BluetoothGattDescriptor descriptor, byte value[], BLEDescriptorWriteListener writeListener) throws BLEException {
		if (writeListener == null)
			throw new NullPointerException(ERROR_WRITE_DESCRIPTOR_LISTENER_NULL);

		performDescriptorWrite(descriptor, value, writeListener);
	}

	/**
	 * Performs a write transaction of the given value to the specified descriptor
	 * with the remote device.
	 *  
	 * @param descriptor The descriptor to write.
	 * @param value The value to write.
	 * @param writeListener The descriptor write listener to receive all write 
	 *                      descriptor events, {@code null} for synchronous operation.
	 * 
	 * @throws NullPointerException if {@code descriptor == null} or if
	 *                              {@code value == null}.
	 * @throws IllegalStateException if {@code isConnected() == false}.
	 * @throws BLETimeoutException if it does not receive the notification of the 
	 *                             descriptor writen before the operation times out.
	 * @throws BLEException if any error occurs with the BLE communication.
	 * 
	 * @see #readDescriptor(BluetoothGattDescriptor)
	 * @see #readDescriptor(BluetoothGattDescriptor, BLEDescriptorReadListener)
	 * @see #writeDescriptor(BluetoothGattDescriptor, byte[])
	 * @see BLEDescriptorWriteListener#descriptorWritten(BluetoothDevice, BluetoothGattDescriptor)
	 * @see BLEDescriptorWriteListener#errorWritingDescriptor(BluetoothDevice, BluetoothGattDescriptor, String)
	 */
	public void performDescriptorWrite(BluetoothGattDescriptor descriptor, byte value[], BLEDescriptorWriteListener writeListener) throws BLEException {
		// This also runs for the synchronous descriptor write made by
		// enableAutomaticCharacteristicValueUpdates, which clears any listener left by an
		// asynchronous descriptor write.
		this.writeDescriptorListener = writeListener;

		if (descriptor == null)
			throw new NullPointerException(ERROR_DESCRIPTOR_NULL);
		if (value == null)
			throw new NullPointerException(ERROR_VALUE_NULL);
		if (!isConnected())
			throw new IllegalStateException(ERROR_NOT_CONNECTED);

		// The value is stored on the descriptor before the request, because the write sends the
		// descriptor's current value.
		descriptor.setValue(value);

		descriptorWritten = false;
		descriptorWriteError = null;
		writtenDescriptor = null;
		if (!gattConnection.writeDescriptor(descriptor))
			throw new BLEException(ERROR_WRITE_DESCRIPTOR);

		if (writeListener == null && !descriptorWritten)
			waitForDescriptorWrite();
		else if (writeListener == null && descriptorWritten && descriptorWriteError != null) {
			// Throw the exception.
			throw new BLEException(descriptorWriteError);
		}
	}

	/**
	 * Blocks and waits until the remote device connectes or the operation
	 * timeout {@code BLEConnection#timeout} expires.
	 * 
	 * @throws BLETimeoutException if it does not receive the notification 
	 *                             of the connection before the operation times out.
	 */
	private void waitForConnection() throws BLETimeoutException, BLEException {
		long currentTime = new Date().getTime();
		// deadline is an absolute time, not a duration. With the default
		// timeout of 20000 ms and a start time T, the loop gives up once the clock passes T +
		// 20000, after at most about ten 2-second waits. The same deadline scheme is used by every
		// waitFor method below.
		long deadline = currentTime + timeout;
		// The flag is rechecked before every wait because the callback may already have set it,
		// and sent its notify, before this thread reached wait(). The 2-second slice limits how
		// long such a missed notify can delay the return. The last slice is not shortened, so the
		// method can return up to about 2 seconds after the deadline.
		while (!connectionChanged && new Date().getTime() < deadline) {
			// An interrupt ends the wait as the deadline does, and the thread keeps its interrupt
			// status.
			synchronized (connectLock) {
				// Wait 2 seconds for each 'connectionChanged' check iteration.
				try {connectLock.wait(2 * 1000);} catch (InterruptedException e) {Thread.currentThread().interrupt(); break;}
			}
		}

		// Throw the proper exception depending on the error.
		if (!connectionChanged)
			throw new BLETimeoutException(ERROR_TIMEOUT_CONNECTION);
		// A state change arrived, but with a failing status. onConnectionStateChange has already
		// built the message with its status text, so it is rethrown as it stands.
		if (connectionError != null) {
			throw new BLEException(connectionError);
		}
	}

	/**
	 * Blocks and waits until the RSSI value is read or the operation
	 * timeout {@code BLEConnection#timeout} expires.
	 * 
	 * @throws BLETimeoutException if it does not receive the notification 
	 *                             of the RSSI value read before the 
	 *                             operation times out.
	 * 
	 * @see #readRSSI()
	 */
	private void waitForRSSI() throws BLETimeoutException, BLEException {
		long currentTime = new Date().getTime();
		long deadline = currentTime + timeout;
		while (!rssiRead && new Date().getTime() < deadline) {
			synchronized (rssiLock) {
				// Wait 2 seconds for each 'rssiRead' check iteration.
				try {rssiLock.wait(2 * 1000);} catch (InterruptedException e) {Thread.currentThread().interrupt(); break;}
			}
		}

		// Throw the proper exception depending on the error.
		if (!rssiRead)
			throw new BLETimeoutException(ERROR_TIMEOUT_RSSI);
		if (rssiError != null) {
			throw new BLEException(rssiError);
		}
	}

	/**
	 * Blocks and waits until the remote device services are discovered or 
	 * the operation timeout {@code BLEConnection#timeout} expires.
	 * 
	 * @throws BLETimeoutException if it does not receive the notification 
	 *                             of the services discovered before the 
	 *                             operation times out.
	 * 
	 * @see #discoverServices()
	 * @see #discoverServices(BLEDisoverServicesListener)
	 */
	private void waitForServices() throws BLETimeoutException, BLEException {
		long currentTime = new Date().getTime();
		long deadline = currentTime + timeout;
		while (!servicesDiscovered && new Date().getTime() < deadline) {
			synchronized (servicesLock) {
				// Wait 2 seconds for each 'servicesDiscovered' check iteration.
				try {servicesLock.wait(2 * 1000);} catch (InterruptedException e) {Thread.currentThread().interrupt(); break;}
			}
		}

		// Throw the proper exception depending on the error.
		if (!servicesDiscovered)
			throw new BLETimeoutException(ERROR_TIMEOUT_SERVICES);
		if (servicesError != null) {
			throw new BLEException(servicesError);
		}		
	}

	/**
	 * Blocks and waits until the characteristic value is read or the operation
	 * timeout {@code BLEConnection#timeout} expires.
	 * 
	 * @throws BLETimeoutException if it does not receive the notification 
	 *                             of the requested characteristic before 
	 *                             the operation times out.
	 * 
	 * @see #readCharacteristic(BluetoothGattCharacteristic)
	 * @see #readCharacteristic(BluetoothGattCharacteristic, BLECharacteristicReadListener)
	 */
	private void waitForCharacteristicRead() throws BLETimeoutException, BLEException {
		long currentTime = new Date().getTime();
		long deadline = currentTime + timeout;
		while (!characteristicRead && new Date().getTime() < deadline) {
			synchronized (readLock) {
				// Wait 2 seconds for each 'characteristicRead' check iteration.
				try {readLock.wait(2 * 1000);} catch (InterruptedException e) {Thread.currentThread().interrupt(); break;}
			}
		}

		// Throw the proper exception depending on the error.
		if (!characteristicRead)
			throw new BLETimeoutException(ERROR_TIMEOUT_READ);
		if (characteristicReadError != null) {
			throw new BLEException(characteristicReadError);
		}
	}

	/**
	 * Blocks and waits until the characteristic value is written or the operation
	 * timeout {@code BLEConnection#timeout} expires.
	 * 
	 * @throws BLETimeoutException if it does not receive the notification 
	 *                             of the characteristic write before the 
	 *                             operation times out.
	 * 
	 * @see #writeCharacteristic(BluetoothGattCharacteristic, byte[])
	 * @see #writeCharacteristic(BluetoothGattCharacteristic, byte[], BLECharacteristicWriteListener)
	 */
	private void waitForCharacteristicWrite() throws BLETimeoutException, BLEException {
		long currentTime = new Date().getTime();
		long deadline = currentTime + timeout;
		while (!characteristicWritten && new Date().getTime() < deadline) {
			synchronized (writeLock) {
				// Wait 2 seconds for each 'characteristicWritten' check iteration.
				try {writeLock.wait(2 * 1000);} catch (InterruptedException e) {Thread.currentThread().interrupt(); break;}
			}
		}

		// Throw the proper exception depending on the error.
		if (!characteristicWritten)
			throw new BLETimeoutException(ERROR_TIMEOUT_WRITE);
		if (characteristicWriteError != null) {
			throw new BLEException(characteristicWriteError);
		}
	}

	/**
	 * Blocks and waits until the descriptor value is read or the operation
	 * timeout {@code BLEConnection#timeout} expires.
	 * 
	 * @throws BLETimeoutException if it does not receive the notification 
	 *                             of the requested descriptor before 
	 *                             the operation times out.
	 * 
	 * @see #readDescriptor(BluetoothGattDescriptor)
	 * @see #readDescriptor(BluetoothGattDescriptor, BLEDescriptorReadListener)
	 */
	private void waitForDescriptorRead() throws BLETimeoutException, BLEException {
		long currentTime = new Date().getTime();
		long deadline = currentTime + timeout;
		while (!descriptorRead && new Date().getTime() < deadline) {
			synchronized (descriptorReadLock) {
				// Wait 2 seconds for each 'descriptorRead' check iteration.
				try {descriptorReadLock.wait(2 * 1000);} catch (InterruptedException e) {Thread.currentThread().interrupt(); break;}
			}
		}

		// Throw the proper exception depending on the error.
		if (!descriptorRead)
			throw new BLETimeoutException(ERROR_TIMEOUT_READ_DESCRIPTOR);
		if (descriptorReadError != null) {
			throw new BLEException(descriptorReadError);
		}
	}

	/**
	 * Blocks and waits until the descriptor value is written or the operation
	 * timeout {@code BLEConnection#timeout} expires.
	 * 
	 * @throws BLETimeoutException if it does not receive the notification 
	 *                             of the descriptor write before the 
	 *                             operation times out.
	 * 
	 * @see #writeDescriptor(BluetoothGattDescriptor, byte[])
	 * @see #writeDescriptor(BluetoothGattDescriptor, byte[], BLEDescriptorWriteListener)
	 */
	private void waitForDescriptorWrite() throws BLETimeoutException, BLEException {
		long currentTime = new Date().getTime();
		long deadline = currentTime + timeout;
		while (!descriptorWritten && new Date().getTime() < deadline) {
			synchronized (descriptorWriteLock) {
				// Wait 2 seconds for each 'descriptorWritten' check iteration.
				try {descriptorWriteLock.wait(2 * 1000);} catch (InterruptedException e) {Thread.currentThread().interrupt(); break;}
			}
		}

		// Throw the proper exception depending on the error.
		if (!descriptorWritten)
			throw new BLETimeoutException(ERROR_TIMEOUT_WRITE_DESCRIPTOR);
		if (descriptorWriteError != null) {
			throw new BLEException(descriptorWriteError);
		}
	}

	/**
	 * Notifies the connection lock that signals a connection status change.
	 * 
	 * @see #connectLock
	 */
	private void notifyConnectionLock() {
		synchronized (connectLock) {
			connectLock.notify();
		}
	}

	/**
	 * Notifies the RSSI reading lock that signals the end of the operation.
	 * 
	 * @see #rssiLock
	 */
	private void notifyRSSILock() {
		synchronized (rssiLock) {
			rssiLock.notify();
		}
	}

	/**
	 * Notifies the services discovered lock that signals the end of the operation.
	 * 
	 * @see #servicesLock
	 */
	private void notifyServicesLock() {
		synchronized (servicesLock) {
			servicesLock.notify();
		}
	}

	/**
	 * Notifies the read lock that signals the end of a characteristic read.
	 * 
	 * @see #readLock
	 */
	private void notifyReadLock() {
		synchronized (readLock) {
			readLock.notify();
		}
	}

	/**
	 * Notifies the write lock that signals the end of a characteristic write.
	 * 
	 * @see #writeLock
	 */
	private void notifyWriteLock() {
		synchronized (writeLock) {
			writeLock.notify();
		}
	}

	/**
	 * Notifies the read lock that signals the end of the descriptor read process.
	 * 
	 * @see #descriptorReadLock
	 */	
	private void notifyDescriptorReadLock() {
		synchronized (descriptorReadLock) {
			descriptorReadLock.notify();
		}
	}

	/**
	 * Notifies the write lock that signals the end of the descriptor write process.
	 * 
	 * @see #descriptorWriteLock
	 */	
	private void notifyDescriptorWriteLock() {
		synchronized (descriptorWriteLock) {
			descriptorWriteLock.notify();
		}
	}

	/**
	 * Returns the error message associated to the given status code.
	 * 
	 * @param status Status code.
	 * 
	 * @return Error message associated to the status code.
	 */
	private String getStatusMessage(int status) {
		// Maps GATT status codes to readable text, and callers append it after " > ". For example,
		// status 5 on a characteristic read gives "Error reading characterictic value >
		// Insufficient authentication". Any code not listed here gives "Unknown error".
		switch(status) {
		// 0 is BluetoothGatt.GATT_SUCCESS. Callbacks only ask for a message on a non-success
		// status, so this case is not reached from them.
		case BluetoothGatt.GATT_SUCCESS:
			return "Success";
		case BluetoothGatt.GATT_READ_NOT_PERMITTED:
			return "Read not permitted";
		case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
			return "Write not permitted";
		case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
			return "Insufficient authentication";
		case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
			return "Request not supported";
		case BluetoothGatt.GATT_INVALID_OFFSET:
			return "Invalid offset";
		case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
			return "Invalid attribute length";
		case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
			return "Insufficient encryption";
		case BluetoothGatt.GATT_FAILURE:
			return "Operation failure";
		}
		return "Unknown error";
	}

	// BluetoothGattCallback methods.

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		// This is set for a connection and for a failing status, so a waiting synchronous connect
		// wakes for both outcomes. The disconnected state that a previous disconnect() still
		// reports does not end that wait.
		if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_CONNECTED)
			connectionChanged = true;

		if (status == BluetoothGatt.GATT_SUCCESS) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				connected = true;

				if (connectionListener != null)
					connectionListener.deviceConnected(remoteDevice);

				// Read RSSI.
				gattConnection.readRemoteRssi();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				connected = false;

				if (connectionListener != null)
					connectionListener.deviceDisconnected(remoteDevice);
			}
		} else if (connected && newState == BluetoothProfile.STATE_DISCONNECTED) {
			// An established link dropped, for example on a supervision timeout.
			connected = false;

			if (connectionListener != null)
				connectionListener.deviceDisconnected(remoteDevice);
		} else {
			// Connection error.
			connectionError = ERROR_CONNECTING + " > " + getStatusMessage(status);
			if (connectionListener != null)
				connectionListener.errorConnecting(connectionError);
		}

		// Notify the connection lock.
		notifyConnectionLock();

		// Every override does its own bookkeeping, listener call and lock notify before forwarding
		// to the external callback. A thread blocked in a waitFor method may therefore resume
		// before the external callback runs.
		if (bluetoothGattCallback != null)
			bluetoothGattCallback.onConnectionStateChange(gatt, status, newState);
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// The flag is set for failures too, so a synchronous discovery wakes and then throws
		// servicesError.
		servicesDiscovered = true;

		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Read services in the current connection.
			supportedGattServices = gattConnection.getServices();

			if (servicesListener != null)
				servicesListener.servicesDiscovered(remoteDevice, supportedGattServices);
		} else {

			// The listener receives only the status text, for example "Insufficient
			// authentication". servicesError gets the prefixed form, and it is set after the
			// listener call.
			if (servicesListener != null)
				servicesListener.errorDiscoveringServices(remoteDevice, getStatusMessage(status));

			servicesError = ERROR_DISCOVER_SERVICES + " > " + getStatusMessage(status);
		}

		// Notify the services lock.
		notifyServicesLock();

		if (bluetoothGattCallback != null)
			bluetoothGattCallback.onServicesDiscovered(gatt, status);
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			readCharacteristic = characteristic;
			if (readListener != null)
				readListener.characteristicRead(remoteDevice, characteristic);
		} else {
			// The listener gets the same prefixed message that a synchronous caller would see in
			// the exception.
			characteristicReadError = ERROR_READ_CHARACTERISTIC + " > " + getStatusMessage(status);
			if (readListener != null)
				readListener.errorReadingCharacteristic(remoteDevice, characteristic, characteristicReadError);
		}
		// The flag is set whatever the status, so a synchronous read wakes for errors too, and the
		// waiter then throws characteristicReadError. It is set after the result or the error is
		// stored, so a caller that sees it finds them.
		characteristicRead = true;

		// Notify the read lock.
		notifyReadLock();

		if (bluetoothGattCallback != null)
			bluetoothGattCallback.onCharacteristicRead(gatt, characteristic, status);
	}

	/**
	 * There is no flag or lock here. Every changed characteristic goes to the single update
	 * listener, whichever characteristic it was enabled for.
	 */
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		if (characteristicUpdateListener != null)
			characteristicUpdateListener.characteristicValueUpdated(remoteDevice, characteristic);

		if (bluetoothGattCallback != null)
			bluetoothGattCallback.onCharacteristicChanged(gatt, characteristic);
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		// The flag is set for failures as well. writtenCharacteristic is assigned only on success,
		// so the synchronous overload returns null after a failed write if no exception is raised.
		characteristicWritten = true;

		if (status == BluetoothGatt.GATT_SUCCESS) {
			writtenCharacteristic = characteristic;
			if (writeListener != null)
				writeListener.characteristicWritten(remoteDevice, characteristic);
		} else {
			characteristicWriteError = ERROR_WRITE_CHARACTERISTIC + " > " + getStatusMessage(status);
			if (writeListener != null)
				writeListener.errorWritingCharacteristic(remoteDevice, characteristic, characteristicWriteError);
		}

		// Notify the write lock.
		notifyWriteLock();

		if (bluetoothGattCallback != null)
			bluetoothGattCallback.onCharacteristicWrite(gatt, characteristic, status);
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
		rssiRead = true;

		// A failed RSSI read is not reported to rssiListener. It is only stored in rssiError for a
		// synchronous readRSSI.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			this.rssi = rssi;
			if (rssiListener != null)
				rssiListener.rssiValueRead(remoteDevice, rssi);
		} else
			rssiError = ERROR_READ_RSSI + " > " + getStatusMessage(status);

		// Notify the read RSSI lock.
		notifyRSSILock();

		if (bluetoothGattCallback != null)
			bluetoothGattCallback.onReadRemoteRssi(gatt, rssi, status);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		// The flag is set whatever the status. writtenDescriptor is assigned only on success.
		descriptorWritten = true;

		if (status == BluetoothGatt.GATT_SUCCESS) {
			writtenDescriptor = descriptor;
			if (writeDescriptorListener != null)
				writeDescriptorListener.descriptorWritten(remoteDevice, descriptor);
		} else {
			descriptorWriteError = ERROR_WRITE_DESCRIPTOR + " > " + getStatusMessage(status);
			if (writeDescriptorListener != null)
				writeDescriptorListener.errorWritingDescriptor(remoteDevice, descriptor, descriptorWriteError);
		}

		// Notify the descriptor write lock.
		notifyDescriptorWriteLock();

		if (bluetoothGattCallback != null)
			bluetoothGattCallback.onDescriptorWrite(gatt, descriptor, status);
	}

	@Override
	public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		// The flag is set whatever the status. readDescriptor is assigned only on success.
		descriptorRead = true;

		if (status == BluetoothGatt.GATT_SUCCESS) {
			readDescriptor = descriptor;
			if (readDescriptorListener != null)
				readDescriptorListener.descriptorRead(remoteDevice, descriptor);
		} else {
			descriptorReadError = ERROR_READ_DESCRIPTOR + " > " + getStatusMessage(status);
			if (readDescriptorListener != null)
				readDescriptorListener.errorReadingDescriptor(remoteDevice, descriptor, descriptorReadError);
		}

		// Notify the descriptor read lock.
		notifyDescriptorReadLock();

		if (bluetoothGattCallback != null)
			bluetoothGattCallback.onDescriptorRead(gatt, descriptor, status);
	}

	/**
	 * No state is kept for reliable writes. The event is only forwarded.
	 */
	@Override
	public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
		if (bluetoothGattCallback != null)
			bluetoothGattCallback.onReliableWriteCompleted(gatt, status);
	}
}
