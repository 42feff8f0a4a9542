package com.pelviza.android.ble.models;

import com.pelviza.android.ble.utils.UUIDUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * This class represents a list of all available characteristic descriptors and
 * its UUID code for a GATT-based Bluetooth Low Energy device.
 *
 */
public enum BLEDescriptorMap {
	CHAR_EXTENDED_PROPERTIES(
			"00002900-0000-1000-8000-00805f9b34fb", 
			"Characteristic extended properties"),
	CHAR_USER_DESCRIPTION(
			"00002901-0000-1000-8000-00805f9b34fb", 
			"Characteristic user description"),
	CLIENT_CHAR_CONFIG(
			"00002902-0000-1000-8000-00805f9b34fb", 
			"Client characteristic configuration"),
	SERVER_CHAR_CONFIG(
			"00002903-0000-1000-8000-00805f9b34fb", 
			"Server characteristic configuration"),
	CHAR_PRESENTATION_FORMAT(
			"00002904-0000-1000-8000-00805f9b34fb", 
			"Characteristic presentation format"),
	CHAR_AGGREGATE_FORMAT(
			"00002905-0000-1000-8000-00805f9b34fb", 
			"Characteristic aggregate format"),
	VALID_RANGE(
			"00002906-0000-1000-8000-00805f9b34fb", 
			"Valid range"),
	EXTERNAL_REPORT_REFERENCE(
			"00002907-0000-1000-8000-00805f9b34fb", 
			"External report reference"),
	REPORT_REFERENCE(
			"00002908-0000-1000-8000-00805f9b34fb", 
			"Report reference");

	/**
	 * Must stay above the static block, which runs after it in textual order and fills it from the
	 * fully built constants.
	 */
	private static HashMap<UUID, BLEDescriptorMap> lookupTable = new HashMap<UUID, BLEDescriptorMap>();
	static{
		for(BLEDescriptorMap ble: BLEDescriptorMap.values())
			lookupTable.put(ble.getUUID(), ble);
	}

	private UUID uuid;
	private String name;

	private BLEDescriptorMap(String uuid, String name) {
		// A malformed string here fails class initialization for the whole enum.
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
	 * Retrieves the BLEDescriptorMap entry associated to that UUID
	 * 
	 * @param uuid the UUID of the BLEDescriptorMap you want to retrieve
	 * @return the associated BLEDescriptorMap to that UUID.
	 */
	public static BLEDescriptorMap get(UUID uuid){
		// Explicit check, since HashMap would accept null and return null. Unknown UUIDs return
		// null.
		if (uuid == null)
			throw new NullPointerException("UUID cannot be null");

		return lookupTable.get(uuid);
	}

	/**
	 * Retrieves the BLEDescriptorMap entry associated to that UUID
	 * 
	 * @param uuid the UUID of the BLEDescriptorMap you want to retrieve
	 * @return the associated BLEDescriptorMap to that UUID.
	 */
	public static BLEDescriptorMap get(String uuid){
		return get(UUIDUtils.getUUIDFromString(uuid));
	}

	/**
	 * Returns the name of the characteristic descriptor for the given UUID.
	 * 
	 * @param uuid The UUID to search the characteristic descriptor name for.
	 * @return The name of the characteristic descriptor for the given UUID.
	 */
	public static String getDescriptorName(UUID uuid) {
		if (uuid == null)
			throw new NullPointerException("UUID cannot be null");

		BLEDescriptorMap result = lookupTable.get(uuid);
		if (result != null)
			return result.getName();
		return null;
	}

	/**
	 * Returns the name of the characteristic descriptor for the given UUID 
	 * string.
	 * 
	 * @param uuid The UUID string to search the characteristic descriptor 
	 * 			   name for.
	 * @return The name of the characteristic descriptor for the given UUID 
	 * 				string.
	 */
	public static String getCharacteristicName(String uuid) {
		// Resolves descriptor names through getDescriptorName, not characteristic names.
		return getDescriptorName(UUIDUtils.getUUIDFromString(uuid));
	}

	/**
	 * Human-readable name, so valueOf(toString()) does not round-trip.
	 */
	@Override
	public String toString() {
		return this.name;
	}
}
