/*
 * Checks BLEManager on Robolectric. Initialization needs the LE feature and an enabled adapter and
 * may happen only once. A manager that is not initialized throws IllegalStateException. Scans
 * report through Events and stop after their period as the main looper's clock is advanced by
 * hand. getConnection hands out one connection per device. setUp leaves initialize to each test so
 * the state before initialization can be tested.
 */
package com.pelviza.android.ble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.pelviza.android.ble.exceptions.BLEException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BLEManagerTest {

	private static final String ADDRESS = "00:11:22:33:44:55";

	private Application app;
	private BluetoothAdapter adapter;
	private BLEManager manager;
	private Events events = new Events();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		adapter = app.getSystemService(BluetoothManager.class).getAdapter();
		shadowOf(adapter).setEnabled(true);
		// Left uninitialized here so that notInitializedManagerRefusesWork can check that state.
		manager = new BLEManager(app);
	}

	@Test
	public void initializeTakesTheEnabledAdapter() throws BLEException {
		assertTrue(manager.isBluetoothLowEnergyCapable());
		manager.initialize();
		assertTrue(manager.isInitialized());
		assertSame(adapter, manager.getBluetoothAdapter());
		assertSame(app.getSystemService(BluetoothManager.class), manager.getBluetoothManager());
	}

	@Test
	public void initializeFailsTwiceOrWithoutEnabledAdapterOrLowEnergy() throws BLEException {
		manager.initialize();
		assertThrows(IllegalStateException.class, manager::initialize);
		// Turning Bluetooth off un-initializes the manager, and initializing then fails.
		shadowOf(adapter).setEnabled(false);
		// The manager becomes uninitialized as soon as the adapter is turned off, with no call
		// made on the manager itself.
		assertFalse(manager.isInitialized());
		assertThrows(BLEException.class, manager::initialize);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		assertFalse(manager.isBluetoothLowEnergyCapable());
		// A new manager on a device without the LE feature also fails to initialize with
		// BLEException.
		assertThrows(BLEException.class, new BLEManager(app)::initialize);
	}

	@Test
	public void notInitializedManagerRefusesWork() {
		assertThrows(IllegalStateException.class, manager::getBluetoothAdapter);
		assertThrows(IllegalStateException.class, manager::getBluetoothManager);
		assertThrows(IllegalStateException.class, () -> manager.startBLEScanProcess(events));
		assertThrows(IllegalStateException.class, () -> manager.getConnection(ADDRESS));
	}

	@Test
	public void scanReportsDevicesAndStopsAfterItsPeriod() throws BLEException {
		manager.initialize();
		// The scan period is 1000 ms and is counted on the main looper.
		manager.startBLEScanProcess(events, 1000);
		assertTrue(manager.isScanning());
		// The adapter reports an advertisement to the callback the scan registered.
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice(ADDRESS), -42, new byte[0]);
		// At 999 ms the scan is still running, and one more millisecond reaches the 1000 ms period
		// and stops it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertTrue(manager.isScanning());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertFalse(manager.isScanning());
		// Stopping the scan also unregisters the callback it gave the adapter.
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
		// The found device is logged with its address and the RSSI of -42 it was reported with.
		assertEquals(Arrays.asList("started", "found " + ADDRESS + " -42", "stopped"), events.log);
	}

	@Test
	public void scanStoppedEarlyIsNotStoppedAgainByItsPeriod() throws BLEException {
		manager.initialize();
		manager.startBLEScanProcess(events);
		manager.stopBLEScanProcess();
		assertFalse(manager.isScanning());
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
		// Advancing past the default period adds no second "stopped", so the stop scheduled by the
		// start does not report again once the scan has already ended.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BLEManager.DEFAULT_SCAN_PERIOD));
		assertEquals(Arrays.asList("started", "stopped"), events.log);
	}

	@Test
	public void stopWithoutScanDoesNothingAndAScanStartedAgainKeepsItsPeriod() throws BLEException {
		// Stopping with no scan running, even before initialize, throws nothing and logs nothing.
		manager.stopBLEScanProcess();
		manager.initialize();
		manager.stopBLEScanProcess();
		manager.startBLEScanProcess(events, 1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		manager.stopBLEScanProcess();
		manager.startBLEScanProcess(events, 1000);
		// The second scan started at 500 ms. At 1100 ms it is still running, so the first scan's
		// stop, due at 1000 ms, did not end it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(manager.isScanning());
		// The second scan stops at 1500 ms, a full 1000 ms after it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertFalse(manager.isScanning());
		assertEquals(Arrays.asList("started", "stopped", "started", "stopped"), events.log);
	}

	@Test
	public void getConnectionGivesOneConnectionPerDevice() throws BLEException {
		manager.initialize();
		BLEConnection connection = manager.getConnection(ADDRESS);
		assertEquals(ADDRESS, connection.getRemoteDevice().getAddress());
		assertFalse(connection.isConnected());
		// Looking up the address in lower case, or by its BluetoothDevice, returns the same
		// object. Another address gives a different connection.
		assertSame(connection, manager.getConnection(ADDRESS.toLowerCase()));
		assertSame(connection, manager.getConnection(adapter.getRemoteDevice(ADDRESS)));
		assertNotSame(connection, manager.getConnection("00:11:22:33:44:66"));
	}

	@Test
	public void nullOrWrongArgumentsAreRefused() throws BLEException {
		manager.initialize();
		assertThrows(NullPointerException.class, () -> manager.startBLEScanProcess(null));
		assertThrows(NullPointerException.class, () -> manager.getConnection((String) null));
		assertThrows(NullPointerException.class, () -> manager.getConnection((android.bluetooth.BluetoothDevice) null));
		// A string that is not a Bluetooth address is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> manager.getConnection("not an address"));
	}
}
