package com.pelviza.android.ble.characteristics;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * Enumeration with the different External Appearance generic types and 
 * their respective identifier.
 */
public enum ExternalAppearance {
	
	/*
	 * Used by external devices to advertise their Appearance as unknown.
	 */
	UNKNOWN(0, "Unknown", "None"),
	
	/**
	 * External device is a generic phone.
	 */
	GENERIC_PHONE(64, "Generic Phone", "Generic category"),
	
	/**
	 * External device is a generic computer.
	 */
	GENERIC_COMPUTER(128, "Generic Computer", "Generic category"),
	
	/**
	 * External device is a generic watch.
	 */
	GENERIC_WATCH(192, "Generic Watch", "Generic category"),
	
	/**
	 * External device is a sport watch.
	 */
	WATCH_SPORTS_WATCH(193, "Watch: Sports Watch", "Watch subtype"),
	
	/**
	 * External device is a generic clock.
	 */
	GENERIC_CLOCK(256, "Generic Clock", "Generic category"),
	
	/**
	 * External device is a generic display.
	 */
	GENERIC_DISPLAY(320, "Generic Display", "Generic category"),
	
	/**
	 * External device is a generic remote control.
	 */
	GENERIC_REMOTE_CONTROL(384, "Generic Remote Control", "Generic category"),
	
	/**
	 * External device is a generic eye-glasses.
	 */
	GENERIC_EYE_GLASSES(448, "Generic Eye-glasses", "Generic category"),
	
	/**
	 * External device is a generic tag.
	 */
	GENERIC_TAG(512, "Generic Tag", "Generic category"),
	
	/**
	 * External device is a generic keyring.
	 */
	GENERIC_KEYRING(576, "Generic Keyring", "Generic category"),
	
	/**
	 * External device is a generic media player.
	 */
	GENERIC_MEDIA_PLAYER(640, "Generic Media Player", "Generic category"),
	
	/**
	 * External device is a generic barcode scanner.
	 */
	GENERIC_BARCODE_SCANNER(704, "Generic Barcode Scanner", "Generic category"),
	
	/**
	 * External device is a generic thermometer.
	 */
	GENERIC_THERMOMETER(768, "Generic Thermometer", "Generic category"),
	
	/**
	 * External device is a thermometer for the ear.
	 */
	THERMOMETER_EAR(769, "Thermometer: Ear", "Thermometer subtype"),
	
	/**
	 * External device is a generic heart rate sensor.
	 */
	GENERIC_HEART_RATE_SENSOR(832, "Generic Heart rate Sensor", "Generic category"),
	
	/**
	 * External device is a heart rate belt.
	 */
	HEART_RATE_SENSOR_HEART_RATE_BELT(833, "Heart Rate Sensor: Heart Rate Belt", "Heart Rate Sensor subtype"),
	
	/**
	 * External device is a generic blood pressure sensor.
	 */
	GENERIC_BLOOD_PRESSURE(896, "Generic Blood Pressure", "Generic category"),
	
	/**
	 * External device is an arm blood pressure sensor.
	 */
	BLOOD_PRESSURE_ARM(897, "Blood Pressure: Arm", "Blood Pressure subtype"),
	
	/**
	 * External device is a wrist blood pressure sensor.
	 */
	BLOOD_PRESSURE_WRIST(898, "Blood Pressure: Wrist", "Blood Pressure subtype"),
	
	/**
	 * External device is a generic human interface device.
	 */
	HUMAN_INTERFACE_DEVICE_HID(960, "Human Interface Device (HID)", "HID Generic"),
	
	/**
	 * External device is a keyboard.
	 */
	KEYBOARD(961, "Keyboard", "HID subtype"),
	
	/**
	 * External device is a mouse.
	 */
	MOUSE(962, "Mouse", "HID subtype"),
	
	/**
	 * External device is a joystick.
	 */
	JOYSTICK(963, "Joystick", "HID subtype"),
	
	/**
	 * External device is a gamepad.
	 */
	GAMEPAD(964, "Gamepad", "HID subtype"),
	
	/**
	 * External device is a digitizer tablet.
	 */
	DIGITIZER_TABLET(965, "Digitizer Tablet", "HID subtype"),
	
	/**
	 * External device is a card reader.
	 */
	CARD_READER(966, "Card Reader", "HID subtype"),
	
	/**
	 * External device is a digital pen.
	 */
	DIGITAL_PEN(967, "Digital Pen", "HID subtype"),
	
	/**
	 * External device is a barcode scanner.
	 */
	BARCODE_SCANNER(968, "Barcode Scanner", "HID subtype"),
	
	/**
	 * External device is a generic glucose meter device.
	 */
	GENERIC_GLUCOSE_METER(1024, "Generic Glucose Meter", "Generic category"),
	
	/**
	 * External device is a generic running walking sensor device.
	 */
	GENERIC_RUNNING_WALKING_SENSOR(1088, "Generic: Running Walking Sensor", "Generic category"),
	
	/**
	 * External device is a generic in-shoe running walking sensor device.
	 */
	RUNNING_WALKING_SENSOR_IN_SHOE(1089, "Running Walking Sensor: In-Shoe", "Running Walking Sensor subtype"),
	
	/**
	 * On shoe running walking sensor subtype indicating this is an on-shoe 
	 * external device.
	 */
	RUNNING_WALKING_SENSOR_ON_SHOE(1090, "Running Walking Sensor: On-Shoe", "Running Walking Sensor subtype"),
	
	/**
	 * On hip running walking sensor subtype indicating this is an on-hip 
	 * external device.
	 */
	RUNNING_WALKING_SENSOR_ON_HIP(1091, "Running Walking Sensor: On-Hip", "Running Walking Sensor subtype"),
	
	/**
	 * Generic cycling category indicating a cycling external device.
	 */
	GENERIC_CYCLING(1152, "Generic: Cycling", "Generic category"),
	
	/**
	 * Cycling computer subtype indicating a cycling computer external device.
	 */
	CYCLING_CYCLING_COMPUTER(1153, "Cycling: Cycling Computer", "Cycling subtype"),
	
	/**
	 * Speed sensor subtype indicating a speed sensor external device.
	 */
	CYCLING_SPEED_SENSOR(1154, "Cycling: Speed Sensor", "Cycling subtype"),
	
	/**
	 * Cadence sensor subtype indicating a cadence sensor external device.
	 */
	CYCLING_CADENCE_SENSOR(1155, "Cycling: Cadence Sensor", "Cycling subtype"),
	
	/**
	 * Power sensor subtype indicating a power sensor external device.
	 */
	CYCLING_POWER_SENSOR(1156, "Cycling: Power Sensor", "Cycling subtype"),
	
	/**
	 * Speed cadence sensor subtype indicating a speed cadence sensor external device.
	 */
	CYCLING_SPEED_AND_CADENCE_SENSOR(1157, "Cycling: Speed and Cadence Sensor", "Cycling subtype"),
	
	/**
	 * Generic Pulse Oximeter category indicating a pulse oximeter external device.
	 */
	GENERIC_PULSE_OXIMETER(3136, "Generic: Pulse Oximeter", "Pulse Oximeter Generic Gategory"),
	
	/**
	 * Pulse Oximeter Fingertip subtype indicating a fingertip pulse oximeter external device.
	 */
	FINGERTIP(3137, "Fingertip", "Pulse Oximeter subtype"),
	
	/**
	 * Pulse Oximeter Wrist Worn subtype indicating a wrist worn pulse oximeter external device.
	 */
	WRIST_WORN(3138, "Wrist Worn", "Pulse Oximeter subtype"),
	
	/**
	 * Generic Weight Scale category indicating a weight scale external device.
	 */
	GENERIC_WEIGHT_SCALE(3200, "Generic: Weight Scale", "Weight Scale Generic Category"),
	
	/**
	 * Generic Outdoor Sports Activity category indicating a outdoor sports activity 
	 * external device.
	 */
	GENERIC_OUTDOOR_SPORTS_ACTIVITY(5184, "Generic: Outdoor Sports Activity", "Outdoor Sports Activity Generic Category"),
	
	/**
	 * Outdoor Sports Activity Location Display Device subtype indicating a location 
	 * display device external device.
	 */
	LOCATION_DISPLAY_DEVICE(5185, "Location Display Device", "Outdoor Sports Activity subtype"),
	
	/**
	 * Outdoor Sports Activity Location and Navigation Display Device subtype indicating a location 
	 * and navigation display device external device.
	 */
	LOCATION_AND_NAVIGATION_DISPLAY_DEVICE(5186, "Location and Navigation Display Device", "Outdoor Sports Activity subtype"),
	
	/**
	 * Outdoor Sports Activity Location Pod subtype indicating a location 
	 * pod external device.
	 */
	LOCATION_POD(5187, "Location Pod", "Outdoor Sports Activity subtype"),
	
	/**
	 * Outdoor Sports Activity Location and Navigation Pod subtype indicating a location 
	 * and navigation pod external device.
	 */
	LOCATION_AND_NAVIGATION_POD(5188, "Location and Navigation Pod", "Outdoor Sports Activity subtype");
	
	/**
	 * Lookup table with the external appearance type names associated with their
	 * respective ID's.
	 */
	@SuppressLint("UseSparseArrays")
	private static HashMap<Integer, ExternalAppearance> lookupTable = 
			new HashMap<Integer, ExternalAppearance>();
	
	/* Variables. */
	private int id;
	/**
	 * Display text, also returned by toString().
	 */
	private String name;
	/**
	 * Holds the category or subtype label shown in each constant, for example "Generic category"
	 * or "HID subtype".
	 */
	private String description;
	
	// Static initializer for the lookup table.
	static {
		// Each generic category ID is a multiple of 64, and its subtypes add a small offset. For
		// example, GENERIC_HEART_RATE_SENSOR is 832 = 13 * 64 and
		// HEART_RATE_SENSOR_HEART_RATE_BELT is 833 = 13 * 64 + 1. So id / 64 gives the category
		// and id % 64 gives the subtype.
		for (ExternalAppearance ea : values()) {
			// The declaration of lookupTable must stay above this static block, because static
			// initializers run in textual order. IDs must be unique, or a later constant replaces
			// an earlier one in the table.
			lookupTable.put(ea.getID(), ea);
		}
	}
	
	/**
	 * Private class constructor to set the external appearance type name, 
	 * identifier and description.
	 * 
	 * @param id External appearance type identifier.
	 * @param name External appearance type name.
	 * @param description External appearance type description.
	 */
	private ExternalAppearance(int id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	/**
	 * Returns the ID associated with this external appearance type.
	 * 
	 * @return The ID of this external appearance type.
	 */
	public int getID() {
		return id;
	}

	/**
	 * Returns the name associated with this external appearance type.
	 * 
	 * @return The name of this external appearance type.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the description associated with this external appearance type.
	 * 
	 * @return The description of this external appearance type.
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * Returns the external appearance type associated with the ID provided
	 * as parameter.
	 * 
	 * @param id The ID of the external appearance type to retrieve.
	 * @return The external appearance type associated with the ID, {@code null} if 
	 *         there is not any external appearance type associated with the ID 
	 *         provided.
	 */
	public static ExternalAppearance get(int id) {
		// Only exact IDs are found. A subtype ID that has no constant, such as 834, returns null.
		// It does not fall back to its generic category (832).
		return lookupTable.get(id);
	}
	
	/**
	 * Returns the external appearance type name associated with the ID 
	 * provided as parameter.
	 * 
	 * @param id The ID of the external appearance type to be retrieved.
	 * @return The external appearance type name associated with the ID, 
	 *         {@code null} if there is no external appearance type associated 
	 *         with the ID provided.
	 */
	public static String getAppearanceName(int id) {
		// Null when the ID has no constant, so callers must check before displaying.
		ExternalAppearance ea = lookupTable.get(id);
		if (ea != null)
			return ea.getName();
		return null;
	}
	
	@Override
	public String toString() {
		// Returns the display name, so Enum.valueOf expects the constant name ("GENERIC_PHONE"),
		// not this text ("Generic Phone").
		return name;
	}
}
