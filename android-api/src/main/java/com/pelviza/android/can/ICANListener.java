package com.pelviza.android.can;

/**
 * Listener notified of the frames read by a {@code CAN} object.
 * @see CAN#registerListener(ICANListener)
 */
public interface ICANListener {

	/**
	 * Called when a new CAN frame has been read.
	 * @param frame The frame read.
	 */
	void frameRead(com.pelviza.android.can.CANFrame frame);
}
