// Stand-in for the source of the SDK sample "SkeletonApp" (API 19): an activity with a text field and a clear button.
package com.example.android.skeletonapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SkeletonActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText editor = new EditText(this);
        Button clear = new Button(this);
        clear.setText("Clear");
        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.setText("");
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editor);
        layout.addView(clear);
        setContentView(layout);
    }
}
