package com.pelviza.android.can;

/**
 * The CANId class represents the identifier of a CAN frame.
 * @see CANFrame
 */
public class CANId {

	/**
	 * Creates a new {@code CANId} object.
	 * @param id The CAN identifier value.
	 */
	public CANId(int id) {
		throw new RuntimeException("Stub!");
	}
}
