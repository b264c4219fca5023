/*
 * Shows the app's version and the hardware version, and opens the help or about-us screen from two
 * clickable rows. A back button closes the activity. Each row opens a new activity on top and
 * leaves this one in place.
 */
package com.example.tabset;

import Bluetooth.BluetoothTools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.nocfragment.R;

public class AboutWLCXActivity extends Activity implements View.OnClickListener {
	private Button About_Wlcx_Back;
	private RelativeLayout Help_Layout, About_Us_Layout;

	private RelativeLayout Version_Cue_Layout;
	private TextView Software_verson;

	private TextView Hardware_verson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutfirstpage);

		About_Wlcx_Back = (Button) findViewById(R.id.about_wlcx_back);
		About_Wlcx_Back.setOnClickListener(this);

		Help_Layout = (RelativeLayout) findViewById(R.id.help_layout);
		Help_Layout.setOnClickListener(this);

		About_Us_Layout = (RelativeLayout) findViewById(R.id.about_us_layout);
		About_Us_Layout.setOnClickListener(this);
		
		Software_verson = (TextView) findViewById(R.id.software_verson);
		// Reads this app's own versionName from the package manager, so versionName 1.2 shows as
		// "V 1.2". A NameNotFoundException is only logged and leaves the view's text unchanged.
		try {
			String version = "V " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			Software_verson.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Hardware_verson = (TextView) findViewById(R.id.hardware_verson);
		// Shows the static BluetoothTools.HardwareVersion as it stands when onCreate runs; the
		// text is not updated after that.
		Hardware_verson.setText(BluetoothTools.HardwareVersion);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.about_wlcx_back://返回
		{
			finish();
		}
			break;
		// Help and about-us screens start as separate activities, so pressing back there returns
		// here.
		case R.id.help_layout://帮助
		{
			Intent intent6 = new Intent();
			intent6.setClass(AboutWLCXActivity.this,
					HelpActivity.class);
			startActivity(intent6);
		}
			break;
		case R.id.about_us_layout://关于我们
		{
			Intent intent7 = new Intent();
			intent7.setClass(AboutWLCXActivity.this,
					AboutUsActivity.class);
			startActivity(intent7);
		}
			break;

		default:
			break;
		}

	}

}
