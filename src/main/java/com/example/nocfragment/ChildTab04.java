/*
 * Settings tab with a Bluetooth on/off toggle and rows that open other setting screens. Switching
 * the toggle on starts MainActivity for request 5. Its result, "name;address", is stored in
 * BluetoothTools, turned into a numeric password and saved to the SettingBluetoothInfo table.
 * Switching it off while connected disconnects the shared BluetoothLeService. flag and flag1 mark
 * toggle changes made by code, so the listener skips the actions a user tap would trigger;
 * onResume relies on this to show the current connection state.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothTools;

import Sqlite.SqliteDataHelper;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.example.httpclicent.HttpConnect;
import com.example.photoshow.AddpicFirstPage;
import com.example.tabset.AboutWLCXActivity;
import com.example.tabset.CampleRuleActivity;
import com.example.tabset.CloudSetFirstActivity;
import com.example.tabset.LittleCarActivity;
import com.example.tabset.RFIDLISTPage;

import java.text.DecimalFormat;
import java.text.Format;

/**
 * 蓝牙模块
 */
public class ChildTab04 extends Fragment implements View.OnClickListener {

	private ToggleButton Blue_Tooth_Client;

	final String URL = "http://iot.example:80/transport/noc/login/";
	HttpConnect hc;

	private RelativeLayout Link_Layout;
	private RelativeLayout Speech_Layout;
	private RelativeLayout About_Us_Layout;
	private RelativeLayout Competition_Rules_Layout;
	private RelativeLayout Steering_Engine_Layout;
	private RelativeLayout Readcard_Layout;
	private RelativeLayout First_Show_Layout;

	/**
	 * 蓝牙密码换算用的字母表
	 */
	private static final char[] BluetoothPassword = { 'A', 'B', 'C', 'D', 'E',
			'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
			'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	/**
	 * Set when code checks the toggle through SetcheckInv. The listener then clears it instead of
	 * starting a new connection.
	 */
	boolean flag = false;
	/**
	 * Set when code unchecks the toggle through SetcheckVis. The listener then clears it instead
	 * of disconnecting.
	 */
	boolean flag1 = false;

	public void SetcheckInv() {
		// flag becomes true only if the toggle is off now. setChecked(true) on an already checked
		// toggle raises no change event, so nothing would clear the flag.
		flag = !Blue_Tooth_Client.isChecked();
		Blue_Tooth_Client.setChecked(true);
	}

	public void SetcheckVis() {
		// Likewise, flag1 is true only when setChecked(false) will actually fire the listener.
		flag1 = Blue_Tooth_Client.isChecked();
		Blue_Tooth_Client.setChecked(false);
	}

	/**
	 * 蓝牙Bluetooth的Button开关
	 */
	CompoundButton.OnCheckedChangeListener BluetoothListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
			// The user turned it on: this marks Hand_DissConnect_BlueTooth and opens MainActivity.
			// The reply arrives in onActivityResult with request 5.
			if (isChecked && !flag) {
				BluetoothTools.Hand_DissConnect_BlueTooth = true;
				Intent intent = new Intent();
				intent.setClass(getActivity(), MainActivity.class);
				ChildTab04.this.startActivityForResult(intent, 5);
			} else if (isChecked && flag) {
				flag = false;
			} else if (!isChecked && BluetoothTools.Connect_Flag_BlueTooth
					&& !flag1) {
				BluetoothTools.Hand_DissConnect_BlueTooth = false;
				BluetoothTools.mBluetoothLeService.disconnect();
				flag = false;
			} else if (!isChecked && flag1) {
				flag1 = false;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View messageLayout = inflater.inflate(
				R.layout.activity_child_tab_4_1, container, false);
		initTextViews(messageLayout);
		return messageLayout;
	}

	private void initTextViews(View v) {
		Blue_Tooth_Client = (ToggleButton) v
				.findViewById(R.id.blue_tooth_clicent);

		Blue_Tooth_Client.setOnCheckedChangeListener(BluetoothListener);
		First_Show_Layout = (RelativeLayout) v
				.findViewById(R.id.first_show_layout);
		First_Show_Layout.setOnClickListener(this);
		Link_Layout = (RelativeLayout) v.findViewById(R.id.link_layout);
		Link_Layout.setOnClickListener(this);
		Readcard_Layout = (RelativeLayout) v.findViewById(R.id.readcard_layout);
		Readcard_Layout.setOnClickListener(this);
		Speech_Layout = (RelativeLayout) v.findViewById(R.id.speech_layout);
		Speech_Layout.setOnClickListener(this);
		Steering_Engine_Layout = (RelativeLayout) v
				.findViewById(R.id.steering_engine_layout);
		Steering_Engine_Layout.setOnClickListener(this);
		Competition_Rules_Layout = (RelativeLayout) v
				.findViewById(R.id.competition_rules_layout);
		Competition_Rules_Layout.setOnClickListener(this);
		About_Us_Layout = (RelativeLayout) v.findViewById(R.id.about_wlcx);
		About_Us_Layout.setOnClickListener(this);

		// Shared flag in BluetoothTools, set once this tab's views exist.
		BluetoothTools.Tab_Four_Flag = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// When connected, the toggle is checked silently through SetcheckInv. When not connected,
		// it is unchecked; with no connection flagged, the listener then does nothing.
		if (BluetoothTools.Connect_Flag_BlueTooth) {
			SetcheckInv();
		} else {
			Blue_Tooth_Client.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_show_layout:
			Intent intent = new Intent();
			intent.setClass(getActivity(), AddpicFirstPage.class);
			startActivity(intent);
			break;
		case R.id.link_layout:
			Intent intent11 = new Intent();
			intent11.setClass(getActivity(), CloudSetFirstActivity.class);
			startActivity(intent11);
			break;
		case R.id.readcard_layout:
			Intent intent5 = new Intent();
			intent5.setClass(getActivity(), RFIDLISTPage.class);
			startActivity(intent5);
			break;
		case R.id.speech_layout:
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), VoiceSetLink.class);
			startActivity(intent2);
			break;
		case R.id.steering_engine_layout:
			Intent intent8 = new Intent();
			intent8.setClass(getActivity(), LittleCarActivity.class);
			startActivity(intent8);
			break;
		case R.id.competition_rules_layout:
			Intent intent4 = new Intent();
			intent4.setClass(getActivity(), CampleRuleActivity.class);
			startActivity(intent4);
			break;
		case R.id.about_wlcx:
			Intent intent7 = new Intent();
			intent7.setClass(getActivity(), AboutWLCXActivity.class);
			startActivity(intent7);
			break;
		}
	}

	private void InsertSqlite(String name, String password) { // 将蓝牙信息存入SQLITE数据库中
		SqliteDataHelper dbHelper = new SqliteDataHelper(getActivity(),
				"Insertbluetoothinfo");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Looks up by device name, so a name already stored keeps its first password and no
		// duplicate row is added.
		Cursor cursor = db.rawQuery(
				"select * from SettingBluetoothInfo where BluetoothName = ?",
				new String[] { name });
		if (cursor.moveToNext()) { // 已有这个蓝牙设备
		} else { // 没有这个蓝牙设备,进行数据插入
			ContentValues values = new ContentValues();
			values.put("BluetoothName", name);
			values.put("BluetoothPassword", password);
			db.insert("SettingBluetoothInfo", null, values);
		}
		cursor.close();
		dbHelper.close();
	}

	/**
	 * 信息接收回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 5:
			// The break makes this loop run at most once, so it acts as a null check on data, for
			// example when MainActivity returns no intent.
			while (data != null) {
				String result = data.getStringExtra("result");
				// For "HC;00:11" this gives the name "HC" and the address "00:11".
				String[] split = result.split(";");
				BluetoothTools.mDeviceName = split[0];
				BluetoothTools.mDeviceAddress = split[1];

				// The name is already in BluetoothTools.mDeviceName, which nametopassword reads.
				BluetoothTools.BlueTooth_Password = nametopassword(BluetoothTools.mDeviceName);
				InsertSqlite(BluetoothTools.mDeviceName,
						BluetoothTools.BlueTooth_Password);
				break;
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 蓝牙名称转换为密码
	 * 
	 * @param name
	 *            蓝牙名称作为参数传入
	 */
	private String nametopassword(String name) {
		int Length = BluetoothPassword.length;
		StringBuilder sb = new StringBuilder();
		// Reads BluetoothTools.mDeviceName rather than name. Each character found in the A–Z table
		// becomes its 1-based position as two digits, and other characters add nothing. For
		// example, "HC-05" gives "0803": H is 8, C is 3, and '-', '0' and '5' are skipped. An
		// empty name gives "".
		if (!BluetoothTools.mDeviceName.equals("")) {
			for (int i = 0; i < BluetoothTools.mDeviceName.length(); i++) {
				for (int j = 0; j < Length; j++) {
					char zm = BluetoothTools.mDeviceName.charAt(i);
					if (BluetoothPassword[j] == zm) {
						Format f2 = new DecimalFormat("00");
						String Num = f2.format(j + 1);
						sb.append(Num);
						break;
					}
				}
			}
		}
		return sb.toString();
	}

	private void Intent_Jump() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ExceptActivity.class);
		startActivity(intent);
	}
}
