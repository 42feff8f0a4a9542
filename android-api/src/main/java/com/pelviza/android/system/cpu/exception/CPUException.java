package com.pelviza.android.system.cpu.exception;

/**
 * This is the base exception of the CPU APIs.
 * 
 * @see Exception
 */
public class CPUException extends Exception {
	// VARIABLES.
	public static final long serialVersionUID = -1L;
	
	/**
	 * Type codes returned by getType(). CPUTemperatureException reuses the same numbers 0x00 to
	 * 0x03 for its own types, so a bare int does not say which class produced it. Compare it only
	 * against the constants of the class that was caught.
	 */
	public static final int UNSPECIFIED_EXCEPTION	= 0x00;
	public static final int SETTING_FILE_NOT_FOUND	= 0x01;
	public static final int READING_ERROR			= 0x02;
	public static final int WRITING_ERROR			= 0x03;
	
	/**
	 * Holds one of the type codes above. It is protected, so subclasses can read it directly
	 * without calling getType().
	 */
	protected int exceptionType;
	protected int channelIndex;

	/**
	 * Creates a new instance of this exception with no detail
	 * message and {@code exceptionType = UNSPECIFIED_EXCEPTION}.
	 * {@code getCause()} method will return {@code null}.
	 * 
	 * @see #getCause()
	 */
	public CPUException() { throw new RuntimeException("Stub!"); }

	/**
	 * Creates a new instance of this exception with no detail
	 * message. {@code getCause()} method will return {@code null}.
	 * 
	 * @param type
	 *            Type of the exception (i.e. {@code UNSPECIFIED_EXCEPTION}).
	 *            
	 * @see #getCause()
	 */
	public CPUException(int type) { throw new RuntimeException("Stub!"); }

	/**
	 * Creates a new instance of this exception with the speciﬁed
	 * detail message. {@code getCause()} method will return {@code null}.
	 * 
	 * @param type
	 *            Type of the exception (i.e. {@code UNSPECIFIED_EXCEPTION}).
	 * @param detailMessage
	 *            The detail message.
	 * 
	 * @see #getCause()
	 */
	public CPUException(int type, String detailMessage) { throw new RuntimeException("Stub!"); }

	/**
	 * Creates a new instance of this exception with the speciﬁed
	 * cause and a detail message of {@code (cause==null ? null : cause.toString())}
	 * (which typically contains the class and detail message of cause).
	 * 
	 * @param type
	 *            Type of the exception (i.e. {@code UNSPECIFIED_EXCEPTION}).
	 * @param cause
	 *            The cause.
	 * 
	 * @see #getCause()
	 */
	public CPUException(int type, Throwable cause) { throw new RuntimeException("Stub!"); }

	/**
	 * Creates a new instance of this exception with the specified
	 * detail message and cause.
	 * 
	 * @param type
	 *            Type of the exception (i.e. {@code UNSPECIFIED_EXCEPTION}).
	 * @param detailMessage
	 *            The detail message.
	 * @param cause
	 *            The cause.
	 * 
	 * @see #getCause()
	 */
	public CPUException(int type, String detailMessage, Throwable cause) { throw new RuntimeException("Stub!"); }
	
	// METHODS.
	
	/**
	 * Returns the type of this exception.
	 * 
	 * @return The type of this exception.
	 * 
	 * @see #SETTING_FILE_NOT_FOUND
	 * @see #UNSPECIFIED_EXCEPTION
	 * @see #READING_ERROR
	 * @see #WRITING_ERROR
	 */
	public int getType() { throw new RuntimeException("Stub!"); }
}
