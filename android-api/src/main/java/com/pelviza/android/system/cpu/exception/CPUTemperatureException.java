package com.pelviza.android.system.cpu.exception;

/**
 * This is the base exception of the CPU Temperature APIs.
 * 
 * @see Exception
 */
public class CPUTemperatureException extends Exception {
	// VARIABLES.
	public static final long serialVersionUID = -1L;
	
	/**
	 * These codes have the same values as the CPUException codes but their own names. This class
	 * extends Exception, not CPUException, so a catch of CPUException does not catch it and both
	 * need their own handlers.
	 */
	public static final int UNSPECIFIED_EXCEPTION	= 0x00;
	public static final int TEMPERATURE_FILE_NOT_FOUND	= 0x01;
	public static final int READING_TEMP_FILE_ERROR			= 0x02;
	public static final int WRITING_TEMP_FILE_ERROR			= 0x03;
	
	/**
	 * Holds one of the type codes above. Subclasses can read it directly because it is protected.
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
	public CPUTemperatureException() { throw new RuntimeException("Stub!"); }

	/**
	 * Creates a new instance of this exception with no detail
	 * message. {@code getCause()} method will return {@code null}.
	 * 
	 * @param type
	 *            Type of the exception (i.e. {@code UNSPECIFIED_EXCEPTION}).
	 *            
	 * @see #getCause()
	 */
	public CPUTemperatureException(int type) { throw new RuntimeException("Stub!"); }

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
	public CPUTemperatureException(int type, String detailMessage) { throw new RuntimeException("Stub!"); }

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
	public CPUTemperatureException(int type, Throwable cause) { throw new RuntimeException("Stub!"); }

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
	public CPUTemperatureException(int type, String detailMessage, Throwable cause) { throw new RuntimeException("Stub!"); }
	
	// METHODS.
	
	/**
	 * Returns the type of this exception.
	 * 
	 * @return The type of this exception.
	 * 
	 * @see #TEMPERATURE_FILE_NOT_FOUND
	 * @see #UNSPECIFIED_EXCEPTION
	 * @see #READING_TEMP_FILE_ERROR
	 * @see #WRITING_TEMP_FILE_ERROR
	 */
	public int getType() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Overrides Throwable.getMessage(). By default getLocalizedMessage() returns getMessage(), and
	 * toString() uses getLocalizedMessage(), so both also go through this method.
	 */
	@Override
	public String getMessage() {
		throw new RuntimeException("Stub!");
	}
}
