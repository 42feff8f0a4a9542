package com.pelviza.android.can;

import com.pelviza.android.util.NoSuchInterfaceException;

/**
 * This class allows to write/read CAN frames to/from the CAN bus.
 * <p>
 * CAN objects are obtained using the
 * {@link CANManager#createCAN(int)} method.
 * <p>
 * Before performing communication a {@code CAN} object is required
 * to set up the CAN socket to the previously defined interface. Once
 * the opening method is properly executed a socket will be established and
 * the module will be ready to CAN communications. Once the communication is
 * finished, often when the application that uses this class is killed or
 * stopped, the {@code CAN} object must be closed, to release all associated
 * resources. It is recommended to put the CAN code inside a
 * {@code try/catch/finally} or {@code try-with} sentence.
 * <p>
 * In order to read frames an {@code ICANListener} object is required.
 * This object must implement the {@code frameRead(CANFrame)} method that handles
 * the incoming {@code CANframe} objects. Once the {@code ICANListener} object
 * is defined, the reading method must be triggered. To implement a non-blocking
 * reading operation, a thread is created. The read operation is then going to
 * be performed in a background task until the interface is closed. Once a new
 * frame arrives, this frame is going to be notified to the {@code ICANListener}
 * implementation.
 * <p>
 * The CAN frame filtering functionality allows to read only the desired frame
 * inputs. To setup this filtering methods, a list of {@code CANFilter} are used.
 * <p>
 * Before sending/reading CAN messages the physical CAN interface bitrate must
 * be set using the {@link #setBitrate(int)} method.
 * @see CANFrame
 * @see CANFilter
 * @see ICANListener
 */
public class CAN {

	/**
	 * Creates a new {@code CAN} instance.
	 * <p>
	 * This constructor is hidden; instances are obtained through
	 * {@link CANManager#createCAN(int)}.
	 */
	CAN() {
		// Package-private and always throwing, so no CAN instance is produced from inside or
		// outside the package.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Opens the interface for the current {@code CAN} port.
	 * <p>
	 * The port couldn't be open if it doesn't exist on the {@code CAN}
	 * instance interface.
	 * <p>
	 * Before opening the port be sure that the CAN bitrate is properly set
	 * using the {@code setBitrate(int)} method. Otherwise an exception will
	 * be thrown due to the configuration read failure and the interface won't
	 * be open.
	 * @throws java.io.IOException If there is any other error trying to open the
	 * port, such as a socket error.
	 * @throws NoSuchInterfaceException If there is an error opening the port,
	 * such as the specified interface doesn't exist or is not supported or
	 * present in the platform running the application.
	 */
	public void open() throws java.io.IOException, NoSuchInterfaceException {
		// Throws an unchecked RuntimeException before any open step. A catch for IOException or
		// NoSuchInterfaceException will not see it; only a RuntimeException handler will.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Closes the interface of the current {@code CAN} object.
	 * <p>
	 * If the interface is not open or if the CAN object is reading the
	 * interface cannot be closed.
	 * @throws java.io.IOException If there is any error closing the port,
	 * such as a socket error.
	 * @see #stopRead()
	 */
	public void close() throws java.io.IOException {
		// Throws even when the interface was never opened. Calling this from a finally block
		// raises RuntimeException from the cleanup, and that replaces any exception already in
		// flight.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns whether the interface is open or not.
	 * @return {@code true} if the interface or port is open, {@code false} otherwise.
	 */
	public boolean isInterfaceOpen() {
		// Throws rather than returning false, so it cannot guard open(), close() or write().
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the CAN interface number to which this {@code CAN} object is bound.
	 * @return The CAN interface number.
	 */
	public int getInterfaceNumber() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns whether the CAN interface is being read or not.
	 * @return {@code true} if the CAN interface is being read, {@code false} otherwise.
	 */
	public boolean isReading() {
		// Throws rather than returning false, so it cannot decide whether close() may be called.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Method that starts a new thread that is going to be in charge of all the
	 * pending CAN frame reads.
	 * @param filters A list of the {@link CANFilter} objects to use for that
	 * thread.
	 * @throws NullPointerException If {@code filters} is {@code null}.
	 * @throws java.io.IOException If there is an error setting the CAN filters
	 * or if there is already a read operation in process.
	 * @throws IllegalArgumentException If the port is closed.
	 * @see ICANListener
	 * @see CANFilter
	 */
	public void startRead(java.util.List<com.pelviza.android.can.CANFilter> filters)
			throws java.io.IOException {
		// No read thread is started and the filters list is never read. A null list gets the
		// RuntimeException, not the NullPointerException named in the doc.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Stops the read operation of the current {@code CAN} object, if it is
	 * already active.
	 * @throws java.io.IOException If there is an error trying to stop the
	 * read operation.
	 */
	public void stopRead() throws java.io.IOException {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Registers a new {@code ICANListener} for the current {@code CAN} object.
	 * @param listener The listener to register.
	 */
	public void registerListener(com.pelviza.android.can.ICANListener listener) {
		// The listener is not stored. Passing null, or registering the same listener twice, has no
		// effect beyond the thrown RuntimeException.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Unregisters a {@code ICANListener} object from the current {@code CAN}
	 * object.
	 * @param listener The listener to unregister.
	 */
	public void unregisterListener(com.pelviza.android.can.ICANListener listener) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Allows to write a new CAN frame on the previously opened CAN interface.
	 * If there is any problem writing the frame an exception will be thrown.
	 * @param frame A CANFrame object with the fields that will be used to
	 * build the CAN frame that is going to be sent. If the frame writting
	 * fails while writting a java.io.IOException will be thrown.
	 * @throws java.io.IOException If there is an error writing a CAN frame
	 * or if the CAN interface is not open yet.
	 * @throws NullPointerException If {@code frame} is {@code null}
	 * @see CANFrame
	 */
	public void write(com.pelviza.android.can.CANFrame frame) throws java.io.IOException {
		// A null frame meets the same RuntimeException as any other frame, so the IOException path
		// is never taken.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the selected baud rate for the module's CAN interface.
	 * @param bitrate The desired baud rate for the CAN communication. The valid
	 * values will depend on each module. See your {@code product} user guide.
	 * @throws java.io.IOException If there is any error with the socket calls
	 * or if the CAN interface doesn't exists.
	 * @throws IllegalArgumentException If the provided bitrate value is not
	 * supported on the current module.
	 * @throws UnsupportedOperationException If the operation is not supported by
	 * the current device.
	 */
	public void setBitrate(int bitrate) throws java.io.IOException,
			java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException {
		// IllegalArgumentException and UnsupportedOperationException are unchecked, so listing
		// them in throws is documentation only. Callers are not forced to catch them, nor the
		// RuntimeException actually thrown.
		throw new RuntimeException("Stub!");
	}
}
