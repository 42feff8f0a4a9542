package com.pelviza.android.ble.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.pelviza.android.ble.models.BLECharacteristicMap;
import com.pelviza.android.ble.models.BLEDescriptorMap;
import com.pelviza.android.ble.models.BLEServiceMap;
import com.pelviza.android.ble.models.BLEValueFormatMap;

/**
 * BLE characteristic utilities.
 */
public class BLEUtils {
	
	/**
	 * Error message shown when a characteristic is {@code null}.
	 */
	private static final String ERROR_CHARACTERISTIC_NULL = "Characteristic cannot be null";
	
	/**
	 * Error message shown when a service is {@code null}.
	 */
	private static final String ERROR_SERVICE_NULL = "Service cannot be null";
	
	/**
	 * Returns the name of the given characteristic.
	 * 
	 * @param characteristic Characteristic to obtain its name.
	 * 
	 * @return Characteristic's name.
	 * 
	 * @throws NullPointerException If {@code characteristic == null}
	 * 
	 * @see BluetoothGattCharacteristic
	 */
	public static String getCharacteristicName(BluetoothGattCharacteristic characteristic) {
		// The null check runs before any getter call, so a null argument fails with this message
		// instead of an anonymous NullPointerException. Every public method taking a
		// characteristic or service here does the same.
		if (characteristic == null)
			throw new NullPointerException(ERROR_CHARACTERISTIC_NULL);
		
		return BLECharacteristicMap.getCharacteristicName(characteristic.getUuid());
	}
	
	/**
	 * Returns the name of the given service.
	 * 
	 * @param service Service to obtain its name.
	 * 
	 * @return Service's name.
	 * 
	 * @throws NullPointerException If {@code service == null}
	 * 
	 * @see BluetoothGattService
	 */
	public static String getServiceName(BluetoothGattService service) {
		if (service == null)
			throw new NullPointerException(ERROR_SERVICE_NULL);
		
		return BLEServiceMap.getServiceName(service.getUuid());
	}
	
	/**
	 * Returns whether the given service is primary.
	 * 
	 * @param service BLE service.
	 * 
	 * @return {@code true} if the service is primary, {@code false} otherwise.
	 * 
	 * @throws NullPointerException If {@code service == null}
	 * 
	 * @see BluetoothGattService#SERVICE_TYPE_PRIMARY
	 * @see BluetoothGattService#SERVICE_TYPE_SECONDARY
	 */
	public static boolean isServicePrimary(BluetoothGattService service) {
		if (service == null)
			throw new NullPointerException(ERROR_SERVICE_NULL);
		
		// Any type other than primary, including a secondary service, gives false.
		if (service.getType() == BluetoothGattService.SERVICE_TYPE_PRIMARY)
			return true;
		return false;
	}

	/**
	 * Returns whether the given characteristic can be read.
	 * 
	 * @param characteristic BLE characteristic.
	 * 
	 * @return {@code true} if the characteristic can be read, {@code false} otherwise.
	 * 
	 * @throws NullPointerException If {@code characteristic == null}
	 * 
	 * @see BluetoothGattCharacteristic#PROPERTY_READ
	 */
	public static boolean isCharacteristicReadable(BluetoothGattCharacteristic characteristic) {
		if (characteristic == null)
			throw new NullPointerException(ERROR_CHARACTERISTIC_NULL);
		
		// Properties form a bit mask in which several flags can be set at once. Each capability
		// method tests only its own bit, so the answers are independent of each other.
		int prop = characteristic.getProperties();
		if ((prop & BluetoothGattCharacteristic.PROPERTY_READ) != 0)
			return true;
		return false;
	}
	
	/**
	 * Returns whether the given characteristic can be written.
	 * 
	 * @param characteristic BLE characteristic.
	 * 
	 * @return {@code true} if the characteristic can be written, {@code false} otherwise.
	 * 
	 * @throws NullPointerException If {@code characteristic == null}.
	 * 
	 * @see BluetoothGattCharacteristic#PROPERTY_WRITE
	 */
	public static boolean isCharacteristicWritable(BluetoothGattCharacteristic characteristic) {
		if (characteristic == null)
			throw new NullPointerException(ERROR_CHARACTERISTIC_NULL);
		
		int prop = characteristic.getProperties();
		// Only the acknowledged-write bit counts here. A characteristic that offers only
		// write-without-response returns false, and isCharacteristicWritableWithoutResponse
		// reports that bit instead.
		if ((prop & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0)
			return true;
		return false;
	}
	
	/**
	 * Returns whether a characteristic can be written without response.
	 * 
	 * @param characteristic BLE characteristic.
	 * 
	 * @return {@code true} if the characteristic can be written without response, {@code false} otherwise.
	 * 
	 * @throws NullPointerException If {@code characteristic == null}.
	 * 
	 * @see BluetoothGattCharacteristic#PROPERTY_WRITE_NO_RESPONSE
	 */
	public static boolean isCharacteristicWritableWithoutResponse(BluetoothGattCharacteristic characteristic) {
		if (characteristic == null)
			throw new NullPointerException(ERROR_CHARACTERISTIC_NULL);
		
		int prop = characteristic.getProperties();
		if ((prop & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0)
			return true;
		return false;
	}
	
	/**
	 * Returns whether the given characteristic can notify.
	 * 
	 * @param characteristic BLE characteristic.
	 * 
	 * @return {@code true} if the characteristic can notify, {@code false} otherwise.
	 * 
	 * @throws NullPointerException If {@code characteristic == null}.
	 * 
	 * @see BluetoothGattCharacteristic#PROPERTY_NOTIFY
	 */
	public static boolean canCharacteristicNotify(BluetoothGattCharacteristic characteristic) {
		if (characteristic == null)
			throw new NullPointerException(ERROR_CHARACTERISTIC_NULL);
		
		int prop = characteristic.getProperties();
		// Notify and indicate are separate bits. A characteristic may support either one, both, or
		// neither, so this says nothing about indicate.
		if ((prop & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
			return true;
		return false;
	}
	
	/**
	 * Returns whether the given characteristic can indicate.
	 * 
	 * @param characteristic BLE characteristic.
	 * 
	 * @return {@code true} if the characteristic can indicate, {@code false} otherwise.
	 * 
	 * @throws NullPointerException If {@code characteristic == null}.
	 * 
	 * @see BluetoothGattCharacteristic#PROPERTY_INDICATE
	 */
	public static boolean canCharacteristicIndicate(BluetoothGattCharacteristic characteristic) {
		if (characteristic == null)
			throw new NullPointerException(ERROR_CHARACTERISTIC_NULL);
		
		int prop = characteristic.getProperties();
		if ((prop & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0)
			return true;
		return false;
	}
	
	/**
	 * Returns the most suitable value format for the given characteristic.
	 *  
	 * @param characteristic BLE characteristic.
	 * 
	 * @return The value format of the characteristic. One of {@code BluetoothGattCharacteristic.FORMAT_*}.
	 * 
	 * @throws NullPointerException If {@code characteristic == null}.
	 * 
	 * @see BluetoothGattCharacteristic#FORMAT_FLOAT
	 * @see BluetoothGattCharacteristic#FORMAT_SFLOAT
	 * @see BluetoothGattCharacteristic#FORMAT_SINT16
	 * @see BluetoothGattCharacteristic#FORMAT_SINT32
	 * @see BluetoothGattCharacteristic#FORMAT_SINT8
	 * @see BluetoothGattCharacteristic#FORMAT_UINT16
	 * @see BluetoothGattCharacteristic#FORMAT_UINT32
	 * @see BluetoothGattCharacteristic#FORMAT_UINT8
	 */
	public static int getCharacteristicValueFormat(BluetoothGattCharacteristic characteristic) {
		if (characteristic == null)
			throw new NullPointerException(ERROR_CHARACTERISTIC_NULL);
		
		// The value format is the first byte of the characteristic presentation format
		// descriptor, in the Bluetooth SIG's numbering of formats. The properties hold no format.
		BluetoothGattDescriptor presentation = characteristic.getDescriptor(BLEDescriptorMap.CHAR_PRESENTATION_FORMAT.getUUID());
		byte[] value = presentation == null ? null : presentation.getValue();
		int format = value == null || value.length == 0 ? 0 : value[0];
		
		// Each SIG format code is given its BluetoothGattCharacteristic constant.
		if (format == 0x17)
			return BluetoothGattCharacteristic.FORMAT_FLOAT;
		
		if (format == 0x16)
			return BluetoothGattCharacteristic.FORMAT_SFLOAT;
		
		if (format == 0x0E)
			return BluetoothGattCharacteristic.FORMAT_SINT16;
		
		if (format == 0x10)
			return BluetoothGattCharacteristic.FORMAT_SINT32;
		
		if (format == 0x0C)
			return BluetoothGattCharacteristic.FORMAT_SINT8;
		
		if (format == 0x06)
			return BluetoothGattCharacteristic.FORMAT_UINT16;
		
		if (format == 0x08)
			return BluetoothGattCharacteristic.FORMAT_UINT32;
		
		if (format == 0x04)
			return BluetoothGattCharacteristic.FORMAT_UINT8;
		
		// A value of 0 means no descriptor value or a format without a constant, such as a
		// string. getValueFormatName maps it to "Unknown".
		return 0;
	}
	
	/**
	 * Returns the name of the given value format.
	 *  
	 * @param format Value format. One of {@code BluetoothGattCharacteristic.FORMAT_*}.
	 * 
	 * @return The name of the value format.
	 * 
	 * @see BLEValueFormatMap
	 */
	public static String getValueFormatName(int format) {
		// Only the listed format constants have a name. Any other value, including the 0 returned
		// by getCharacteristicValueFormat, falls through to the default.
		switch(format) {
		case BluetoothGattCharacteristic.FORMAT_FLOAT:
			return BLEValueFormatMap.IEE_11073_32_BIT_SFLOAT.getName();
		case BluetoothGattCharacteristic.FORMAT_SFLOAT:
			return BLEValueFormatMap.IEE_11073_16_BIT_SFLOAT.getName();
		case BluetoothGattCharacteristic.FORMAT_SINT16:
			return BLEValueFormatMap.SIGNED_16_BIT_INT.getName();
		case BluetoothGattCharacteristic.FORMAT_SINT32:
			return BLEValueFormatMap.SIGNED_32_BIT_INT.getName();
		case BluetoothGattCharacteristic.FORMAT_SINT8:
			return BLEValueFormatMap.SIGNED_8_BIT_INT.getName();
		case BluetoothGattCharacteristic.FORMAT_UINT16:
			return BLEValueFormatMap.UNSIGNED_16_BIT_INT.getName();
		case BluetoothGattCharacteristic.FORMAT_UINT32:
			return BLEValueFormatMap.UNSIGNED_32_BIT_INT.getName();
		case BluetoothGattCharacteristic.FORMAT_UINT8:
			return BLEValueFormatMap.UNSIGNED_8_BIT_INT.getName();
		}
		return "Unknown";
	}
}
