// Stand-in for the source of the SDK sample "HelloWorld" (API 19): an activity that shows a greeting.
package com.example.android.helloworld;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HelloWorld extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Hello, World!");
        setContentView(text);
    }
}
