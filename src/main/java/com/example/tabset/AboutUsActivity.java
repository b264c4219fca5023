/*
 * Shows the about-us layout and closes itself when its back button is pressed; the click handler
 * ignores every other view id.
 */
package com.example.tabset;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.nocfragment.R;

public class AboutUsActivity extends Activity implements View.OnClickListener {
	private Button Us_Back_Click;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
       
		Us_Back_Click = (Button) findViewById(R.id.us_back_click);
		Us_Back_Click.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.us_back_click://返回
		{
			finish();
		}
			break;

		default:
			break;
		}
	}

}
