/*
 * Exercises BLEConnection against Robolectric's Bluetooth shadows. setUp turns on the LE feature
 * and the adapter, initializes a BLEManager, takes the connection for one address, and builds one
 * service holding a characteristic that can be read, written and notified, plus that
 * characteristic's client configuration descriptor. Each test that needs a live link calls
 * connect() first. connect() hands the service and an RSSI to the shadow GATT client, then has the
 * shadow report the link. Listener results collect in the shared Events recorder, and the tests
 * compare its log with the expected order. Several tests replace the shadow's GATT callback so
 * that the device's answers are withheld or given an error status.
 */
package com.pelviza.android.ble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;

import com.pelviza.android.ble.exceptions.BLEException;
import com.pelviza.android.ble.exceptions.BLETimeoutException;
import com.pelviza.android.ble.models.BLEDescriptorMap;
import com.pelviza.android.ble.utils.UUIDUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.Collections;

/**
 * The remote device is Robolectric's Bluetooth shadows: they answer each GATT request at once
 * through the connection's callback, and the test drives the other callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class BLEConnectionTest {

	/**
	 * The address the connection is taken for. connect() reports the link for this same address,
	 * and aDroppedLinkIsADisconnection simulates the drop on the device this address yields.
	 */
	private static final String ADDRESS = "00:11:22:33:44:55";

	private BLEManager manager;
	private BLEConnection connection;
	/**
	 * Shadow of the GATT client the connection opened. Only connect() sets it, so it stays null in
	 * tests that never call connect().
	 */
	private ShadowBluetoothGatt peer;
	private BluetoothGattService service;
	private BluetoothGattCharacteristic characteristic;
	private BluetoothGattDescriptor descriptor;
	/**
	 * JUnit builds a new test object for each test method, so every test starts with an empty log.
	 */
	private Events events = new Events();

	@Before
	public void setUp() throws BLEException {
		Application app = RuntimeEnvironment.getApplication();
		// Without the LE feature and an enabled adapter, initialize throws BLEException (see
		// BLEManagerTest), and getConnection would then refuse work.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
		shadowOf(adapter).setEnabled(true);
		manager = new BLEManager(app);
		manager.initialize();
		connection = manager.getConnection(ADDRESS);

		// Heart rate service with its measurement characteristic and the client configuration.
		service = new BluetoothGattService(UUIDUtils.getUUIDFromString("180d"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		// Permissions are 0; only the read, write and notify properties matter to the operations
		// tested here.
		characteristic = new BluetoothGattCharacteristic(UUIDUtils.getUUIDFromString("2a37"),
				BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
				| BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		// Using the client configuration UUID lets enableCharacteristicValueUpdates find this
		// descriptor and write the notification values to it.
		descriptor = new BluetoothGattDescriptor(BLEDescriptorMap.CLIENT_CHAR_CONFIG.getUUID(),
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
		characteristic.addDescriptor(descriptor);
		service.addCharacteristic(characteristic);
		// The value 7 is what readAndWriteCharacteristic expects to see logged as "read 7". The
		// descriptor starts with notifications disabled.
		characteristic.setValue(new byte[] {7});
		descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
	}

	/** Connects asynchronously, the remote device accepting, and forgets the events so far. */
	private void connect() throws BLEException {
		// The shadow GATT client exists only after this call. Its service and RSSI must be set
		// before notifyConnection because the connection reads the RSSI as soon as the link is up,
		// which is how connectAndDisconnect sees -60.
		connection.connect(events);
		peer = shadowOf(connection.getBluetoothGatt());
		peer.addDiscoverableService(service);
		peer.setRssi(-60);
		peer.notifyConnection(ADDRESS);
		// Drops the "connected" entry so that each test's log holds only what the test itself
		// caused.
		events.log.clear();
	}

	@Test
	public void connectAndDisconnect() throws BLEException {
		connect();
		assertTrue(connection.isConnected());
		// The connection reads the RSSI as soon as it is connected.
		assertEquals(-60, connection.getLastRSSIValue());
		// Disconnecting also drops the link on the shadow side, as the peer.isConnected check
		// after it shows.
		connection.disconnect();
		assertFalse(connection.isConnected());
		assertFalse(peer.isConnected());
		// Connecting again reuses the GATT client.
		connection.connect(events);
		assertTrue(connection.isConnected());
		// disconnect reports "disconnected" to the listener given at the first connect, and
		// reconnecting reports "connected" again.
		assertEquals(Arrays.asList("disconnected", "connected"), events.log);
		connection.disconnect();
		// Unlike connect(events), this connect waits for the link; it is up on return only because
		// the shadow answers at once.
		connection.connect();
		assertTrue(connection.isConnected());
		assertTrue(peer.isConnected());
		// close releases the GATT client. The shadow is closed and getBluetoothGatt returns null,
		// so a later connect has to create a new client.
		connection.close();
		assertTrue(peer.isClosed());
		assertNull(connection.getBluetoothGatt());
		assertFalse(connection.isConnected());
	}

	@Test
	public void aDroppedLinkIsADisconnection() throws BLEException {
		connect();
		// A supervision timeout.
		shadowOf(connection.getRemoteDevice()).simulateGattConnectionChange(8, BluetoothProfile.STATE_DISCONNECTED);
		assertFalse(connection.isConnected());
		assertEquals(Collections.singletonList("disconnected"), events.log);
	}

	@Test
	public void discoverServices() throws BLEException {
		connect();
		// The blocking discovery returns the shadow's services, and getSupportedServices then
		// returns the very same objects.
		assertEquals(Collections.singletonList(service), connection.discoverServices());
		assertSame(service, connection.getSupportedServices().get(0));
		// The listener variant reports only the number of services found, here 1.
		connection.discoverServices(events);
		assertTrue(events.log.contains("services 1"));
	}

	@Test
	public void readAndWriteCharacteristic() throws BLEException {
		connect();
		// The blocking read returns the characteristic object passed in, not a copy, and logs
		// nothing.
		assertSame(characteristic, connection.readCharacteristic(characteristic));
		connection.readCharacteristic(characteristic, events);
		// The written bytes reach the shadow. Only the variants that take a listener add entries,
		// so the log holds just the two listener results.
		assertSame(characteristic, connection.writeCharacteristic(characteristic, new byte[] {8}));
		assertArrayEquals(new byte[] {8}, peer.getLatestWrittenBytes());
		connection.writeCharacteristic(characteristic, new byte[] {9}, events);
		assertArrayEquals(new byte[] {9}, peer.getLatestWrittenBytes());
		assertEquals(Arrays.asList("read 7", "written 9"), events.log);
	}

	@Test
	public void characteristicValueUpdates() throws BLEException {
		connect();
		BluetoothGatt gatt = connection.getBluetoothGatt();
		// The remote device refuses notifications until it allows them.
		assertThrows(BLEException.class, () -> connection.enableCharacteristicValueUpdates(characteristic, events));
		peer.allowCharacteristicNotification(characteristic);
		connection.enableCharacteristicValueUpdates(characteristic, events);
		// Enabling updates writes the enable value into the client configuration descriptor.
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, peer.getLatestWrittenBytes());
		characteristic.setValue(new byte[] {5});
		// Simulates a notification carrying value 5, which the listener records as "updated 5".
		peer.getGattCallback().onCharacteristicChanged(gatt, characteristic);
		connection.disableCharacteristicValueUpdates(characteristic);
		assertArrayEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, peer.getLatestWrittenBytes());
		// After disableCharacteristicValueUpdates the same notification is no longer reported, so
		// the log keeps a single entry.
		peer.getGattCallback().onCharacteristicChanged(gatt, characteristic);
		assertEquals(Collections.singletonList("updated 5"), events.log);
	}

	@Test
	public void readAndWriteDescriptor() throws BLEException {
		connect();
		assertSame(descriptor, connection.readDescriptor(descriptor));
		connection.readDescriptor(descriptor, events);
		// The blocking descriptor write is not logged. The listener write that follows logs the
		// first byte of {2, 0} as "descriptor written 2".
		assertSame(descriptor, connection.writeDescriptor(descriptor, new byte[] {1, 0}));
		connection.writeDescriptor(descriptor, new byte[] {2, 0}, events);
		assertArrayEquals(new byte[] {2, 0}, peer.getLatestWrittenBytes());
		assertEquals(Arrays.asList("descriptor read", "descriptor written 2"), events.log);
	}

	@Test
	public void readRSSIOnceAndPeriodically() throws Exception {
		connect();
		peer.setRssi(-70);
		// readRSSI returns the new value and also stores it as the last RSSI value.
		assertEquals(-70, connection.readRSSI());
		assertEquals(-70, connection.getLastRSSIValue());
		peer.setRssi(-80);
		// The periodic read reports later rather than within this call, so the test polls the log
		// with await instead of checking it at once.
		connection.enablePeriodicRSSIRead(events);
		assertTrue(events.await("rssi -80"));
		// Stops the periodic read so that it does not keep running after the test.
		connection.disablePeriodicRSSIRead();
	}

	@Test
	public void operationsNeedAConnection() {
		// No connect() has been made here, so each operation, getSupportedServices included, must
		// throw IllegalStateException.
		ThrowingRunnable[] operations = {
				connection::readRSSI, connection::discoverServices, connection::getSupportedServices,
				() -> connection.enablePeriodicRSSIRead(events),
				() -> connection.readCharacteristic(characteristic),
				() -> connection.writeCharacteristic(characteristic, new byte[1]),
				() -> connection.enableCharacteristicValueUpdates(characteristic, events),
				() -> connection.readDescriptor(descriptor),
				() -> connection.writeDescriptor(descriptor, new byte[1])};
		for (ThrowingRunnable operation : operations)
			assertThrows(IllegalStateException.class, operation);
	}

	@Test
	public void nullArgumentsAreRefused() throws BLEException {
		connect();
		// Every null characteristic, descriptor, value or listener gives NullPointerException.
		ThrowingRunnable[] operations = {
				() -> connection.connect(null), () -> connection.discoverServices(null),
				() -> connection.enablePeriodicRSSIRead(null),
				() -> connection.readCharacteristic(null), () -> connection.readCharacteristic(characteristic, null),
				() -> connection.writeCharacteristic(null, new byte[1]), () -> connection.writeCharacteristic(characteristic, null),
				() -> connection.writeCharacteristic(characteristic, new byte[1], null),
				() -> connection.enableCharacteristicValueUpdates(null, events),
				() -> connection.enableCharacteristicValueUpdates(characteristic, null),
				() -> connection.readDescriptor(null), () -> connection.readDescriptor(descriptor, null),
				() -> connection.writeDescriptor(null, new byte[1]), () -> connection.writeDescriptor(descriptor, null),
				() -> connection.writeDescriptor(descriptor, new byte[1], null)};
		for (ThrowingRunnable operation : operations)
			assertThrows(NullPointerException.class, operation);
		// A zero timeout is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> connection.setOperationTimeout(0));
	}

	@Test
	public void operationsTimeOutWhenTheDeviceDoesNotAnswer() throws BLEException {
		// A 100 ms timeout keeps the waits in this test short.
		connection.setOperationTimeout(100);
		// connect() has not been called yet, so the shadow never reports the link and the blocking
		// connect times out.
		assertThrows(BLETimeoutException.class, connection::connect);
		connect();
		// From now on the remote device's answers go elsewhere.
		final BluetoothGattCallback callback = peer.getGattCallback();
		// An empty callback swallows every answer from the device, so the RSSI read gets no reply
		// and times out.
		peer.setGattCallback(new BluetoothGattCallback() {});
		assertThrows(BLETimeoutException.class, connection::readRSSI);
		// The disconnection is reported only when connecting again, and the connection never comes.
		connection.disconnect();
		peer.setGattCallback(new BluetoothGattCallback() {
			public void onConnectionStateChange(BluetoothGatt g, int s, int state) {
				// Forwards the attempt as a success status with the disconnected state, which the
				// blocking connect does not take as a connection.
				callback.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
			}
		});
		assertThrows(BLETimeoutException.class, connection::connect);
	}

	@Test
	public void gattErrorStatusesFailTheOperations() throws BLEException {
		connection.connect(events);
		// A failed connection attempt goes to errorConnecting as the text "Error connecting to the
		// remote device > Operation failure", which is an operation text, " > " and the status
		// text.
		shadowOf(connection.getRemoteDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
		assertEquals("Error connecting to the remote device > Operation failure", events.log.get(0));
		assertFalse(connection.isConnected());
		// Connecting still works after a failed attempt.
		connect();
		// The remote device answers every request with an error status.
		final BluetoothGattCallback callback = peer.getGattCallback();
		final int status = BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION;
		// Each answer is forwarded to the real callback with the status replaced, so every
		// operation sees GATT_INSUFFICIENT_AUTHENTICATION.
		peer.setGattCallback(new BluetoothGattCallback() {
			public void onServicesDiscovered(BluetoothGatt g, int s) { callback.onServicesDiscovered(g, status); }
			public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int s) { callback.onCharacteristicRead(g, c, status); }
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int s) { callback.onCharacteristicWrite(g, c, status); }
			public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int s) { callback.onDescriptorRead(g, d, status); }
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int s) { callback.onDescriptorWrite(g, d, status); }
			// A status that has no text of its own.
			public void onReadRemoteRssi(BluetoothGatt g, int rssi, int s) { callback.onReadRemoteRssi(g, rssi, 133); }
		});
		// Blocking operations throw BLEException whose message follows the pattern "<operation> >
		// <status text>".
		assertEquals("Error discovering remote device services > Insufficient authentication",
				assertThrows(BLEException.class, connection::discoverServices).getMessage());
		assertEquals("Error reading characterictic value > Insufficient authentication",
				assertThrows(BLEException.class, () -> connection.readCharacteristic(characteristic)).getMessage());
		assertEquals("Error writing characterictic value > Insufficient authentication",
				assertThrows(BLEException.class, () -> connection.writeCharacteristic(characteristic, new byte[1])).getMessage());
		assertEquals("Error reading descriptor > Insufficient authentication",
				assertThrows(BLEException.class, () -> connection.readDescriptor(descriptor)).getMessage());
		assertEquals("Error writing descriptor > Insufficient authentication",
				assertThrows(BLEException.class, () -> connection.writeDescriptor(descriptor, new byte[1])).getMessage());
		// The status 133 given in onReadRemoteRssi has no text of its own, so its message ends in
		// "Unknown error".
		assertEquals("Error reading RSSI value > Unknown error",
				assertThrows(BLEException.class, connection::readRSSI).getMessage());
		// A failed RSSI read leaves the last value at -60, the value read when connecting.
		assertEquals(-60, connection.getLastRSSIValue());
		// Listeners get the errors of asynchronous operations.
		connection.readCharacteristic(characteristic, events);
		connection.discoverServices(events);
		// The characteristic listener receives the full message, while the service discovery
		// listener receives only the status text. Only the last two entries are compared because
		// the log also holds the earlier connection error.
		assertEquals(Arrays.asList("Error reading characterictic value > Insufficient authentication",
				"Insufficient authentication"), events.log.subList(events.log.size() - 2, events.log.size()));
	}
}
