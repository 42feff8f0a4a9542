package com.pelviza.android.pwm;

/**
 * Polarities of a PWM channel.
 *
 * @see PWM#setPolarity(PWMPolarity)
 */
public enum PWMPolarity {
    /** Active high. */
    NORMAL,
    /** Active low. */
    INVERSED
}
