/*
 * Screen that shows the activity_expect layout and closes itself when its back button is pressed.
 */
package com.example.nocfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ExceptActivity extends Activity implements View.OnClickListener {
    private Button Except_Back_Click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expect);
        Except_Back_Click = findViewById(R.id.except_back_click);
        Except_Back_Click.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view are ignored, and finish returns to whatever screen is
        // underneath.
        switch (view.getId()) {
            case R.id.except_back_click:
                finish();
                break;
        }
    }
}
