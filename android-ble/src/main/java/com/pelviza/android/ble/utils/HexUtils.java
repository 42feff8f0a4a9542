package com.pelviza.android.ble.utils;

/**
 * Hexadecimal utilities.
 */
public class HexUtils {
	
	/**
	 * Returns the hexadecimal text of the given byte array, two upper-case
	 * digits per byte.
	 * 
	 * @param value Byte array to convert.
	 * 
	 * @return The hexadecimal text of the byte array.
	 */
	public static String byteArrayToHexString(byte[] value) {
		StringBuilder hex = new StringBuilder();
		for (byte b : value)
			hex.append(String.format("%02X", b & 0xff));
		return hex.toString();
	}
}
