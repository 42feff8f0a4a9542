package com.pelviza.android.can;

/**
 * This manager allows to create {@link CAN} objects for the available CAN
 * interfaces.
 *
 * @see CAN
 */
public class CANManager {
	public CANManager(android.content.Context context) {
		// Always throws, so createCAN() and listInterfaces() are unreachable through an instance.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Creates a new CAN instance for a given interface number. This is necessary
	 * to communicate with the physical CAN bus interface of the module.
	 * @param interfaceNumber The interface number to work with.
	 * @return The CAN object with the given interface.
	 * @see CAN
	 */
	public com.pelviza.android.can.CAN createCAN(int interfaceNumber) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the list of available CAN interfaces for the device
	 * @return The available CAN interfaces.
	 */
	public int[] listInterfaces() {
		// No array is returned, not even an empty one.
		throw new RuntimeException("Stub!");
	}
}
