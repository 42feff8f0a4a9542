package com.pelviza.android.can;

/**
 * The CANFilter class selects the CAN frames a read operation receives.
 * @see CAN#startRead(java.util.List)
 */
public class CANFilter {

	/**
	 * Creates a new {@code CANFilter} object.
	 * @param id The CAN identifier the frames must match.
	 * @param mask The mask of the identifier bits that are compared.
	 */
	public CANFilter(com.pelviza.android.can.CANId id, int mask) {
		throw new RuntimeException("Stub!");
	}
}
