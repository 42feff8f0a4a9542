package com.pelviza.android.pwm;

/**
 * A PWM entity, representing a PWM channel.
 *
 *
 */
public class PWM {

    /**
     * Default PWM period. 47619 nanoseconds based on a frequency of
     * 21000Hz.
     *
     *
     * @see #getPeriod()
     * @see #setPeriod(long)
     */
    @Deprecated
    public static final long PERIOD = 47619;

    /**
     * Default PWM frequency.
     *
     *
     * @see #getFrequency()
     * @see #setFrequency(long)
     */
    @Deprecated
    public static final int FREQUENCY = 21000;


    /**
     * Instances are created through {@link PWMManager}.
     */
    PWM() {
        // Package-private, so code outside this package cannot create one. Obtain it from
        // PWMManager.createPWM.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the PWM chip of this channel.
     *
     * @return The PWM chip.
     */
    public PWMChip getChip() {
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the index of this channel.
     *
     * @return The channel index.
     */
    public int getChannelIndex() {
        throw new RuntimeException("Stub!");
    }


    /**
     * Sets the duty cycle of this channel.
     *
     * @param dutyCycle The duty cycle.
     *
     * @throws IllegalArgumentException if the duty cycle is not valid.
     * @throws PWMException if the duty cycle cannot be set.
     *
     * @deprecated Use {@link #setDutyCycleRaw(long)} or
     *             {@link #setDutyCyclePercentage(int)} instead.
     */
    @Deprecated
    public void setDutyCycle(double dutyCycle) throws IllegalArgumentException, PWMException {
        // Kept only for older callers. The raw and percentage setters replace it.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the duty cycle of this channel.
     *
     * @return The duty cycle.
     *
     * @throws PWMException if the duty cycle cannot be read.
     *
     * @deprecated Use {@link #getDutyCycleRaw()} or
     *             {@link #getDutyCyclePercentage()} instead.
     */
    @Deprecated
    public double getDutyCycle() throws PWMException {
        throw new RuntimeException("Stub!");
    }


    /**
     * Sets the period of this channel.
     *
     * @param period The period.
     *
     * @throws IllegalArgumentException if the period is not valid.
     * @throws PWMException if the period cannot be set.
     */
    public void setPeriod(long period) throws IllegalArgumentException, PWMException {
        // PWMException defines PERIOD_ZERO and CHANGE_PERIOD_WHILE_ENABLED types. Use a non-zero
        // period, and disable the channel with setEnabled(false) before changing it.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the period of this channel.
     *
     * @return The period.
     *
     * @throws PWMException if the period cannot be read.
     */
    public long getPeriod() throws PWMException {
        throw new RuntimeException("Stub!");
    }


    /**
     * Sets the raw duty cycle of this channel.
     *
     * @param dutyCycle The raw duty cycle.
     *
     * @throws IllegalArgumentException if the duty cycle is not valid.
     * @throws PWMException if the duty cycle cannot be set.
     */
    public void setDutyCycleRaw(long dutyCycle) throws IllegalArgumentException, PWMException {
        // Keep the raw duty cycle consistent with the current period, and set the period first
        // when changing both.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the raw duty cycle of this channel.
     *
     * @return The raw duty cycle.
     *
     * @throws PWMException if the duty cycle cannot be read.
     */
    public long getDutyCycleRaw() throws PWMException {
        throw new RuntimeException("Stub!");
    }


    /**
     * Sets the duty cycle of this channel as a percentage.
     *
     * @param percentage The duty cycle percentage.
     *
     * @throws IllegalArgumentException if the percentage is not valid.
     * @throws PWMException if the duty cycle cannot be set.
     */
    public void setDutyCyclePercentage(int percentage) throws IllegalArgumentException, PWMException {
        // IllegalArgumentException is unchecked, so an out-of-range percentage is not caught at
        // compile time.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the duty cycle of this channel as a percentage.
     *
     * @return The duty cycle percentage.
     *
     * @throws PWMException if the duty cycle cannot be read.
     */
    public int getDutyCyclePercentage() throws PWMException {
        throw new RuntimeException("Stub!");
    }


    /**
     * Sets the frequency of this channel.
     *
     * @param frequency The frequency.
     *
     * @throws IllegalArgumentException if the frequency is not valid.
     * @throws PWMException if the frequency cannot be set.
     */
    public void setFrequency(long frequency) throws IllegalArgumentException, PWMException {
        // The default constants are linked: 1,000,000,000 ns / 21000 Hz = 47619.05 ns, stored as
        // 47619.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the frequency of this channel.
     *
     * @return The frequency.
     *
     * @throws PWMException if the frequency cannot be read.
     */
    public long getFrequency() throws PWMException {
        throw new RuntimeException("Stub!");
    }


    /**
     * Sets the polarity of this channel.
     *
     * @param polarity The polarity.
     *
     * @throws NullPointerException if {@code polarity == null}.
     * @throws PWMException if the polarity cannot be set.
     */
    public void setPolarity(PWMPolarity polarity) throws NullPointerException, PWMException {
        // NullPointerException is unchecked, so callers must ensure polarity is non-null
        // themselves.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the polarity of this channel.
     *
     * @return The polarity.
     *
     * @throws PWMException if the polarity cannot be read.
     */
    public PWMPolarity getPolarity() throws PWMException {
        throw new RuntimeException("Stub!");
    }


    /**
     * Enables or disables this channel.
     *
     * @param enable {@code true} to enable the channel, {@code false} to
     *               disable it.
     *
     * @throws PWMException if the enable state cannot be set.
     */
    public void setEnabled(boolean enable) throws PWMException {
        // Changing the period may require the channel to be disabled first, so call this with
        // false before setPeriod.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns whether this channel is enabled.
     *
     * @return {@code true} if the channel is enabled, {@code false} otherwise.
     *
     * @throws PWMException if the enable state cannot be read.
     */
    public boolean isEnabled() throws PWMException {
        throw new RuntimeException("Stub!");
    }


    /**
     * Meant for logging, not for parsing.
     */
    @Override
    public String toString() {
        throw new RuntimeException("Stub!");
    }


    /**
     * Must stay consistent with equals(): equal channels return the same hash code, as
     * java.lang.Object requires, so PWM objects work as keys in hash collections.
     */
    @Override
    public int hashCode() {
        throw new RuntimeException("Stub!");
    }


    /**
     * Any change to which fields count for equality must be mirrored in hashCode().
     */
    @Override
    public boolean equals(Object other) {
        throw new RuntimeException("Stub!");
    }

}
