package com.pelviza.android.pwm;

/**
 * A PWM chip of this platform.
 *
 * @see PWMManager#listPWMChips()
 */
public class PWMChip {


    /**
     * Instances are listed by {@link PWMManager#listPWMChips()}.
     */
    PWMChip() {
        throw new RuntimeException("Stub!");
    }
}
