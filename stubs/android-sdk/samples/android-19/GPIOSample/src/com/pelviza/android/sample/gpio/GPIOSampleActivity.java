// Stand-in for the source of a sample of the device maker's kind, "GPIOSample" (API 19): an activity that toggles
// an output GPIO of the device with a button.
package com.pelviza.android.sample.gpio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelviza.android.gpio.GPIO;
import com.pelviza.android.gpio.GPIOException;
import com.pelviza.android.gpio.GPIOManager;
import com.pelviza.android.gpio.GPIOMode;
import com.pelviza.android.gpio.GPIOValue;

public class GPIOSampleActivity extends Activity {
    private static final int LED_GPIO = 34;

    private GPIO mLed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Button toggle = new Button(this);
        toggle.setText("Toggle LED");
        setContentView(toggle);
        try {
            mLed = new GPIOManager(this).createGPIO(LED_GPIO, GPIOMode.OUTPUT_LOW);
        } catch (GPIOException e) {
            toggle.setEnabled(false);
            return;
        }
        toggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    mLed.setValue(mLed.getValue() == GPIOValue.HIGH ? GPIOValue.LOW : GPIOValue.HIGH);
                } catch (GPIOException e) {
                    toggle.setText(e.getMessage());
                }
            }
        });
    }
}
