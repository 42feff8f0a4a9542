package com.pelviza.android.system.cpu.exception;

/**
 * Signals that a CPU core does not exist.
 * 
 * @see Exception
 */
public class NoSuchCoreException extends Exception {
	// VARIABLES.
	public static final long serialVersionUID = -1L;
	
	/**
	 * This class extends Exception, not CPUException, so catching CPUException does not catch a
	 * missing core. The index is protected, so subclasses can read it without calling
	 * getCoreIndex().
	 */
	protected int coreIndex;

	/**
	 * Constructs a new {@code NoSuchCoreException} that includes
	 * the specified CPU core index.
	 * 
	 * @param coreindex
	 *            Index of the core.
	 * 
	 * @see #getCause()
	 */
	public NoSuchCoreException(int coreindex) { throw new RuntimeException("Stub!"); }

	/**
	 * Constructs a new {@code NoSuchCoreException} with the current
	 * stack trace, the specified detail message and the specified
	 * core index.
	 * 
	 * @param coreindex
	 *            Index of the core.
	 * @param detailMessage
	 *            The detail message of this exception.
	 * 
	 * @see #getCause()
	 */
	public NoSuchCoreException(int coreindex, String detailMessage) { throw new RuntimeException("Stub!"); }

	/**
	 * Constructs a new {@code NoSuchCoreException} with the current
	 * stack trace, the specified cause and the specified core index.
	 * The detail message of this exception is the String representation
	 * of the specified cause (i.e. {@code null} if cause is {@code null}).
	 * 
	 * @param coreindex
	 *            Index of the core.
	 * @param cause
	 *            The Throwable object throws on reading the core
	 *            directory.
	 * 
	 * @see Throwable
	 * @see #getCause()
	 */
	public NoSuchCoreException(int coreindex, Throwable cause) { throw new RuntimeException("Stub!"); }

	/**
	 * Constructs a new {@code NoSuchCoreException} with the current
	 * stack trace, the specified detail message, the specified cause
	 * and the specified core index.
	 * 
	 * @param coreindex
	 *            Index of the core.
	 * @param detailMessage
	 *            The detail message of this exception.
	 * @param cause
	 *            The Throwable object throws on reading the core
	 *            directory.
	 * 
	 * @see Throwable
	 * @see #getCause()
	 */
	public NoSuchCoreException(int coreindex, String detailMessage, Throwable cause) { throw new RuntimeException("Stub!"); }
	
	// METHODS.
	
	/**
	 * Returns the index of this CPU core.
	 * 
	 * @return The index of this CPU core.
	 */
	public int getCoreIndex() { throw new RuntimeException("Stub!"); }
}
