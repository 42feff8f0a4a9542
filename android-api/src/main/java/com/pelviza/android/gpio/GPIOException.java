package com.pelviza.android.gpio;

/**
 * Exception used to represent a GPIO exception and exposes the following 
 * information:
 * <ul>
 * <li>GPIO number associated to the exception.</li>
 * <li>A reason value that represents the cause of the exception.</li>
 * <li>The underlying {@code Throwable} cause of the exception.</li>
 * </ul>
 * 
 * @see Exception
 *
 */
public class GPIOException extends Exception {
	
	/**
	 * Constant used to represent an unspecified exception.
	 */
	public static final int UNSPECIFIED_EXCEPTION;
	
	/**
	 * Constant used to represent an exception caused by an invalid GPIO
	 * identification number.
	 */
	public static final int INVALID_GPIO;
	
	/**
	 * Constant used to represent an exception caused by an error while
	 * reading a GPIO value.
	 */
	public static final int READING_ERROR;
	
	/**
	 * Constant used to represent an exception caused by an error while
	 * writing a GPIO value.
	 */
	public static final int WRITING_ERROR;

	/**
	 * Constant used to represent an exception caused by a timeout while
	 * waiting for a GPIO interrupt.
	 */
	public static final int INTERRUPT_TIMEOUT;
	
	/**
	 * Constant used to represent an exception caused by a GPIO line that is
	 * already in use.
	 */
	public static final int GPIO_IN_USE;
	
	
	/**
	 * Indicates that this class is serializable with {@link java.io.Serializable}.
	 *
	 * @see java.io.Serializable
	 */
	public static final long serialVersionUID = -1L;


	static {
		// Each static final field declared without an initializer must be assigned exactly once
		// here, or the class does not compile. Because they are set in a static block, they are
		// not compile-time constants and cannot be switch case labels.
		UNSPECIFIED_EXCEPTION = 0;
		INVALID_GPIO = 0;
		READING_ERROR = 0;
		WRITING_ERROR = 0;
		INTERRUPT_TIMEOUT = 0;
		GPIO_IN_USE = 0;
	}
	
	
	/**
	 * Creates a GPIO exception for the given GPIO number.
	 * 
	 * @param gpioNumber The GPIO number related to the exception.
	 */
	public GPIOException(int gpioNumber) {
		// GPIOException is a checked exception, so every method declaring it forces callers to
		// catch or rethrow it.
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Creates a GPIO exception specifying the {@link GPIOException}'s 
	 * type for the GPIO with the given number.
	 * 
	 * @param gpioNumber The GPIO number related to the exception.
	 * @param exceptionType The {@link GPIOException}'s type.
	 */
	public GPIOException(int gpioNumber, int exceptionType) {
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Creates a GPIO exception specifying the {@link GPIOException}'s 
	 * type and a message about the exception.
	 * 
	 * @param gpioNumber The GPIO number related to the exception.
	 * @param exceptionType The {@link GPIOException}'s type.
	 * @param message A String with additional information about the 
	 *                exception.
	 */
	public GPIOException(int gpioNumber, int exceptionType, String message) {
		// The message adds detail. The GPIO number and type are still kept separately for
		// getGPIONumber() and getType().
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Creates a GPIO exception specifying the cause.
	 * 
	 * @param gpioNumber The GPIO number related to the exception.
	 * @param exceptionType The {@link GPIOException}'s type.
	 * @param throwable The underlying {@link Throwable} that caused this
	 *                  exception to be thrown.
	 */
	public GPIOException(int gpioNumber, int exceptionType, Throwable throwable) {
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Creates a GPIO exception specifying the cause and a message about the
	 * exception.
	 * 
	 * @param gpioNumber The GPIO number related to the exception.
	 * @param exceptionType The {@link GPIOException}'s type.
	 * @param message A String with additional information about the 
	 *                exception.
	 * @param throwable The underlying {@link Throwable} that caused this
	 *                  exception to be thrown.
	 */
	public GPIOException(int gpioNumber, int exceptionType, String message, Throwable throwable) {
		// Keep the throwable so the underlying cause is still reported in the stack trace.
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Returns the GPIO number related to this {@code GPIOException}.
	 * 
	 * @return The GPIO number related to this exception.
	 */
	public int getGPIONumber() {
		throw new RuntimeException("Stub!");
	}
	
	
	/**
	 * Returns the type of this {@code GPIOException}. This is usually used for
	 * better identification of the problem.
	 * 
	 * @return The type of this exception. It can be unspecified, invalid GPIO, reading,
	 *         writing, interrupt timeout, or GPIO in-use error.
	 * 
	 * @see #UNSPECIFIED_EXCEPTION
	 * @see #INVALID_GPIO
	 * @see #READING_ERROR
	 * @see #WRITING_ERROR
	 * @see #INTERRUPT_TIMEOUT
	 * @see #GPIO_IN_USE
	 */
	public int getType() {
		// Compare the result with the class constants using == in if tests, since they cannot be
		// switch labels.
		throw new RuntimeException("Stub!");
	}
}
