/*
 * Maps standard GATT characteristic UUIDs, each written out as a full 128-bit UUID string, to enum
 * constants that carry a readable name. Each constant parses its UUID string once in the
 * constructor. After all constants exist, a static block indexes them in a HashMap keyed by UUID,
 * and the static get and getCharacteristicName methods read only that map. The String overloads
 * turn text into a UUID through UUIDUtils and then take the UUID path, so they share its null
 * check and its null result for unknown UUIDs. toString gives the readable name, so printing a
 * constant shows text such as "Battery level" rather than BATTERY_LEVEL.
 */
package com.pelviza.android.ble.models;

import com.pelviza.android.ble.utils.UUIDUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * This class represents a list of all available GATT attribute characteristics
 * and its UUID value.
 *
 */
public enum BLECharacteristicMap {
	/**
	 * Each constant passes a UUID string, which the constructor parses, and a display name;
	 * declaration order does not affect lookup, except where two constants share a UUID.
	 */
	AEROBIC_HEART_RATE_LOWER_LIMIT(
			"00002a7e-0000-1000-8000-00805f9b34fb", 
			"Aerobic heart rate lower limit"),
	AEROBIC_HEART_RATE_UPPER_LIMIT(
			"00002a84-0000-1000-8000-00805f9b34fb", 
			"Aerobic heart rate upper limit"),
	AEROBIC_THRESHOLD(
			"00002a7f-0000-1000-8000-00805f9b34fb", 
			"Aerobic threshold"),
	AGE(
			"00002a80-0000-1000-8000-00805f9b34fb", 
			"Age"),
	ALERT_CATEGORY_ID(
			"00002a43-0000-1000-8000-00805f9b34fb", 
			"Alert category ID"),
	ALERT_CATEGORY_ID_BIT_MASK(
			"00002a42-0000-1000-8000-00805f9b34fb", 
			"Alert category ID bit-mask"),
	ALERT_LEVEL(
			"00002a06-0000-1000-8000-00805f9b34fb", 
			"Alert level"),
	ALERT_NOTIFICATION_CONTROL_POINT(
			"00002a44-0000-1000-8000-00805f9b34fb",
			"Alert notification control point"),
	ALERT_STATUS(
			"00002a3f-0000-1000-8000-00805f9b34fb", 
			"Alert status"),
	ANAEROBIC_HEART_RATE_LOWER_LIMIT(
			"00002a81-0000-1000-8000-00805f9b34fb", 
			"Anaerobic heart rate lower limit"),
	ANAEROBIC_HEART_RATE_UPPER_LIMIT(
			"00002a82-0000-1000-8000-00805f9b34fb", 
			"Anaerobic heart rate upper limit"),
	ANAEROBIC_THRESHOLD(
			"00002a83-0000-1000-8000-00805f9b34fb", 
			"Anaerobic threshold"),
	APPEARANCE(
			"00002a01-0000-1000-8000-00805f9b34fb", 
			"Appearance"),
	BATTERY_LEVEL(
			"00002a19-0000-1000-8000-00805f9b34fb", 
			"Battery level"),
	BLOOD_PRESSURE_FEATURE(
			"00002a49-0000-1000-8000-00805f9b34fb", 
			"Blood pressure feature"),
	BLOOD_PRESSURE_MEASUREMENT(
			"00002a35-0000-1000-8000-00805f9b34fb", 
			"Blood pressure measurement"),
	BODY_SENSOR_LOCATION(
			"00002a38-0000-1000-8000-00805f9b34fb", 
			"Body sensor location"),
	BOOT_KEYBOARD_INPUT_REPORT(
			"00002a22-0000-1000-8000-00805f9b34fb", 
			"Boot keyboard input report"),
	BOOT_KEYBOARD_OUTPUT_REPORT(
			"00002a32-0000-1000-8000-00805f9b34fb", 
			"Boot keyboard output report"),
	BODY_MOUSE_INPUT_REPORT(
			"00002a33-0000-1000-8000-00805f9b34fb", 
			"Body mouse input report"),
	CSC_FEATURE(
			"00002a5c-0000-1000-8000-00805f9b34fb", 
			"CSC feature"),
	CSC_MEASUREMENT(
			"00002a5b-0000-1000-8000-00805f9b34fb", 
			"CSC measurement"),
	CURRENT_TIME(
			"00002a2b-0000-1000-8000-00805f9b34fb", 
			"Current time"),
	CYCLING_POWER_CONTROL_POINT(
			"00002a66-0000-1000-8000-00805f9b34fb", 
			"Cycling power control point"),
	CYCLING_POWER_FEATURE(
			"00002a65-0000-1000-8000-00805f9b34fb", 
			"Cycling power feature"),
	CYCLING_POWER_MEASUREMENT(
			"00002a63-0000-1000-8000-00805f9b34fb", 
			"Cycling power measurement"),
	CYCLING_POWER_VECTOR(
			"00002a64-0000-1000-8000-00805f9b34fb", 
			"Cycling power vector"),
	DATABASE_CHANGE_INCREMENT(
			"00002a99-0000-1000-8000-00805f9b34fb", 
			"Database change increment"),
	DATE_OF_BIRTH(
			"00002a85-0000-1000-8000-00805f9b34fb", 
			"Date of birth"),
	DATE_OF_THRESHOLD_ASSESSMENT(
			"00002a86-0000-1000-8000-00805f9b34fb", 
			"Date of threshold assessment"),
	DATE_TIME(
			"00002a08-0000-1000-8000-00805f9b34fb", 
			"Date time"),
	DAY_DATE_TIME(
			"00002a0a-0000-1000-8000-00805f9b34fb", 
			"Day date time"),
	DAY_OF_WEEK(
			"00002a09-0000-1000-8000-00805f9b34fb", 
			"Day of week"),
	DEVICE_NAME(
			"00002a00-0000-1000-8000-00805f9b34fb", 
			"Device name"),
	DST_OFFSET(
			"00002a0d-0000-1000-8000-00805f9b34fb", 
			"DST offset"),
	EMAIL_ADDRESS(
			"00002a87-0000-1000-8000-00805f9b34fb", 
			"E-mail address"),
	EXACT_TIME_256(
			"00002a0c-0000-1000-8000-00805f9b34fb", 
			"Exact time (256)"),
	FAT_BURN_HEART_RATE_LOWER_LIMIT(
			"00002a88-0000-1000-8000-00805f9b34fb", 
			"Fat burn heart rate lower limit"),
	FAT_BURN_HEART_RATE_UPPER_LIMIT(
			"00002a89-0000-1000-8000-00805f9b34fb", 
			"Fat burn heart rate upper limit"),
	FIRMWARE_REVISION_STRING(
			"00002a26-0000-1000-8000-00805f9b34fb", 
			"Firmware revision string"),
	FIRST_NAME(
			"00002a8a-0000-1000-8000-00805f9b34fb", 
			"First name"),
	FIVE_ZONE_HEART_RATE_LIMITS(
			"00002a8b-0000-1000-8000-00805f9b34fb", 
			"Five zone heart rate limnits"),
	GENDER(
			"00002a8c-0000-1000-8000-00805f9b34fb", 
			"Gender"),
	GLUCOSE_FEATURE(
			"00002a51-0000-1000-8000-00805f9b34fb", 
			"Glucose feature"),
	GLUCOSE_MEASUREMENT(
			"00002a18-0000-1000-8000-00805f9b34fb", 
			"Glucose measurement"),
	GLUCOSE_MEASUREMENT_CONTEXT(
			"00002a34-0000-1000-8000-00805f9b34fb", 
			"Glucose measurement context"),
	HARDWARE_REVISION_STRING(
			"00002a27-0000-1000-8000-00805f9b34fb", 
			"Hardware revision string"),
	/**
	 * This entry has the same UUID as BODY_SENSOR_LOCATION. The static block puts entries in
	 * declaration order and HashMap.put replaces the earlier value, so get and
	 * getCharacteristicName for that UUID return this constant and its name, while
	 * BODY_SENSOR_LOCATION is reachable only by direct reference.
	 */
	HEART_RATE_BODY_SENSOR_LOCATION(
			"00002a38-0000-1000-8000-00805f9b34fb", 
			"Heart rate body sensor location"),
	HEART_RATE_CONTROL_POINT(
			"00002a39-0000-1000-8000-00805f9b34fb", 
			"Heart rate control point"),
	HEART_RATE_MAX(
			"00002a8d-0000-1000-8000-00805f9b34fb", 
			"Heart rate max"),
	HEART_RATE_MEASUREMENT(
			"00002a37-0000-1000-8000-00805f9b34fb", 
			"Heart rate measurement"),
	IEEE_11073_20601_REGULATORY(
			"00002a2a-0000-1000-8000-00805f9b34fb", 
			"IEE 11073-20601 regulatory"),
	INTERMEDIATE_CUFF_PRESSURE(
			"00002a36-0000-1000-8000-00805f9b34fb", 
			"Intermediate CUFF pressure"),
	INTERMEDIATE_TEMPERATURE(
			"00002a1e-0000-1000-8000-00805f9b34fb", 
			"Intermediate temperature"),
	LOCAL_TIME_INFORMATION(
			"00002a0f-0000-1000-8000-00805f9b34fb", 
			"Local time information"),
	MANUFACTURER_NAME_STRING(
			"00002a29-0000-1000-8000-00805f9b34fb", 
			"Manufacturer name string"),
	MEASUREMENT_INTERVAL(
			"00002a21-0000-1000-8000-00805f9b34fb", 
			"Measurement interval"),
	MODEL_NUMBER_STRING(
			"00002a24-0000-1000-8000-00805f9b34fb", 
			"Model number string"),
	NEW_ALERT(
			"00002a46-0000-1000-8000-00805f9b34fb", 
			"New alert"),
	PERIPHERAL_PREFERRED_CONNECTION_PARAMETERS(
			"00002a04-0000-1000-8000-00805f9b34fb", 
			"Peripheral preferred connection parameters"),
	PERIPHERAL_PRIVACY_FLAG(
			"00002a02-0000-1000-8000-00805f9b34fb", 
			"Peripheral privacy flag"),
	RECONNECTION_ADDRESS(
			"00002a03-0000-1000-8000-00805f9b34fb", 
			"Reconnection address"),
	REFERENCE_TIME_INFORMATION(
			"00002a14-0000-1000-8000-00805f9b34fb", 
			"Reference time information"),
	RINGER_CONTROL_POINT(
			"00002a40-0000-1000-8000-00805f9b34fb", 
			"Ringer control point"),
	RINGER_SETTING(
			"00002a41-0000-1000-8000-00805f9b34fb", 
			"Ringer setting"),
	SERIAL_NUMBER_STRING(
			"00002a25-0000-1000-8000-00805f9b34fb", 
			"Serial number string"),
	SERVICE_CHANGED(
			"00002a05-0000-1000-8000-00805f9b34fb", 
			"Service changed"),
	SOFTWARE_REVISION_STRING(
			"00002a28-0000-1000-8000-00805f9b34fb", 
			"Software revision string"),
	SUPPORTED_NEW_ALERT_CATEGORY(
			"00002a47-0000-1000-8000-00805f9b34fb", 
			"Supported new alert category"),
	SUPPORTED_UNREAD_ALERT_CATEGORY(
			"00002a48-0000-1000-8000-00805f9b34fb", 
			"Supported unread alert category"),
	SYSTEM_ID(
			"00002a23-0000-1000-8000-00805f9b34fb", 
			"System ID"),
	TEMPERATURE_MEASUREMENT(
			"00002a1c-0000-1000-8000-00805f9b34fb", 
			"Temperature measurement"),
	TEMPERATURE_TYPE(
			"00002a1d-0000-1000-8000-00805f9b34fb", 
			"Temperature type"),
	TIME_ACCURACY(
			"00002a12-0000-1000-8000-00805f9b34fb", 
			"Time accuracy"),
	TIME_SOURCE(
			"00002a13-0000-1000-8000-00805f9b34fb", 
			"Time source"),
	TIME_UPDATE_CONTROL_POINT(
			"00002a16-0000-1000-8000-00805f9b34fb", 
			"Time update control point"),
	TIME_UPDATE_STATE(
			"00002a17-0000-1000-8000-00805f9b34fb", 
			"Time update state"),
	TIME_WITH_DST(
			"00002a11-0000-1000-8000-00805f9b34fb", 
			"Time with DST"),
	TIME_ZONE(
			"00002a0e-0000-1000-8000-00805f9b34fb", 
			"Time zone"),
	TX_POWER_LEVEL(
			"00002a07-0000-1000-8000-00805f9b34fb", 
			"Tx power level"),
	UNREAD_ALERT_STATUS(
			"00002a45-0000-1000-8000-00805f9b34fb", 
			"Unread alert status"),
	/**
	 * The lone semicolon ends the constant list; Java requires the constants to come before the
	 * fields and the static block that follow.
	 */
	;
	
	/**
	 * Filled once during class initialization and only read afterwards, by the get and
	 * getCharacteristicName methods; it holds one entry per distinct UUID, so it has fewer entries
	 * than there are constants when UUIDs repeat.
	 */
	private static HashMap<UUID, BLECharacteristicMap> lookupTable = new HashMap<UUID, BLECharacteristicMap>();
	static{
		// Static initializers of an enum run after all constants are constructed, so values() is
		// complete here; the constructor could not use this map, because it is still null while
		// the constants are being built.
		for(BLECharacteristicMap ble: BLECharacteristicMap.values())
			lookupTable.put(ble.getUUID(), ble);
	}
	
	/**
	 * Set only in the constructor; uuid is the lookup key, and name is what getName and toString
	 * return.
	 */
	private UUID uuid;
	private String name;
	
	private BLECharacteristicMap(String uuid, String name) {
		// UUID.fromString throws IllegalArgumentException on a malformed string, which during
		// class initialization would stop the whole enum from loading. The hex digits are matched
		// case-insensitively, so the lowercase text here equals an uppercase form of the same
		// UUID.
		this.uuid = UUID.fromString(uuid);
		this.name = name;
	}

	/**
	 * Returns the UUID code of the Enum.
	 * 
	 * @return UUID representing the Enum 128 bits UUID.
	 */
	public UUID getUUID() {
		return this.uuid;
	}
	
	/**
	 * Returns the name of the Enum.
	 * 
	 * @return Actual name of the Enum.
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * Retrieves the BLECharacteristicMap entry associated to that UUID
	 * 
	 * @param uuid the UUID of the BLECharacteristicMap you want to retrieve
	 * @return the associated BLECharacteristicMap to that UUID.
	 */
	public static BLECharacteristicMap get(UUID uuid){
		// The explicit check turns a null argument into a NullPointerException with a message,
		// instead of a plain HashMap lookup that would just return null.
		if (uuid == null)
			throw new NullPointerException("UUID cannot be null");

		// Returns null for any UUID that is not listed, for example a vendor-specific one, so
		// callers must handle a null result.
		return lookupTable.get(uuid);
	}

	/**
	 * Retrieves the BLECharacteristicMap entry associated to that UUID
	 * 
	 * @param uuid the UUID of the BLECharacteristicMap you want to retrieve
	 * @return the associated BLECharacteristicMap to that UUID.
	 */
	public static BLECharacteristicMap get(String uuid){
		// Whatever UUID the helper produces goes through get(UUID), so a null from it raises the
		// NullPointerException there, and an unlisted UUID gives null.
		return get(UUIDUtils.getUUIDFromString(uuid));
	}
	
	/**
	 * Returns the name of the characteristic for the given UUID.
	 * 
	 * @param uuid The UUID to search the characteristic name for.
	 * @return The name of the characteristic for the given UUID.
	 */
	public static String getCharacteristicName(UUID uuid) {
		if (uuid == null)
			throw new NullPointerException("UUID cannot be null");
		
		// Same lookup as get, reduced to the display name; an unknown UUID yields null rather than
		// placeholder text.
		BLECharacteristicMap result = lookupTable.get(uuid);
		if (result != null)
			return result.getName();
		return null;
	}
	
	/**
	 * Returns the name of the characteristic for the given UUID string.
	 * 
	 * @param uuid The UUID string to search the characteristic name for.
	 * @return The name of the characteristic for the given UUID string.
	 */
	public static String getCharacteristicName(String uuid) {
		// Delegates in the same way as get(String), so the UUID overload's null check and its null
		// result apply here too.
		return getCharacteristicName(UUIDUtils.getUUIDFromString(uuid));
	}
	
	/**
	 * Overrides the enum default, so string concatenation and list adapters show the display name.
	 * name() still returns the constant identifier, and valueOf expects that identifier, not this
	 * text.
	 */
	@Override
	public String toString() {
		return this.name;
	}
}
