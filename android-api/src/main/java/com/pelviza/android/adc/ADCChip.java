package com.pelviza.android.adc;

/**
 * An ADC chip of this platform.
 * @see ADCManager#getADCChips()
 */
public class ADCChip {
    /**
     * Instances are listed by {@link ADCManager#getADCChips()}.
     */
    ADCChip() {
        throw new RuntimeException("Stub!");
    }
}
