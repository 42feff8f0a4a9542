/*
 * Checks BLEUtils and the name maps. Service, characteristic and descriptor UUIDs given as short
 * strings, full strings or integers resolve to the same standard entries. An unknown UUID gives
 * null and a null argument throws. Value format constants map to names, with "Unknown" for
 * anything else. The value format is read from a characteristic's presentation format descriptor.
 */
package com.pelviza.android.ble.utils;

import static org.junit.Assert.*;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.pelviza.android.ble.models.BLEDescriptorMap;
import com.pelviza.android.ble.models.BLEServiceMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLEUtilsTest {

	@Test
	public void namesOfServicesCharacteristicsAndDescriptors() {
		BluetoothGattService service = new BluetoothGattService(UUIDUtils.getUUIDFromString("180D"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		assertEquals("Heart rate", BLEUtils.getServiceName(service));
		assertTrue(BLEUtils.isServicePrimary(service));
		// Given in the full 128-bit form, the UUID resolves to the same name as the short form.
		assertEquals("Heart rate measurement", BLEUtils.getCharacteristicName(new BluetoothGattCharacteristic(
				UUIDUtils.getUUIDFromString("00002a37-0000-1000-8000-00805f9b34fb"), 0, 0)));
		assertEquals("Client characteristic configuration", BLEDescriptorMap.getDescriptorName(UUIDUtils.getUUIDFromString("2902")));
		// The integer form resolves to the same enum constant as the string "180D".
		assertSame(BLEServiceMap.HEART_RATE, BLEServiceMap.get(UUIDUtils.getUUIDFromInteger(0x180D)));
		// A UUID with no entry in the map gives null, not an exception.
		assertNull(BLEUtils.getServiceName(new BluetoothGattService(UUIDUtils.getUUIDFromString("ffff"), 0)));
		assertThrows(NullPointerException.class, () -> BLEUtils.getServiceName(null));
		assertThrows(NullPointerException.class, () -> BLEUtils.getCharacteristicName(null));
	}

	@Test
	public void namesOfValueFormats() {
		assertEquals("Unsigned 8-bit integer", BLEUtils.getValueFormatName(BluetoothGattCharacteristic.FORMAT_UINT8));
		assertEquals("Signed 32-bit integer", BLEUtils.getValueFormatName(BluetoothGattCharacteristic.FORMAT_SINT32));
		assertEquals("IEEE-11073 32-bit float", BLEUtils.getValueFormatName(BluetoothGattCharacteristic.FORMAT_FLOAT));
		assertEquals("Unsigned 32-bit integer", BLEUtils.getValueFormatName(BluetoothGattCharacteristic.FORMAT_UINT32));
		// 0 matches no format constant, so the fallback name "Unknown" is returned.
		assertEquals("Unknown", BLEUtils.getValueFormatName(0));
	}

	@Test
	public void valueFormatComesFromThePresentationFormatDescriptor() {
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUIDUtils.getUUIDFromString("2a19"),
				BluetoothGattCharacteristic.PROPERTY_READ, 0);
		// With no presentation format descriptor the format is 0.
		assertEquals(0, BLEUtils.getCharacteristicValueFormat(characteristic));
		BluetoothGattDescriptor presentation = new BluetoothGattDescriptor(BLEDescriptorMap.CHAR_PRESENTATION_FORMAT.getUUID(), 0);
		characteristic.addDescriptor(presentation);
		// Format uint16, exponent 0, unit percentage, SIG namespace, no description.
		presentation.setValue(new byte[] {0x06, 0, (byte) 0xad, 0x27, 1, 0, 0});
		// The format byte 0x06 comes back as the Android constant FORMAT_UINT16, not as the raw
		// byte.
		assertEquals(BluetoothGattCharacteristic.FORMAT_UINT16, BLEUtils.getCharacteristicValueFormat(characteristic));
	}
}
