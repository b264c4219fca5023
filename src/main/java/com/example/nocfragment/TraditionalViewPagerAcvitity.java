/*
 * Hosts a four-tab screen and drives outputs on a BLE device from readings held in static
 * BluetoothTools state. It binds BluetoothLeService and listens for GATT broadcasts to track the
 * link and to turn on read and notify for the data characteristic. Connect and disconnect events
 * reach the fragments through mHandler on the main thread. Two Timer tasks compare the shared
 * readings (AnalyseData) with configured links (linkvalue, Incline_link, RFData) and send commands
 * through Send_Json, which writes a one-element JSON list in two parts. Both tasks stay idle until
 * handler message 3 sets REC_SUCCESS_FLAG. onStart loads card and image settings from SQLite, and
 * the bottom buttons switch fragments through setTabSelection.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothAnalyse;
import Bluetooth.BluetoothData;
import Bluetooth.BluetoothTools;
import Bluetooth.SampleGattAttributes;

import Sqlite.SqliteDataHelper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.httpclicent.HttpConnect;
import com.example.tabset.ActivityVersonJump;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class TraditionalViewPagerAcvitity extends Activity implements
		View.OnClickListener {
	private LinearLayout mTabBtnWeixin;
	private LinearLayout mTabBtnFrd;
	private LinearLayout mTabBtnAddress;
	private LinearLayout mTabBtnSettings;
	private ImageView mTabBtnWeixin_Image;
	private ImageView mTabBtnFrd_Image;
	private ImageView mTabBtnAddress_Image;
	private ImageView mTabBtnSettings_Image;
	private LinearLayout Image_start;
	private TextView Real_Time_Text;
	private TextView Behavior_Text;
	private TextView Triaxial_Text;
	private TextView Setting_Text;
	/**
	 * Each fragment is created the first time its tab is selected and is null before that. Calls
	 * into mTab02 or mTab04 are guarded by currentIndex, which onClick sets to 1 or 3 only after
	 * setTabSelection has created that fragment. Selecting tab 3 sets mTab01 back to null.
	 */
	private MainTab01 mTab01;
	private MainTab02 mTab02;
	private MainTab03 mTab03;
	private MainTab04 mTab04;

	private FragmentManager fragmentManager;
	private ExpandableListView mGattServicesList;
	private BluetoothGattCharacteristic mNotifyCharacteristic;
	/**
	 * Replaced by a new list on every services-discovered broadcast, with one inner list of
	 * characteristics per service in the order the service reports them.
	 */
	private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
	/**
	 * Set by the broadcast receiver. It is true only after a connect or data broadcast that
	 * arrives while Hand_DissConnect_BlueTooth is set, and onResume and onRestart read it to
	 * refresh the Settings tab.
	 */
	private boolean mConnected = false;
	static final String URL = "http://iot.example:80/transport/noc/appversion";

	private static final String TAG = TraditionalViewPagerAcvitity.class
			.getSimpleName();

	/**
	 * Map keys for the name and UUID entries built for each discovered service and characteristic.
	 */
	private final String LIST_NAME = "NAME";
	private final String LIST_UUID = "UUID";

	private static final char BluetoothPassword[] = { 'A', 'B', 'C', 'D', 'E',
			'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
			'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
	private Timer timer;
	private Timer timer1;

	private HttpConnect HC;

	private static Boolean isExit = false;

	final String URL_Data = "http://iot.example/nocteldata";

	private int count = 0;
	/**
	 * Index 0..3 of the visible tab, used by the handler and lifecycle methods to choose which
	 * fragment to update. resetBtn sets it to 0, so callers assign it after setTabSelection
	 * returns.
	 */
	private int currentIndex;

	private boolean Image_View_Start = false;

	/**
	 * One-shot flags passed from the receiver to the handler. The receiver sets them before
	 * posting message 10 or 11, and the handler clears each one after acting on it.
	 */
	private boolean boolth_flag_connect = false;
	private boolean boolth_flag_break = false;

	/**
	 * Filled by onStart from the first row of SettingCardNumValue. Streeing_Link_Flag is set only
	 * when all three are non-empty.
	 */
	String CardNum_Link = "";
	String StreeingLink_Value = "";
	String StreeingTime_Value = "";
	/**
	 * Installed versionName read in onCreate. It stays empty if the lookup fails, and handler
	 * message 38 compares it with BluetoothTools.App_Version.
	 */
	String version = "";
	private BluetoothAnalyse mBluetoothanalyse;

	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";

	/**
	 * Characteristic chosen for read and notify after discovery. It is compared with
	 * UUID.toString(), which gives lowercase hex, so this string must stay lowercase.
	 */
	private static final String UUID_KEY_DATA = "0000ffe1-0000-1000-8000-00805f9b34fb";

	/**
	 * Publishes the bound service in the static BluetoothTools.mBluetoothLeService, which
	 * Send_Json, onResume and the handler all use, and then connects to
	 * BluetoothTools.mDeviceAddress. onDestroy unbinds and clears the static.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			// The cast to LocalBinder works only for a binding to the in-process
			// BluetoothLeService.
			BluetoothTools.mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			if (!BluetoothTools.mBluetoothLeService.initialize()) {
				Log.e(TAG, "Unable to initialize Bluetooth");
				finish();
			}
			// Automatically connects to the device upon successful start-up
			// initialization.
			BluetoothTools.mBluetoothLeService
					.connect(BluetoothTools.mDeviceAddress);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Clears the shared reference, so later code that reads
			// BluetoothTools.mBluetoothLeService sees null until a new binding completes.
			BluetoothTools.mBluetoothLeService = null;
		}
	};

	// Handles various events fired by the Service.
	// ACTION_GATT_CONNECTED: connected to a GATT server.
	// ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
	// ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
	// ACTION_DATA_AVAILABLE: received data from the device. This can be a
	// result of read
	// or notification operations.

	@SuppressLint("NewApi")
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
				// A connect counts only while Hand_DissConnect_BlueTooth is set. Otherwise
				// mConnected stays false and no message is posted.
				if (BluetoothTools.Hand_DissConnect_BlueTooth) {
					mConnected = true;
					boolth_flag_connect = true;

					// Message 10 is handled on the main thread by mHandler, which acts only
					// because boolth_flag_connect was set just before.
					Message msg = mHandler.obtainMessage();
					msg.what = 10;
					msg.sendToTarget();

				} else {
					mConnected = false;
				}

			} else if (BluetoothLeService.ACTION_GATT_DISCONNECTED
					.equals(action)) {
				mConnected = false;
				// The break flag is set before message 11 is posted. Case 11 acts only when this
				// flag is set and boolth_flag_connect is clear.
				boolth_flag_break = true;
				Message msg = mHandler.obtainMessage();
				msg.what = 11;
				msg.sendToTarget();

			} else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED
					.equals(action)) {
				List<BluetoothGattService> gattServices = BluetoothTools.mBluetoothLeService
						.getSupportedGattServices();
				final ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
				final ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<ArrayList<HashMap<String, String>>>();
				mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();

				// Loops through available GATT Services.
				for (BluetoothGattService gattService : gattServices) {
					HashMap<String, String> currentServiceData = new HashMap<String, String>();
					String uuid = gattService.getUuid().toString();
					currentServiceData.put(LIST_NAME,
							SampleGattAttributes.lookup(uuid, ""));
					currentServiceData.put(LIST_UUID, uuid);
					gattServiceData.add(currentServiceData);

					ArrayList<HashMap<String, String>> gattCharacteristicGroupData = new ArrayList<HashMap<String, String>>();
					List<BluetoothGattCharacteristic> gattCharacteristics = gattService
							.getCharacteristics();
					ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();

					// Loops through available Characteristics.
					for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
						charas.add(gattCharacteristic);
						HashMap<String, String> currentCharaData = new HashMap<String, String>();
						uuid = gattCharacteristic.getUuid().toString();
						currentCharaData.put(LIST_NAME,
								SampleGattAttributes.lookup(uuid, ""));
						currentCharaData.put(LIST_UUID, uuid);
						gattCharacteristicGroupData.add(currentCharaData);
					}
					mGattCharacteristics.add(charas);
					gattCharacteristicData.add(gattCharacteristicGroupData);
				}

				if (mGattCharacteristics != null) {

					BluetoothGattCharacteristic characteristic = null;
					// Second pass over every characteristic of every service. If more than one has
					// UUID_KEY_DATA, the last one found is used.
					for (BluetoothGattService gattService : gattServices) {
						List<BluetoothGattCharacteristic> gattCharacteristics = gattService
								.getCharacteristics();
						for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
							if (gattCharacteristic.getUuid().toString()
									.equals(UUID_KEY_DATA)) {
								characteristic = gattCharacteristic;
							}
						}
					}

					// A device without UUID_KEY_DATA has no properties to use.
					final int charaProp = characteristic == null ? 0 : characteristic.getProperties();
					// Before a read is issued on a readable characteristic, any notification left
					// on from an earlier discovery is turned off.
					if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
						// If there is an active notification on a
						// characteristic, clear
						// it first so it doesn't update the data field on the
						// user interface.
						if (mNotifyCharacteristic != null) {
							BluetoothTools.mBluetoothLeService
									.setCharacteristicNotification(
											mNotifyCharacteristic, false);
							mNotifyCharacteristic = null;
						}
						BluetoothTools.mBluetoothLeService
								.readCharacteristic(characteristic);
					}
					// A characteristic can be both readable and notifying, in which case it is
					// read first and then has notification turned on. It is kept so that the next
					// discovery can turn that notification off.
					if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
						mNotifyCharacteristic = characteristic;
						BluetoothTools.mBluetoothLeService
								.setCharacteristicNotification(characteristic,
										true);
					}
				}

			} else if (BluetoothLeService.ACTION_DATA_AVAILABLE
					.equals(action)) {

				// A data event is treated like a connect: it sets the same flags and posts message
				// 10 each time one arrives.
				if (BluetoothTools.Hand_DissConnect_BlueTooth) {
					mConnected = true;
					boolth_flag_connect = true;
					Message msg = mHandler.obtainMessage();
					msg.what = 10;
					msg.sendToTarget();
				} else {
					mConnected = false;
				}

			}
		}
	};

	/**
	 * Runs on timer's own thread every 1200 ms and does nothing until REC_SUCCESS_FLAG is set.
	 * Each run checks, in order, the threshold links in linkvalue, the incline link and the RFID
	 * card links.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {

			if (BluetoothTools.REC_SUCCESS_FLAG == true) {
				if (BluetoothTools.Analoglink_Flag == true) {
					// Each linkvalue index reads a fixed AnalyseData slot: 0→0, 1→1, 2→2, 3→8, 4→3
					// and 5→4 go to AnalogLink, 6→7 goes to DigitalLink, and 7→10 and 8→11 go to
					// Digital_Link. Indices above 8 are skipped. For example, a linkvalue of size
					// 4 runs indices 0 to 3, and index 3 compares AnalyseData[8].
					for (int i = 0; i < BluetoothTools.linkvalue.size(); i++) {
						switch (i) {
						case 0:
							AnalogLink(0, 0);
							break;
						case 1:
							AnalogLink(1, 1);
							break;
						case 2:
							AnalogLink(2, 2);
							break;
						case 3:
							AnalogLink(3, 8);
							break;
						case 4:
							AnalogLink(4, 3);
							break;
						case 5:
							AnalogLink(5, 4);
							break;
						case 6:
							DigitalLink(6, 7);
							break;
						case 7:
							Digital_Link(7, 10);
							break;
						case 8:
							Digital_Link(8, 11);
							break;
						default:
							break;
						}

					}
				}

				// Only the first Incline_link entry is used. AnalyseData[9] equal to "0" selects
				// the left settings, "1" selects balance, and any other value selects right.
				if (BluetoothTools.Incline_link.size() > 0) {
					if (BluetoothTools.AnalyseData.get(9).getValue()
							.equals("0")) {
						// Each position fires once when it is entered: after sending, its own flag
						// is cleared and the other two are set. Readings "0","0","1","0" give a
						// left action, nothing, a balance action, then a left action again.
						if (BluetoothTools.Incline_link.get(0).isLeft_flag()) {
							if (BluetoothTools.Incline_link.get(0)
									.getLink_left_data().equals("打开")) {
								// Equipment names map to command ids: 输出1/2/3 to "15"/"16"/"17",
								// 马达1 to "13" and 马达2 to "14". Both motors together use id "car"
								// with "2" for 反, "1" for 正 and "0" for off. An on text sends "1"
								// and an off text sends "0". Unknown names send nothing.
								switch (BluetoothTools.Incline_link.get(0)
										.getLink_equipment()) {
								case "输出1":
									Send_Json("15", "1");
									break;
								case "输出2":
									Send_Json("16", "1");
									break;
								case "输出3":
									Send_Json("17", "1");
									break;
								case "马达1":
									Send_Json("13", "1");
									break;
								case "马达2":
									Send_Json("14", "1");
									break;
								case "马达1,2反":
									Send_Json("car", "2");
									break;
								case "马达1,2正":
									Send_Json("car", "1");
									break;
								default:
									break;
								}

							} else if (BluetoothTools.Incline_link.get(0)
									.getLink_left_data().equals("关闭")) {

								switch (BluetoothTools.Incline_link.get(0)
										.getLink_equipment()) {
								case "输出1":
									Send_Json("15", "0");
									break;
								case "输出2":
									Send_Json("16", "0");
									break;
								case "输出3":
									Send_Json("17", "0");
									break;
								case "马达1":
									Send_Json("13", "0");
									break;
								case "马达2":
									Send_Json("14", "0");
									break;
								case "马达1,2反":
									Send_Json("car", "0");
									break;
								case "马达1,2正":
									Send_Json("car", "0");
									break;
								default:
									break;
								}
							} else {

								// A value that is neither 打开 nor 关闭 is sent unchanged under id
								// "7".
								Send_Json("7", BluetoothTools.Incline_link
										.get(0).getLink_left_data());
							}

							BluetoothTools.Incline_link.get(0).setLeft_flag(
									false);
							BluetoothTools.Incline_link.get(0).setBalance_flag(
									true);
							BluetoothTools.Incline_link.get(0)
									.setRight_flag(true);

						}
					} else if (BluetoothTools.AnalyseData.get(9).getValue()
							.equals("1")) {
						// Balance position: same mapping as left, and it re-arms the left and
						// right actions.
						if (BluetoothTools.Incline_link.get(0).isBalance_flag()) {
							if (BluetoothTools.Incline_link.get(0)
									.getLink_balance_data().equals("打开")) {
								switch (BluetoothTools.Incline_link.get(0)
										.getLink_equipment()) {
								case "输出1":
									Send_Json("15", "1");
									break;
								case "输出2":
									Send_Json("16", "1");
									break;
								case "输出3":
									Send_Json("17", "1");
									break;
								case "马达1":
									Send_Json("13", "1");
									break;
								case "马达2":
									Send_Json("14", "1");
									break;
								case "马达1,2反":
									Send_Json("car", "2");
									break;
								case "马达1,2正":
									Send_Json("car", "1");
									break;
								default:
									break;
								}
							} else if (BluetoothTools.Incline_link.get(0)
									.getLink_balance_data().equals("关闭")) {
								switch (BluetoothTools.Incline_link.get(0)
										.getLink_equipment()) {
								case "输出1":
									Send_Json("15", "0");
									break;
								case "输出2":
									Send_Json("16", "0");
									break;
								case "输出3":
									Send_Json("17", "0");
									break;
								case "马达1":
									Send_Json("13", "0");
									break;
								case "马达2":
									Send_Json("14", "0");
									break;
								case "马达1,2反":
									Send_Json("car", "0");
									break;
								case "马达1,2正":
									Send_Json("car", "0");
									break;
								default:
									break;
								}
							} else {
								Send_Json("7", BluetoothTools.Incline_link
										.get(0).getLink_balance_data());
							}

							BluetoothTools.Incline_link.get(0).setLeft_flag(
									true);
							BluetoothTools.Incline_link.get(0).setBalance_flag(
									false);
							BluetoothTools.Incline_link.get(0)
									.setRight_flag(true);
						}
					} else {
						// Right position: same mapping, and it re-arms the left and balance
						// actions.
						if (BluetoothTools.Incline_link.get(0).isRight_flag()) {
							if (BluetoothTools.Incline_link.get(0)
									.getLink_right_data().equals("打开")) {
								switch (BluetoothTools.Incline_link.get(0)
										.getLink_equipment()) {
								case "输出1":
									Send_Json("15", "1");
									break;
								case "输出2":
									Send_Json("16", "1");
									break;
								case "输出3":
									Send_Json("17", "1");
									break;
								case "马达1":
									Send_Json("13", "1");
									break;
								case "马达2":
									Send_Json("14", "1");
									break;
								case "马达1,2反":
									Send_Json("car", "2");
									break;
								case "马达1,2正":
									Send_Json("car", "1");
									break;
								default:
									break;
								}

							} else if (BluetoothTools.Incline_link.get(0)
									.getLink_right_data().equals("关闭")) {
								switch (BluetoothTools.Incline_link.get(0)
										.getLink_equipment()) {
								case "输出1":
									Send_Json("15", "0");
									break;
								case "输出2":
									Send_Json("16", "0");
									break;
								case "输出3":
									Send_Json("17", "0");
									break;
								case "马达1":
									Send_Json("13", "0");
									break;
								case "马达2":
									Send_Json("14", "0");
									break;
								case "马达1,2反":
									Send_Json("car", "0");
									break;
								case "马达1,2正":
									Send_Json("car", "0");
									break;
								default:
									break;
								}
							} else {
								Send_Json("7", BluetoothTools.Incline_link
										.get(0).getLink_right_data());
							}

							BluetoothTools.Incline_link.get(0).setLeft_flag(
									true);
							BluetoothTools.Incline_link.get(0).setBalance_flag(
									true);
							BluetoothTools.Incline_link.get(0).setRight_flag(
									false);

						}
					}
				}

				// Applies every RFData entry whose card number equals AnalyseData[5]. There is no
				// one-shot flag here, so the commands are sent again on every tick while that card
				// number stays in the reading.
				if (BluetoothTools.RFIDLinkFlag == true) {
					for (int i = 0; i < BluetoothTools.RFData.size(); i++) {

						String data = BluetoothTools.AnalyseData.get(5)
								.getValue();
						if (BluetoothTools.RFData.get(i).getCardNum()
								.equals(data)) {

							// Bit n of LinkEquipment selects a device and the same bit of
							// LinkState gives on or off. For example, equipment 5 (binary 101)
							// with state 1 sends "13","1" and then "15","0", and leaves motor 2
							// and outputs 2 and 3 untouched.
							if (((BluetoothTools.RFData.get(i)
									.getLinkEquipment() >> 0) & 0x01) == 1) {// 马达一
								if (((BluetoothTools.RFData.get(i)
										.getLinkState() >> 0) & 0x01) == 1) {
									Send_Json("13", "1");
								} else {
									Send_Json("13", "0");
								}
							}
							if (((BluetoothTools.RFData.get(i)
									.getLinkEquipment() >> 1) & 0x01) == 1) {// 马达二
								if (((BluetoothTools.RFData.get(i)
										.getLinkState() >> 1) & 0x01) == 1) {
									Send_Json("14", "1");
								} else {
									Send_Json("14", "0");
								}
							}
							if (((BluetoothTools.RFData.get(i)
									.getLinkEquipment() >> 2) & 0x01) == 1) {// 输出1
								if (((BluetoothTools.RFData.get(i)
										.getLinkState() >> 2) & 0x01) == 1) {
									Send_Json("15", "1");
								} else {
									Send_Json("15", "0");
								}
							}

							if (((BluetoothTools.RFData.get(i)
									.getLinkEquipment() >> 3) & 0x01) == 1) {// 输出2
								if (((BluetoothTools.RFData.get(i)
										.getLinkState() >> 3) & 0x01) == 1) {
									Send_Json("16", "1");
								} else {
									Send_Json("16", "0");
								}
							}

							if (((BluetoothTools.RFData.get(i)
									.getLinkEquipment() >> 4) & 0x01) == 1) {// 输出3
								if (((BluetoothTools.RFData.get(i)
										.getLinkState() >> 4) & 0x01) == 1) {
									Send_Json("17", "1");
								} else {
									Send_Json("17", "0");
								}
							}
						}

					}
				}
			}
		}
	};

	/**
	 * Runs on timer1's thread every 1000 ms and handles only the servo bit (bit 5) for matching
	 * cards.
	 */
	TimerTask task1 = new TimerTask() {
		@Override
		public void run() {

			if (BluetoothTools.REC_SUCCESS_FLAG == true) {

				if (BluetoothTools.RFIDLinkFlag == true) {

					for (int i = 0; i < BluetoothTools.RFData.size(); i++) {

						String data = BluetoothTools.AnalyseData.get(5)
								.getValue();
						if (BluetoothTools.RFData.get(i).getCardNum()
								.equals(data)) {
							if (((BluetoothTools.RFData.get(i)
									.getLinkEquipment() >> 5) & 0x01) == 1) {// 舵机

								// Both the time and the angle must differ from 未设置. The unit
								// suffixes 度 and 秒 are removed, so "90度" with "3秒" sends "7","90",
								// waits 3000 ms, then sends "7","0".
								if (!BluetoothTools.RFData.get(i)
										.getServoTime().equals("未设置")
										&& !BluetoothTools.RFData.get(i)
												.getServoSingle().equals("未设置")) {
									String Single = BluetoothTools.RFData
											.get(i).getServoSingle()
											.replace("度", "");
									String TimeSingle = BluetoothTools.RFData
											.get(i).getServoTime()
											.replace("秒", "");
									// Text that is not an integer makes parseInt throw
									// NumberFormatException out of run, and an uncaught exception
									// ends the Timer's thread.
									int time = Integer.parseInt(TimeSingle);
									Send_Json("7", Single);
									try {
										// The sleep blocks timer1's thread, so the next task1 run
										// waits for it. It happens outside Send_Json, so task can
										// still send during the wait.
										Thread.sleep(time * 1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									Send_Json("7", "0");
								}

							}
						}
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);

		// 实例化fragment
		fragmentManager = getFragmentManager();
		// 实例化底部导航的按钮图标
		mTabBtnWeixin_Image = (ImageView) findViewById(R.id.btn_tab_bottom_weixin);
		mTabBtnFrd_Image = (ImageView) findViewById(R.id.btn_tab_bottom_friend);
		mTabBtnAddress_Image = (ImageView) findViewById(R.id.btn_tab_bottom_contact);
		mTabBtnSettings_Image = (ImageView) findViewById(R.id.btn_tab_bottom_setting);
		// 实例化底部导航图标下的文字
		Real_Time_Text = (TextView) findViewById(R.id.real_time_data);
		Behavior_Text = (TextView) findViewById(R.id.behavior_data);
		Triaxial_Text = (TextView) findViewById(R.id.triaxial_data);
		Setting_Text = (TextView) findViewById(R.id.set_tab);
		// 实例化底部导航点击控件
		initViews();
		// 启动首页的Fragment
		setTabSelection(0);

		// Read once here for the comparison in handler message 38. If the lookup fails, version
		// stays empty.
		try {
			version = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 绑定蓝牙服务
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		// Connecting happens later, in onServiceConnected. The timers start at once, without
		// waiting for the binding.
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		timer = new Timer();
		// The tasks run on two separate Timer threads every 1200 ms and 1000 ms. Both call
		// Send_Json, which is synchronized, so their two-part writes don't interleave.
		timer.schedule(task, 1200, 1200);
		timer1 = new Timer();
		timer1.schedule(task1, 1000, 1000);
		HC = new HttpConnect();
		HC.HttpUrl(mHandler, URL);

		// The analyser thread receives mHandler, and onDestroy stops it with StopAnalyse.
		mBluetoothanalyse = new BluetoothAnalyse(mHandler);
		mBluetoothanalyse.start();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with unregisterReceiver in onPause. Broadcasts sent while the activity is paused
		// are not received, so mConnected can be out of date when it resumes.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

		// On the first start the service may not be bound yet. In that case onServiceConnected
		// makes the connect call. A link switched off by hand stays off.
		if (BluetoothTools.mBluetoothLeService != null && BluetoothTools.Hand_DissConnect_BlueTooth) {
			final boolean result = BluetoothTools.mBluetoothLeService
					.connect(BluetoothTools.mDeviceAddress);
			Log.d(TAG, "Connect request result=" + result);
		}
		// Refreshes the Settings tab only when it is the visible tab.
		if (mConnected) {
			if (currentIndex == 3) {
				mTab04.SetcheckInv();
			}
		}

	}

	/**
	 * Exactly the four actions that onReceive tests for.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
		intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
		intentFilter
				.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
		intentFilter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
		return intentFilter;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		// Returns false for every key, back included, once exitBy2Click has run.
		return false;
	}

	/**
	 * The first back press sets the static isExit and shows a toast, and a Timer clears it 2000 ms
	 * later. A second press inside that window finishes and exits. Presses at 0 s and 1.5 s exit;
	 * presses at 0 s and 2.5 s show the toast twice.
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
			// Ends the whole process after finish, not just this activity.
			System.exit(0);
		}
	}

	/**
	 * Called by AnalogLink. 舵机 sends State unchanged under id "7". For every other known device,
	 * 打开 means on and any other State means off. Unknown device names send nothing.
	 */
	private void Link_Switch(String Equipment, String State) {
		switch (Equipment) {
		case "舵机":
			Send_Json("7", State);
			break;
		case "输出1":
			if (State.equals("打开")) {
				Send_Json("15", "1");
			} else {
				Send_Json("15", "0");
			}
			break;
		case "输出2":
			if (State.equals("打开")) {
				Send_Json("16", "1");
			} else {
				Send_Json("16", "0");
			}
			break;
		case "输出3":
			if (State.equals("打开")) {
				Send_Json("17", "1");
			} else {
				Send_Json("17", "0");
			}
			break;
		case "马达1":
			if (State.equals("打开")) {
				Send_Json("13", "1");
			} else {
				Send_Json("13", "0");
			}
			break;
		case "马达2":
			if (State.equals("打开")) {
				Send_Json("14", "1");
			} else {
				Send_Json("14", "0");
			}
			break;
		case "马达1,2反":
			if (State.equals("打开")) {
				Send_Json("car", "2");
			} else {
				Send_Json("car", "0");
			}
			break;
		case "马达1,2正":
			if (State.equals("打开")) {
				Send_Json("car", "1");
			} else {
				Send_Json("car", "0");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Synchronized on the activity, so a call from either timer thread holds the lock through both
	 * writes and the 30 ms pause between them. It needs BluetoothTools.mBluetoothLeService to be
	 * bound.
	 */
	private synchronized void Send_Json(String id, String value) {

		List<BluetoothData> voicelist = new ArrayList<BluetoothData>();
		BluetoothData bluedata = new BluetoothData(id, value);
		voicelist.add(bluedata);
		// fastjson serializes a one-element list, so the payload is a JSON array holding a single
		// id/value object.
		String Send_Json = JSON.toJSONString(voicelist);
		// 数据分两次发送：前20个字符和其余部分
		String firstPart = Send_Json.substring(0, 20);
		String secondPart = Send_Json.substring(20, Send_Json.length());
		// The service list is fetched again for each write and passed to SendStringJson together
		// with the text.
		BluetoothTools.mBluetoothLeService.SendStringJson(firstPart,
				BluetoothTools.mBluetoothLeService.getSupportedGattServices());
		try {

			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		BluetoothTools.mBluetoothLeService.SendStringJson(secondPart,
				BluetoothTools.mBluetoothLeService.getSupportedGattServices());

	}

	/**
	 * A threshold link with hysteresis. The up action fires once when the value reaches Up_data
	 * and is armed again only after the value falls below it. The low action fires once below
	 * Low_data and is armed again at or above it.
	 */
	private void AnalogLink(int data, int id) {
		String datavalue = "";
		try {
			datavalue = BluetoothTools.AnalyseData.get(id).getValue();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		float datafloat;

		// An empty reading, or one left empty because the lookup threw
		// ArrayIndexOutOfBoundsException, counts as 0.
		if (datavalue.equals("")) {
			datafloat = 0;
		} else {
			datafloat = Float.valueOf(datavalue);
		}

		// With Up_data 30, readings 31, 32, 29, 31 fire on the first 31, skip 32, re-arm at 29 and
		// fire again on the last 31.
		if (datafloat >= BluetoothTools.linkvalue.get(data).getUp_data()) {
			if (BluetoothTools.linkvalue.get(data).isUp_flag()) {
				Link_Switch(BluetoothTools.linkvalue.get(data)
						.getUp_equipment(), BluetoothTools.linkvalue.get(data)
						.getUp_state());
				BluetoothTools.linkvalue.get(data).setUp_flag(false);
				try {
					// The 30 ms pause after a fired action puts space between this command and the
					// next one in the same tick.
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		} else if (datafloat < BluetoothTools.linkvalue.get(data).getUp_data()) {
			BluetoothTools.linkvalue.get(data).setUp_flag(true);
		}

		// With Low_data 10, readings 9, 8, 12, 9 fire at 9, skip 8, re-arm at 12 and fire again at
		// the last 9.
		if (datafloat < BluetoothTools.linkvalue.get(data).getLow_data()) {
			if (BluetoothTools.linkvalue.get(data).isLow_flag()) {
				Link_Switch(BluetoothTools.linkvalue.get(data)
						.getLow_equipment(), BluetoothTools.linkvalue.get(data)
						.getLow_state());
				BluetoothTools.linkvalue.get(data).setLow_flag(false);
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		} else if (datafloat >= BluetoothTools.linkvalue.get(data).getLow_data()) {
			BluetoothTools.linkvalue.get(data).setLow_flag(true);
		}
	}

	/**
	 * A two-state link. A reading of "0" runs the low action, and any other reading runs the up
	 * action. Each side fires once and then arms only the other side.
	 */
	private void DigitalLink(int data, int id) {
		String data_Digital = BluetoothTools.AnalyseData.get(id).getValue();
		if (BluetoothTools.AnalyseData.get(id).getValue().equals("0")) {
			if (BluetoothTools.linkvalue.get(data).isLow_flag()) {
				if (BluetoothTools.linkvalue.get(data).getLow_state()
						.equals("关闭")) {

					switch (BluetoothTools.linkvalue.get(data)
							.getLow_equipment()) {
					case "输出1":
						Send_Json("15", "0");
						break;
					case "输出2":
						Send_Json("16", "0");
						break;
					case "输出3":
						Send_Json("17", "0");
						break;
					case "马达1":
						Send_Json("13", "0");
						break;
					case "马达2":
						Send_Json("14", "0");
						break;
					case "马达1,2反":
						Send_Json("car", "0");
						break;
					case "马达1,2正":
						Send_Json("car", "0");
						break;
					default:
						break;
					}
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else if (BluetoothTools.linkvalue.get(data).getLow_state()
						.equals("打开")) {

					switch (BluetoothTools.linkvalue.get(data)
							.getLow_equipment()) {
					case "输出1":
						Send_Json("15", "1");
						break;
					case "输出2":
						Send_Json("16", "1");
						break;
					case "输出3":
						Send_Json("17", "1");
						break;
					case "马达1":
						Send_Json("13", "1");
						break;
					case "马达2":
						Send_Json("14", "1");
						break;
					case "马达1,2反":
						Send_Json("car", "2");
						break;
					case "马达1,2正":
						Send_Json("car", "1");
						break;
					default:
						break;
					}
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					// A state that is neither 关闭 nor 打开 is sent under id "7" with no pause
					// afterwards.
					Send_Json("7", BluetoothTools.linkvalue.get(data)
							.getLow_state());
				}
				// Swaps the arming, so the low action waits until the up action has fired.
				BluetoothTools.linkvalue.get(data).setUp_flag(true);
				BluetoothTools.linkvalue.get(data).setLow_flag(false);
			}
		} else {
			if (BluetoothTools.linkvalue.get(data).isUp_flag()) {
				if (BluetoothTools.linkvalue.get(data).getUp_state()
						.equals("打开")) {

					switch (BluetoothTools.linkvalue.get(data)
							.getUp_equipment()) {
					case "输出1":
						Send_Json("15", "1");
						break;
					case "输出2":
						Send_Json("16", "1");
						break;
					case "输出3":
						Send_Json("17", "1");
						break;
					case "马达1":
						Send_Json("13", "1");
						break;
					case "马达2":
						Send_Json("14", "1");
						break;
					case "马达1,2反":
						Send_Json("car", "2");
						break;
					case "马达1,2正":
						Send_Json("car", "1");
						break;
					default:
						break;

					}

					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else if (BluetoothTools.linkvalue.get(data).getUp_state()
						.equals("关闭")) {
					switch (BluetoothTools.linkvalue.get(data)
							.getUp_equipment()) {
					case "输出1":
						Send_Json("15", "0");
						break;
					case "输出2":
						Send_Json("16", "0");
						break;
					case "输出3":
						Send_Json("17", "0");
						break;
					case "马达1":
						Send_Json("13", "0");
						break;
					case "马达2":
						Send_Json("14", "0");
						break;
					case "马达1,2反":
						Send_Json("car", "0");
						break;
					case "马达1,2正":
						Send_Json("car", "0");
						break;
					default:
						break;
					}
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					Send_Json("7", BluetoothTools.linkvalue.get(data)
							.getUp_state());
				}

				// Swaps the arming, so the up action waits until the low action has fired.
				BluetoothTools.linkvalue.get(data).setUp_flag(false);
				BluetoothTools.linkvalue.get(data).setLow_flag(true);
			}
		}
	}

	/**
	 * Inverse of DigitalLink: "0" runs the up action and any other reading runs the low action.
	 * Readings "0","0","1" give the up action, nothing, then the low action.
	 */
	private void Digital_Link(int data, int id) {
		if (BluetoothTools.AnalyseData.get(id).getValue().equals("0")) {
			if (BluetoothTools.linkvalue.get(data).isUp_flag()) {
				if (BluetoothTools.linkvalue.get(data).getUp_state()
						.equals("打开")) {

					switch (BluetoothTools.linkvalue.get(data)
							.getUp_equipment()) {
					case "输出1":
						Send_Json("15", "1");
						break;
					case "输出2":
						Send_Json("16", "1");
						break;
					case "输出3":
						Send_Json("17", "1");
						break;
					case "马达1":
						Send_Json("13", "1");
						break;
					case "马达2":
						Send_Json("14", "1");
						break;
					case "马达1,2反":
						Send_Json("car", "2");
						break;
					case "马达1,2正":
						Send_Json("car", "1");
						break;
					default:
						break;

					}
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else if (BluetoothTools.linkvalue.get(data).getUp_state()
						.equals("关闭")) {
					switch (BluetoothTools.linkvalue.get(data)
							.getUp_equipment()) {
					case "输出1":
						Send_Json("15", "0");
						break;
					case "输出2":
						Send_Json("16", "0");
						break;
					case "输出3":
						Send_Json("17", "0");
						break;
					case "马达1":
						Send_Json("13", "0");
						break;
					case "马达2":
						Send_Json("14", "0");
						break;
					case "马达1,2反":
						Send_Json("car", "0");
						break;
					case "马达1,2正":
						Send_Json("car", "0");
						break;
					default:
						break;
					}
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					Send_Json("7", BluetoothTools.linkvalue.get(data)
							.getUp_state());
				}
				BluetoothTools.linkvalue.get(data).setUp_flag(false);
				BluetoothTools.linkvalue.get(data).setLow_flag(true);
			}
		} else {
			if (BluetoothTools.linkvalue.get(data).isLow_flag()) {

				if (BluetoothTools.linkvalue.get(data).getLow_state()
						.equals("关闭")) {

					switch (BluetoothTools.linkvalue.get(data)
							.getLow_equipment()) {
					case "输出1":
						Send_Json("15", "0");
						break;
					case "输出2":
						Send_Json("16", "0");
						break;
					case "输出3":
						Send_Json("17", "0");
						break;
					case "马达1":
						Send_Json("13", "0");
						break;
					case "马达2":
						Send_Json("14", "0");
						break;
					case "马达1,2反":
						Send_Json("car", "0");
						break;
					case "马达1,2正":
						Send_Json("car", "0");
						break;
					default:
						break;
					}
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else if (BluetoothTools.linkvalue.get(data).getLow_state()
						.equals("打开")) {
					switch (BluetoothTools.linkvalue.get(data)
							.getLow_equipment()) {
					case "输出1":
						Send_Json("15", "1");
						break;
					case "输出2":
						Send_Json("16", "1");
						break;
					case "输出3":
						Send_Json("17", "1");
						break;
					case "马达1":
						Send_Json("13", "1");
						break;
					case "马达2":
						Send_Json("14", "1");
						break;
					case "马达1,2反":
						Send_Json("car", "2");
						break;
					case "马达1,2正":
						Send_Json("car", "1");
						break;
					default:
						break;
					}
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					Send_Json("7", BluetoothTools.linkvalue.get(data)
							.getLow_state());
				}
				BluetoothTools.linkvalue.get(data).setUp_flag(true);
				BluetoothTools.linkvalue.get(data).setLow_flag(false);
			}
		}
	}

	/**
	 * Returns the same JSON that Send_Json builds, before it is split, without sending it.
	 */
	private String Json_Str(String id, String value) {

		List<BluetoothData> voicelist = new ArrayList<BluetoothData>();
		BluetoothData bluedata = new BluetoothData(id, value);
		voicelist.add(bluedata);

		return JSON.toJSONString(voicelist);
	}

	@Override
	protected void onStart() {
		// Runs on every start, so settings saved elsewhere are picked up when the screen returns.
		super.onStart();

		SelectImagePath();
		SelectImageName();
		SqliteDataHelper dbHelp = new SqliteDataHelper(
				TraditionalViewPagerAcvitity.this, "SettingCard");
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		// Only the first row is read. If there is no row, the static fields keep their earlier
		// values.
		Cursor cursor = db.rawQuery("select *from SettingCardNumValue", null);
		if (cursor.moveToNext()) {
			BluetoothTools.Str_Card_Num_01 = cursor.getString(cursor
					.getColumnIndex("CardNumOne"));
			BluetoothTools.Str_Card_Num_02 = cursor.getString(cursor
					.getColumnIndex("CardNumTwo"));
			BluetoothTools.Str_Card_Num_03 = cursor.getString(cursor
					.getColumnIndex("CardNumThree"));
			BluetoothTools.Str_Card_Value_01 = cursor.getString(cursor
					.getColumnIndex("CardValueOne"));
			BluetoothTools.Str_Card_Value_02 = cursor.getString(cursor
					.getColumnIndex("CardValueTwo"));
			BluetoothTools.Str_Card_Value_03 = cursor.getString(cursor
					.getColumnIndex("CardValueThree"));
			CardNum_Link = cursor.getString(cursor
					.getColumnIndex("CardNumLink"));
			StreeingLink_Value = cursor.getString(cursor
					.getColumnIndex("StreeingLinkValue"));
			StreeingTime_Value = cursor.getString(cursor
					.getColumnIndex("StreeingTimeValue"));

			if (!CardNum_Link.equals("") && !StreeingLink_Value.equals("")
					&& !StreeingTime_Value.equals("")) {
				// The flag is only ever set to true here; an empty value later does not clear it.
				BluetoothTools.Streeing_Link_Flag = true;
			}
		}
		// Cursor, database and helper are closed on every call, so each start opens a new
		// connection.
		cursor.close();
		db.close();
		dbHelp.close();
	}

	/**
	 * Copies TitleName from row ID 1 of SettingPhotoName in the AddPhotos database into
	 * BluetoothTools.Title_Name.
	 */
	private void SelectImageName() {
		int ID = 1;
		SqliteDataHelper dbhHelper = new SqliteDataHelper(
				TraditionalViewPagerAcvitity.this, "AddPhotos");
		SQLiteDatabase db = dbhHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *from SettingPhotoName where ID = "
				+ ID, null);
		if (cursor.moveToNext()) {
			BluetoothTools.Title_Name = cursor.getString(cursor
					.getColumnIndex("TitleName"));
		}
		cursor.close();
		db.close();
		dbhHelper.close();

	}

	/**
	 * Copies the four file paths from row ID 1 of SettingPhotoFilePath in the AddPhotos database
	 * into BluetoothTools.
	 */
	private void SelectImagePath() {
		int ID = 1;
		SqliteDataHelper dbhHelper = new SqliteDataHelper(
				TraditionalViewPagerAcvitity.this, "AddPhotos");
		SQLiteDatabase db = dbhHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery("select *from SettingPhotoFilePath where ID = " + ID,
						null);
		if (cursor.moveToNext()) {
			BluetoothTools.File_Path_One = cursor.getString(cursor
					.getColumnIndex("FilePathOne"));
			BluetoothTools.File_Path_Two = cursor.getString(cursor
					.getColumnIndex("FilePathTwo"));
			BluetoothTools.File_Path_Three = cursor.getString(cursor
					.getColumnIndex("FilePathThree"));
			BluetoothTools.File_Path_Four = cursor.getString(cursor
					.getColumnIndex("FilePathFour"));
		}
		cursor.close();
		db.close();
		dbhHelper.close();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 取消广播的注册
		unregisterReceiver(mGattUpdateReceiver);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling a Timer lets a task that is already running finish but schedules no more
		// runs. The service reference is cleared after both timers are cancelled.
		timer.cancel();
		timer1.cancel();
		unbindService(mServiceConnection);
		BluetoothTools.mBluetoothLeService = null;

		mBluetoothanalyse.StopAnalyse();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the Settings tab when either the BLE link or the socket link is up. If both
		// are up, SetcheckInv is called twice.
		if (mConnected) {
			if (currentIndex == 3) {
				mTab04.SetcheckInv();
			}
		}
		if (BluetoothTools.SocketConnected) {
			if (currentIndex == 3) {
				mTab04.SetcheckInv();
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// The four bottom layouts all share this activity's onClick.
		mTabBtnWeixin = (LinearLayout) findViewById(R.id.id_tab_bottom_weixin);
		mTabBtnFrd = (LinearLayout) findViewById(R.id.id_tab_bottom_friend);
		mTabBtnAddress = (LinearLayout) findViewById(R.id.id_tab_bottom_contact);
		mTabBtnSettings = (LinearLayout) findViewById(R.id.id_tab_bottom_setting);

		mTabBtnWeixin.setOnClickListener(this);
		mTabBtnFrd.setOnClickListener(this);
		mTabBtnAddress.setOnClickListener(this);
		mTabBtnSettings.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.id_tab_bottom_weixin:
			// currentIndex is assigned after setTabSelection, because resetBtn inside it sets
			// currentIndex to 0.
			setTabSelection(0);
			currentIndex = 0;

			break;
		case R.id.id_tab_bottom_friend:
			setTabSelection(1);
			currentIndex = 1;
			break;
		case R.id.id_tab_bottom_contact:
			setTabSelection(2);
			currentIndex = 2;
			break;
		case R.id.id_tab_bottom_setting:
			setTabSelection(3);
			currentIndex = 3;
			break;
		default:
			break;
		}

	}

	/**
	 * 根据传入的index参数来设置选中的tab页
	 * 
	 * @param index
	 *            每个tab页对应的下标。
	 */
	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		resetBtn();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏所有的Fragment，以防止多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Each case highlights one icon and one label, then creates the fragment or shows the
		// existing one. An index outside 0..3 commits a transaction that only hides fragments.
		switch (index) {
		case 0:
			// 当被选中时更改它的图标
			mTabBtnWeixin_Image.setImageResource(R.drawable.btn_home_pre);
			Real_Time_Text.setTextColor(Color.parseColor("#0066cc"));
			Behavior_Text.setTextColor(Color.WHITE);
			Triaxial_Text.setTextColor(Color.WHITE);
			Setting_Text.setTextColor(Color.WHITE);
			if (null == mTab01) {
				// 如果mTab01为空，则创建一个并添加到界面上
				mTab01 = new MainTab01();
				transaction.add(R.id.id_content, mTab01);
			} else {
				// 如果mTab01不为空，则直接将它显示出来
				transaction.show(mTab01);
			}
			break;
		case 1:
			// 当被选中时改变的它的图标
			mTabBtnFrd_Image.setImageResource(R.drawable.btn_data_pre);
			Real_Time_Text.setTextColor(Color.WHITE);
			Behavior_Text.setTextColor(Color.parseColor("#0066cc"));
			Triaxial_Text.setTextColor(Color.WHITE);
			Setting_Text.setTextColor(Color.WHITE);
			if (null == mTab02) {
				// 如果mTab02为空，则创建一个并添加到界面上
				mTab02 = new MainTab02();
				transaction.add(R.id.id_content, mTab02);
			} else {
				// 如果mTab02不为空，则直接将它显示出来
				transaction.show(mTab02);
			}
			break;
		case 2:
			// 当被选中时改变的它的图标
			mTabBtnAddress_Image.setImageResource(R.drawable.btn_control_pre);
			Real_Time_Text.setTextColor(Color.WHITE);
			Behavior_Text.setTextColor(Color.WHITE);
			Triaxial_Text.setTextColor(Color.parseColor("#0066cc"));
			Setting_Text.setTextColor(Color.WHITE);
			if (null == mTab03) {
				// 如果mTab03为空，则创建一个并添加到界面上
				mTab03 = new MainTab03();
				transaction.add(R.id.id_content, mTab03);
			} else {
				// 如果mTab03不为空，则直接将它显示出来
				transaction.show(mTab03);
			}
			break;
		case 3:
			// 当被选中时改变的它的图标
			mTabBtnSettings_Image.setImageResource(R.drawable.btn_set_pre);
			Real_Time_Text.setTextColor(Color.WHITE);
			Behavior_Text.setTextColor(Color.WHITE);
			Triaxial_Text.setTextColor(Color.WHITE);

			Setting_Text.setTextColor(Color.parseColor("#0066cc"));
			// Dropping this reference means the next tab-0 selection adds a new MainTab01. The
			// earlier instance is removed from the container.
			if (mTab01 != null) {
				transaction.remove(mTab01);
				mTab01 = null;
			}
			if (null == mTab04) {
				// 如果mTab04为空，则创建一个并添加到界面上
				mTab04 = new MainTab04();
				transaction.add(R.id.id_content, mTab04);
			} else {
				// 如果mTab04不为空，则直接将它显示出来
				transaction.show(mTab04);
			}
			break;
		default:
			break;
		}
		// Hiding, adding, removing and showing are applied together in this single commit.
		transaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void resetBtn() {
		mTabBtnWeixin_Image.setImageResource(R.drawable.btn_home_nor);
		mTabBtnFrd_Image.setImageResource(R.drawable.btn_data_nor);
		mTabBtnAddress_Image.setImageResource(R.drawable.btn_control_nor);
		mTabBtnSettings_Image.setImageResource(R.drawable.btn_set_nor);
		// Side effect that callers depend on: currentIndex is 0 until the caller sets the new tab.
		currentIndex = 0;

	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		// Hides every fragment created so far; tabs never selected are null and skipped.
		if (mTab01 != null) {
			transaction.hide(mTab01);
		}
		if (mTab02 != null) {
			transaction.hide(mTab02);
		}
		if (mTab03 != null) {
			transaction.hide(mTab03);
		}
		if (mTab04 != null) {
			transaction.hide(mTab04);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Created on the main thread, so every case may touch views and fragments directly.
			switch (msg.what) {
			case 3:
				// Tab 1 receives the readings only while it is visible and either the BLE link or
				// the socket link is up.
				if ((currentIndex == 1 && BluetoothTools.Hand_DissConnect_BlueTooth)
						|| (currentIndex == 1 && BluetoothTools.SocketConnected)) {

					mTab02.setData(BluetoothTools.AnalyseData);
				}

				if (BluetoothTools.REGISTERED_SUCCESS_FLAG) {
					if (BluetoothTools.MESSAGE_SENDED_FLAG) // 当标志位置位才上传
					{
						// The JSON of AnalyseData is Base64-encoded without line breaks and posted
						// with the Token through BluetoothTools.HMP.
						String Jsonstr = Base64.encodeToString(
								new String(JSON
										.toJSONString(BluetoothTools.AnalyseData))
										.getBytes(), Base64.NO_WRAP);

						BasicNameValuePair value = new BasicNameValuePair(
								"Token",
								BluetoothTools
										.uuidTransform(BluetoothTools.TokenCode));
						BasicNameValuePair value1 = new BasicNameValuePair(
								"EquipmentData", Jsonstr);
						List<NameValuePair> list = new ArrayList<NameValuePair>();
						list.add(value);
						list.add(value1);
						BluetoothTools.HMP.Connect(URL_Data, list, mHandler);
						// Cleared after each post, so there is at most one upload each time
						// MESSAGE_SENDED_FLAG is set.
						BluetoothTools.MESSAGE_SENDED_FLAG = false;
					}

				}
				// This is the only place in this code that sets REC_SUCCESS_FLAG, which both timer
				// tasks check before doing anything.
				BluetoothTools.REC_SUCCESS_FLAG = true;

				break;
			case 38:
				if (!BluetoothTools.App_Version.equals("")) {
					// Both versions are compared as floats: App_Version "2.1" against an installed
					// "2.0" opens ActivityVersonJump, while an equal or lower value does nothing.
					if (Float.valueOf(BluetoothTools.App_Version) > Float
							.valueOf(version)) {
						Intent intent = new Intent();
						intent.setClass(TraditionalViewPagerAcvitity.this,
								ActivityVersonJump.class);
						startActivity(intent);
					}
				}
				break;
			case 10:
				// Acts only once per connect or data event that set boolth_flag_connect, then
				// clears it. This stops repeated DATA_AVAILABLE events from refreshing tab 3
				// again.
				if (boolth_flag_connect) {
					BluetoothTools.Connect_Flag_BlueTooth = true;
					if (currentIndex == 3) {
						mTab04.SetcheckInv();
					}
					boolth_flag_connect = false;
				}
				break;
			case 11:
				// Runs only after a disconnect and while no connect is pending. It reconnects when
				// Hand_DissConnect_BlueTooth is set, blanks the shown readings and turns the
				// Settings toggle off.
				if (!boolth_flag_connect && boolth_flag_break) {
					BluetoothTools.Connect_Flag_BlueTooth = false;
					if (BluetoothTools.Hand_DissConnect_BlueTooth) {
						BluetoothTools.mBluetoothLeService
								.connect(BluetoothTools.mDeviceAddress);
					}

					if (currentIndex == 1) {
						// Called only while tab 1 is visible.
						mTab02.testTimeout();
					}
					// Checked for null because the Settings tab may not have been created yet.
					if (mTab04 != null) {
						mTab04.SetcheckVis();
					}
					boolth_flag_break = false;
				}
				break;
			default:
				break;
			}
		}

	};
}
