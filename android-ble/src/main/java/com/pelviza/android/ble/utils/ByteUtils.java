package com.pelviza.android.ble.utils;

/**
 * Byte array utilities.
 */
public class ByteUtils {
	
	/**
	 * Returns the given number of bytes of the byte array starting at the
	 * given index.
	 * 
	 * @param data Byte array to read from.
	 * @param index Index of the first byte to read.
	 * @param length Number of bytes to read.
	 * 
	 * @return The bytes read.
	 */
	public static byte[] readBytes(byte[] data, int index, int length) {
		byte[] bytes = new byte[length];
		System.arraycopy(data, index, bytes, 0, length);
		return bytes;
	}
	
	/**
	 * Returns the 4 bytes of the given integer, the most significant first.
	 * 
	 * @param value Integer to convert.
	 * 
	 * @return The byte array of the integer.
	 */
	public static byte[] intToByteArray(int value) {
		return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
	}
}
