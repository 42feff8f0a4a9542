package com.pelviza.android.ble.characteristics;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * Enumeration with Body Sensor Locations and their respective identifiers.
 */
public enum BodySensorLocation {
	
	/**
	 * Information reported when the location is other than the following ones.
	 */
	OTHER(0, "Other"),
	/**
	 * Chest body sensor location.
	 */
	CHEST(1, "Chest"),
	/**
	 * Wrist body sensor location.
	 */
	WRIST(2, "Wrist"),
	/**
	 * Finger body sensor location.
	 */
	FINGER(3, "Finger"),
	/**
	 * Hand body sensor location.
	 */
	HAND(4, "Hand"),
	/**
	 * Ear Lobe body sensor location.
	 */
	EAR_LOBE(5, "Ear Lobe"),
	/**
	 * Foot body sensor location.
	 */
	FOOT(6, "Foot");
	
	/**
	 * Lookup table with the body sensor location names associated with their
	 * respective ID's.
	 */
	@SuppressLint("UseSparseArrays")
	private static HashMap<Integer, BodySensorLocation> lookupTable = 
			new HashMap<Integer, BodySensorLocation>();
	
	/* Variables. */
	private int id;
	/**
	 * Returned by toString(), so Enum.valueOf needs the constant name ("EAR_LOBE"), not this text
	 * ("Ear Lobe").
	 */
	private String name;
	
	// Static initializer for the lookup table.
	static {
		// The lookupTable declaration must stay above this block. Static initializers run in
		// textual order, and a null table would make put throw.
		for (BodySensorLocation bsl : values()) {
			// IDs must be unique. A repeated ID would silently overwrite the earlier entry.
			lookupTable.put(bsl.getID(), bsl);
		}
	}
	
	/**
	 * Private class constructor to set the body sensor location name and
	 * identifier.
	 * 
	 * @param id Location identifier.
	 * @param name Location name.
	 */
	private BodySensorLocation(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Returns the Body Sensor Location ID.
	 * 
	 * @return The ID of the body sensor location.
	 */
	public int getID() {
		return id;
	}

	/**
	 * Returns the Body Sensor Location name.
	 * 
	 * @return The name of the body sensor location.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the body sensor location associated with the ID provided
	 * as parameter.
	 * 
	 * @param id The ID of the body sensor location to retrieve.
	 * @return The body sensor location associated with the ID, {@code null} if 
	 *         there is not any body sensor location associated with the ID 
	 *         provided.
	 */
	public static BodySensorLocation get(int id) {
		// Unknown IDs, for example 7, return null rather than throwing.
		return lookupTable.get(id);
	}
	
	/**
	 * Returns the body sensor location name associated with the ID provided
	 * as parameter.
	 * 
	 * @param id The ID of the body sensor location to retrieve.
	 * @return The body sensor location name associated with the ID, {@code null} if 
	 *         there is not any body sensor location associated with the ID 
	 *         provided.
	 */
	public static String getHeartRateSensorLocationName(int id) {
		// Null for unknown IDs, so callers must handle a missing name.
		BodySensorLocation bsl = lookupTable.get(id);
		if (bsl != null)
			return bsl.getName();
		return null;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
