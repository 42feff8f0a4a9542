package com.pelviza.android.ble.models;

import com.pelviza.android.ble.utils.UUIDUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * This class represents a list of all available GATT-based Bluetooth Low Energy
 * device services classified by the Bluetooth Special Interest Group (SIG) and
 * its UUID code.
 *
 */
public enum BLEServiceMap {
	ALERT_NOTIFICATION(
			"00001811-0000-1000-8000-00805f9b34fb", 
			"Alert notification"),
	/**
	 * Upper-case hex is accepted: UUID.fromString parses case-insensitively, and UUID equality
	 * compares the numeric value. A lower-case string for 0x180F therefore still finds this entry.
	 */
	BATTERY_SERVICE(
			"0000180F-0000-1000-8000-00805f9b34fb", 
			"Battery"),
	BLOOD_PRESSURE(
			"00001810-0000-1000-8000-00805f9b34fb", 
			"Blood pressure"),
	CURRENT_TIME(
			"00001805-0000-1000-8000-00805f9b34fb", 
			"Current time"),
	CYCLING_POWER(
			"00001818-0000-1000-8000-00805f9b34fb", 
			"Cycling power"),
	CYCLING_SPEED_AND_CADENCE(
			"00001816-0000-1000-8000-00805f9b34fb", 
			"Cycling speed and cadence"),
	DEVICE_INFORMATION(
			"0000180A-0000-1000-8000-00805f9b34fb", 
			"Device information"),
	GENERIC_ACCESS(
			"00001800-0000-1000-8000-00805f9b34fb", 
			"Generic access"),
	GENERIC_ATTRIBUTE(
			"00001801-0000-1000-8000-00805f9b34fb", 
			"Generic attribute"),
	GLUCOSE(
			"00001808-0000-1000-8000-00805f9b34fb", 
			"Glucose"),
	HEALTH_THERMOMETER(
			"00001809-0000-1000-8000-00805f9b34fb", 
			"Health thermometer"),
	HEART_RATE(
			"0000180D-0000-1000-8000-00805f9b34fb", 
			"Heart rate"),
	HUMAN_INTERFACE_DEVICE(
			"00001812-0000-1000-8000-00805f9b34fb", 
			"Human interface device"),
	IMMEDIATE_ALERT(
			"00001802-0000-1000-8000-00805f9b34fb", 
			"Immediate alert"),
	LINK_LOSS(
			"00001803-0000-1000-8000-00805f9b34fb", 
			"Link loss"),
	LOCATION_AND_NAVIGATION(
			"00001819-0000-1000-8000-00805f9b34fb", 
			"Location and navigation"),
	NEXT_DST_CHANGE(
			"00001807-0000-1000-8000-00805f9b34fb", 
			"Next DST change"),
	PHONE_ALERT_STATUS(
			"0000180E-0000-1000-8000-00805f9b34fb", 
			"Phone alert status"),
	REFERENCE_TIME_UPDATE(
			"00001806-0000-1000-8000-00805f9b34fb", 
			"Reference time update"),
	RUNNING_SPEED_AND_CADENCE(
			"00001814-0000-1000-8000-00805f9b34fb", 
			"Runninf speed and cadence"),
	SCAN_PARAMETERS(
			"00001813-0000-1000-8000-00805f9b34fb", 
			"Scan parameters"),
	TX_POWER(
			"00001804-0000-1000-8000-00805f9b34fb", 
			"Tx power"),
	USER_DATA(
			"0000181C-0000-1000-8000-00805f9b34fb", 
			"User data");
	
	/**
	 * Must stay declared above the static block. Static initializers run in textual order, and the
	 * block needs the map already created. Each service UUID is distinct here, so no entry is
	 * shadowed.
	 */
	private static HashMap<UUID, BLEServiceMap> lookupTable = new HashMap<UUID, BLEServiceMap>();
	static{
		for(BLEServiceMap ble: BLEServiceMap.values())
			lookupTable.put(ble.getUUID(), ble);
	}
	
	private UUID uuid;
	private String name;
	
	private BLEServiceMap(String uuid, String name) {
		// A malformed UUID string throws during class initialization and makes the enum unusable.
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
	 * Retrieves the BLEServiceMap entry associated to that UUID
	 * 
	 * @param uuid the UUID of the BLEServiceMap you want to retrieve
	 * @return the associated BLEServiceMap to that UUID.
	 */
	public static BLEServiceMap get(UUID uuid){
		// Null is rejected explicitly, since HashMap would accept it and return null. An unknown
		// UUID returns null instead of throwing.
		if (uuid == null)
			throw new NullPointerException("UUID cannot be null");

		return lookupTable.get(uuid);
	}

	/**
	 * Retrieves the BLEServiceMap entry associated to that UUID
	 * 
	 * @param uuid the UUID of the BLEServiceMap you want to retrieve
	 * @return the associated BLEServiceMap to that UUID.
	 */
	public static BLEServiceMap get(String uuid){
		// A null from the string conversion ends in the NullPointerException of get(UUID).
		return get(UUIDUtils.getUUIDFromString(uuid));
	}
	
	/**
	 * Returns the name of the service for the given UUID.
	 * 
	 * @param uuid The UUID to search the service name for.
	 * @return The name of the service for the given UUID.
	 */
	public static String getServiceName(UUID uuid) {
		if (uuid == null)
			throw new NullPointerException("UUID cannot be null");
		
		BLEServiceMap result = lookupTable.get(uuid);
		if (result != null)
			return result.getName();
		return null;
	}
	
	/**
	 * Returns the name of the service for the given UUID string.
	 * 
	 * @param uuid The UUID string to search the service name for.
	 * @return The name of the service for the given UUID string.
	 */
	public static String getServiceName(String uuid) {
		return getServiceName(UUIDUtils.getUUIDFromString(uuid));
	}
	
	/**
	 * Returns the human-readable name, not the constant name, so valueOf(toString()) does not
	 * round-trip.
	 */
	@Override
	public String toString() {
		return this.name;
	}
}
