package com.pelviza.android.adc;

public class ADCManager {
    /**
     * Compile-time constant, so its text is inlined into other classes that use it, and changing
     * it needs those classes recompiled.
     */
    public static final java.lang.String ERROR_CHANNEL_NUMBER = "ADC channel number must be greater than -1";

    public static final java.lang.String ERROR_NULL_CHIP = "ADCChip cannot be null";

    /**
     * Format template that takes an int and then a value printed with %s. For example,
     * String.format(ERROR_UNAVAILABLE_CHANNEL, 3, "chip0") gives "Unavailable ADC channel 3 for
     * chip0".
     */
    public static final java.lang.String ERROR_UNAVAILABLE_CHANNEL = "Unavailable ADC channel %d for %s";

    public static final java.lang.String ERROR_UNKNOWN_CHIP = "ADCChip is not available";

    public ADCManager(android.content.Context context) {
        // Always throws an unchecked RuntimeException, so no ADCManager is ever returned and the
        // methods below are never reached through it.
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns the list of available ADC chips in this platform.
     * @return The list of available chips in this platform.
     * @see ADCChip
     */
    public java.util.List<com.pelviza.android.adc.ADCChip> getADCChips() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns the ADC object for the desired channel.
     * @param channel The channel number.
     * Depends on each Digi device/module.
     * @return The ADC object for the selected channel.
     * @throws IllegalArgumentException If {@code channel} is less than 0 or
     * if the {@code channel} is an unavailable ADC channel.
     * @see ADC
     */
    @Deprecated()
    public com.pelviza.android.adc.ADC createADC(int channel) {
        // The IllegalArgumentException cases in the doc are never reached, because every call ends
        // in RuntimeException.
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns the ADC object for the desired chip and channel.
     * @param chip The ADC chip to use.
     * @param channel The channel number on the desired chip.
     * Depends on each Digi device/module.
     * @return The ADC object for the selected chip and channel.
     * @throws IllegalArgumentException If {@code chip} is {@code null}.
     * @throws IllegalArgumentException If {@code channel} is less than 0 or
     * if the {@code channel} is an unavailable ADC channel of {@code chip}.
     * @see ADC
     */
    public com.pelviza.android.adc.ADC createADC(com.pelviza.android.adc.ADCChip chip, int channel) {
        throw new RuntimeException("Stub!");
    }
}
