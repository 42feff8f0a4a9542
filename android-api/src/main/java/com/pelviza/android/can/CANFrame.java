package com.pelviza.android.can;

/**
 * The CANFrame class represents a CAN frame to be written
 * in the CAN bus of the module. These frames are built using the CAN
 * identifier, the data and some optional fields.
 *
 */
public class CANFrame {

	/**
	 * The maximum number of bytes for a CAN frame data.
	 */
	public static final int MAX_CAN_DATA = 8;

	/**
	 * Creates a new {@code CANFrame} object with the given parameters.
	 * @param canInterface The parent CAN interface.
	 * @param id A CAN identifier object.
	 * @param data The data to build the CAN frame, with a maximum of
	 * {@code MAX_CAN_DATA} bytes.
	 */
	public CANFrame(com.pelviza.android.can.CAN canInterface,
			com.pelviza.android.can.CANId id, byte[] data) {
		// Always throws, so the data array is neither kept nor measured. MAX_CAN_DATA is a
		// compile-time constant of 8 that is inlined into callers, so changing it needs callers
		// recompiled.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Creates a new {@code CANFrame} object with the given parameters.
	 * @param canInterface The parent CAN interface.
	 * @param id A CAN identifier object.
	 * @param rtr A boolean value that indicates if the frame is a request
	 * remote transmission frame. {@code true} if is a remote request and
	 * {@code false} otherwise.
	 * @param errorMsg A boolean value that indicates if the frame is an
	 * error frame. {@code true} if is an error message and
	 * {@code false} otherwise.
	 * @param data The data to build the CAN frame, with a maximum of
	 * {@code MAX_CAN_DATA} bytes.
	 */
	public CANFrame(com.pelviza.android.can.CAN canInterface, com.pelviza.android.can.CANId id,
			boolean rtr, boolean errorMsg, byte[] data) {
		// Neither flag is stored. Every rtr/errorMsg combination, including both true, ends in the
		// same RuntimeException.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the parent CAN interface.
	 * @return The parent CAN interface.
	 * @see CAN
	 */
	public com.pelviza.android.can.CAN getCAN() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the CAN identifier object.
	 * @return The frame CAN identifier.
	 * @see CANId
	 */
	public com.pelviza.android.can.CANId getId() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns whether this frame is a remote transmission request.
	 * @return {@code true} if is a remote request, {@code false} otherwise.
	 */
	public boolean isRTR() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns whether this frame is an error message.
	 * @return {@code true} if is an error message, {@code false} otherwise.
	 */
	public boolean isErrorMessage() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the data length code of this CAN frame.
	 * @return The length of the data of CAN frame.
	 */
	public int getDlc() {
		// Throws instead of returning a length, so nothing here ties the DLC to getData().length.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns a byte array with the data of the CAN frame.
	 * @return The data of the CAN frame.
	 */
	public byte[] getData() {
		throw new RuntimeException("Stub!");
	}
}
