package com.pelviza.android.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.pelviza.android.ble.exceptions.BLEException;
import com.pelviza.android.ble.listeners.BLEDeviceScanListener;

/**
 * The {@code BLEManager} is an extension of the Android Bluetooth Low Energy
 * manager to help the developer to manage Bluetooth Low Energy devices and
 * perform device discovery and establish connections.<br>
 * <br>
 */
public class BLEManager implements BluetoothAdapter.LeScanCallback {

	/* Constants. */
	/**
	 * Default period in milliseconds used to scan for devices.<br>
	 * <br>
	 * Its associated value is {@code 10000}.
	 * 
	 * @see #startBLEScanProcess(BLEDeviceScanListener)
	 */
	public static final long DEFAULT_SCAN_PERIOD = 10000;
	
	/**
	 * These texts are used as exception messages by the checks below.
	 */
	private static final String ERROR_BLE_NOT_SUPPORTED = 
			"Your device does not support Bluetooth Low Energy";
	private static final String ERROR_BLE_SERVICE_ACCESS = 
			"Could not access Bluetooth service";
	private static final String ERROR_BLE_ADAPTER_ACCESS = 
			"Could not access Bluetooth adapter";
	private static final String ERROR_BLE_ADAPTER_NOT_ENABLED = 
			"Bluetooth adapter is not enabled.";
	private static final String ERROR_BLE_MANAGER_NOT_INITIALIZED = 
			"Bluetooth Low Energy Manager is not initialized.";
	private static final String ERROR_DEVICE_NULL = 
			"Remote Bluetooth Low Energy device cannot be null.";
	private static final String ERROR_DEVICE_ADDRESS_NULL = 
			"Remote Bluetooth Low Energy device address cannot be null.";
	private static final String ERROR_DEVICE_SCAN_LISTENER_NULL = 
			"Device scan listener cannot be null.";
	private static final String ERROR_DEVICE_DOES_NOT_EXISTS = 
			"Remote Bluetooth Low Energy device does not exist.";
	
	/* Variables */
	private Context context;
	/**
	 * Created once per BLEManager, so connections are cached per manager instance.
	 */
	private BLEConnectionsManager connectionsManager;
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Read by the delayed timeout runnable to tell whether the scan it was posted for is still
	 * running.
	 */
	private boolean scanning = false;
	/**
	 * Milliseconds. It is replaced by every call to startBLEScanProcess and passed to postDelayed.
	 */
	private long scanPeriod = DEFAULT_SCAN_PERIOD;
	/**
	 * Set by startBLEScanProcess. It receives every device reported through onLeScan and the
	 * started/stopped notifications.
	 */
	private BLEDeviceScanListener deviceDiscoveryCallback;
	/**
	 * new Handler() binds to the Looper of the thread that constructs the BLEManager, so the scan
	 * timeout runs on that thread. Constructing on a thread without a Looper throws.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Class constructor. Instantiates a new {@code BLEManager} for the given 
	 * context.<br>
	 * <br>
	 * As the {@code initialize()} method must be called to obtain the local 
	 * Bluetooth adapter and perform Bluetooth operations, make sure the device 
	 * has Bluetooth Low Energy capabilities by calling {@link #isBluetoothLowEnergyCapable()}.
	 * 
	 * @param context The {@code Context} in which to instantiate and use the
	 *                {@code BLEManager}.
	 * 
	 * @see #initialize()
	 * @see #isBluetoothLowEnergyCapable()
	 * @see Context
	 */
	public BLEManager(Context context) {
		// Used for feature checks, to fetch the Bluetooth system service, and is handed to every
		// BLEConnection created here.
		this.context = context;
		connectionsManager = new BLEConnectionsManager();
	}
	
	/**
	 * Returns the {@code BluetoothManager} used in this {@code BLEManager}.<br>
	 * <br>
	 * Before calling this method make sure the device has Bluetooth Low Energy 
	 * capabilities by calling {@link #isBluetoothLowEnergyCapable()} and that 
	 * the manager has been successfully initialized with the 
	 * {@link #initialize()} method.
	 * 
	 * @return The {@code BluetoothManager} used in this {@code BLEManager}.
	 * 
	 * @throws IllegalStateException If the 
	 *         {@link #initialize()} method has not 
	 *         been called or if method 
	 *         {@link #isBluetoothLowEnergyCapable()} 
	 *         returns {@code false}.
	 * 
	 * @see BluetoothManager
	 * @see #initialize()
	 * @see #isBluetoothLowEnergyCapable()
	 */
	public BluetoothManager getBluetoothManager() {
		// Also throws after a successful initialize() if the adapter has since been disabled,
		// because isInitialized() checks the live enabled state.
		if (!isInitialized())
			throw new IllegalStateException(
					BLEManager.ERROR_BLE_MANAGER_NOT_INITIALIZED);
		return bluetoothManager;
	}
	
	/**
	 * Returns the {@code BluetoothAdapter} associated with this {@code BLEManager}.<br>
	 * <br>
	 * Before calling this method make sure the device has Bluetooth Low Energy 
	 * capabilities by calling {@link #isBluetoothLowEnergyCapable()} and that 
	 * the manager has been successfully initialized with the 
	 * {@link #initialize()} method.
	 * 
	 * @return The {@code BluetoothAdapter} associated with this {@code BLEManager}.
	 * 
	 * @throws IllegalStateException If the 
	 *         {@link #initialize()} method has not 
	 *         been called or if method 
	 *         {@link #isBluetoothLowEnergyCapable()} 
	 *         returns {@code false}.
	 * 
	 * @see BluetoothAdapter
	 * @see #initialize()
	 * @see #isBluetoothLowEnergyCapable()
	 */
	public BluetoothAdapter getBluetoothAdapter() {
		if (!isInitialized())
			throw new IllegalStateException(BLEManager.ERROR_BLE_MANAGER_NOT_INITIALIZED);
		return bluetoothAdapter;
	}
	
	/**
	 * Returns whether Bluetooth Low Energy is available on the device or not.
	 * 
	 * @return {@code true} if the device has Bluetooth Low Energy
	 *          capabilities, {@code false } otherwise.
	 */
	public boolean isBluetoothLowEnergyCapable() {
		// Unlike the other queries, this needs no initialize() call.
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
			return false;
		return true;
	}
	
	/**
	 * Initializes the Bluetooth Low Energy manager and tries to obtain the local
	 * Bluetooth adapter.<br>
	 * <br>
	 * To check whether the Bluetooth Manager is already initialized you can use 
	 * the {@link #isInitialized()} method.
	 * 
	 * @throws BLEException If this device does not support Bluetooth Low Energy, 
	 *                      the Bluetooth manager cannot be initialized, 
	 *                      Bluetooth adapter cannot be retrieved, or the 
	 *                      Bluetooth adapter is not enabled.
	 * @throws IllegalStateException If the manager has already been initialized.
	 * 
	 * @see #isInitialized()
	 */
	public void initialize() throws BLEException {
		// Check if Bluetooth Low Energy is supported.
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
			throw new BLEException(BLEManager.ERROR_BLE_NOT_SUPPORTED);
		// Fail if Bluetooth Manager is already initialized.
		if (isInitialized())
			throw new IllegalStateException(BLEManager.ERROR_BLE_MANAGER_NOT_INITIALIZED);
		// Obtain the Bluetooth manager.
		bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		// getSystemService can return null when the service is unavailable.
		if (bluetoothManager == null)
			throw new BLEException(BLEManager.ERROR_BLE_SERVICE_ACCESS);
		// Obtain the Bluetooth adapter.
		bluetoothAdapter = bluetoothManager.getAdapter();
		// getAdapter() returns null when the device has no Bluetooth adapter.
		if (bluetoothAdapter == null)
			throw new BLEException(BLEManager.ERROR_BLE_ADAPTER_ACCESS);
		// Throw exception if adapter is not enabled.
		if (!bluetoothAdapter.isEnabled())
			throw new BLEException(BLEManager.ERROR_BLE_ADAPTER_NOT_ENABLED);
	}
	
	/**
	 * Returns whether this Bluetooth Low Energy manager is already initialized or not.<br>
	 * <br>
	 * The {@code BLEManager} is initialized so long as the local Bluetooth adapter 
	 * is enabled. To enable the Bluetooth adapter please use the standard Android 
	 * API's.
	 * 
	 * @return {@code true} if the manager is already initialized, {@code false} 
	 *         otherwise.
	 * 
	 * @see #initialize()
	 */
	public boolean isInitialized() {
		// Reflects the adapter's current state, not only whether initialize() succeeded. Turning
		// Bluetooth off makes this false again, and initialize() can then be retried.
		if (bluetoothAdapter == null)
			return false;
		return bluetoothAdapter.isEnabled();
	}
	
	/**
	 * Starts the BLE discovery process with the default period. After the 
	 * default period, the device scan will be stopped automatically.<br>
	 * <br>
	 * During the scan process, the {@link BLEDeviceScanListener#deviceFound(BluetoothDevice, int, byte[])} 
	 * method will be called for each device found.
	 * 
	 * @param deviceScanListener The listener in charge of receiving notification 
	 *                           of new Bluetooth Low Energy devices found.
	 * 
	 * @throws IllegalStateException If the Bluetooth Low Energy Manager has not 
	 *                               been initialized. Use the {@code initialize()} 
	 *                               method to initialize the Bluetooth Low Energy 
	 *                               Manager before using this one.
	 * @throws NullPointerException If {@code deviceScanListener == null}.
	 * 
	 * @see BluetoothDevice
	 * @see BLEDeviceScanListener
	 * @see #initialize()
	 */
	public void startBLEScanProcess(BLEDeviceScanListener deviceScanListener) {
		// DEFAULT_SCAN_PERIOD is 10000 ms, so the scan stops by itself after 10 seconds unless
		// stopped earlier.
		this.startBLEScanProcess(deviceScanListener, BLEManager.DEFAULT_SCAN_PERIOD);
	}
	
	/**
	 * Starts the BLE discovery process with the specified period, in 
	 * milliseconds. After the specified time, the device scan will be stopped 
	 * automatically.<br>
	 * <br>
	 * During the scan process, the {@link BLEDeviceScanListener#deviceFound(BluetoothDevice, int, byte[])}
	 * method will be called for each device found.
	 * 
	 * @param deviceScanListener The listener in charge of receiving notification 
	 *                           of new Bluetooth Low Energy devices found.
	 * @param scanPeriod The time limit for the system to look for new Bluetooth 
	 *                   Low Energy devices.
	 * 
	 * @throws IllegalStateException If the Bluetooth Low Energy Manager has not 
	 *                               been initialized. Use the {@code initialize()} 
	 *                               method to initialize the Bluetooth Low Energy 
	 *                               Manager before using this one.
	 * @throws NullPointerException If {@code deviceScanListener == null}.
	 * 
	 * @see BluetoothDevice
	 * @see BLEDeviceScanListener
	 * @see #initialize()
	 */
	public void startBLEScanProcess(
			BLEDeviceScanListener deviceScanListener, 
			long scanPeriod) {
		// Checked before the listener, so an uninitialized manager reports IllegalStateException
		// even for a null listener.
		if (!isInitialized())
			throw new IllegalStateException(BLEManager.ERROR_BLE_MANAGER_NOT_INITIALIZED);
		if (deviceScanListener == null)
			throw new NullPointerException(BLEManager.ERROR_DEVICE_SCAN_LISTENER_NULL);
		// Replaces any previous listener. Results and stop notifications from then on go to this
		// listener.
		deviceDiscoveryCallback = deviceScanListener;
		this.scanPeriod = scanPeriod;
		this.scanBLEDevices(true);
	}
	
	/**
	 * Stops the scan process for Bluetooth Low Energy devices.
	 * 
	 * @see BluetoothDevice
	 * @see BLEDeviceScanListener
	 * @see #initialize()
	 * @see #startBLEScanProcess(BLEDeviceScanListener)
	 * @see #startBLEScanProcess(BLEDeviceScanListener, long)
	 */
	public void stopBLEScanProcess() {
		this.scanBLEDevices(false);
	}
	
	/*
	 * Scans for Bluetooth Low Energy devices otherwise stops the scan.
	 * 
	 * @param enable boolean, if true starts the scan, otherwise stops the scan.
	 */
	private void scanBLEDevices(boolean enable) {
		if (enable) {
			// The timeout is posted before the scan starts. If stopBLEScanProcess ran first,
			// scanning is already false and the runnable does nothing, so the stop notification is
			// not sent a second time for that scan. The timeout of an earlier scan is removed, so
			// it does not end this one before its period.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (scanning) {
						scanning = false;
						// BLEManager.this is needed because, inside the Runnable, this refers to
						// the Runnable. stopLeScan must get the same callback object that was
						// passed to startLeScan.
						bluetoothAdapter.stopLeScan(BLEManager.this);
						deviceDiscoveryCallback.deviceScanStopped();
					}
				}
			}, scanPeriod);
			// Set before startLeScan so the pending timeout sees the scan as active.
			scanning = true;
			bluetoothAdapter.startLeScan(this);
			deviceDiscoveryCallback.deviceScanStarted();
		}
		else {
			// Without a running scan there is nothing to stop, and no listener or adapter may be
			// set yet.
			if (!scanning)
				return;
			// Clears the flag so the pending timeout runnable becomes a no-op.
			scanning = false;
			bluetoothAdapter.stopLeScan(this);
			deviceDiscoveryCallback.deviceScanStopped();
		}
	}
	
	/**
	 * Returns whether the scan process for new Bluetooth Low Energy devices 
	 * is in progress or not.
	 * 
	 * @return {@code true} if the scan process is in progress, {@code false}
	 *         otherwise.
	 * 
	 * @see #startBLEScanProcess(BLEDeviceScanListener)
	 * @see #startBLEScanProcess(BLEDeviceScanListener, long)
	 * @see #stopBLEScanProcess()
	 */
	public boolean isScanning() {
		// True from startBLEScanProcess until either stopBLEScanProcess or the timeout runs.
		return scanning;
	}
	
	/**
	 * Gets the connection associated with the remote Bluetooth Low Energy device 
	 * identified by the Bluetooth device provided as parameter. If no connection 
	 * exists yet for that device, a new one is created.<br>
	 * <br>
	 * To check whether the device is already connected or not you can use
	 * the {@link BLEConnection#isConnected()} method.<br>
	 * <br>
	 * To disconnect the device use the method {@link BLEConnection#disconnect()}.
	 * 
	 * @param device The Bluetooth Low Energy remote device associated with the 
	 *               connection to get.
	 * @return The connection which corresponds to the provided remote device.
	 * 
	 * @throws NullPointerException If {@code device == null}.
	 * @throws IllegalStateException If the Bluetooth Low Energy Manager has not 
	 *                               been initialized. Use the {@code initialize()} 
	 *                               method to initialize the Bluetooth Low Energy 
	 *                               Manager before using this one.
	 * @throws IllegalArgumentException If {@code device} does not correspond to
	 *                                  an existing Bluetooth Low Energy device.
	 * 
	 * @see BluetoothDevice
	 * @see BLEConnection
	 * @see #getConnection(String)
	 */
	public BLEConnection getConnection(BluetoothDevice device) {
		if (device == null)
			throw new NullPointerException(BLEManager.ERROR_DEVICE_NULL);
		// Delegates to the address overload, so the cache key is the address string.
		return getConnection(device.getAddress());
	}
	
	/**
	 * Gets the connection associated with the remote Bluetooth Low Energy device 
	 * identified by the address provided as parameter. If no connection exists 
	 * yet for that device, a new one is created.<br>
	 * <br>
	 * To check whether the device is already connected or not you can use
	 * the {@link BLEConnection#isConnected()} method.<br>
	 * <br>
	 * To disconnect the device use the method {@link BLEConnection#disconnect()}.
	 * 
	 * @param deviceAddress The address of the Bluetooth Low Energy remote device 
	 *                      of the connection to get.
	 * @return The connection which corresponds to the provided remote device.
	 * 
	 * @throws NullPointerException If {@code deviceAddress == null}.
	 * @throws IllegalStateException If the Bluetooth Low Energy Manager has not 
	 *                               been initialized. Use the {@code initialize()} 
	 *                               method to initialize the Bluetooth Low Energy 
	 *                               Manager before using this one.
	 * @throws IllegalArgumentException If {@code deviceAddress} is not associated 
	 *                                  to an existing Bluetooth Low Energy device.
	 * 
	 * @see BLEConnection
	 * @see #getConnection(BluetoothDevice)
	 */
	public BLEConnection getConnection(String deviceAddress) {
		// The initialization check comes first, so with an uninitialized manager even a null
		// address gives IllegalStateException.
		if (!isInitialized())
			throw new IllegalStateException(BLEManager.ERROR_BLE_MANAGER_NOT_INITIALIZED);
		if (deviceAddress == null)
			throw new NullPointerException(BLEManager.ERROR_DEVICE_ADDRESS_NULL);
		// getRemoteDevice rejects a malformed address with IllegalArgumentException.
		BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
		if (remoteDevice == null)
			throw new IllegalArgumentException(BLEManager.ERROR_DEVICE_DOES_NOT_EXISTS);
		// Lookup ignores letter case, so "aa:bb:cc:dd:ee:ff" finds a connection created for
		// "AA:BB:CC:DD:EE:FF".
		BLEConnection connection = connectionsManager.getConnection(deviceAddress); 
		// A connection is created lazily and only once per address. Later calls return the same
		// object, connected or not.
		if (connection == null) {
			connection = new BLEConnection(context, remoteDevice);
			connectionsManager.addConnection(connection);
		}
		return connection;
	}

	/* (non-Javadoc)
	 * @see android.bluetooth.BluetoothAdapter.LeScanCallback#onLeScan(android.bluetooth.BluetoothDevice, int, byte[])
	 */
	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// Forwards every advertisement unfiltered. Repeated reports of the same device are passed
		// on as they arrive.
		deviceDiscoveryCallback.deviceFound(device, rssi, scanRecord);
	}
}
