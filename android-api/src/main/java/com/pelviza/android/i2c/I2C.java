package com.pelviza.android.i2c;

import com.pelviza.android.util.NoSuchInterfaceException;

import java.io.IOException;

/**
 * Class to manage I2C interfaces of the device. Use the {@link I2CManager} 
 * class to create new {@code I2C} objects.
 * 
 *
 * @see com.pelviza.android.i2c.I2CManager
 */
public class I2C {

	/**
	 * Instances are created through {@link I2CManager}.
	 */
	I2C() {
		// Package-private, so code outside this package cannot create one. Obtain it from
		// I2CManager.createI2C.
		throw new RuntimeException("Stub!");
	}


	/**
	 * Opens the I2C interface to communicate with the I2C devices.
	 * 
	 * @throws IOException if the given I2C interface is already opened or can
	 *                     not be opened.
	 * @throws NoSuchInterfaceException if the I2C interface number does not
	 *                                  specify an existing I2C interface.
	 * 
	 * @see #close()
	 */
	public void open() throws IOException, NoSuchInterfaceException {
		// Opening twice throws IOException. If the state is not known, check isInterfaceOpen()
		// first.
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Closes the I2C interface. Once closed, this {@code I2C} object is no
	 * longer valid for I2C communication.
	 * 
	 * @throws IOException if I2C interface is already closed or can not be 
	 *                     closed.
	 * 
	 * @see #open()
	 */
	public void close() throws IOException {
		// Closing twice throws IOException. A closed object cannot be reopened for transfers, so
		// create a new one from I2CManager.
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Returns whether this I2C interface is opened or not.
	 * 
	 * @return {@code true} if this {@code I2C} object is opened,
	 *         {@code false} otherwise.
	 * 
	 * @see #open()
	 * @see #close()
	 */
	public boolean isInterfaceOpen() {
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Returns the I2C interface number.
	 * 
	 * @return The I2C interface number.
	 */
	public int getInterfaceNumber() {
		throw new RuntimeException("Stub!");
	}

	
	/**
	 * Reads a single byte from the I2C device located to the given address.
	 * 
	 * <p>This method must be called only if the I2C interface is open.</p>
	 * 
	 * @param deviceAddress The absolute address of the I2C device from which the
	 *                      data is going to be read.
	 * 
	 * @return The byte read from the device on the given address.
	 * 
	 * @throws IOException if the I2C interface is not open, if the I2C device
	 *                     does not exist or it is not responding to the 
	 *                     request, or if the request is not successful.
	 * 
	 * @see #read(int, int)
	 * @see #open()
	 */
	public byte readByte(int deviceAddress) throws IOException {
		// Java bytes are signed. Mask with 0xFF to get 0 to 255, for example (byte) 0xC8 reads as
		// -56 and & 0xFF gives 200.
		throw new RuntimeException("Stub!");
	}
		

	/**
	 * Reads the specified number of bytes from the I2C device located to the
	 * given address.
	 * 
	 * <p>This method must be called only if the I2C interface is open.</p>
	 * 
	 * @param deviceAddress The absolute address of the I2C device from which the
	 *                      data is going to be read.
	 * @param numBytes The number of bytes to be read from the device.
	 * 
	 * @return The data read from the device on the given address.
	 * 
	 * @throws IOException if the I2C interface is not open, if the I2C device
	 *                     does not exist or it is not responding to the 
	 *                     request, or if the request is not successful.
	 * 
	 * @see #readByte(int)
	 * @see #open()
	 */
	public byte[] read(int deviceAddress, int numBytes) throws IOException {
		// Every byte in the result is signed too. Mask each one with 0xFF before using it as an
		// unsigned value.
		throw new RuntimeException("Stub!");
	}


	/**
	 * Writes a single byte to the I2C device located to the given address.
	 * 
	 * <p>This method must be called only if the I2C interface is open.</p>
	 * 
	 * @param deviceAddress The absolute address of the I2C device to which the data
	 *                      is going to be written.
	 * @param wByte The byte to be written into the I2C device. 
	 * 
	 * @throws IOException if the I2C interface is not open, if the I2C device
	 *                     does not exist or it is not responding to the 
	 *                     request, or if the request is not successful.
	 * 
	 * @see #write(int, byte[])
	 * @see #open()
	 */
	public void write(int deviceAddress, byte wByte) throws IOException {
		throw new RuntimeException("Stub!");
	}


	/**
	 * Writes data to the I2C device located to the given address. The length of
	 * the array corresponds to the number of bytes to write.
	 * 
	 * <p>This method must be called only if the I2C interface is open.</p>
	 * 
	 * @param deviceAddress The absolute address of the I2C device to which the data
	 *                      is going to be written.
	 * @param data The bytes to be written into the I2C device.
	 * 
	 * @throws IOException if the I2C interface is not open, if the I2C device
	 *                     does not exist or it is not responding to the 
	 *                     request, or if the request is not successful.
	 * 
	 * @see #write(int, byte)
	 * @see #open()
	 */
	public void write(int deviceAddress, byte[] data) throws IOException {
		// The whole array is written, so pass an array trimmed to exactly the bytes to send.
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Writes a single byte data to the I2C device located to the given
	 * address. The byte read from the I2C device is the effect of writing the
	 * given byte to the device.
	 * 
	 * <p>This method must be called only if the I2C interface is open.</p>
	 * 
	 * @param deviceAddress The absolute address of the I2C device from and to which
	 *                      the data is going to be written.
	 * @param data The byte to be written into the I2C device.
	 * @param numBytes The number of bytes to be read from the I2C device.
	 * 
	 * @return The data read from the device on the given address.
	 * 
	 * @throws IOException if the I2C interface is not open, if the I2C device
	 *                     does not exist or it is not responding to the 
	 *                     request, or if the request is not successful.
	 * 
	 * @see #transfer(int, byte[], int)
	 * @see #open()
	 */
	public byte[] transfer(int deviceAddress, byte data, int numBytes) throws IOException {
		// The returned bytes are tied to this write. A separate write() then read() are two
		// separate requests.
		throw new RuntimeException("Stub!");
	}


	/**
	 * Writes data to the I2C device located to the given address. The length of
	 * the array corresponds to the number of bytes to write. The array read
	 * from the I2C device is the effect of writing the given array to the device.
	 * 
	 * <p>This method must be called only if the I2C interface is open.</p>
	 * 
	 * @param deviceAddress The absolute address of the I2C device from and to which the
	 *                      data is going to be written.
	 * @param data The bytes to be written into the I2C device.
	 * @param numBytes The number of bytes to be read from the I2C device.
	 * 
	 * @return The data read from the device on the given address.
	 * 
	 * @throws IOException if the I2C interface is not open, if the I2C device
	 *                     does not exist or it is not responding to the 
	 *                     request, or if the request is not successful.
	 * 
	 * @see #transfer(int, byte, int)
	 * @see #open()
	 */
	public byte[] transfer(int deviceAddress, byte[] data, int numBytes) throws IOException {
		// The write length comes from data.length, while numBytes sets only how much is read back.
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() throws Throwable {
		// Runs only when the collector reclaims the object, if ever. Call close() explicitly
		// rather than relying on it.
		throw new RuntimeException("Stub!");
	}
}
