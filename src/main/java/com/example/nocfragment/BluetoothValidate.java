/*
 * Asks for the password of a chosen Bluetooth device and reports to the caller whether it matched.
 * The device name and address arrive as intent extras. When the window is created,
 * BluetoothTools.NameToPassword derives the expected password from the name. Confirm returns
 * result code 4 with "result" set to "true" or "false", and cancel closes without a result.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothTools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 蓝牙设备验证窗口
 */
public class BluetoothValidate extends Activity implements View.OnClickListener {
	private TextView BlueTooth_Name;
	private EditText BlueTooth_PassWord;
	private Button Make_Clean;
	private Button Make_Sure;

	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
	String mDeviceName = "";
	String mDeviceAddress = "";

	/**
	 * Expected password, fixed in onCreate. The typed entry is compared to it exactly, case
	 * included.
	 */
	String PassWord = "";

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_dialog);

		BlueTooth_Name = (TextView) findViewById(R.id.bluetooth_name);
		BlueTooth_PassWord = (EditText) findViewById(R.id.bluetooth_password);

		Make_Clean = (Button) findViewById(R.id.make_clean);
		Make_Clean.setOnClickListener(this);
		Make_Sure = (Button) findViewById(R.id.make_sure);
		Make_Sure.setOnClickListener(this);

		Intent intent = getIntent();
		mDeviceName = intent.getStringExtra(EXTRAS_DEVICE_NAME);
		mDeviceAddress = intent.getStringExtra(EXTRAS_DEVICE_ADDRESS);

		BlueTooth_Name.setText(mDeviceName);
		// Computed once here, so the typed input is only compared and never converted.
		PassWord = BluetoothTools.NameToPassword(mDeviceName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.make_clean:
			this.finish();
			break;
		case R.id.make_sure:
			// An empty entry shows a toast and keeps the window open. A wrong entry still closes
			// it, with "false".
			if (!TextUtils.isEmpty(BlueTooth_PassWord.getText())) {
				if (BlueTooth_PassWord.getText().toString().equals(PassWord)) {
					Intent it = new Intent(BluetoothValidate.this,
							MainActivity.class);
					it.putExtra("result", "true");
					// Code 4 is the same for both outcomes, so the caller must read the "result"
					// extra to tell them apart.
					setResult(4, it);
					finish();
				} else {
					Intent it = new Intent(BluetoothValidate.this,
							MainActivity.class);
					it.putExtra("result", "false");
					setResult(4, it);
					finish();
				}
			} else {
				Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
