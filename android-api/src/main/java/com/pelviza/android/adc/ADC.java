package com.pelviza.android.adc;

/**
 * An ADC entity, representing one channel of an ADC chip.
 * @see ADCManager#createADC(ADCChip, int)
 */
public class ADC {
    /**
     * Instances are created through {@link ADCManager}.
     */
    ADC() {
        throw new RuntimeException("Stub!");
    }
}
