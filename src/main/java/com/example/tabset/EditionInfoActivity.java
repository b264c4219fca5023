/*
 * Shows the app's version name prefixed with "V ", and the hardware version string held in
 * BluetoothTools.HardwareVersion. The back button closes the screen.
 */
package com.example.tabset;

import Bluetooth.BluetoothTools;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.nocfragment.R;

public class EditionInfoActivity extends Activity implements View.OnClickListener{
	
	private Button Info_Back_Click;		//返回键
	
	private TextView Software_verson;		//获取软件版本信息
	
	private TextView Hardware_verson;	//获取硬件版本信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editioninfo);
		
		Info_Back_Click = (Button)findViewById(R.id.info_back_click);
		Info_Back_Click.setOnClickListener(EditionInfoActivity.this);
		
		Software_verson = (TextView)findViewById(R.id.software_verson);

		try {
			String SoftVersion="V "+getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			Software_verson.setText(SoftVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Hardware_verson = (TextView)findViewById(R.id.hardware_verson);
		// Shows whatever BluetoothTools holds when the screen opens; the value is not refreshed
		// while the screen is shown.
		Hardware_verson.setText(BluetoothTools.HardwareVersion);
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.info_back_click://返回
			this.finish();
			break;
		}
	}
}
