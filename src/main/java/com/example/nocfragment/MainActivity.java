/*
 * Lists nearby BLE devices while the screen is in front and hands a chosen one to
 * BluetoothValidate. Scanning runs from onResume to onPause, and each device is added once. The
 * chosen name and address are kept in fields because the validation answer comes back later in
 * onActivityResult. When that answer is "true", this screen returns "name;address" with RESULT_OK
 * to its own caller and closes.
 */
package com.example.nocfragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备列表：扫描附近的BLE设备，选中后验证密码
 */
public class MainActivity extends Activity {
	private static final int REQUEST_VALIDATE = 1;

	private BluetoothAdapter mBluetoothAdapter;
	private final List<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
	private ArrayAdapter<String> mDeviceAdapter;

	private String mDeviceName = "";
	private String mDeviceAddress = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);

		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		mDeviceAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1);
		ListView deviceList = (ListView) findViewById(R.id.device_list);
		deviceList.setAdapter(mDeviceAdapter);
		deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mDevices and the adapter rows alike, because both are appended
				// together on the UI thread.
				BluetoothDevice device = mDevices.get(position);
				mDeviceName = nameOf(device);
				mDeviceAddress = device.getAddress();
				Intent intent = new Intent(MainActivity.this,
						BluetoothValidate.class);
				intent.putExtra(BluetoothValidate.EXTRAS_DEVICE_NAME, mDeviceName);
				intent.putExtra(BluetoothValidate.EXTRAS_DEVICE_ADDRESS,
						mDeviceAddress);
				startActivityForResult(intent, REQUEST_VALIDATE);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mBluetoothAdapter.startLeScan(mLeScanCallback);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mBluetoothAdapter.stopLeScan(mLeScanCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4 counts. Any other code, such as a cancel from the back key, leaves
		// the list open, and scanning resumes in onResume.
		if (requestCode == REQUEST_VALIDATE && resultCode == 4 && data != null) {
			String result = data.getStringExtra("result");
			if ("true".equals(result)) {
				Intent intent = new Intent();
				// An unnamed device gives an empty name part, so the result is ";" followed by the
				// address.
				intent.putExtra("result", mDeviceName + ";" + mDeviceAddress);
				setResult(RESULT_OK, intent);
				finish();
			} else if ("false".equals(result)) {
				// Any other answer, or no answer, does nothing.
				Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * getName can return null, for example when no name was advertised. An empty string keeps the
	 * concatenation and the length check in the list free of null.
	 */
	private static String nameOf(BluetoothDevice device) {
		String name = device.getName();
		return name == null ? "" : name;
	}

	// 扫描结果在蓝牙线程回调，回到主线程更新列表
	private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// BluetoothDevice equality compares addresses, so repeated advertisements from
					// one device add only one row. Unnamed devices are listed as "未知设备" above the
					// address.
					if (!mDevices.contains(device)) {
						mDevices.add(device);
						String name = nameOf(device);
						mDeviceAdapter.add((name.length() > 0 ? name : "未知设备")
								+ "\n" + device.getAddress());
					}
				}
			});
		}
	};
}
