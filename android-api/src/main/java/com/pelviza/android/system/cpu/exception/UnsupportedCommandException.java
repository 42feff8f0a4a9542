package com.pelviza.android.system.cpu.exception;

/**
 * This exception is thrown if the command is not supported.
 * 
 * @see Exception
 */
public class UnsupportedCommandException extends Exception {
	
	/**
	 * A fixed value, so serialized instances keep the same stream identity. Unlike the CPU
	 * exceptions, this class carries no type code, so the message and cause are the only detail a
	 * caller gets.
	 */
	public static final long serialVersionUID = -1L;
	
	/**
	 * Creates a new instance of this exception with no detail
	 * message, {@code getMessage()} method will return {@code null}.
	 * 
	 * @see #getMessage()
	 */
	public UnsupportedCommandException() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Creates a new instance of this exception with the specified
	 * detail message.
	 * 
	 * @param reason
	 *            The detail message.
	 * 
	 * @see #getMessage()
	 */
	public UnsupportedCommandException(String reason) { throw new RuntimeException("Stub!"); }
	
	/**
	 * Creates a new instance of this exception with the specified
	 * cause and a detail message of {@code (cause==null ? null : cause.toString())}
	 * (which typically contains the class and detail message of cause).
	 * 
	 * @param cause
	 *            The cause.
	 * 
	 * @see #getMessage()
	 */
	public UnsupportedCommandException(Throwable cause) { throw new RuntimeException("Stub!"); }
	
	/**
	 * Creates a new instance of this exception with the specified
	 * detail message and cause.
	 * 
	 * @param reason
	 *            The detail message.
	 * @param cause
	 *            The cause.
	 * 
	 * @see #getMessage()
	 */
	public UnsupportedCommandException(String reason, Throwable cause) { throw new RuntimeException("Stub!"); }

}
