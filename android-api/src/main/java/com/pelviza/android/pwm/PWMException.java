package com.pelviza.android.pwm;

/**
 * Exception used to represent any PWM exception and exposes the following
 * information:
 * <ul>
 * <li>The PWM chip associated to the exception.</li>
 * <li>The PWM channel index associated to the exception.</li>
 * <li>A reason value that represents the cause of the exception.</li>
 * </ul>
 *
 * @see Exception
 *
 */
public class PWMException extends Exception {

    /**
     * Constant used to represent an unspecified exception.
     */
    public static final int UNSPECIFIED_EXCEPTION;


    /**
     * Constant used to represent an exception caused by an error while
     * reading a PWM value.
     */
    public static final int READING_ERROR;

    /**
     * Constant used to represent an exception caused by an error while
     * writing a PWM value.
     */
    public static final int WRITING_ERROR;


    /**
     * Constant used to represent an exception caused by the unavailability of the
     * specified PWM channel.
     */
    public static final int PWM_CHANNEL_NOT_AVAILABLE;

    /**
     * Constant used to represent an exception caused because the PWM chip
     * where the channel is defined does not exits.
     */
    public static final int PWM_CHIP_NOT_AVAILABLE;

    /**
     * Constant used to represent an exception caused because the channel doesn't
     * support the requested operation.
     */
    public static final int OPERATION_NOT_SUPPORTED;

    /**
     * Constant used to represent an exception caused while creating a PWM channel.
     */
    public static final int UNABLE_TO_CREATE_PWM_CHANNEL;

    /**
     * Constant used to represent an exception caused when trying to change the period value
     * while the channel is enabled.
     */
    public static final int CHANGE_PERIOD_WHILE_ENABLED;

    /**
     * Constant used to represent an exception caused when trying to set the period to zero.
     */
    public static final int PERIOD_ZERO;

    /**
     * Constant used to represent an exception caused while setting up the PWM channel period.
     */
    public static final int UNABLE_TO_SET_PERIOD;

    /**
     * Constant used to represent an exception caused while getting the PWM channel period.
     */
    public static final int UNABLE_TO_GET_PERIOD;

    /**
     * Constant used to represent an exception caused while setting up the PWM channel duty cycle.
     */
    public static final int UNABLE_TO_SET_DUTY_CYCLE;

    /**
     * Constant used to represent an exception caused while getting the PWM channel duty cycle.
     */
    public static final int UNABLE_TO_GET_DUTY_CYCLE;

    /**
     * Constant used to represent an exception caused while setting up the PWM channel enable state.
     */
    public static final int UNABLE_TO_SET_ENABLEMENT;

    /**
     * Constant used to represent an exception caused while getting the PWM channel enable state.
     */
    public static final int UNABLE_TO_GET_ENABLEMENT;

    /**
     * Constant used to represent an exception caused while getting the PWM channel polarity.
     */
    public static final int UNABLE_TO_GET_POLARITY;

    /**
     * Constant used to represent an exception caused while setting up the PWM channel polarity.
     */
    public static final int UNABLE_TO_SET_POLARITY;


    /**
     * Associated PWM chip device.
     */
    protected PWMChip chip;

    /**
     * Associated channel related with the exception.
     */
    protected int channelIndex;

    /**
     * PWM exception type.
     */
    protected int exceptionType;


    /**
     * Indicates that this class is serializable with {@link java.io.Serializable}.
     *
     * @see java.io.Serializable
     */
    public static final long serialVersionUID = -1L;


    static {
        // Each static final field here must be assigned exactly once, or the class does not
        // compile. Being set in a static block, they are not compile-time constants, so switch
        // case labels cannot use them.
        UNSPECIFIED_EXCEPTION = 0;
        READING_ERROR = 0;
        WRITING_ERROR = 0;
        PWM_CHANNEL_NOT_AVAILABLE = 0;
        PWM_CHIP_NOT_AVAILABLE = 0;
        OPERATION_NOT_SUPPORTED = 0;
        UNABLE_TO_CREATE_PWM_CHANNEL = 0;
        CHANGE_PERIOD_WHILE_ENABLED = 0;
        PERIOD_ZERO = 0;
        UNABLE_TO_SET_PERIOD = 0;
        UNABLE_TO_GET_PERIOD = 0;
        UNABLE_TO_SET_DUTY_CYCLE = 0;
        UNABLE_TO_GET_DUTY_CYCLE = 0;
        UNABLE_TO_SET_ENABLEMENT = 0;
        UNABLE_TO_GET_ENABLEMENT = 0;
        UNABLE_TO_GET_POLARITY = 0;
        UNABLE_TO_SET_POLARITY = 0;
    }


    /**
     * Package-private, so only classes in com.pelviza.android.pwm create this exception. Applications
     * catch it and never construct it.
     */
    PWMException() {
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the PWM chip related to this {@code PWMException}.
     *
     * @return The PWM chip related to this exception.
     *
     * @see com.pelviza.android.pwm.PWMException#getPWMChannelIndex()
     * @see com.pelviza.android.pwm.PWMException#getType()
     */
    public PWMChip getPWMChip() {
        // Use this together with getPWMChannelIndex() to identify the failing channel, since a
        // channel index alone does not name its chip.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the PWM channel related to this {@code PWMException}.
     *
     * @return The PWM channel related to this exception.
     *
     * @see com.pelviza.android.pwm.PWMException#getPWMChip()
     * @see com.pelviza.android.pwm.PWMException#getType()
     */
    public int getPWMChannelIndex() {
        // The index is relative to the chip from getPWMChip(), so read both when reporting a
        // failure.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the type of this {@code PWMException}. This is usually used for
     * better identification of the problem.
     *
     * @return The type of this exception.
     *
     * @see #UNSPECIFIED_EXCEPTION
     * @see #READING_ERROR
     * @see #WRITING_ERROR
     * @see #PWM_CHIP_NOT_AVAILABLE
     * @see #PWM_CHANNEL_NOT_AVAILABLE
     * @see #OPERATION_NOT_SUPPORTED
     * @see #PERIOD_ZERO
     * @see #UNABLE_TO_CREATE_PWM_CHANNEL
     * @see #UNABLE_TO_GET_DUTY_CYCLE
     * @see #UNABLE_TO_GET_ENABLEMENT
     * @see #UNABLE_TO_GET_PERIOD
     * @see #UNABLE_TO_GET_POLARITY
     * @see #UNABLE_TO_SET_ENABLEMENT
     * @see #UNABLE_TO_SET_DUTY_CYCLE
     * @see #UNABLE_TO_SET_PERIOD
     * @see #UNABLE_TO_SET_POLARITY
     * @see #CHANGE_PERIOD_WHILE_ENABLED
     */
    public int getType() {
        // Compare the result with the class constants using == in if tests. A
        // CHANGE_PERIOD_WHILE_ENABLED result means the channel must be disabled before the period
        // can change. A PERIOD_ZERO result means a zero period was rejected.
        throw new RuntimeException("Stub!");
    }
}
