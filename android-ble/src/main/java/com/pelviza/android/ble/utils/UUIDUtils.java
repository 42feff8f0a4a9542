package com.pelviza.android.ble.utils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * UUID utilities.
 */
public class UUIDUtils {
	
	/**
	 * String pattern for UUID validation.
	 */
	private static final String UUID_PATTERN = "[0-9a-fA-F]{8}(?:-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}";
	
	/**
	 * BLE standard UUID sufix.
	 */
	private static final String UUID_BLE_SUFFIX = "-0000-1000-8000-00805f9b34fb";
	
	/**
	 * Separator used to establish groups in a UUID String.
	 */
	private static final String UUID_SEPARATOR = "-";
	
	/**
	 * Number of hexdecimal digits the first group of a UUID String has.
	 */
	private static final int UUID_FIRST_GROUP_LENGTH = 8;
	
	/**
	 * Maximum length (hexadecimal digits) for UUID.
	 */
	private static final int MAX_UUID_LENGTH = 36;
	
	/**
	 * Minimum length (hexadecimal digits) for UUID.
	 */
	private static final int MIN_UUID_LENGTH = 1;
	
	/**
	 * Number of separators in a UUID String.
	 */
	private static final int NUMBER_OF_SEPARATORS = 4;
	
	/**
	 * Number of hexadecimal digits per byte.
	 */
	private static final int CHARS_PER_BYTE = 2;
	
	/**
	 * RNG seed, also used as the least significant bits of the UUIDs built by {@link #create()}.
	 */
	private static final long leastSigBits;
	
	static {
		// This block must stay above the random field. Static initializers run in text order, and
		// that field's initializer reads leastSigBits.
		SecureRandom sr = new SecureRandom();
		byte seed[] = sr.generateSeed(8);
		BigInteger bi = new BigInteger(seed);
		// The value is the 8 seed bytes read as a big-endian two's-complement long. Every create()
		// call in this process reuses it as the low half of the UUID.
		leastSigBits = bi.longValue();
	}
	
	/**
	 * Random number generator used for UUID method {@link #random()}.
	 */
	private static Random random = new Random(leastSigBits);
	
	/**
	 * Lock to ensure synchronization.
	 * 
	 * @see #create()
	 */
	private static final ReentrantLock lock = new ReentrantLock();
	
	/**
	 * Time used for UUID calculted with {@link #create()}.
	 * 
	 * @see #create()
	 */
	private static long lastTime; 
	
	private UUIDUtils() {
		/*
		 * No code here.
		 */
	}
	
	/**
	 * Creates a pseudo-random UUID.
	 *  
	 * @return The pseudo-random UUID.
	 */
	public static UUID random() {
		byte randomBytes[] = new byte[16];
		random.nextBytes(randomBytes);
		long msb = 0;
		
		// The bytes are packed big-endian. The 0xff mask keeps a negative byte from sign-extending
		// over the bits already shifted in. No version or variant bits are set, so all 128 bits
		// stay pseudo-random.
		for (int i = 0; i < 8; i++)
			msb = (msb << 8) | (randomBytes[i] & 0xff);
		
		long lsb = 0;
		for (int i = 8; i < 16; i++)
			lsb = (lsb << 8) | (randomBytes[i] & 0xff);
		
		return new UUID(msb, lsb);
	}
	
	/**
	 * Creates a version 1 UUID.
	 * 
	 * @return The version 1 UUID.
	 */
	public static UUID create() {
		// Home-made time stamp.
		long time = (System.currentTimeMillis() * 10000) + 0x01B21DD213814000L;
		// lastTime is shared between threads, so the compare-and-update must happen under the
		// lock.
		lock.lock();
		try {
			// When two calls land in the same millisecond, or the clock goes back, the stored
			// value is bumped by one instead. This keeps timestamps strictly increasing, so no two
			// results repeat.
			if (time > lastTime)
				lastTime = time;
			else
				time = ++lastTime;
		} finally {
			lock.unlock();
		}
		// The timestamp counts 100-ns units (milliseconds × 10000) from the version 1 epoch. The
		// shift moves its low 32 bits to the top. Example: time 0x0123456789ABCDEF gives timeLow
		// 0x89ABCDEF00000000.
		long timeLow = time << 32;
		// Bits 32–47 move down to bits 16–31. In the same example this gives 0x45670000.
		long timeMid = (time & 0xFFFF00000000L) >> 16;
		long timeHi = ((time >> 48) & 0x0FFF);
		// Bits 48–59 fill the low 12 bits, and the 0x1000 sets the version nibble to 1. In the
		// example this gives 0x1123, so msb is 0x89ABCDEF45671123.
		timeHi |= 0x1000;
		
		long msb = timeLow | timeMid | timeHi;
		
		return new UUID(msb, leastSigBits);
	}
	
	/**
	 * Converts the given UUID to an equivalent byte array representation.
	 * 
	 * @param uuid UUID to convert.
	 * 
	 * @return Byte array representation of the UUID.
	 * 
	 * @throws NullPointerException If {@code uuid == null}.
	 */
	public static byte[] uuidToByteArray(UUID uuid) {
		if (uuid == null)
			throw new NullPointerException();
		
		long msb = uuid.getMostSignificantBits();
		long lsb = uuid.getLeastSignificantBits();
		byte[] buffer = new byte[16];

		// The output is big-endian: buffer[0] holds the most significant byte of msb.
		for (int i = 0; i < 8; i++)
			buffer[i] = (byte) (msb >>> 8 * (7 - i));
		
		// Here 7 - i is negative. Java uses only the low 6 bits of a long shift distance, so i = 8
		// shifts by -8, which acts as 56, and i = 15 shifts by -64, which acts as 0. The bytes
		// therefore still come out big-endian.
		for (int i = 8; i < 16; i++)
			buffer[i] = (byte) (lsb >>> 8 * (7 - i));

		return buffer;
	}
	
	/**
	 * Calculates whether a given String represents a valid UUID.
	 * 
	 * <p>A valid UUID is one that satisfies {@link #UUID_PATTERN}.</p>
	 * 
	 * @param uuid UUID to check.
	 * 
	 * @return {@code true} if the UUID is valid, {@code false} otherwise.
	 * 
	 * @throws NullPointerException If {@code uuid == null}.
	 */
	public static boolean isUUIDValid(String uuid) {
		if (uuid == null)
			throw new NullPointerException();
		
		return uuid.matches(UUID_PATTERN);
	}
	
	/**
	 * Returns the UUID object represented by the given String. If the String does not represent a 
	 * valid UUID an exception is thrown.
	 * 
	 * <p>A valid UUID is one that satisfies {@link #UUID_PATTERN}.</p>
	 * 
	 * <p>If the {@code uuid} String given is of length 8 hexadecimal digits at max then it is 
	 * left-padded with zeros and the BLE standard UUID sufix is appended.</p>
	 * 
	 * @param uuid UUID String.
	 * 
	 * @return UUID derived from the String.
	 * 
	 * @throws NullPointerException If {@code uuid == null}.
	 * @throws IllegalArgumentException If the UUID is not valid.
	 */
	public static UUID getUUIDFromString(String uuid) {
		if (uuid == null)
			throw new NullPointerException("UUID cannot be null.");
		// Only lengths 1–8 (short form) and exactly 36 are accepted. Lengths 9–35 reach the final
		// throw.
		if (uuid.length() > MAX_UUID_LENGTH)
			throw new IllegalArgumentException("UUID length cannot be longer than " + MAX_UUID_LENGTH + " characters.");
		if (uuid.length() < MIN_UUID_LENGTH)
			throw new IllegalArgumentException("UUID length cannot be lesser than " + MIN_UUID_LENGTH + " character.");
		
		// Short version of the UUID.
		if (uuid.length() <= UUID_FIRST_GROUP_LENGTH) {
			// The short form is left-padded to 8 digits and given the BLE base suffix. For
			// example, "180d" becomes "0000180d-0000-1000-8000-00805f9b34fb". Non-hex input is
			// rejected by UUID.fromString with an IllegalArgumentException subtype.
			StringBuilder uuidBuilder = new StringBuilder();
			int diff = UUID_FIRST_GROUP_LENGTH - uuid.length();
			for (int i = 0; i < diff; i++)
				uuidBuilder.append("0");
			uuidBuilder.append(uuid);
			uuidBuilder.append(UUID_BLE_SUFFIX);
			return UUID.fromString(uuidBuilder.toString());
		}
		
		// Long version of the UUID.
		if (uuid.length() == MAX_UUID_LENGTH) {
			// The pattern check is needed because UUID.fromString on its own accepts looser
			// layouts.
			if (!uuid.matches(UUID_PATTERN))
				throw new IllegalArgumentException("UUID format is not valid.");
			return UUID.fromString(uuid);
		}
		
		// Invalid UUID.
		throw new IllegalArgumentException("UUID length is not valid.");
	}
	
	/**
	 * Returns the UUID object represented by the given byte array. If the byte array does not represent a 
	 * valid UUID an exception is thrown.
	 * 
	 * <p>A valid UUID byte array is one with 1 to 4 bytes or 16 bytes length.</p>
	 * 
	 * <p>If the {@code uuid} byte array given is of length 4 bytes at max then it is left-padded 
	 * with zeros and the BLE standard UUID sufix is appended.</p>
	 * 
	 * @param uuid UUID byte array.
	 * 
	 * @return UUID derived from the byte array.
	 * 
	 * @throws NullPointerException If {@code uuid == null}.
	 * @throws IllegalArgumentException If the UUID is not valid.
	 */
	public static UUID getUUIDFromByteArray(byte[] uuid) {
		if (uuid == null)
			throw new NullPointerException("UUID cannot be null.");
		if (uuid.length > 16)
			throw new IllegalArgumentException("UUID length cannot be longer than 16 bytes.");
		if (uuid.length < MIN_UUID_LENGTH)
			throw new IllegalArgumentException("UUID length cannot be lesser than " + MIN_UUID_LENGTH + " byte.");
		
		// Short version of the UUID.
		if (uuid.length <= UUID_FIRST_GROUP_LENGTH / CHARS_PER_BYTE) {
			StringBuilder uuidBuilder = new StringBuilder();
			// Each missing byte adds "00" so the hex text reaches 8 digits. For example, {0x18,
			// 0x0D} gives "0000" followed by its hex digits. Lengths 5–15 reach the final throw.
			int diff = UUID_FIRST_GROUP_LENGTH / CHARS_PER_BYTE - uuid.length;
			for (int i = 0; i < diff; i++)
				uuidBuilder.append("00");
			uuidBuilder.append(HexUtils.byteArrayToHexString(uuid));
			uuidBuilder.append(UUID_BLE_SUFFIX);
			return UUID.fromString(uuidBuilder.toString());
		}
		
		// Long version of the UUID: groups of 4, 2, 2, 2 and 6 bytes.
		if (uuid.length == 16) {
			// The groups are taken in array order, so the first byte becomes the most significant.
			// This matches the layout produced by uuidToByteArray.
			StringBuilder uuidBuilder = new StringBuilder();
			uuidBuilder.append(HexUtils.byteArrayToHexString(ByteUtils.readBytes(uuid, 0, 4)));
			uuidBuilder.append(UUID_SEPARATOR);
			uuidBuilder.append(HexUtils.byteArrayToHexString(ByteUtils.readBytes(uuid, 4, 2)));
			uuidBuilder.append(UUID_SEPARATOR);
			uuidBuilder.append(HexUtils.byteArrayToHexString(ByteUtils.readBytes(uuid, 6, 2)));
			uuidBuilder.append(UUID_SEPARATOR);
			uuidBuilder.append(HexUtils.byteArrayToHexString(ByteUtils.readBytes(uuid, 8, 2)));
			uuidBuilder.append(UUID_SEPARATOR);
			uuidBuilder.append(HexUtils.byteArrayToHexString(ByteUtils.readBytes(uuid, 10, 6)));
			return UUID.fromString(uuidBuilder.toString());
		}
		
		// Invalid UUID.
		throw new IllegalArgumentException("UUID length is not valid.");
	}
	
	/**
	 * Returns the UUID object represented by the given integer. If the integer does not represent a 
	 * valid UUID an exception is thrown.
	 * 
	 * <p>The {@code uuid} integer is converted into a byte array and handled by 
	 * {@link #getUUIDFromByteArray(byte[])}.</p>
	 * 
	 * @param uuid UUID integer.
	 * 
	 * @return UUID derived from the integer.
	 * 
	 * @throws IllegalArgumentException If the UUID is not valid.
	 */
	public static UUID getUUIDFromInteger(int uuid) {
		// Length limits and exceptions are the ones getUUIDFromByteArray applies to the array
		// produced by ByteUtils.intToByteArray.
		return getUUIDFromByteArray(ByteUtils.intToByteArray(uuid));
	}
}
