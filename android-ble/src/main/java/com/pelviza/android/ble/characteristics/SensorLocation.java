package com.pelviza.android.ble.characteristics;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * Enumeration with Sensor Locations and their respective identifiers.
 */
public enum SensorLocation {
	/**
	 * Information reported when the location is other than the following ones.
	 */
	OTHER(0, "Other"),
	/**
	 * Top of shoe.
	 */
	TOP_OF_SHOE(1, "Top of shoe"),
	/**
	 * In shoe.
	 */
	IN_SHOE(2, "In shoe"),
	/**
	 * Hip.
	 */
	HIP(3, "Hip"),
	/**
	 * Front wheel body sensor location.
	 */
	FRONT_WHEEL(4, "Front Wheel"),
	/**
	 * Left crank body sensor location.
	 */
	LEFT_CRANK(5, "Left Crank"),
	/**
	 * Right crank body sensor location.
	 */
	RIGHT_CRANK(6, "Right Crank"),
	/**
	 * Left pedal body sensor location.
	 */
	LEFT_PEDAL(7, "Left Pedal"),
	/**
	 * Right pedal body sensor location.
	 */
	RIGHT_PEDAL(8, "Right Pedal"),
	/**
	 * Front hub body sensor location.
	 */
	FRONT_HUB(9, "Front Hub"),
	/**
	 * Rear dropout body sensor location.
	 */
	REAR_DROPOUT(10, "Rear Dropout"),
	/**
	 * Chainstay body sensor location.
	 */
	CHAINSTAY(11, "Chainstay"),
	/**
	 * Rear wheel body sensor location.
	 */
	REAR_WHEEL(12, "Rear Wheel"),
	/**
	 * Rear hub body sensor location.
	 */
	REAR_HUB(13, "Rear Hub"),
	/**
	 * Chest body sensor location.
	 */
	CHEST(14, "Chest");
	
	/**
	 * Lookup table with the sensor location names associated with their
	 * respective ID's.
	 */
	@SuppressLint("UseSparseArrays")
	private static HashMap<Integer, SensorLocation> lookupTable = 
			new HashMap<Integer, SensorLocation>();
	
	/* Variables. */
	private int id;
	/**
	 * Returned by toString(), so Enum.valueOf needs the constant name ("FRONT_WHEEL"), not this
	 * text ("Front Wheel").
	 */
	private String name;
	
	// Static initializer for the lookup table.
	static {
		// The lookupTable declaration must stay above this block, since static initializers run in
		// textual order.
		for (SensorLocation sl : values()) {
			// IDs run without gaps from 0 to 14. A repeated ID would silently overwrite the
			// earlier entry.
			lookupTable.put(sl.getID(), sl);
		}
	}
	
	/**
	 * Private class constructor to set the sensor location name and
	 * identifier.
	 * 
	 * @param id Location identifier.
	 * @param name Location name.
	 */
	private SensorLocation(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Returns the Sensor Location ID.
	 * 
	 * @return The ID of the sensor location.
	 */
	public int getID() {
		return id;
	}

	/**
	 * Returns the Sensor Location name.
	 * 
	 * @return The name of the sensor location.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the sensor location associated with the ID provided
	 * as parameter.
	 * 
	 * @param id The ID of the sensor location to retrieve.
	 * @return The sensor location associated with the ID, {@code null} if 
	 *         there is not any sensor location associated with the ID 
	 *         provided.
	 */
	public static SensorLocation get(int id) {
		// These IDs are separate from BodySensorLocation. For example, CHEST is 14 here but 1
		// there, so an ID must be looked up in the table it came from.
		return lookupTable.get(id);
	}
	
	/**
	 * Returns the sensor location name associated with the ID provided
	 * as parameter.
	 * 
	 * @param id The ID of the sensor location to retrieve.
	 * @return The sensor location name associated with the ID, {@code null}
	 *         if there is not any sensor location associated with the ID 
	 *         provided.
	 */
	public static String getHeartRateSensorLocationName(int id) {
		// Null for IDs outside 0 to 14, so callers must handle a missing name.
		SensorLocation sl = lookupTable.get(id);
		if (sl != null)
			return sl.getName();
		return null;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
