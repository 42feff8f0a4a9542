package com.pelviza.android.pwm;

import android.content.Context;

import java.util.List;

/**
 * The PWM manager provides the means to create new PWM instances given a
 * PWM index.
 * <p>
 * It takes care to check the existence of the PWM and that it is not being
 * currently used by someone else.
 * </p>
 *
 * @see PWM
 */
public class PWMManager {


    /**
     * Creates a new PWM manager.
     *
     * @param context The application's {@link Context}.
     */
    public PWMManager(Context context) {
        // Pass the application Context rather than an Activity, as the parameter asks.
        throw new RuntimeException("Stub!");
    }


    /**
     * Creates and retrieves a new PWM instance.
     *
     * @param channel The PWM channel identification number.
     *
     * @return The new PWM instance.
     *
     * @throws PWMException if the PWM channel cannot be created.
     *
     * @deprecated Use {@link #createPWM(PWMChip, int)} instead.
     */
    @Deprecated
    public PWM createPWM(int channel) throws PWMException {
        // Pairs with the deprecated listChannels(). New code uses listPWMChips() with
        // createPWM(PWMChip, int).
        throw new RuntimeException("Stub!");
    }


    /**
     * Creates and initializes a PWM channel.
     *
     * @param chip PWM chip where the channel is.
     * @param channel PWM channel identification number.
     *
     * @return PWM channel successfully initialized.
     *
     * @throws PWMException if the PWM channel cannot be created.
     */
    public PWM createPWM(PWMChip chip, int channel) throws PWMException {
        // Take the chip from listPWMChips() so it names an existing device. An unavailable chip or
        // channel is reported as PWMException.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns a list with all available PWM channels.
     * <p>
     * To create a {@link PWM} object use the index of the PWM returned in this
     * list.
     * </p>
     *
     * @return List with all available PWM channels.
     *
     * @see #createPWM(int)
     * @see #listPWMChips()
     *
     * @deprecated Use {@link #listPWMChips()} instead.
     */
    @Deprecated
    public int[] listChannels() {
        // These numbers are meant only for the deprecated createPWM(int).
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns a list of available PWM chips in the device.
     *
     * @return List with the available PWM chips.
     *
     * @see #createPWM(PWMChip, int)
     * @see #listChannels()
     */
    public List<PWMChip> listPWMChips() {
        // Each returned chip can be passed straight to createPWM(PWMChip, int).
        throw new RuntimeException("Stub!");
    }
}
