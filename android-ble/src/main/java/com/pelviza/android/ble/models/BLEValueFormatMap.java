package com.pelviza.android.ble.models;

/**
 * This class represents a list of the value formats of a GATT-based Bluetooth
 * Low Energy characteristic and their names.
 *
 */
public enum BLEValueFormatMap {
	IEE_11073_32_BIT_SFLOAT("IEEE-11073 32-bit float"),
	IEE_11073_16_BIT_SFLOAT("IEEE-11073 16-bit short float"),
	SIGNED_16_BIT_INT("Signed 16-bit integer"),
	SIGNED_32_BIT_INT("Signed 32-bit integer"),
	SIGNED_8_BIT_INT("Signed 8-bit integer"),
	UNSIGNED_16_BIT_INT("Unsigned 16-bit integer"),
	UNSIGNED_32_BIT_INT("Unsigned 32-bit integer"),
	UNSIGNED_8_BIT_INT("Unsigned 8-bit integer");
	
	private String name;
	
	private BLEValueFormatMap(String name) {
		this.name = name;
	}
	
	/**
	 * Returns the name of the Enum.
	 * 
	 * @return Actual name of the Enum.
	 */
	public String getName() {
		return this.name;
	}
}
