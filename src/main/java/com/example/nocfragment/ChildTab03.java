/*
 * Lets the user link each of ten sensors to an output action, keeps those links in the SQLite
 * database LinkSqlite, and hands them to the shared lists in BluetoothTools. Nine sensors use
 * positions 0 to 8 of BluetoothTools.linkvalue and the same IDs in the SettingLinkData table,
 * while the incline sensor, with its left, balance and right states, has one entry in
 * BluetoothTools.Incline_link and one row in SettingInclineLink. onCreateView binds every widget,
 * restores saved rows into the widgets and seeds both lists. Those lists must exist before any
 * click, because linkvalueset only replaces entries at fixed positions. A tap on a sensor's row
 * opens or closes its editor; a tap on its link button either commits the form through
 * linkvalueset or deletes the stored link. linkvalueset rebuilds every slot at once from the
 * widgets and two per-sensor flags, and ends by raising BluetoothTools.Analoglink_Flag; makeclean
 * wipes everything and then lowers that flag.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothTools;
import Bluetooth.InclinceLinkSetting;
import Bluetooth.Linkvalue;

import Sqlite.SqliteDataHelper;

import android.app.Fragment;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class ChildTab03 extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Spinner positions are the device codes used everywhere in this class. Position 8 (舵机)
	 * switches a sensor to servo angle fields.
	 */
	private  static final String[] deviceNames = {"未设置","马达1","马达2","马达1,2正","马达1,2反","输出1","输出2","输出3","舵机"};
	/**
	 * Positions of every state spinner: 0 means nothing chosen, and 1 and 2 are the two states
	 * that ReturnIntData maps back from stored text. A saved state is the element at the chosen
	 * position, so a row saved with 打开 restores to position 1 and one saved with 关闭 to position 2.
	 */
	private  static final String[] state = {"未设置","打开","关闭"};
	static final String[] streeingturn = {"未设置","正转","反转"};
	// 判断开关是否打开
	private boolean temperature_flag = false,humility_flag = false,illuminance_flag = false,voice_flag = false,location_flag = false,
			weigh_flag = false,infrared_flag = false,infraredswitch_flag = false,magnetically_flag = false,Incline_flag = false;
	/**
	 * Mode of each sensor's link button. True while its label shows 重置, so the next tap deletes
	 * the stored link; false while it shows 启用, so the next tap commits the form. linkvalueset
	 * sets it true after committing a slot, and the second row tap and the delete path set it
	 * false again.
	 */
	private boolean temperature_flag_link = false,humility_flag_link = false,illuminance_flag_link = false,voice_flag_link = false,location_flag_link = false,
			weigh_flag_link = false,infrared_flag_link = false,infraredswitch_flag_link = false,magnetically_flag_link = false,Incline_flag_link = false;
	/**
	 * Decides whether linkvalueset may read a slot at all. It starts true, so a slot that was
	 * never committed gets the empty placeholder even when its form is filled in. A tap on the
	 * link button in 启用 mode sets it false just before linkvalueset runs, and the delete path sets
	 * it back to true.
	 */
	private boolean temperature_flag_clean = true,humility_flag_clean = true,illuminance_flag_clean = true,voice_flag_clean = true,location_flag_clean = true,
			weigh_flag_clean = true,infrared_flag_clean = true,infraredswitch_flag_clean = true,magnetically_flag_clean = true,Incline_flag_clean = true;
	/**
	 * The tappable row of each sensor, wired to onClick. Each tap flips the matching _flag field
	 * declared above: the first tap shows that sensor's image, Link editor and check mark, and the
	 * second tap hides them again after previewing the form if it is complete.
	 */
	private RelativeLayout temperature_layout,humility_layout,illuminance_layout,
						voice_layout,location_layout,weigh_layout,
						infrared_layout,infraredswitch_layout,magnetically_layout,Incline_layout;
	/**
	 * Holds the state spinners of each sensor. It is visible while the device spinner is on any
	 * position other than 8, and onItemSelected swaps it with the matching _steering container.
	 */
	private LinearLayout temperature_Intelligent,humility_Intelligent,illuminance_Intelligent,voice_Intelligent,location_Intelligent,
						weigh_Intelligent,infrared_Intelligent,infraredswitch_Intelligent,magnetically_Intelligent,Incline_Intelligent;
	/**
	 * One link button per sensor, each wired to onClick. The TextView inside it, kept in the
	 * matching _setlick_clean field, shows 启用 or 重置 and is kept in step with the _flag_link field.
	 */
	private LinearLayout temperature_link_clean,humility_link_clean,illuminance_link_clean,voice_link_clean,location_link_clean,
							weigh_link_clean,infrared_link_clean,infraredswitch_link_clean,magnetically_link_clean,Incline_link_clean;
	/**
	 * Servo containers holding the angle fields. They replace the _Intelligent container whenever
	 * the device spinner sits on position 8 (舵机).
	 */
	private LinearLayout temperature_steering,humility_steering,illuminance_steering,voice_steering,location_steering,
	weigh_steering,infrared_steering,infraredswitch_steering,magnetically_steering,Incline_steering;
	/**
	 * The editor of each sensor, shown and hidden by onClick together with that sensor's image and
	 * check mark.
	 */
	private LinearLayout Temperature_Link,Humility_Link,Illuminance_Link,Voice_Link,Location_Link,
						Weigh_Link,Infrared_Link,Infraredswitch_Link,Magnetically_Link,Incline_Link;
	/**
	 * Two preview lines per sensor. For value sensors they read like ≥30  马达1打开 above and <20
	 * 马达1关闭 below; the on/off sensors and the incline use their own wording. Every clear path
	 * empties them.
	 */
	private TextView Temperature_Up,Temperature_Low,Humility_Up,Humility_Low,Illuminance_Up,Illuminance_Low,
					Voice_Up,Voice_Low,Location_Up,Location_Low,Weigh_Up,Weigh_Low,
					Infrared_Up,Infrared_Low,Infraredswitch_Up,Infraredswitch_Low,Magnetically_Up,Magnetically_Low,Incline_Up,Incline_Low;
	/**
	 * Label inside each link button. 重置 means the next tap deletes the stored link; 启用 means the
	 * next tap commits the current form.
	 */
	private TextView temperature_setlick_clean,humility_setlick_clean,illuminance_setlick_clean,voice_setlick_clean,location_setlick_clean,
			weigh_setlick_clean,infrared_setlick_clean,infraredswitch_setlick_clean,magnetically_setlick_clean,Incline_setlick_clean;
	/**
	 * Images that onClick shows on the first row tap and hides on the second.
	 */
	private ImageView Temperature_Image,Humility_Image,Illuminance_Image,Voice_Image,Location_Image,Weigh_Image,Infrared_Image,Infraredswitch_Image,Magnetically_Image,Incline_Image;
	/**
	 * Upper thresholds as typed text, for the six value sensors only; the on/off sensors and the
	 * incline have no threshold fields. An empty field keeps the slot from being previewed or
	 * committed, and any other text is parsed with Integer.valueOf.
	 */
	private EditText Temperature_Value_Up,Humility_Value_Up,Illuminance_Value_Up,Voice_Value_Up,Location_Value_Up,Weigh_Value_Up;
	/**
	 * Lower thresholds, paired with the _Value_Up fields. Both must be non-empty before a preview
	 * or a commit happens for that sensor.
	 */
	private EditText Temperature_Value_Lower,Humility_Value_Lower,Illuminance_Value_Lower,Voice_Value_Lower,Location_Value_Lower,Weigh_Value_Lower;
	/**
	 * Per sensor, a device spinner over deviceNames and two state spinners over state: one for the
	 * condition at or above the upper value, one for the condition below the lower value.
	 * onItemSelected keeps the two state spinners on opposite states.
	 */
	private Spinner Temperature_Spinner_Device_Up,Temperature_Spinner_State_Up,Temperature_Spinner_State_Low;
	private Spinner Humility_Spinner_Device_Up,Humility_Spinner_State_Up,Humility_Spinner_State_Low;
	private Spinner Illuminance_Spinner_Device_Up,Illuminance_Spinner_State_Up,Illuminance_Spinner_State_Low;
	private Spinner Voice_Spinner_Device_Up,Voice_Spinner_State_Up,Voice_Spinner_State_Low;
	private Spinner Location_Spinner_Device_Up,Location_Spinner_State_Up,Location_Spinner_State_Low;
	private Spinner Weigh_Spinner_Device_Up,Weigh_Spinner_State_Up,Weigh_Spinner_State_Low;
	private Spinner Infrared_Spinner_Device_Up,Infrared_Spinner_State_Up,Infrared_Spinner_State_Low;
	private Spinner Infraredswitch_Spinner_Device_Up,Infraredswitch_Spinner_State_Up,Infraredswitch_Spinner_State_Low;
	private Spinner Magnetically_Spinner_Device_Up,Magnetically_Spinner_State_Up,Magnetically_Spinner_State_Low;
	/**
	 * The incline sensor has one device spinner and three state spinners, one for each of left,
	 * balance and right. The three state spinners get no listener, so unlike the pairs above they
	 * are not tied to each other.
	 */
	private Spinner Incline_Spinner_Device_Up,Incline_spinner_state_left,Incline_spinner_state_balance,Incline_spinner_state_right;
	private ImageView Temperature_check,Humility_check,Illuminance_check,Voice_check,Location_check,Weigh_check;
	private ImageView Infrared_check,Infraredswitch_check,Magnetically_check,Incline_check;
	private TextView Left_bank,Balance_bank,Right_bank;
	/**
	 * Servo angles for the incline sensor, one per direction. All three must be filled before a
	 * servo link for the incline is previewed or committed.
	 */
	private EditText Incline_streeing_angle_left,Incline_streeing_angle_balance,Incline_streeing_angle_right;
	/**
	 * First servo field per sensor. With device 舵机 its raw text is saved in the upper state column
	 * and shown after 旋转 in the upper preview; for example, 90 with an upper value of 30 gives ≥30
	 * 舵机旋转90°.
	 */
	private EditText temperature_streeing_angle,humility_streeing_angle,illuminance_streeing_angle,voice_streeing_angle,location_streeing_angle,weigh_streeing_angle
	,infrared_streeing_angle,infraredswitch_streeing_angle,magnetically_streeing_angle;
	/**
	 * Second servo field per sensor. Its raw text is saved in the lower state column and shown as
	 * the angle of the lower preview line; for example, 45 with a lower value of 20 gives <20
	 * 舵机旋转45°.
	 */
	private EditText temperature_streeing_time,humility_streeing_time,illuminance_streeing_time,voice_streeing_time,location_streeing_time,weigh_streeing_time
			,infrared_streeing_time,infraredswitch_streeing_time,magnetically_streeing_time;
	/**
	 * adapter feeds deviceNames and adapter1 feeds state. Each adapter is shared by every spinner
	 * of its kind, so all device spinners list the same nine entries.
	 */
	private ArrayAdapter<String> adapter,adapter1,adapter2;
/*
 * 当前子页面布局
 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without attaching it to container and is returned at the end for
		// the framework to attach. All the init calls below must run before the database restore,
		// because the restore writes straight into the widgets they look up.
		View messageLayout = inflater.inflate(R.layout.activity_child_tab_3_1, container,
				false);
		initTextViews(messageLayout);
		initImage(messageLayout);
		initText(messageLayout);
		initEdittext(messageLayout);
		// initSpinner installs the adapters and listeners, so the setSelection calls of the
		// restore below pick from deviceNames and state, and each device change can reach
		// onItemSelected to show either the servo or the state fields.
		initSpinner(messageLayout);
		initstreeing(messageLayout);
		// Every read and write in this class opens its own helper on the database named LinkSqlite
		// and closes it again before returning.
		SqliteDataHelper dbhHelper = new SqliteDataHelper(getActivity(),"LinkSqlite");
		SQLiteDatabase db = dbhHelper.getReadableDatabase();
		// This first query only checks whether SettingLinkData holds any row at all. If it does,
		// each of the nine IDs is looked up separately; if not, nine placeholders are added
		// without reading the database again.
		Cursor cursor = db.rawQuery("select *from SettingLinkData", null);
		if (cursor.moveToNext()) {
			// i is both the slot number and the row ID: 0 temperature, 1 humility, 2 illuminance,
			// 3 voice, 4 weigh, 5 location, 6 infrared, 7 infraredswitch, 8 magnetically. Each
			// pass adds exactly one entry to BluetoothTools.linkvalue, so nine entries are added
			// in slot order.
			for (int i = 0; i < 9; i++) {
				// Both flags stay false when the row is missing and become true for a restored
				// row; they end up as the last two arguments of the Linkvalue built for this slot.
				boolean link_flag = false,link_flag1 = false;
				// The ID comes from the loop counter, so the concatenated query is always of the
				// form select *from SettingLinkData where ID = 3.
				Cursor cursor3 = db.rawQuery("select *from SettingLinkData where ID = "+i, null);
				int Up_Data,Low_Data;
				String Up_State,Low_State,Up_Equipment,Low_Equipment;
				if (cursor3.moveToNext()) {
					BluetoothTools.Analoglink_Flag = true; // 给出命令操作联动框的标志
					// Columns are read by name: the two thresholds come back as ints, and the
					// device and state columns as text, matching what Input_Sqlite writes.
					Up_Data = cursor3.getInt(cursor3.getColumnIndex("LinkUp"));
					Low_Data = cursor3.getInt(cursor3.getColumnIndex("LinkLow"));
					Up_State = cursor3.getString(cursor3.getColumnIndex("State_UP"));
					Low_State = cursor3.getString(cursor3.getColumnIndex("State_Lower"));
					Up_Equipment = cursor3.getString(cursor3.getColumnIndex("EquipmentUp"));
					Low_Equipment = cursor3.getString(cursor3.getColumnIndex("EquipmentLower"));
					link_flag = true; link_flag1 = true;
					String temperate_up,temperate_low;
					// Case numbers follow the slot order given for i; weigh is 4 and location is
					// 5, the reverse of the order their fields are declared in.
					switch (i) {
						case 0:
							// A restored row starts with its button in 重置 mode, so the next tap on
							// its link_clean deletes the row. Its _flag_clean becomes false, so the
							// next linkvalueset keeps handing it over.
							temperature_flag_link= true;temperature_flag_clean = false;temperature_setlick_clean.setText("重置");
							// The threshold ints become text again, for example 30 becomes "30",
							// so linkvalueset can parse them back with Integer.valueOf later.
							Temperature_Value_Up.setText(Up_Data+"");Temperature_Value_Lower.setText(Low_Data+"");
							// ReturnIntData turns the saved device name back into its spinner
							// position, for example 马达2 becomes 2. An unknown or empty name gives
							// 0, which leaves no device chosen.
							Temperature_Spinner_Device_Up.setSelection(ReturnIntData(Up_Equipment));
							// Position 8 means the state columns hold servo text rather than 打开 or
							// 关闭, so they go back into the two servo fields instead of the state
							// spinners. For example, LinkUp 30, EquipmentUp 舵机 and State_UP 90
							// give the upper preview ≥30  舵机旋转90°.
							if (ReturnIntData(Up_Equipment) == 8) {
								temperature_streeing_angle.setText(Up_State);
								temperature_streeing_time.setText(Low_State);
								temperate_up = "≥"+Up_Data + "  "+Up_Equipment+"旋转"+Up_State+"°"; 
								temperate_low = "<"+Low_Data + "  "+Low_Equipment+"旋转"+Low_State+"°";
							}else {
								// Non-servo rows store 打开 or 关闭, which ReturnIntData maps to
								// positions 1 and 2 of state. For example, LinkUp 30, EquipmentUp
								// 马达1 and State_UP 打开 restore the upper preview ≥30   马达1打开.
								Temperature_Spinner_State_Up.setSelection(ReturnIntData(Up_State));
								Temperature_Spinner_State_Low.setSelection(ReturnIntData(Low_State));
								temperate_up = "≥"+Up_Data + "   "+Up_Equipment+Up_State; 
								temperate_low = "<"+Low_Data + "   "+Low_Equipment+Low_State;
							}
							// The previews are built from the row itself, not from the widgets, so
							// they show exactly what was stored.
							Temperature_Up.setText(temperate_up);Temperature_Low.setText(temperate_low);
							break;
						case 1:
							// Humility restore from the row with ID 1: its button goes to 重置 and
							// its clean flag to false, so the next linkvalueset reads this slot
							// back from the widgets filled here.
							humility_flag_link = true; humility_flag_clean = false; humility_setlick_clean.setText("重置");
							Humility_Value_Up.setText(Up_Data+"");Humility_Value_Lower.setText(Low_Data+"");
							Humility_Spinner_Device_Up.setSelection(ReturnIntData(Up_Equipment));
							if (ReturnIntData(Up_Equipment) == 8) {
								humility_streeing_angle.setText(Up_State);
								humility_streeing_time.setText(Low_State);
								temperate_up = "≥"+Up_Data + "  "+Up_Equipment+"旋转"+Up_State+"°"; 
								temperate_low = "<"+Low_Data + "  "+Low_Equipment+"旋转"+Low_State+"°";
							}else {
								Humility_Spinner_State_Up.setSelection(ReturnIntData(Up_State));
								Humility_Spinner_State_Low.setSelection(ReturnIntData(Low_State));
								temperate_up = "≥"+Up_Data + "   "+Up_Equipment+Up_State; 
								temperate_low = "<"+Low_Data + "   "+Low_Equipment+Low_State;
							}
							Humility_Up.setText(temperate_up);Humility_Low.setText(temperate_low);
							break;
						case 2:
							// Illuminance restore from row ID 2, filling the illuminance fields
							// the same way as slot 0.
							illuminance_flag_link = true; illuminance_flag_clean = false; illuminance_setlick_clean.setText("重置");
							Illuminance_Value_Up.setText(Up_Data+"");Illuminance_Value_Lower.setText(Low_Data+"");
							Illuminance_Spinner_Device_Up.setSelection(ReturnIntData(Up_Equipment));
							if (ReturnIntData(Up_Equipment) == 8) {
								illuminance_streeing_angle.setText(Up_State);
								illuminance_streeing_time.setText(Low_State);
								temperate_up = "≥"+Up_Data + "  "+Up_Equipment+"旋转"+Up_State+"°"; 
								temperate_low = "<"+Low_Data + "  "+Low_Equipment+"旋转"+Low_State+"°";
							}else {
								Illuminance_Spinner_State_Up.setSelection(ReturnIntData(Up_State));
								Illuminance_Spinner_State_Low.setSelection(ReturnIntData(Low_State));
								temperate_up = "≥"+Up_Data + "   "+Up_Equipment+Up_State; 
								temperate_low = "<"+Low_Data + "   "+Low_Equipment+Low_State;
							}
							Illuminance_Up.setText(temperate_up);Illuminance_Low.setText(temperate_low);
							break;
						case 3:
							// Voice restore from row ID 3, using the same servo and state branches
							// as slot 0.
							voice_flag_link = true; voice_flag_clean = false; voice_setlick_clean.setText("重置");
							Voice_Value_Up.setText(Up_Data+"");Voice_Value_Lower.setText(Low_Data+"");
							Voice_Spinner_Device_Up.setSelection(ReturnIntData(Up_Equipment));
							if (ReturnIntData(Up_Equipment) == 8) {
								voice_streeing_angle.setText(Up_State);
								voice_streeing_time.setText(Low_State);
								temperate_up = "≥"+Up_Data + "  "+Up_Equipment+"旋转"+Up_State+"°"; 
								temperate_low = "<"+Low_Data + "  "+Low_Equipment+"旋转"+Low_State+"°";
							}else {
								Voice_Spinner_State_Up.setSelection(ReturnIntData(Up_State));
								Voice_Spinner_State_Low.setSelection(ReturnIntData(Low_State));
								temperate_up = "≥"+Up_Data + "   "+Up_Equipment+Up_State; 
								temperate_low = "<"+Low_Data + "   "+Low_Equipment+Low_State;
							}
							Voice_Up.setText(temperate_up);Voice_Low.setText(temperate_low);
							break;
						case 4:
							// Weigh is slot 4 here, in SelectClean and in linkvalueset, even
							// though location is declared before it.
							weigh_flag_link = true; weigh_flag_clean = false; weigh_setlick_clean.setText("重置");
							Weigh_Value_Up.setText(Up_Data+"");Weigh_Value_Lower.setText(Low_Data+"");
							Weigh_Spinner_Device_Up.setSelection(ReturnIntData(Up_Equipment));
							if (ReturnIntData(Up_Equipment) == 8) {
								weigh_streeing_angle.setText(Up_State);
								weigh_streeing_time.setText(Low_State);
								temperate_up = "≥"+Up_Data + "  "+Up_Equipment+"旋转"+Up_State+"°"; 
								temperate_low = "<"+Low_Data + "  "+Low_Equipment+"旋转"+Low_State+"°";
							}else {
								Weigh_Spinner_State_Up.setSelection(ReturnIntData(Up_State));
								Weigh_Spinner_State_Low.setSelection(ReturnIntData(Low_State));
								temperate_up = "≥"+Up_Data + "   "+Up_Equipment+Up_State; 
								temperate_low = "<"+Low_Data + "   "+Low_Equipment+Low_State;
							}
							Weigh_Up.setText(temperate_up);Weigh_Low.setText(temperate_low);
							break;
						case 5:
							// Location is slot 5; its row, its list position and its SelectClean
							// case all use 5.
							location_flag_link = true; location_flag_clean = false; location_setlick_clean.setText("重置");
							Location_Value_Up.setText(Up_Data+"");Location_Value_Lower.setText(Low_Data+"");
							Location_Spinner_Device_Up.setSelection(ReturnIntData(Up_Equipment));
							if (ReturnIntData(Up_Equipment) == 8) {
								location_streeing_angle.setText(Up_State);
								location_streeing_time.setText(Low_State);
								temperate_up = "≥"+Up_Data + "  "+Up_Equipment+"旋转"+Up_State+"°"; 
								temperate_low = "<"+Low_Data + "  "+Low_Equipment+"旋转"+Low_State+"°";
							}else {
								Location_Spinner_State_Up.setSelection(ReturnIntData(Up_State));
								Location_Spinner_State_Low.setSelection(ReturnIntData(Low_State));
								temperate_up = "≥"+Up_Data + "   "+Up_Equipment+Up_State; 
								temperate_low = "<"+Low_Data + "   "+Low_Equipment+Low_State;
							}
							Location_Up.setText(temperate_up);Location_Low.setText(temperate_low);
							break;
						case 6:
							// The on/off sensors have no threshold fields, so LinkUp and LinkLow
							// are read above but shown nowhere. Their previews name the two
							// conditions instead, for example 打开时   马达1打开 and 关闭时    马达1关闭.
							infrared_flag_link = true; infrared_flag_clean = false; infrared_setlick_clean.setText("重置");
							Infrared_Spinner_Device_Up.setSelection(ReturnIntData(Up_Equipment));
							if (ReturnIntData(Up_Equipment) == 8) {
								infrared_streeing_angle.setText(Up_State);
								infrared_streeing_time.setText(Low_State);
								// With a servo, the two stored states are angles, for example 90
								// and 0 give 设备打开时  舵机旋转90° and 设备关闭时  舵机旋转0°.
								temperate_up = "设备打开时  "+Up_Equipment+"旋转"+Up_State+"°"; 
								temperate_low = "设备关闭时  "+Low_Equipment+"旋转"+Low_State+"°";
							}else {
								Infrared_Spinner_State_Up.setSelection(ReturnIntData(Up_State));
								Infrared_Spinner_State_Low.setSelection(ReturnIntData(Low_State));
								temperate_up = "打开时   "+Up_Equipment+Up_State; 
								temperate_low = "关闭时    "+Low_Equipment+Low_State;
							}
							Infrared_Up.setText(temperate_up);Infrared_Low.setText(temperate_low);
							break;
						case 7:
							// Infraredswitch restore from row ID 7, with the same wording as the
							// infrared case.
							infraredswitch_flag_link = true; infraredswitch_flag_clean = false; infraredswitch_setlick_clean.setText("重置");
							Infraredswitch_Spinner_Device_Up.setSelection(ReturnIntData(Up_Equipment));
							if (ReturnIntData(Up_Equipment) == 8) {
								infraredswitch_streeing_angle.setText(Up_State);
								infraredswitch_streeing_time.setText(Low_State);
								temperate_up = "设备打开时  "+Up_Equipment+"旋转"+Up_State+"°"; 
								temperate_low = "设备关闭时  "+Low_Equipment+"旋转"+Low_State+"°";
							}else {
								Infraredswitch_Spinner_State_Up.setSelection(ReturnIntData(Up_State));
								Infraredswitch_Spinner_State_Low.setSelection(ReturnIntData(Low_State));
								temperate_up = "打开时   "+Up_Equipment+Up_State; 
								temperate_low = "关闭时    "+Low_Equipment+Low_State;
							}
							Infraredswitch_Up.setText(temperate_up);Infraredswitch_Low.setText(temperate_low);
							break;
						case 8:
							// Magnetically restore from row ID 8, the last of the nine slots.
							magnetically_flag_link = true; magnetically_flag_clean = false; magnetically_setlick_clean.setText("重置");
							Magnetically_Spinner_Device_Up.setSelection(ReturnIntData(Up_Equipment));
							if (ReturnIntData(Up_Equipment) == 8) {
								magnetically_streeing_angle.setText(Up_State);
								magnetically_streeing_time.setText(Low_State);
								temperate_up = "设备打开时  "+Up_Equipment+"旋转"+Up_State+"°"; 
								temperate_low = "设备关闭时  "+Low_Equipment+"旋转"+Low_State+"°";
							}else {
								Magnetically_Spinner_State_Up.setSelection(ReturnIntData(Up_State));
								Magnetically_Spinner_State_Low.setSelection(ReturnIntData(Low_State));
								temperate_up = "打开时   "+Up_Equipment+Up_State; 
								temperate_low = "关闭时    "+Low_Equipment+Low_State;
							}
							Magnetically_Up.setText(temperate_up);Magnetically_Low.setText(temperate_low);
							break;
					}
				}else {
					// A missing row gives the placeholder: zero thresholds, empty strings and both
					// flags false, the same values linkvalueset writes for an unused slot.
					Up_Data = 0; Low_Data = 0;
					Up_State = ""; Low_State = ""; Up_Equipment = ""; Low_Equipment = "";
				}
				// Linkvalue takes the upper threshold, device and state, then the lower threshold,
				// device and state, then two flags. linkvalueset passes its arguments in the same
				// order.
				Linkvalue lk = new Linkvalue(Up_Data, Up_Equipment, Up_State, Low_Data, Low_Equipment, Low_State, link_flag,link_flag1);
				// add(i, lk) inserts at position i and shifts any later entries. Because i runs
				// from 0 to 8 in order, the slots land at positions 0 to 8 when the list starts
				// empty, which is what the set calls in linkvalueset rely on.
				BluetoothTools.linkvalue.add(i,lk);
				// Each per-slot cursor is closed inside the loop, so at most one of them is open
				// beside the outer cursor.
				cursor3.close();
				// Raised after every pass, with or without a row, once the table is known to hold
				// data.
				BluetoothTools.Analoglink_Flag = true; // 给出命令操作联动框的标志
			}
		}else {
			// Empty table: nine placeholders still fill positions 0 to 8 so linkvalueset can
			// replace them later. Analoglink_Flag is not raised on this path.
			for (int i = 0; i < 9; i++) {
				int Up_Data = 0,Low_Data = 0;
				String Up_State = "",Low_State = "",Up_Equipment = "",Low_Equipment = "";
				boolean link_flag = false,link_flag1 = false;
				Linkvalue lk = new Linkvalue(Up_Data, Up_Equipment, Up_State, Low_Data, Low_Equipment, Low_State, link_flag,link_flag1);
				BluetoothTools.linkvalue.add(i,lk);
			}
		}
		// The outer cursor, the database and the helper are closed before find_sqlite opens its
		// own helper on the same database.
		cursor.close();
		db.close();
		dbhHelper.close();
		// find_sqlite restores the incline form and seeds position 0 of
		// BluetoothTools.Incline_link. It depends only on the bound widgets, not on the nine-slot
		// restore above.
		find_sqlite();	
		return messageLayout;
	}
/*
 * 读取数据库中的倾斜传感器数据
 */
	private void find_sqlite(){
		// Only the first row returned from SettingInclineLink is used, whatever its ID;
		// Insert_Sqlite always writes ID 0 and Select_Clean deletes only ID 0.
		SqliteDataHelper dbhHelper = new SqliteDataHelper(getActivity(),"LinkSqlite");
		SQLiteDatabase db = dbhHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *from SettingInclineLink", null);
		if (cursor.moveToNext()) {
			// LeftState, BalanceState and RightState are written by Insert_Sqlite but are not read
			// back; only the device and the three per-direction values are restored.
			String LinkEquipment = cursor.getString(cursor.getColumnIndex("LinkEquipment"));
			String LinkLeftData = cursor.getString(cursor.getColumnIndex("LinkLeftData"));
			String LinkBalanceData = cursor.getString(cursor.getColumnIndex("LinkBalanceData"));
			String LinkRightData = cursor.getString(cursor.getColumnIndex("LinkRightData"));
			Incline_Spinner_Device_Up.setSelection(ReturnIntData(LinkEquipment));
			// Button in 重置 mode and not clean, as for the restored slots.
			Incline_flag_link = true; Incline_flag_clean = false; Incline_setlick_clean.setText("重置");
			String AnalogLick_Str_UP,AnalogLick_Str_Low;
			// With 舵机 the three data columns hold angles, for example 30, 0 and 45, which preview
			// as 左倾斜时舵机旋转30°  平衡时旋转0° and 右倾斜时舵机旋转45°. The preview reads the angles back from the
			// fields just filled, so it matches them.
			if (ReturnIntData(LinkEquipment) == 8) {
				Incline_streeing_angle_left.setText(LinkLeftData);
				Incline_streeing_angle_balance.setText(LinkBalanceData);
				Incline_streeing_angle_right.setText(LinkRightData);
				AnalogLick_Str_UP = "左倾斜时"+ LinkEquipment+"旋转"+Incline_streeing_angle_left.getText().toString()+"°  平衡时旋转"+Incline_streeing_angle_balance.getText().toString()+"°";
				AnalogLick_Str_Low = "右倾斜时"+ LinkEquipment+"旋转"+Incline_streeing_angle_right.getText().toString()+"°";
			}else {
				// Otherwise the columns hold 打开 or 关闭 and become state positions 1 or 2. For
				// example, 马达1 with 打开, 关闭 and 打开 previews 左倾斜时马达1打开  平衡时关闭 and 右倾斜时马达1打开.
				Incline_spinner_state_left.setSelection(ReturnIntData(LinkLeftData));
				Incline_spinner_state_balance.setSelection(ReturnIntData(LinkBalanceData));
				Incline_spinner_state_right.setSelection(ReturnIntData(LinkRightData));
				AnalogLick_Str_UP = "左倾斜时"+ LinkEquipment+LinkLeftData+"  平衡时"+LinkBalanceData;
				AnalogLick_Str_Low = "右倾斜时"+ LinkEquipment+LinkRightData;
			}
			Incline_Up.setText(AnalogLick_Str_UP);
			Incline_Low.setText(AnalogLick_Str_Low);
			// The three leading strings are the same constants that linkvalueset and Insert_Sqlite
			// pass. The three trailing flags are true for a restored link and false for the
			// placeholder, the same way linkvalueset sets them.
			InclinceLinkSetting lk = new InclinceLinkSetting("0","1","2", LinkEquipment , LinkLeftData, LinkBalanceData, LinkRightData, true, true, true);
			// add(0, lk) puts the entry at the front of the list; linkvalueset later replaces
			// position 0 with set.
			BluetoothTools.Incline_link.add(0,lk);
			BluetoothTools.Analoglink_Flag = true; // 给出命令操作联动框的标志
		}else {
			// No stored incline link: a placeholder with empty strings and false flags still fills
			// position 0.
			InclinceLinkSetting lk = new InclinceLinkSetting("0","1","2", "" , "", "", "", false, false, false);
			BluetoothTools.Incline_link.add(0,lk);
		}
		cursor.close();
		db.close();
		dbhHelper.close();
	}
/*
 * 
 * 根据传回的字符判断应该给什么数据
 */
	private int ReturnIntData (String name) {
		// Reverses the indexing of deviceNames and state: a device name gives its position 1 to 8,
		// 打开 gives 1 and 关闭 gives 2. Anything else gives 0, including the empty string stored for
		// an unused slot and 未设置, which sits at position 0 in both arrays. Device and state names
		// do not overlap, so one switch serves both kinds of spinner. A null name throws
		// NullPointerException, because a Java switch on a String calls hashCode on it.
		int data = 0;
		switch (name) {
			case "马达1":data = 1;break;
			case "马达2":data = 2;break;
			case "马达1,2正":data = 3;break;
			case "马达1,2反":data = 4;break;
			case "输出1":data = 5;break;
			case "输出2":data = 6;break;
			case "输出3":data = 7;break;
			case "舵机":data = 8;break;
			case "打开":data = 1;break;
			case "关闭":data = 2;break;
		}
		return data;
	}
/*
 * Spinner下拉框分配数据
 */
	private void initSpinner(View messageLayout){
		// Binds all spinners first, then installs adapters and listeners below. All ids belong to
		// the inflated layout passed in.
		Temperature_Spinner_Device_Up = (Spinner) messageLayout.findViewById(R.id.temperature_spinner_device_up);
		Temperature_Spinner_State_Up = (Spinner) messageLayout.findViewById(R.id.temperature_spinner_state_up);
		Temperature_Spinner_State_Low = (Spinner) messageLayout.findViewById(R.id.temperature_spinner_state_low);
		
		Humility_Spinner_Device_Up = (Spinner) messageLayout.findViewById(R.id.humility_spinner_device_up);
		Humility_Spinner_State_Up = (Spinner) messageLayout.findViewById(R.id.humility_spinner_state_up);
		Humility_Spinner_State_Low = (Spinner) messageLayout.findViewById(R.id.humility_spinner_state_low);
		
		Illuminance_Spinner_Device_Up = (Spinner) messageLayout.findViewById(R.id.illuminance_spinner_device_up);
		Illuminance_Spinner_State_Up = (Spinner) messageLayout.findViewById(R.id.illuminance_spinner_state_up);
		Illuminance_Spinner_State_Low = (Spinner) messageLayout.findViewById(R.id.illuminance_spinner_state_low);
		
		Voice_Spinner_Device_Up = (Spinner) messageLayout.findViewById(R.id.voice_spinner_device_up);
		Voice_Spinner_State_Up = (Spinner) messageLayout.findViewById(R.id.voice_spinner_state_up);
		Voice_Spinner_State_Low = (Spinner) messageLayout.findViewById(R.id.voice_spinner_state_low);
		
		Location_Spinner_Device_Up = (Spinner) messageLayout.findViewById(R.id.location_spinner_device_up);
		Location_Spinner_State_Up = (Spinner) messageLayout.findViewById(R.id.location_spinner_state_up);
		Location_Spinner_State_Low = (Spinner) messageLayout.findViewById(R.id.location_spinner_state_low);
		
		Weigh_Spinner_Device_Up = (Spinner) messageLayout.findViewById(R.id.weigh_spinner_device_up);
		Weigh_Spinner_State_Up = (Spinner) messageLayout.findViewById(R.id.weigh_spinner_state_up);
		Weigh_Spinner_State_Low = (Spinner) messageLayout.findViewById(R.id.weigh_spinner_state_low);
		
		Infrared_Spinner_Device_Up = (Spinner) messageLayout.findViewById(R.id.infrared_spinner_device_up);
		Infrared_Spinner_State_Up = (Spinner) messageLayout.findViewById(R.id.infrared_spinner_state_up);
		Infrared_Spinner_State_Low = (Spinner) messageLayout.findViewById(R.id.infrared_spinner_state_low);

		Infraredswitch_Spinner_Device_Up = (Spinner) messageLayout.findViewById(R.id.infraredswitch_spinner_device_up);
		Infraredswitch_Spinner_State_Up = (Spinner) messageLayout.findViewById(R.id.infraredswitch_spinner_state_up);
		Infraredswitch_Spinner_State_Low = (Spinner) messageLayout.findViewById(R.id.infraredswitch_spinner_state_low);
		
		Magnetically_Spinner_Device_Up = (Spinner) messageLayout.findViewById(R.id.magnetically_spinner_device_up);
		Magnetically_Spinner_State_Up = (Spinner) messageLayout.findViewById(R.id.magnetically_spinner_state_up);
		Magnetically_Spinner_State_Low = (Spinner) messageLayout.findViewById(R.id.magnetically_spinner_state_low);
		
		Incline_Spinner_Device_Up = (Spinner) messageLayout.findViewById(R.id.incline_spinner_device_up);
		Incline_spinner_state_left = (Spinner) messageLayout.findViewById(R.id.incline_spinner_state_left);
		Incline_spinner_state_balance = (Spinner) messageLayout.findViewById(R.id.incline_spinner_state_balance);
		Incline_spinner_state_right = (Spinner) messageLayout.findViewById(R.id.incline_spinner_state_right);
		
		// R.layout.myspinner draws the closed spinner, and the platform's
		// simple_spinner_dropdown_item, set just below, draws the open list.
		adapter = new ArrayAdapter<String>(getActivity(),R.layout.myspinner, deviceNames);
		adapter1 = new ArrayAdapter<String>(getActivity(),R.layout.myspinner, state);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The device spinner gets adapter and both state spinners share adapter1. All three report
		// to onItemSelected, which tells them apart by view id.
		Temperature_Spinner_Device_Up.setAdapter(adapter); Temperature_Spinner_State_Up.setAdapter(adapter1); Temperature_Spinner_State_Low.setAdapter(adapter1);
		Temperature_Spinner_Device_Up.setOnItemSelectedListener(this);
		Temperature_Spinner_State_Up.setOnItemSelectedListener(this);
		Temperature_Spinner_State_Low.setOnItemSelectedListener(this);
		
		// Humility gets the same adapters and listeners, and so does every sensor down to
		// magnetically.
		Humility_Spinner_Device_Up.setAdapter(adapter); Humility_Spinner_State_Up.setAdapter(adapter1); Humility_Spinner_State_Low.setAdapter(adapter1);
		Humility_Spinner_Device_Up.setOnItemSelectedListener(this);
		Humility_Spinner_State_Up.setOnItemSelectedListener(this);
		Humility_Spinner_State_Low.setOnItemSelectedListener(this);
		
		Illuminance_Spinner_Device_Up.setAdapter(adapter); Illuminance_Spinner_State_Up.setAdapter(adapter1); Illuminance_Spinner_State_Low.setAdapter(adapter1);
		Illuminance_Spinner_Device_Up.setOnItemSelectedListener(this);
		Illuminance_Spinner_State_Up.setOnItemSelectedListener(this);
		Illuminance_Spinner_State_Low.setOnItemSelectedListener(this);
		
		Voice_Spinner_Device_Up.setAdapter(adapter); Voice_Spinner_State_Up.setAdapter(adapter1); Voice_Spinner_State_Low.setAdapter(adapter1);
		Voice_Spinner_Device_Up.setOnItemSelectedListener(this);
		Voice_Spinner_State_Up.setOnItemSelectedListener(this);
		Voice_Spinner_State_Low.setOnItemSelectedListener(this);
		
		Location_Spinner_Device_Up.setAdapter(adapter); Location_Spinner_State_Up.setAdapter(adapter1); Location_Spinner_State_Low.setAdapter(adapter1);
		Location_Spinner_Device_Up.setOnItemSelectedListener(this);
		Location_Spinner_State_Up.setOnItemSelectedListener(this);
		Location_Spinner_State_Low.setOnItemSelectedListener(this);
		
		Weigh_Spinner_Device_Up.setAdapter(adapter); Weigh_Spinner_State_Up.setAdapter(adapter1); Weigh_Spinner_State_Low.setAdapter(adapter1);
		Weigh_Spinner_Device_Up.setOnItemSelectedListener(this);
		Weigh_Spinner_State_Up.setOnItemSelectedListener(this);
		Weigh_Spinner_State_Low.setOnItemSelectedListener(this);
		
		Infrared_Spinner_Device_Up.setAdapter(adapter); Infrared_Spinner_State_Up.setAdapter(adapter1); Infrared_Spinner_State_Low.setAdapter(adapter1);
		Infrared_Spinner_Device_Up.setOnItemSelectedListener(this);
		Infrared_Spinner_State_Up.setOnItemSelectedListener(this);
		Infrared_Spinner_State_Low.setOnItemSelectedListener(this);
		
		Infraredswitch_Spinner_Device_Up.setAdapter(adapter); Infraredswitch_Spinner_State_Up.setAdapter(adapter1); Infraredswitch_Spinner_State_Low.setAdapter(adapter1);
		Infraredswitch_Spinner_Device_Up.setOnItemSelectedListener(this);
		Infraredswitch_Spinner_State_Up.setOnItemSelectedListener(this);
		Infraredswitch_Spinner_State_Low.setOnItemSelectedListener(this);
		
		Magnetically_Spinner_Device_Up.setAdapter(adapter); Magnetically_Spinner_State_Up.setAdapter(adapter1); Magnetically_Spinner_State_Low.setAdapter(adapter1);
		Magnetically_Spinner_Device_Up.setOnItemSelectedListener(this);
		Magnetically_Spinner_State_Up.setOnItemSelectedListener(this);
		Magnetically_Spinner_State_Low.setOnItemSelectedListener(this);
		
		// The incline's left, balance and right spinners get adapter1 but no listener, so picking
		// one leaves the other two unchanged. Only the device spinner reports, so it can swap in
		// the servo fields.
		Incline_Spinner_Device_Up.setAdapter(adapter); Incline_spinner_state_left.setAdapter(adapter1); Incline_spinner_state_balance.setAdapter(adapter1); Incline_spinner_state_right.setAdapter(adapter1);
		Incline_Spinner_Device_Up.setOnItemSelectedListener(this);
	}
/*
 * 根据Spinner判断是否显示舵机设置
 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,long id) {
		// Dispatches on the id of the spinner that changed. Device spinners switch between the
		// servo fields and the state spinners; state spinners push their partner to the opposite
		// state.
		switch (parent.getId()) {
	        case R.id.temperature_spinner_device_up:
	        	// Position 8 (舵机) shows the servo fields and hides the state spinners. Any other
	        	// position, including 0, does the reverse, so the state spinners are visible even
	        	// before a device is chosen.
	        	if (Temperature_Spinner_Device_Up.getSelectedItemPosition() == 8) {
					temperature_steering.setVisibility(View.VISIBLE);
					temperature_Intelligent.setVisibility(View.GONE);
				}else {
					temperature_steering.setVisibility(View.GONE);
					temperature_Intelligent.setVisibility(View.VISIBLE);
				}
	        break;
	        case R.id.temperature_spinner_state_up:
	        	// Choosing 打开 (1) above forces 关闭 (2) below and the reverse, so the two conditions
	        	// never share a state. The partner's own callback then asks for the position this
	        	// spinner already holds, which ends the exchange. Position 0 changes nothing.
	        	if (position == 1) {
					Temperature_Spinner_State_Low.setSelection(2);
				}else if (position == 2) {
					Temperature_Spinner_State_Low.setSelection(1);
				}
	        break;
	        case R.id.temperature_spinner_state_low:
	        	// Mirror of the case above, starting from the lower spinner: picking 关闭 (2) below
	        	// sets 打开 (1) above.
	        	if (position == 1) {
					Temperature_Spinner_State_Up.setSelection(2);
				}else if (position == 2) {
					Temperature_Spinner_State_Up.setSelection(1);
				}
	        break;
	        case R.id.humility_spinner_device_up:
	        	// Same swap for humility; every sensor below follows the same pattern with its own
	        	// containers.
	        	if (Humility_Spinner_Device_Up.getSelectedItemPosition() == 8) {
	        		humility_steering.setVisibility(View.VISIBLE);
	        		humility_Intelligent.setVisibility(View.GONE);
				}else {
					humility_steering.setVisibility(View.GONE);
	        		humility_Intelligent.setVisibility(View.VISIBLE);
				}
	        break;
	        case R.id.humility_spinner_state_up:
	        	// Humility's state spinners push each other to opposite states, exactly as
	        	// temperature's do.
	        	if (position == 1) {
					Humility_Spinner_State_Low.setSelection(2);
				}else if (position == 2) {
					Humility_Spinner_State_Low.setSelection(1);
				}
	        break;
	        case R.id.humility_spinner_state_low:
	        	if (position == 1) {
					Humility_Spinner_State_Up.setSelection(2);
				}else if (position == 2) {
					Humility_Spinner_State_Up.setSelection(1);
				}
	        break;
	        case R.id.illuminance_spinner_device_up:
	        	if (Illuminance_Spinner_Device_Up.getSelectedItemPosition() == 8) {
	        		illuminance_steering.setVisibility(View.VISIBLE);
	        		illuminance_Intelligent.setVisibility(View.GONE);
				}else {
					illuminance_steering.setVisibility(View.GONE);
	        		illuminance_Intelligent.setVisibility(View.VISIBLE);
				}
	        break;
	        case R.id.illuminance_spinner_state_up:
	        	if (position == 1) {
					Illuminance_Spinner_State_Low.setSelection(2);
				}else if (position == 2) {
					Illuminance_Spinner_State_Low.setSelection(1);
				}
	        break;
	        case R.id.illuminance_spinner_state_low:
	        	if (position == 1) {
					Illuminance_Spinner_State_Up.setSelection(2);
				}else if (position == 2) {
					Illuminance_Spinner_State_Up.setSelection(1);
				}
	        break;
	        case R.id.voice_spinner_device_up:
	        	if (Voice_Spinner_Device_Up.getSelectedItemPosition() == 8) {
	        		voice_steering.setVisibility(View.VISIBLE);
	        		voice_Intelligent.setVisibility(View.GONE);
				}else {
					voice_steering.setVisibility(View.GONE);
	        		voice_Intelligent.setVisibility(View.VISIBLE);
				}
	        break;
	        case R.id.voice_spinner_state_up:
	        	if (position == 1) {
					Voice_Spinner_State_Low.setSelection(2);
				}else if (position == 2) {
					Voice_Spinner_State_Low.setSelection(1);
				}
	        break;
	        case R.id.voice_spinner_state_low:
	        	if (position == 1) {
					Voice_Spinner_State_Up.setSelection(2);
				}else if (position == 2) {
					Voice_Spinner_State_Up.setSelection(1);
				}
	        break;
	        case R.id.location_spinner_device_up:
	        	if (Location_Spinner_Device_Up.getSelectedItemPosition() == 8) {
	        		location_steering.setVisibility(View.VISIBLE);
	        		location_Intelligent.setVisibility(View.GONE);
				}else {
					location_steering.setVisibility(View.GONE);
					location_Intelligent.setVisibility(View.VISIBLE);
				}
	        break;
	        case R.id.location_spinner_state_up:
	        	if (position == 1) {
					Location_Spinner_State_Low.setSelection(2);
				}else if (position == 2) {
					Location_Spinner_State_Low.setSelection(1);
				}
	        break;
	        case R.id.location_spinner_state_low:
	        	if (position == 1) {
					Location_Spinner_State_Up.setSelection(2);
				}else if (position == 2) {
					Location_Spinner_State_Up.setSelection(1);
				}
	        break;
	        case R.id.weigh_spinner_device_up:
	        	if (Weigh_Spinner_Device_Up.getSelectedItemPosition() == 8) {
	        		weigh_steering.setVisibility(View.VISIBLE);
	        		weigh_Intelligent.setVisibility(View.GONE);
				}else {
					weigh_steering.setVisibility(View.GONE);
					weigh_Intelligent.setVisibility(View.VISIBLE);
				}
	        break;
	        case R.id.weigh_spinner_state_up:
	        	if (position == 1) {
					Weigh_Spinner_State_Low.setSelection(2);
				}else if (position == 2) {
					Weigh_Spinner_State_Low.setSelection(1);
				}
	        break;
	        case R.id.weigh_spinner_state_low:
	        	if (position == 1) {
					Weigh_Spinner_State_Up.setSelection(2);
				}else if (position == 2) {
					Weigh_Spinner_State_Up.setSelection(1);
				}
	        break;
	        case R.id.infrared_spinner_device_up:
	        	// The on/off sensors share this handling even though their previews use different
	        	// wording.
	        	if (Infrared_Spinner_Device_Up.getSelectedItemPosition() == 8) {
	        		infrared_steering.setVisibility(View.VISIBLE);
	        		infrared_Intelligent.setVisibility(View.GONE);
				}else {
					infrared_steering.setVisibility(View.GONE);
					infrared_Intelligent.setVisibility(View.VISIBLE);
				}
	        break;
	        case R.id.infrared_spinner_state_up:
	        	// For the on/off sensors the upper spinner is the state for one condition and the
	        	// lower spinner the state for the other; they are still kept opposite.
	        	if (position == 1) {
					Infrared_Spinner_State_Low.setSelection(2);
				}else if (position == 2) {
					Infrared_Spinner_State_Low.setSelection(1);
				}
	        break;
	        case R.id.infrared_spinner_state_low:
	        	if (position == 1) {
					Infrared_Spinner_State_Up.setSelection(2);
				}else if (position == 2) {
					Infrared_Spinner_State_Up.setSelection(1);
				}
	        break;
	        case R.id.infraredswitch_spinner_device_up:
	        	if (Infraredswitch_Spinner_Device_Up.getSelectedItemPosition() == 8) {
	        		infraredswitch_steering.setVisibility(View.VISIBLE);
	        		infraredswitch_Intelligent.setVisibility(View.GONE);
				}else {
					infraredswitch_steering.setVisibility(View.GONE);
					infraredswitch_Intelligent.setVisibility(View.VISIBLE);
				}
	        break;
	        case R.id.infraredswitch_spinner_state_up:
	        	if (position == 1) {
	        		Infraredswitch_Spinner_State_Low.setSelection(2);
				}else if (position == 2) {
					Infraredswitch_Spinner_State_Low.setSelection(1);
				}
	        break;
	        case R.id.infraredswitch_spinner_state_low:
	        	if (position == 1) {
					Infraredswitch_Spinner_State_Up.setSelection(2);
				}else if (position == 2) {
					Infraredswitch_Spinner_State_Up.setSelection(1);
				}
	        break;
	        case R.id.magnetically_spinner_device_up:
	        	if (Magnetically_Spinner_Device_Up.getSelectedItemPosition() == 8) {
	        		magnetically_steering.setVisibility(View.VISIBLE);
	        		magnetically_Intelligent.setVisibility(View.GONE);
				}else {
					magnetically_steering.setVisibility(View.GONE);
					magnetically_Intelligent.setVisibility(View.VISIBLE);
				}
	        break;
	        case R.id.magnetically_spinner_state_up:
	        	if (position == 1) {
					Magnetically_Spinner_State_Low.setSelection(2);
				}else if (position == 2) {
					Magnetically_Spinner_State_Low.setSelection(1);
				}
	        break;
	        case R.id.magnetically_spinner_state_low:
	        	if (position == 1) {
					Magnetically_Spinner_State_Up.setSelection(2);
				}else if (position == 2) {
					Magnetically_Spinner_State_Up.setSelection(1);
				}
	        break;
	        // The incline has only a device case, because its three state spinners have no
	        // listener. Its servo container holds the three angle fields bound in initTextViews.
	        case R.id.incline_spinner_device_up:
	        	if (Incline_Spinner_Device_Up.getSelectedItemPosition() == 8) {
	        		Incline_steering.setVisibility(View.VISIBLE);
	        		Incline_Intelligent.setVisibility(View.GONE);
				}else {
					Incline_steering.setVisibility(View.GONE);
					Incline_Intelligent.setVisibility(View.VISIBLE);
				}
	        break;
		}
	}

	/**
	 * Left empty: nothing in this class depends on a spinner losing its selection.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	/*
	 * 舵机初始化 控件ID
	 */
	private void initstreeing(View v){
		// Binds, for each sensor, the servo container and its partner state container, the two
		// servo fields, the link button and its label. Only the link buttons get a click listener;
		// the labels are plain texts rewritten by onClick and linkvalueset.
		temperature_steering = (LinearLayout) v.findViewById(R.id.temperature_steering); temperature_Intelligent = (LinearLayout) v.findViewById(R.id.temperature_Intelligent);
		temperature_streeing_angle = (EditText) v.findViewById(R.id.temperature_streeing_angle);
		temperature_streeing_time = (EditText) v.findViewById(R.id.temperature_streeing_time);
		// Temperature's link button reports to onClick under temperature_link_clean, the id
		// onClick uses for the commit and delete paths of slot 0.
		temperature_link_clean = (LinearLayout) v.findViewById(R.id.temperature_link_clean);temperature_link_clean.setOnClickListener(this);
		temperature_setlick_clean = (TextView) v.findViewById(R.id.temperature_setlick_clean);
		
		humility_steering = (LinearLayout) v.findViewById(R.id.humility_steering); humility_Intelligent = (LinearLayout) v.findViewById(R.id.humility_Intelligent);
		humility_streeing_angle = (EditText) v.findViewById(R.id.humility_streeing_angle);
		humility_streeing_time = (EditText) v.findViewById(R.id.humility_streeing_time);
		humility_link_clean = (LinearLayout) v.findViewById(R.id.humility_link_clean);humility_link_clean.setOnClickListener(this);
		humility_setlick_clean = (TextView) v.findViewById(R.id.humility_setlick_clean);
		
		illuminance_steering = (LinearLayout) v.findViewById(R.id.illuminance_steering); illuminance_Intelligent = (LinearLayout) v.findViewById(R.id.illuminance_Intelligent);
		illuminance_streeing_angle = (EditText) v.findViewById(R.id.illuminance_streeing_angle);
		illuminance_streeing_time = (EditText) v.findViewById(R.id.illuminance_streeing_time);
		illuminance_link_clean = (LinearLayout) v.findViewById(R.id.illuminance_link_clean);illuminance_link_clean.setOnClickListener(this);
		illuminance_setlick_clean = (TextView) v.findViewById(R.id.illuminance_setlick_clean);
		
		voice_steering = (LinearLayout) v.findViewById(R.id.voice_steering); voice_Intelligent = (LinearLayout) v.findViewById(R.id.voice_Intelligent);
		voice_streeing_angle = (EditText) v.findViewById(R.id.voice_streeing_angle);
		voice_streeing_time = (EditText) v.findViewById(R.id.voice_streeing_time);
		voice_link_clean = (LinearLayout) v.findViewById(R.id.voice_link_clean);voice_link_clean.setOnClickListener(this);
		voice_setlick_clean = (TextView) v.findViewById(R.id.voice_setlick_clean);
		
		location_steering = (LinearLayout) v.findViewById(R.id.location_steering); location_Intelligent = (LinearLayout) v.findViewById(R.id.location_Intelligent);
		location_streeing_angle = (EditText) v.findViewById(R.id.location_streeing_angle);
		location_streeing_time = (EditText) v.findViewById(R.id.location_streeing_time);
		location_link_clean = (LinearLayout) v.findViewById(R.id.location_link_clean);location_link_clean.setOnClickListener(this);
		location_setlick_clean = (TextView) v.findViewById(R.id.location_setlick_clean);
		
		weigh_steering = (LinearLayout) v.findViewById(R.id.weigh_steering); weigh_Intelligent = (LinearLayout) v.findViewById(R.id.weigh_Intelligent);
		weigh_streeing_angle = (EditText) v.findViewById(R.id.weigh_streeing_angle);
		weigh_streeing_time = (EditText) v.findViewById(R.id.weigh_streeing_time);
		weigh_link_clean = (LinearLayout) v.findViewById(R.id.weigh_link_clean);weigh_link_clean.setOnClickListener(this);
		weigh_setlick_clean = (TextView) v.findViewById(R.id.weigh_setlick_clean);
		
		infrared_steering = (LinearLayout) v.findViewById(R.id.infrared_steering); infrared_Intelligent = (LinearLayout) v.findViewById(R.id.infrared_Intelligent);
		infrared_streeing_angle = (EditText) v.findViewById(R.id.infrared_streeing_angle);
		infrared_streeing_time = (EditText) v.findViewById(R.id.infrared_streeing_time);
		infrared_link_clean = (LinearLayout) v.findViewById(R.id.infrared_link_clean);infrared_link_clean.setOnClickListener(this);
		infrared_setlick_clean = (TextView) v.findViewById(R.id.infrared_setlick_clean);
		
		infraredswitch_steering = (LinearLayout) v.findViewById(R.id.infraredswitch_steering); infraredswitch_Intelligent = (LinearLayout) v.findViewById(R.id.infraredswitch_Intelligent);
		infraredswitch_streeing_angle = (EditText) v.findViewById(R.id.infraredswitch_streeing_angle);
		infraredswitch_streeing_time = (EditText) v.findViewById(R.id.infraredswitch_streeing_time);
		infraredswitch_link_clean = (LinearLayout) v.findViewById(R.id.infraredswitch_link_clean);infraredswitch_link_clean.setOnClickListener(this);
		infraredswitch_setlick_clean = (TextView) v.findViewById(R.id.infraredswitch_setlick_clean);
		
		magnetically_steering = (LinearLayout) v.findViewById(R.id.magnetically_steering); magnetically_Intelligent = (LinearLayout) v.findViewById(R.id.magnetically_Intelligent);
		magnetically_streeing_angle = (EditText) v.findViewById(R.id.magnetically_streeing_angle);
		magnetically_streeing_time = (EditText) v.findViewById(R.id.magnetically_streeing_time);
		magnetically_link_clean = (LinearLayout) v.findViewById(R.id.magnetically_link_clean);magnetically_link_clean.setOnClickListener(this);
		magnetically_setlick_clean = (TextView) v.findViewById(R.id.magnetically_setlick_clean);
		
		// The incline has no angle or time fields here; its three angle fields are bound in
		// initTextViews instead.
		Incline_steering = (LinearLayout) v.findViewById(R.id.incline_steering); Incline_Intelligent = (LinearLayout) v.findViewById(R.id.incline_Intelligent);
		Incline_link_clean = (LinearLayout) v.findViewById(R.id.incline_link_clean);Incline_link_clean.setOnClickListener(this);
		Incline_setlick_clean = (TextView) v.findViewById(R.id.incline_setlick_clean);
	}
	/*
	 * 所有布局 初始化
	 */
	private void initTextViews(View messageLayout) {
		// Every row layout reports to onClick, which tells the ten rows apart by id.
		temperature_layout = (RelativeLayout) messageLayout.findViewById(R.id.temperature_layout);temperature_layout.setOnClickListener(this);
		humility_layout = (RelativeLayout) messageLayout.findViewById(R.id.humility_layout); humility_layout.setOnClickListener(this);
		illuminance_layout = (RelativeLayout) messageLayout.findViewById(R.id.illuminance_layout); illuminance_layout.setOnClickListener(this);
		voice_layout = (RelativeLayout) messageLayout.findViewById(R.id.voice_layout); voice_layout.setOnClickListener(this);
		location_layout = (RelativeLayout) messageLayout.findViewById(R.id.location_layout); location_layout.setOnClickListener(this);
		weigh_layout = (RelativeLayout) messageLayout.findViewById(R.id.weigh_layout); weigh_layout.setOnClickListener(this);
		infrared_layout = (RelativeLayout) messageLayout.findViewById(R.id.infrared_layout); infrared_layout.setOnClickListener(this);
		infraredswitch_layout = (RelativeLayout) messageLayout.findViewById(R.id.infraredswitch_layout); infraredswitch_layout.setOnClickListener(this);
		magnetically_layout = (RelativeLayout) messageLayout.findViewById(R.id.magnetically_layout); magnetically_layout.setOnClickListener(this);
		Incline_layout = (RelativeLayout) messageLayout.findViewById(R.id.incline_layout); Incline_layout.setOnClickListener(this);
		
		// These editors start as the layout defines them; onClick shows or hides each one together
		// with its image and check mark.
		Temperature_Link = (LinearLayout) messageLayout.findViewById(R.id.temperature_link);
		Humility_Link = (LinearLayout) messageLayout.findViewById(R.id.humility_link);
		Illuminance_Link = (LinearLayout) messageLayout.findViewById(R.id.illuminance_link);
		Voice_Link = (LinearLayout) messageLayout.findViewById(R.id.voice_link);
		Location_Link = (LinearLayout) messageLayout.findViewById(R.id.location_link);
		Weigh_Link = (LinearLayout) messageLayout.findViewById(R.id.weigh_link);
		Infrared_Link = (LinearLayout) messageLayout.findViewById(R.id.infrared_link);
		Infraredswitch_Link = (LinearLayout) messageLayout.findViewById(R.id.infraredswitch_link);
		Magnetically_Link = (LinearLayout) messageLayout.findViewById(R.id.magnetically_link);
		Incline_Link = (LinearLayout) messageLayout.findViewById(R.id.incline_link);
		Left_bank = (TextView) messageLayout.findViewById(R.id.left_bank);
		Balance_bank = (TextView) messageLayout.findViewById(R.id.balance_bank);
		Right_bank = (TextView) messageLayout.findViewById(R.id.right_bank);
		// The incline angle fields are bound here rather than in initstreeing. linkvalueset,
		// find_sqlite and Select_Clean all read or clear them.
		Incline_streeing_angle_left = (EditText) messageLayout.findViewById(R.id.incline_streeing_angle_left);
		Incline_streeing_angle_balance = (EditText) messageLayout.findViewById(R.id.incline_streeing_angle_balance);
		Incline_streeing_angle_right = (EditText) messageLayout.findViewById(R.id.incline_streeing_angle_right);
	}
/*
 * 所有图片初始化
 */
	private void initImage(View messageLayout) {
		// The images and check marks are only shown and hidden by onClick; nothing else reads
		// them.
		Temperature_Image = (ImageView) messageLayout.findViewById(R.id.temperature_image);
		Humility_Image = (ImageView) messageLayout.findViewById(R.id.humility_image); 
		Illuminance_Image = (ImageView) messageLayout.findViewById(R.id.illuminance_image); 
		Voice_Image = (ImageView) messageLayout.findViewById(R.id.voice_image); 
		Location_Image = (ImageView) messageLayout.findViewById(R.id.location_image); 
		Weigh_Image = (ImageView) messageLayout.findViewById(R.id.weigh_image); 
		Infrared_Image = (ImageView) messageLayout.findViewById(R.id.infrared_image); 
		Infraredswitch_Image = (ImageView) messageLayout.findViewById(R.id.infraredswitch_image); 
		Magnetically_Image = (ImageView) messageLayout.findViewById(R.id.magnetically_image); 
		Incline_Image = (ImageView) messageLayout.findViewById(R.id.incline_image); 
		
		Temperature_check = (ImageView) messageLayout.findViewById(R.id.temperature_check);
		Humility_check = (ImageView) messageLayout.findViewById(R.id.humility_check);
		Illuminance_check = (ImageView) messageLayout.findViewById(R.id.illuminance_check);
		Voice_check = (ImageView) messageLayout.findViewById(R.id.voice_check);
		Location_check = (ImageView) messageLayout.findViewById(R.id.location_check);
		Weigh_check = (ImageView) messageLayout.findViewById(R.id.weigh_check);
		Infrared_check = (ImageView) messageLayout.findViewById(R.id.infrared_check);
		Infraredswitch_check = (ImageView) messageLayout.findViewById(R.id.infraredswitch_check);
		Magnetically_check = (ImageView) messageLayout.findViewById(R.id.magnetically_check);
		Incline_check = (ImageView) messageLayout.findViewById(R.id.incline_check);
	}
	/*
	 * 所有 Text 初始化
	 */
	private void initText(View messageLayout){
		// Preview lines, two per sensor. onClick, linkvalueset and the restore code write them,
		// and every clear path empties them.
		Temperature_Up = (TextView) messageLayout.findViewById(R.id.temperature_up);
		Temperature_Low = (TextView) messageLayout.findViewById(R.id.temperature_low);
		Humility_Up = (TextView) messageLayout.findViewById(R.id.humility_up);
		Humility_Low = (TextView) messageLayout.findViewById(R.id.humility_low);
		Illuminance_Up = (TextView) messageLayout.findViewById(R.id.illuminance_up);
		Illuminance_Low = (TextView) messageLayout.findViewById(R.id.illuminance_low);
		Voice_Up = (TextView) messageLayout.findViewById(R.id.voice_up);
		Voice_Low = (TextView) messageLayout.findViewById(R.id.voice_low);
		Location_Up = (TextView) messageLayout.findViewById(R.id.location_up);
		Location_Low = (TextView) messageLayout.findViewById(R.id.location_low);
		Weigh_Up = (TextView) messageLayout.findViewById(R.id.weigh_up);
		Weigh_Low = (TextView) messageLayout.findViewById(R.id.weigh_low);
		Infrared_Up = (TextView) messageLayout.findViewById(R.id.infrared_up);
		Infrared_Low = (TextView) messageLayout.findViewById(R.id.infrared_low);
		Infraredswitch_Up = (TextView) messageLayout.findViewById(R.id.infraredswitch_up);
		Infraredswitch_Low = (TextView) messageLayout.findViewById(R.id.infraredswitch_low);
		Magnetically_Up = (TextView) messageLayout.findViewById(R.id.magnetically_up);
		Magnetically_Low = (TextView) messageLayout.findViewById(R.id.magnetically_low);
		Incline_Up = (TextView) messageLayout.findViewById(R.id.incline_up);
		Incline_Low = (TextView) messageLayout.findViewById(R.id.incline_low);
	}
	/*
	 * 所有 Edittext 初始化
	 */
	public void initEdittext(View messageLayout){
		// Only the six value sensors have threshold fields. The temperature ids are spelled
		// tepmerature in the layout, so they differ from the field names.
		Temperature_Value_Up = (EditText) messageLayout.findViewById(R.id.tepmerature_value_up);
		Temperature_Value_Lower = (EditText) messageLayout.findViewById(R.id.tepmerature_value_lower);
		Humility_Value_Up = (EditText) messageLayout.findViewById(R.id.humility_value_up);
		Humility_Value_Lower = (EditText) messageLayout.findViewById(R.id.humility_value_lower);
		Illuminance_Value_Up = (EditText) messageLayout.findViewById(R.id.illuminance_value_up);
		Illuminance_Value_Lower = (EditText) messageLayout.findViewById(R.id.illuminance_value_lower);
		Voice_Value_Up = (EditText) messageLayout.findViewById(R.id.voice_value_up);
		Voice_Value_Lower = (EditText) messageLayout.findViewById(R.id.voice_value_lower);
		Location_Value_Up = (EditText) messageLayout.findViewById(R.id.location_value_up);
		Location_Value_Lower = (EditText) messageLayout.findViewById(R.id.location_value_lower);
		Weigh_Value_Up = (EditText) messageLayout.findViewById(R.id.weigh_value_up);
		Weigh_Value_Lower = (EditText) messageLayout.findViewById(R.id.weigh_value_lower);
	}
	/**
	 * Upserts row id of SettingLinkData: an existing row is updated in place through bound
	 * arguments, otherwise a new row with that ID is inserted. Every call in linkvalueset passes
	 * the same device twice, so EquipmentUp and EquipmentLower match in every row written here.
	 */
	private void Input_Sqlite(int id,int link_up,String link_device_up,String link_state_up,int link_low,String link_device_low,String link_state_low){
		SqliteDataHelper dbHelper = new SqliteDataHelper(getActivity(),"LinkSqlite");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The row is looked up only to choose between update and insert; the cursor's content is
		// not read.
		Cursor cursor = db.rawQuery("select *from SettingLinkData where ID = "+id, null);
		if (cursor.moveToNext()) {
			// A writable handle comes from the same helper. The seven values are bound in column
			// order, with id last for the WHERE clause, so the text of the states never becomes
			// part of the SQL.
			SQLiteDatabase db1 = dbHelper.getWritableDatabase();
			db1.execSQL("update SettingLinkData set LinkUp = ?,EquipmentUp = ?,State_UP = ?,LinkLow = ?,EquipmentLower = ?,State_Lower = ? where ID = ?",
					new Object[]{link_up, link_device_up, link_state_up, link_low, link_device_low, link_state_low, id});
			db1.close();
		}else {
			SQLiteDatabase db1 = dbHelper.getWritableDatabase();
			// The insert path puts the ID in the ContentValues explicitly, so the new row is keyed
			// by the slot number and the next call for that slot takes the update path.
			ContentValues values = new ContentValues();
			values.put("ID", id);values.put("LinkUp", link_up);values.put("EquipmentUp", link_device_up);values.put("State_UP", link_state_up);
			values.put("LinkLow", link_low);values.put("EquipmentLower", link_device_low);values.put("State_Lower", link_state_low);
			db1.insert("SettingLinkData", null, values);
			values.clear();
			db1.close();
		}
		// The cursor, the read handle and the helper are all closed on both paths before
		// returning.
		cursor.close();
		db.close();
		dbHelper.close();
	}
	/**
	 * The same upsert for the single incline row in SettingInclineLink. linkvalueset always passes
	 * id 0 and the three constant strings 0, 1 and 2 for the three state columns.
	 */
	private void Insert_Sqlite (int id ,String leftstate,String balancestate,String rightstate,String linkequipment,String linkleft,String linkbalance,String linkright){
		SqliteDataHelper dbHelper = new SqliteDataHelper(getActivity(),"LinkSqlite");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *from SettingInclineLink where ID = "+id, null);
		if (cursor.moveToNext()) {
			SQLiteDatabase db1 = dbHelper.getWritableDatabase();
			// Eight values are bound in column order, with id last for the WHERE clause.
			db1.execSQL("update SettingInclineLink set LeftState = ?,BalanceState = ?,RightState = ?"
						+",LinkEquipment = ?,LinkLeftData = ?,LinkBalanceData = ? ,LinkRightData = ? where ID = ?",
					new Object[]{leftstate, balancestate, rightstate, linkequipment, linkleft, linkbalance, linkright, id});
			db1.close();
		}else {
			SQLiteDatabase db1 = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Insert path: the row is keyed by id, so later calls with the same id update it
			// instead of adding another.
			values.put("ID", id);values.put("LeftState", leftstate);values.put("BalanceState", balancestate);
			values.put("RightState", rightstate);values.put("LinkEquipment", linkequipment);values.put("LinkLeftData", linkleft);
			values.put("LinkBalanceData", linkbalance);values.put("LinkRightData", linkright);
			db1.insert("SettingInclineLink", null, values);
			values.clear();
			db1.close();
		}
		cursor.close();
		db.close();
		dbHelper.close();
	}
/*
 * onClick触发事件
 */
@Override
	public void onClick(View v) {
		// Routes taps by view id. A row tap toggles a sensor's editor, and on closing a complete
		// form only refreshes the previews and sets the button to 启用, without storing anything. A
		// link-button tap either commits through linkvalueset or deletes through SelectClean or
		// Select_Clean.
		switch (v.getId()) {
			case R.id.humility_layout:
				// The first tap opens the humility editor, and humility_flag records that it is
				// open so the next tap closes it.
				if (humility_flag == false){
					Humility_Image.setVisibility(View.VISIBLE);
					Humility_Link.setVisibility(View.VISIBLE);
					Humility_check.setVisibility(View.VISIBLE);
					humility_flag = true;
				}else {
					// On closing, the previews are refreshed only when both thresholds are filled,
					// a device is chosen, and either both servo fields (device 8) or both states
					// are set. A missing state or servo field shows the toast 请选择联动状态!, empty
					// thresholds or no device show nothing, and the editor closes in every case.
					if (!Humility_Value_Up.getText().toString().equals("") && !Humility_Value_Lower.getText().toString().equals("")) {
						if (Humility_Spinner_Device_Up.getSelectedItemPosition() != 0) {
							if (Humility_Spinner_Device_Up.getSelectedItemPosition() == 8) {
								if (!TextUtils.isEmpty(humility_streeing_angle.getText().toString()) && 
										!TextUtils.isEmpty(humility_streeing_time.getText().toString())) {
									// Integer.valueOf throws NumberFormatException for text that
									// is not a whole number, and nothing in this method catches
									// it.
									int Link_Up =  Integer.valueOf(Humility_Value_Up.getText().toString());
									int Link_Low = Integer.valueOf(Humility_Value_Lower.getText().toString());
									String Link_Device_Up = deviceNames[Humility_Spinner_Device_Up.getSelectedItemPosition()];	
									String Link_State_Up = humility_streeing_angle.getText().toString();
									String Link_State_Low = humility_streeing_time.getText().toString();
									// Servo preview example: upper 60, lower 40, first field 90
									// and second field 10 give ≥60  舵机旋转90° and <40  舵机旋转10°. The
									// lower line also names the upper device, since there is only
									// one device spinner.
									String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
									String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
									Humility_Up.setText(temperate_up);	
									Humility_Low.setText(temperate_low);
									// 启用 together with humility_flag_link false means the next tap
									// on the link button commits this form; this tap itself stores
									// nothing.
									humility_setlick_clean.setText("启用");
									humility_flag_link = false; 
								}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
							}else if (Humility_Spinner_State_Up.getSelectedItemPosition() != 0 && Humility_Spinner_State_Low.getSelectedItemPosition() != 0) {
								int Link_Up =  Integer.valueOf(Humility_Value_Up.getText().toString());
								int Link_Low = Integer.valueOf(Humility_Value_Lower.getText().toString());
								String Link_Device_Up = deviceNames[Humility_Spinner_Device_Up.getSelectedItemPosition()];	
								// The state names come from the state array by position, so 1
								// gives 打开 and 2 gives 关闭.
								String Link_State_Up = state[Humility_Spinner_State_Up.getSelectedItemPosition()];
								String Link_State_Low = state[Humility_Spinner_State_Low.getSelectedItemPosition()];
								String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
								String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
								Humility_Up.setText(temperate_up);	
								Humility_Low.setText(temperate_low);
								humility_setlick_clean.setText("启用");
								humility_flag_link = false; 
							}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
						}
					}
					// The editor closes whether the form was complete or not; the field values
					// stay in the hidden widgets until something clears them.
					Humility_Image.setVisibility(View.GONE);
					Humility_Link.setVisibility(View.GONE);
					Humility_check.setVisibility(View.GONE);
					humility_flag = false;
				}
				break;
			// Unlike most rows, opening the voice editor also raises
			// BluetoothTools.Analoglink_Flag; the location row does the same.
			case R.id.voice_layout:
				if (voice_flag == false){
					Voice_Image.setVisibility(View.VISIBLE);
					Voice_Link.setVisibility(View.VISIBLE);
					Voice_check.setVisibility(View.VISIBLE);
					BluetoothTools.Analoglink_Flag = true; // 给出命令操作联动框的标志
					voice_flag = true;
				}else {
					// The voice editor is checked and previewed on closing exactly as humility's
					// is, and again nothing is stored.
					if (!Voice_Value_Up.getText().toString().equals("") && !Voice_Value_Lower.getText().toString().equals("")) {
						if (Voice_Spinner_Device_Up.getSelectedItemPosition() != 0) {
							if (Voice_Spinner_Device_Up.getSelectedItemPosition() == 8) {
								if (!TextUtils.isEmpty(voice_streeing_angle.getText().toString()) && 
										!TextUtils.isEmpty(voice_streeing_time.getText().toString())) {
									int Link_Up =  Integer.valueOf(Voice_Value_Up.getText().toString());
									int Link_Low = Integer.valueOf(Voice_Value_Lower.getText().toString());
									String Link_Device_Up = deviceNames[Voice_Spinner_Device_Up.getSelectedItemPosition()];	
									String Link_State_Up = voice_streeing_angle.getText().toString();
									String Link_State_Low = voice_streeing_time.getText().toString();
									String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
									String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
									Voice_Up.setText(temperate_up);	
									Voice_Low.setText(temperate_low);
									voice_setlick_clean.setText("启用");
									voice_flag_link = false; 
								}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
							}else if (Voice_Spinner_State_Up.getSelectedItemPosition() != 0 && Voice_Spinner_State_Low.getSelectedItemPosition() != 0) {
								int Link_Up =  Integer.valueOf(Voice_Value_Up.getText().toString());
								int Link_Low = Integer.valueOf(Voice_Value_Lower.getText().toString());
								String Link_Device_Up = deviceNames[Voice_Spinner_Device_Up.getSelectedItemPosition()];	
								String Link_State_Up = state[Voice_Spinner_State_Up.getSelectedItemPosition()];
								String Link_State_Low = state[Voice_Spinner_State_Low.getSelectedItemPosition()];
								String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
								String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
								Voice_Up.setText(temperate_up);	
								Voice_Low.setText(temperate_low);
								voice_setlick_clean.setText("启用");
								voice_flag_link = false; 
							}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
						}
					}
					Voice_Image.setVisibility(View.GONE);
					Voice_Link.setVisibility(View.GONE);
					Voice_check.setVisibility(View.GONE);
					voice_flag = false;
				}
				break;
			// Temperature row: same open and close cycle as humility, writing only the previews
			// when it closes.
			case R.id.temperature_layout:
				if (temperature_flag == false){
					Temperature_Image.setVisibility(View.VISIBLE);
					Temperature_Link.setVisibility(View.VISIBLE);
					Temperature_check.setVisibility(View.VISIBLE);
					temperature_flag = true;
				}else {
					
					if (!Temperature_Value_Up.getText().toString().equals("") && !Temperature_Value_Lower.getText().toString().equals("")) {
						if (Temperature_Spinner_Device_Up.getSelectedItemPosition() != 0) {
							if (Temperature_Spinner_Device_Up.getSelectedItemPosition() == 8) {
								if (!TextUtils.isEmpty(temperature_streeing_angle.getText().toString()) && 
										!TextUtils.isEmpty(temperature_streeing_time.getText().toString())) {
									int Link_Up =  Integer.valueOf(Temperature_Value_Up.getText().toString());
									int Link_Low = Integer.valueOf(Temperature_Value_Lower.getText().toString());
									String Link_Device_Up = deviceNames[Temperature_Spinner_Device_Up.getSelectedItemPosition()];
									String Link_State_Up = temperature_streeing_angle.getText().toString();
									String Link_State_Low = temperature_streeing_time.getText().toString();
									String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
									String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
									Temperature_Up.setText(temperate_up);	
									Temperature_Low.setText(temperate_low);
									temperature_setlick_clean.setText("启用");
									temperature_flag_link = false; 
								}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
							}else if (Temperature_Spinner_State_Up.getSelectedItemPosition() != 0 && Temperature_Spinner_State_Low.getSelectedItemPosition() != 0) {
								// Example: upper 30, lower 20 and 马达1 with 打开 above and 关闭 below
								// preview ≥30  马达1打开 and <20  马达1关闭.
								int Link_Up =  Integer.valueOf(Temperature_Value_Up.getText().toString());
								int Link_Low = Integer.valueOf(Temperature_Value_Lower.getText().toString());
								String Link_Device_Up = deviceNames[Temperature_Spinner_Device_Up.getSelectedItemPosition()];
								String Link_State_Up = state[Temperature_Spinner_State_Up.getSelectedItemPosition()];
								String Link_State_Low = state[Temperature_Spinner_State_Low.getSelectedItemPosition()];
								String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
								String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
								Temperature_Up.setText(temperate_up);	
								Temperature_Low.setText(temperate_low);
								temperature_setlick_clean.setText("启用");
								temperature_flag_link = false; 
							}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
						}
					}
					Temperature_Image.setVisibility(View.GONE);
					Temperature_Link.setVisibility(View.GONE);
					Temperature_check.setVisibility(View.GONE);
					temperature_flag = false;
				}
				break;
			// In 启用 mode (temperature_flag_link false) the slot is marked usable, linkvalueset
			// commits it if the form is complete, and the editor closes. In 重置 mode the stored row
			// and the form are cleared, the slot is marked clean, and linkvalueset hands a
			// placeholder to slot 0.
			case R.id.temperature_link_clean:
				if (temperature_flag_link == false) {
					// temperature_flag_clean must be false before linkvalueset runs, or slot 0
					// would get the placeholder. If the form is incomplete the label stays 启用 but
					// the flag stays false, so any later linkvalueset, from any sensor's button,
					// commits this slot once its form is complete.
					temperature_flag_clean = false; linkvalueset();
					Temperature_Image.setVisibility(View.GONE);
					Temperature_Link.setVisibility(View.GONE);
					Temperature_check.setVisibility(View.GONE);
					temperature_flag = false;
				}else {
					// SelectClean(0) deletes row 0 and empties the form. Setting
					// temperature_flag_clean to true then keeps the slot on the placeholder until
					// the next 启用 tap, even if the form is filled again.
					SelectClean(0);
					temperature_flag_clean = true; linkvalueset();
					// The label and flag are reset after linkvalueset, so the button shows 启用
					// again and its next tap commits.
					temperature_setlick_clean.setText("启用"); temperature_flag_link = false;
				}
				break;
			case R.id.humility_link_clean:
				// Humility uses the same two modes, for slot 1 and row ID 1.
				if (humility_flag_link == false) {
					humility_flag_clean = false; linkvalueset();
					Humility_Image.setVisibility(View.GONE);
					Humility_Link.setVisibility(View.GONE);
					Humility_check.setVisibility(View.GONE);
					humility_flag = false;
				}else {
					SelectClean(1);
					humility_flag_clean = true; linkvalueset();
					humility_setlick_clean.setText("启用"); humility_flag_link = false;
				}
				
				break;
			// Illuminance row: same open and close cycle as temperature.
			case R.id.illuminance_layout:
				if (illuminance_flag == false) {
					Illuminance_Image.setVisibility(View.VISIBLE);
					Illuminance_Link.setVisibility(View.VISIBLE);
					Illuminance_check.setVisibility(View.VISIBLE);
					illuminance_flag = true;
				}else {
					if (!Illuminance_Value_Up.getText().toString().equals("") && !Illuminance_Value_Lower.getText().toString().equals("")) {
						if (Illuminance_Spinner_Device_Up.getSelectedItemPosition() != 0) {
							if (Illuminance_Spinner_Device_Up.getSelectedItemPosition() == 8) {
								if (!TextUtils.isEmpty(illuminance_streeing_angle.getText().toString()) && 
										!TextUtils.isEmpty(illuminance_streeing_time.getText().toString())) {
									int Link_Up =  Integer.valueOf(Illuminance_Value_Up.getText().toString());
									int Link_Low = Integer.valueOf(Illuminance_Value_Lower.getText().toString());
									String Link_Device_Up = deviceNames[Illuminance_Spinner_Device_Up.getSelectedItemPosition()];	
									String Link_State_Up = illuminance_streeing_angle.getText().toString();
									String Link_State_Low = illuminance_streeing_time.getText().toString();
									String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
									String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
									Illuminance_Up.setText(temperate_up);	
									Illuminance_Low.setText(temperate_low);
									illuminance_setlick_clean.setText("启用");
									illuminance_flag_link = false; 
								}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
							}else if (Illuminance_Spinner_State_Up.getSelectedItemPosition() != 0 && Illuminance_Spinner_State_Low.getSelectedItemPosition() != 0) {
								int Link_Up =  Integer.valueOf(Illuminance_Value_Up.getText().toString());
								int Link_Low = Integer.valueOf(Illuminance_Value_Lower.getText().toString());
								String Link_Device_Up = deviceNames[Illuminance_Spinner_Device_Up.getSelectedItemPosition()];	
								String Link_State_Up = state[Illuminance_Spinner_State_Up.getSelectedItemPosition()];
								String Link_State_Low = state[Illuminance_Spinner_State_Low.getSelectedItemPosition()];
								String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
								String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
								Illuminance_Up.setText(temperate_up);	
								Illuminance_Low.setText(temperate_low);
								illuminance_setlick_clean.setText("启用");
								illuminance_flag_link = false; 
							}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
						}
					}
					Illuminance_Image.setVisibility(View.GONE);
					Illuminance_Link.setVisibility(View.GONE);
					Illuminance_check.setVisibility(View.GONE);
					illuminance_flag = false;
				}
				break;
			case R.id.illuminance_link_clean:
				// Illuminance link button: commit or delete for slot 2.
				if (illuminance_flag_link == false) {
					illuminance_flag_clean = false; linkvalueset();
					Illuminance_Image.setVisibility(View.GONE);
					Illuminance_Link.setVisibility(View.GONE);
					Illuminance_check.setVisibility(View.GONE);
					illuminance_flag = false;
				}else {
					SelectClean(2);
					illuminance_flag_clean = true; linkvalueset();
					illuminance_setlick_clean.setText("启用"); illuminance_flag_link = false;
				}
				break;
			case R.id.voice_link_clean:
				// Voice link button: commit or delete for slot 3.
				if (voice_flag_link == false) {
					voice_flag_clean = false; linkvalueset();
					Voice_Image.setVisibility(View.GONE);
					Voice_Link.setVisibility(View.GONE);
					Voice_check.setVisibility(View.GONE);
					voice_flag = false;
				}else {
					SelectClean(3);
					voice_flag_clean = true; linkvalueset();
					voice_setlick_clean.setText("启用"); voice_flag_link = false;
				}
				
				break;
			case R.id.location_layout:
				// Opening the location editor raises BluetoothTools.Analoglink_Flag, as the voice
				// row does.
				if (location_flag == false) {
					Location_Image.setVisibility(View.VISIBLE);
					Location_Link.setVisibility(View.VISIBLE);
					Location_check.setVisibility(View.VISIBLE);
					BluetoothTools.Analoglink_Flag = true; // 给出命令操作联动框的标志
					location_flag = true;
				}else {
					if (!Location_Value_Up.getText().toString().equals("") && !Location_Value_Lower.getText().toString().equals("")) {
						if (Location_Spinner_Device_Up.getSelectedItemPosition() != 0) {
							if (Location_Spinner_Device_Up.getSelectedItemPosition() == 8) {
								if (!TextUtils.isEmpty(location_streeing_angle.getText().toString()) && 
										!TextUtils.isEmpty(location_streeing_time.getText().toString())) {
									int Link_Up =  Integer.valueOf(Location_Value_Up.getText().toString());
									int Link_Low = Integer.valueOf(Location_Value_Lower.getText().toString());
									String Link_Device_Up = deviceNames[Location_Spinner_Device_Up.getSelectedItemPosition()];	
									String Link_State_Up = location_streeing_angle.getText().toString();
									String Link_State_Low = location_streeing_time.getText().toString();
									String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
									String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
									Location_Up.setText(temperate_up);	
									Location_Low.setText(temperate_low);
									location_setlick_clean.setText("启用");
									location_flag_link = false; 
								}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
							}else if (Location_Spinner_State_Up.getSelectedItemPosition() != 0 && Location_Spinner_State_Low.getSelectedItemPosition() != 0) {
								int Link_Up =  Integer.valueOf(Location_Value_Up.getText().toString());
								int Link_Low = Integer.valueOf(Location_Value_Lower.getText().toString());
								String Link_Device_Up = deviceNames[Location_Spinner_Device_Up.getSelectedItemPosition()];	
								String Link_State_Up = state[Location_Spinner_State_Up.getSelectedItemPosition()];
								String Link_State_Low = state[Location_Spinner_State_Low.getSelectedItemPosition()];
								String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
								String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
								Location_Up.setText(temperate_up);	
								Location_Low.setText(temperate_low);
								location_setlick_clean.setText("启用");
								location_flag_link = false; 
							}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
						}
					}
					Location_Image.setVisibility(View.GONE);
					Location_Link.setVisibility(View.GONE);
					Location_check.setVisibility(View.GONE);
					location_flag = false;
				}
				break;
			case R.id.location_link_clean:
				// Location link button: SelectClean(5) clears the location form, matching slot 5
				// in linkvalueset.
				if (location_flag_link == false) {
					location_flag_clean = false; linkvalueset();
					Location_Image.setVisibility(View.GONE);
					Location_Link.setVisibility(View.GONE);
					Location_check.setVisibility(View.GONE);
					location_flag = false;
				}else {
					SelectClean(5);
					location_flag_clean = true; linkvalueset();
					location_setlick_clean.setText("启用"); location_flag_link = false;
				}
				
				break;
			case R.id.weigh_layout:
				// Weigh row: same open and close cycle as the other value sensors.
				if (weigh_flag == false) {
					Weigh_Image.setVisibility(View.VISIBLE);
					Weigh_Link.setVisibility(View.VISIBLE);
					Weigh_check.setVisibility(View.VISIBLE);
					weigh_flag = true;
				}else {
					if (!Weigh_Value_Up.getText().toString().equals("") && !Weigh_Value_Lower.getText().toString().equals("")) {
						if (Weigh_Spinner_Device_Up.getSelectedItemPosition() != 0) {
							if (Weigh_Spinner_Device_Up.getSelectedItemPosition() == 8) {
								if (!TextUtils.isEmpty(weigh_streeing_angle.getText().toString()) && 
										!TextUtils.isEmpty(weigh_streeing_time.getText().toString())) {
									int Link_Up =  Integer.valueOf(Weigh_Value_Up.getText().toString());
									int Link_Low = Integer.valueOf(Weigh_Value_Lower.getText().toString());
									String Link_Device_Up = deviceNames[Weigh_Spinner_Device_Up.getSelectedItemPosition()];	
									String Link_State_Up = weigh_streeing_angle.getText().toString();
									String Link_State_Low = weigh_streeing_time.getText().toString();
									String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
									String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
									Weigh_Up.setText(temperate_up);	
									Weigh_Low.setText(temperate_low);
									weigh_setlick_clean.setText("启用");
									weigh_flag_link = false; 
								}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
							}else if (Weigh_Spinner_State_Up.getSelectedItemPosition() != 0 && Weigh_Spinner_State_Low.getSelectedItemPosition() != 0) {
								int Link_Up =  Integer.valueOf(Weigh_Value_Up.getText().toString());
								int Link_Low = Integer.valueOf(Weigh_Value_Lower.getText().toString());
								String Link_Device_Up = deviceNames[Weigh_Spinner_Device_Up.getSelectedItemPosition()];	
								String Link_State_Up = state[Weigh_Spinner_State_Up.getSelectedItemPosition()];
								String Link_State_Low = state[Weigh_Spinner_State_Low.getSelectedItemPosition()];
								String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
								String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
								Weigh_Up.setText(temperate_up);	
								Weigh_Low.setText(temperate_low);
								weigh_setlick_clean.setText("启用");
								weigh_flag_link = false; 
							}else {Toast.makeText(getActivity(), "请选择联动状态!",Toast.LENGTH_SHORT).show();}
						}
					}
					Weigh_Image.setVisibility(View.GONE);
					Weigh_Link.setVisibility(View.GONE);
					Weigh_check.setVisibility(View.GONE);
					weigh_flag = false;
				}
				break;
			case R.id.weigh_link_clean:
				// Weigh link button: SelectClean(4) clears the weigh form, matching slot 4 in
				// linkvalueset.
				if (weigh_flag_link == false) {
					weigh_flag_clean = false; linkvalueset();
					Weigh_Image.setVisibility(View.GONE);
					Weigh_Link.setVisibility(View.GONE);
					Weigh_check.setVisibility(View.GONE);
					weigh_flag = false;
				}else {
					SelectClean(4);
					weigh_flag_clean = true; linkvalueset();
					weigh_setlick_clean.setText("启用"); weigh_flag_link = false;
				}
				break;
			case R.id.infrared_layout:
				// On/off sensors have no thresholds, so closing checks only the device and the two
				// states or servo fields. An incomplete form closes without a toast.
				if (infrared_flag == false) {
					Infrared_Image.setVisibility(View.VISIBLE);
					Infrared_Link.setVisibility(View.VISIBLE);
					Infrared_check.setVisibility(View.VISIBLE);
					infrared_flag = true;
				}else {
					if (Infrared_Spinner_Device_Up.getSelectedItemPosition() != 0) {
						if (Infrared_Spinner_Device_Up.getSelectedItemPosition() == 8) {
							if (!TextUtils.isEmpty(infrared_streeing_angle.getText().toString()) && 
									!TextUtils.isEmpty(infrared_streeing_time.getText().toString())) {
								String Link_Device_Up = deviceNames[Infrared_Spinner_Device_Up.getSelectedItemPosition()];	
								String Link_State_Up = infrared_streeing_angle.getText().toString();
								String Link_State_Low = infrared_streeing_time.getText().toString();
								// Example with a servo: 90 and 0 give 设备打开时  舵机旋转90° and 设备关闭时
								// 舵机旋转0°.
								String temperate_up = "设备打开时  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
								String temperate_low = "设备关闭时  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
								Infrared_Up.setText(temperate_up);	
								Infrared_Low.setText(temperate_low);
								infrared_setlick_clean.setText("启用");
								infrared_flag_link = false; 
							}
						}else if (Infrared_Spinner_State_Up.getSelectedItemPosition() != 0 && Infrared_Spinner_State_Low.getSelectedItemPosition() != 0) {
							String Link_Device_Up = deviceNames[Infrared_Spinner_Device_Up.getSelectedItemPosition()];	
							String Link_State_Up = state[Infrared_Spinner_State_Up.getSelectedItemPosition()];
							String Link_State_Low = state[Infrared_Spinner_State_Low.getSelectedItemPosition()];
							// Example with states: 马达1 with 打开 and 关闭 gives 设备打开时  马达1打开 and 设备关闭时
							// 马达1关闭.
							String temperate_up = "设备打开时  "+Link_Device_Up+Link_State_Up; 
							String temperate_low = "设备关闭时  "+Link_Device_Up+Link_State_Low;
							Infrared_Up.setText(temperate_up);	
							Infrared_Low.setText(temperate_low);
							infrared_setlick_clean.setText("启用");
							infrared_flag_link = false; 
						}
					}
					Infrared_Image.setVisibility(View.GONE);
					Infrared_Link.setVisibility(View.GONE);
					Infrared_check.setVisibility(View.GONE);
					infrared_flag = false;
				}
				break;
			case R.id.infrared_link_clean:
				// Infrared link button: commit or delete for slot 6.
				if (infrared_flag_link == false) {
					infrared_flag_clean = false; linkvalueset();
					Infrared_Image.setVisibility(View.GONE);
					Infrared_Link.setVisibility(View.GONE);
					Infrared_check.setVisibility(View.GONE);
					infrared_flag = false;
				}else {
					SelectClean(6);
					infrared_flag_clean = true; linkvalueset();
					infrared_setlick_clean.setText("启用"); infrared_flag_link = false;
				}
				
				break;
			case R.id.infraredswitch_layout:
				// Infraredswitch row: same checks and wording as infrared.
				if (infraredswitch_flag == false) {
					Infraredswitch_Image.setVisibility(View.VISIBLE);
					Infraredswitch_Link.setVisibility(View.VISIBLE);
					Infraredswitch_check.setVisibility(View.VISIBLE);
					infraredswitch_flag = true;
				}else {
					if (Infraredswitch_Spinner_Device_Up.getSelectedItemPosition() != 0) {
						if (Infraredswitch_Spinner_Device_Up.getSelectedItemPosition() == 8) {
							if (!TextUtils.isEmpty(infraredswitch_streeing_angle.getText().toString()) && 
									!TextUtils.isEmpty(infraredswitch_streeing_time.getText().toString())) {
								String Link_Device_Up = deviceNames[Infraredswitch_Spinner_Device_Up.getSelectedItemPosition()];	
								String Link_State_Up = infraredswitch_streeing_angle.getText().toString();
								String Link_State_Low = infraredswitch_streeing_time.getText().toString();
								String temperate_up = "设备打开时  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
								String temperate_low = "设备关闭时  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
								Infraredswitch_Up.setText(temperate_up);	
								Infraredswitch_Low.setText(temperate_low);
								infraredswitch_setlick_clean.setText("启用");
								infraredswitch_flag_link = false; 
							}
						}else if (Infraredswitch_Spinner_State_Up.getSelectedItemPosition() != 0 && Infraredswitch_Spinner_State_Low.getSelectedItemPosition() != 0) {
							String Link_Device_Up = deviceNames[Infraredswitch_Spinner_Device_Up.getSelectedItemPosition()];	
							String Link_State_Up = state[Infraredswitch_Spinner_State_Up.getSelectedItemPosition()];
							String Link_State_Low = state[Infraredswitch_Spinner_State_Low.getSelectedItemPosition()];
							String temperate_up = "设备打开时  "+Link_Device_Up+Link_State_Up; 
							String temperate_low = "设备关闭时  "+Link_Device_Up+Link_State_Low;
							Infraredswitch_Up.setText(temperate_up);	
							Infraredswitch_Low.setText(temperate_low);
							infraredswitch_setlick_clean.setText("启用");
							infraredswitch_flag_link = false; 
						}
					}
					Infraredswitch_Image.setVisibility(View.GONE);
					Infraredswitch_Link.setVisibility(View.GONE);
					Infraredswitch_check.setVisibility(View.GONE);
					infraredswitch_flag = false;
				}
				break;
			case R.id.infraredswitch_link_clean:
				// Infraredswitch link button: commit or delete for slot 7.
				if (infraredswitch_flag_link == false) {
					infraredswitch_flag_clean = false; linkvalueset();
					Infraredswitch_Image.setVisibility(View.GONE);
					Infraredswitch_Link.setVisibility(View.GONE);
					Infraredswitch_check.setVisibility(View.GONE);
					infraredswitch_flag = false;
				}else {
					SelectClean(7);
					infraredswitch_flag_clean = true; linkvalueset();
					infraredswitch_setlick_clean.setText("启用"); infraredswitch_flag_link = false;
				}
				break;
			case R.id.magnetically_layout:
				// Magnetically row: same checks and wording as infrared.
				if (magnetically_flag == false) {
					Magnetically_Image.setVisibility(View.VISIBLE);
					Magnetically_Link.setVisibility(View.VISIBLE);
					Magnetically_check.setVisibility(View.VISIBLE);
					magnetically_flag = true;
				}else {
					if (Magnetically_Spinner_Device_Up.getSelectedItemPosition() != 0) {
						if (Magnetically_Spinner_Device_Up.getSelectedItemPosition() == 8) {
							if (!TextUtils.isEmpty(magnetically_streeing_angle.getText().toString()) && 
									!TextUtils.isEmpty(magnetically_streeing_time.getText().toString())) {
								String Link_Device_Up = deviceNames[Magnetically_Spinner_Device_Up.getSelectedItemPosition()];	
								String Link_State_Up = magnetically_streeing_angle.getText().toString();
								String Link_State_Low = magnetically_streeing_time.getText().toString();
								String temperate_up = "设备打开时  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
								String temperate_low = "设备关闭时  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
								Magnetically_Up.setText(temperate_up);	
								Magnetically_Low.setText(temperate_low);
								magnetically_setlick_clean.setText("启用");
								magnetically_flag_link = false; 
							}
						}else if (Magnetically_Spinner_State_Up.getSelectedItemPosition() != 0 && Magnetically_Spinner_State_Low.getSelectedItemPosition() != 0) {
							String Link_Device_Up = deviceNames[Magnetically_Spinner_Device_Up.getSelectedItemPosition()];	
							String Link_State_Up = state[Magnetically_Spinner_State_Up.getSelectedItemPosition()];
							String Link_State_Low = state[Magnetically_Spinner_State_Low.getSelectedItemPosition()];
							String temperate_up = "设备打开时  "+Link_Device_Up+Link_State_Up; 
							String temperate_low = "设备关闭时  "+Link_Device_Up+Link_State_Low;
							Magnetically_Up.setText(temperate_up);	
							Magnetically_Low.setText(temperate_low);
							magnetically_setlick_clean.setText("启用");
							magnetically_flag_link = false; 
					}
					}
					Magnetically_Image.setVisibility(View.GONE);
					Magnetically_Link.setVisibility(View.GONE);
					Magnetically_check.setVisibility(View.GONE);
					magnetically_flag = false;
				}
				break;
			case R.id.magnetically_link_clean:
				// Magnetically link button: commit or delete for slot 8, the last of the nine.
				if (magnetically_flag_link == false) {
					magnetically_flag_clean = false; linkvalueset();
					Magnetically_Image.setVisibility(View.GONE);
					Magnetically_Link.setVisibility(View.GONE);
					Magnetically_check.setVisibility(View.GONE);
					magnetically_flag = false;
				}else {
					SelectClean(8);
					magnetically_flag_clean = true; linkvalueset();
					magnetically_setlick_clean.setText("启用"); magnetically_flag_link = false;
				}
				break;
			case R.id.incline_layout:
				// The incline needs a device and either all three angle fields (device 8) or all
				// three states before its previews change.
				if (Incline_flag == false) {
					Incline_Image.setVisibility(View.VISIBLE);
					Incline_Link.setVisibility(View.VISIBLE);
					Incline_check.setVisibility(View.VISIBLE);
					Incline_flag = true;
				}else {
					if (Incline_Spinner_Device_Up.getSelectedItemPosition() != 0) {
						if (Incline_Spinner_Device_Up.getSelectedItemPosition() == 8) {
							if (!TextUtils.isEmpty(Incline_streeing_angle_left.getText().toString()) && 
									!TextUtils.isEmpty(Incline_streeing_angle_balance.getText().toString())
									&& !TextUtils.isEmpty(Incline_streeing_angle_right.getText().toString())) {
								String Link_Device_Up = deviceNames[Incline_Spinner_Device_Up.getSelectedItemPosition()];	
								String temperate_up = "左倾斜时"+ Link_Device_Up+"旋转"+Incline_streeing_angle_left.getText().toString()+"°  平衡时旋转"+
								Incline_streeing_angle_balance.getText().toString()+"°"; 
								String temperate_low = "右倾斜时"+ Link_Device_Up+"旋转"+Incline_streeing_angle_right.getText().toString()+"°";
								Incline_Up.setText(temperate_up);	
								Incline_Low.setText(temperate_low);
								Incline_setlick_clean.setText("启用");
								Incline_flag_link = false; 
							}
						}else if (Incline_spinner_state_left.getSelectedItemPosition() != 0 && 
								Incline_spinner_state_balance.getSelectedItemPosition() != 0 && Incline_spinner_state_right.getSelectedItemPosition() != 0) {
							String Link_Device_Up = deviceNames[Incline_Spinner_Device_Up.getSelectedItemPosition()];	
							String Link_State_left = state[Incline_spinner_state_left.getSelectedItemPosition()];
							String Link_State_balance = state[Incline_spinner_state_balance.getSelectedItemPosition()];
							String Link_State_right = state[Incline_spinner_state_right.getSelectedItemPosition()];
							// Example: 马达1 with 打开, 关闭 and 打开 gives 左倾斜时马达1打开  平衡时关闭 and
							// 右倾斜时马达1打开.
							String temperate_up = "左倾斜时"+ Link_Device_Up + Link_State_left+"  平衡时"+Link_State_balance ; 
							String temperate_low = "右倾斜时"+ Link_Device_Up + Link_State_right;
							Incline_Up.setText(temperate_up);	
							Incline_Low.setText(temperate_low);
							Incline_setlick_clean.setText("启用");
							Incline_flag_link = false; 
						}
					}
					Incline_Image.setVisibility(View.GONE);
					Incline_Link.setVisibility(View.GONE);
					Incline_check.setVisibility(View.GONE);
					Incline_flag = false;
				}
				break;
			case R.id.incline_link_clean:
				// Incline link button: the same two modes, except that deletion goes through
				// Select_Clean, which removes only row ID 0 of SettingInclineLink.
				if (Incline_flag_link == false) {
					Incline_flag_clean = false; linkvalueset();
					Incline_Image.setVisibility(View.GONE);
					Incline_Link.setVisibility(View.GONE);
					Incline_check.setVisibility(View.GONE);
					Incline_flag = false;
				}else {
					Select_Clean();
					Incline_flag_clean = true; linkvalueset();
					Incline_setlick_clean.setText("启用"); Incline_flag_link = false;
				}
				break;
		}
	}
	/**
	 * Rebuilds every link entry handed to BluetoothTools from what the widgets show now, not only
	 * the entry whose button was tapped. Slots 0 to 8 replace the entries at those positions of
	 * BluetoothTools.linkvalue, in a fixed order: temperature, humility, illuminance, voice, weigh,
	 * location, infrared, infraredswitch, magnetically. The incline entry replaces position 0 of
	 * BluetoothTools.Incline_link. Both lists are filled by onCreateView first. A slot is
	 * read from its widgets and written to the database only while its _flag_clean is false and
	 * its setting is complete. Otherwise it gets the empty placeholder (zeros, empty strings, flags
	 * false), and its stored row is left as it is.
	 */
	private void linkvalueset () {
		// Empty thresholds give the placeholder at the outer else below, whatever the spinners
		// hold.
		if (!Temperature_Value_Up.getText().toString().equals("") && !Temperature_Value_Lower.getText().toString().equals("")) {
			// Needs a chosen device and a slot not marked clean. _flag_clean starts true for every
			// sensor; onCreateView sets it false for a slot restored from the database, so that
			// slot is read back from its restored widgets here.
			if (Temperature_Spinner_Device_Up.getSelectedItemPosition() != 0 && temperature_flag_clean == false) {
				// Position 8 is 舵机. The angle field becomes the upper state and the _streeing_time
				// field the lower state, both kept as raw text. If either is empty, or a state is
				// not chosen below, this slot gets the placeholder and its button text stays as it
				// was.
				if (Temperature_Spinner_Device_Up.getSelectedItemPosition() == 8) {
					if (!TextUtils.isEmpty(temperature_streeing_angle.getText().toString()) && 
							!TextUtils.isEmpty(temperature_streeing_time.getText().toString())) {
						// The thresholds are parsed only after both fields are known to be
						// non-empty; non-numeric text still throws NumberFormatException here.
						int Link_Up =  Integer.valueOf(Temperature_Value_Up.getText().toString());			// 上限
						int Link_Low = Integer.valueOf(Temperature_Value_Lower.getText().toString());		// 下限
						String Link_Device_Up = deviceNames[Temperature_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
						String Link_State_Up = temperature_streeing_angle.getText().toString();
						String Link_State_Low = temperature_streeing_time.getText().toString();
						String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
						String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
						Temperature_Up.setText(temperate_up);										// 给出上限界面
						Temperature_Low.setText(temperate_low);										// 给出下限界面
						// The one chosen device fills both the upper and the lower device
						// argument, and both flags are true for a committed slot.
						Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
						// set(0, lk) replaces position 0 and needs that position to exist, which
						// onCreateView ensures by adding nine entries.
						BluetoothTools.linkvalue.set(0, lk);
						// The database is written on every call for a committed slot, so a tap on
						// any link button re-saves this slot from whatever its widgets hold at
						// that moment, including edits made since the last commit.
						Input_Sqlite(0,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
						// Committing switches the button to 重置 mode, so its next tap deletes the
						// link.
						temperature_flag_link = true; 
						temperature_setlick_clean.setText("重置");
					}else {
						// Servo chosen but a servo field is empty: the placeholder replaces the
						// entry, and the stored row is left as it is.
						Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(0, lk);
					}
				}else if (Temperature_Spinner_State_Up.getSelectedItemPosition() != 0 && Temperature_Spinner_State_Low.getSelectedItemPosition() != 0) {
					int Link_Up =  Integer.valueOf(Temperature_Value_Up.getText().toString());			// 上限
					int Link_Low = Integer.valueOf(Temperature_Value_Lower.getText().toString());		// 下限
					String Link_Device_Up = deviceNames[Temperature_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
					String Link_State_Up = state[Temperature_Spinner_State_Up.getSelectedItemPosition()];
					String Link_State_Low = state[Temperature_Spinner_State_Low.getSelectedItemPosition()];
					String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
					String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
					Temperature_Up.setText(temperate_up);										// 给出上限界面
					Temperature_Low.setText(temperate_low);										// 给出下限界面
					Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
					BluetoothTools.linkvalue.set(0, lk);
					Input_Sqlite(0,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
					temperature_flag_link = true; 
					temperature_setlick_clean.setText("重置");
				}else {
					// A state spinner is still on 未设置: the placeholder replaces the entry.
					Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(0, lk);
				}
			}else {
				// No device chosen, or the slot is still marked clean: the placeholder replaces
				// the entry.
				Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(0, lk);
			}
		}else {
			Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);
			BluetoothTools.linkvalue.set(0, lk);
		}
		//=========================================================================
		if (!Humility_Value_Up.getText().toString().equals("") && !Humility_Value_Lower.getText().toString().equals("")) {
			// Humility, slot 1: the same checks, with the result written to position 1 and row ID
			// 1.
			if (Humility_Spinner_Device_Up.getSelectedItemPosition() != 0 && humility_flag_clean == false) {
				if (Humility_Spinner_Device_Up.getSelectedItemPosition() == 8) {
					if (!TextUtils.isEmpty(humility_streeing_angle.getText().toString()) && 
							!TextUtils.isEmpty(humility_streeing_time.getText().toString())) {
						int Link_Up =  Integer.valueOf(Humility_Value_Up.getText().toString());			// 上限
						int Link_Low = Integer.valueOf(Humility_Value_Lower.getText().toString());		// 下限
						String Link_Device_Up = deviceNames[Humility_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
						String Link_State_Up = humility_streeing_angle.getText().toString();
						String Link_State_Low = humility_streeing_time.getText().toString();
						String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
						String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
						Humility_Up.setText(temperate_up);										// 给出上限界面
						Humility_Low.setText(temperate_low);										// 给出下限界面
						Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
						BluetoothTools.linkvalue.set(1, lk);
						Input_Sqlite(1,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
						humility_flag_link = true; 
						humility_setlick_clean.setText("重置");
					}else {
						Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(1, lk);
					}
				}else if (Humility_Spinner_State_Up.getSelectedItemPosition() != 0 && Humility_Spinner_State_Low.getSelectedItemPosition() != 0) {
					// Example: upper 70, lower 40 and 输出1 with 关闭 above and 打开 below store
					// Linkvalue(70, 输出1, 关闭, 40, 输出1, 打开, true, true) and preview ≥70  输出1关闭.
					int Link_Up =  Integer.valueOf(Humility_Value_Up.getText().toString());			// 上限
					int Link_Low = Integer.valueOf(Humility_Value_Lower.getText().toString());		// 下限
					String Link_Device_Up = deviceNames[Humility_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
					String Link_State_Up = state[Humility_Spinner_State_Up.getSelectedItemPosition()];
					String Link_State_Low = state[Humility_Spinner_State_Low.getSelectedItemPosition()];
					String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
					String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
					Humility_Up.setText(temperate_up);										// 给出上限界面
					Humility_Low.setText(temperate_low);										// 给出下限界面
					Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
					BluetoothTools.linkvalue.set(1, lk);
					Input_Sqlite(1,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
					humility_flag_link = true; 
					humility_setlick_clean.setText("重置");
				}else {
					Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(1, lk);
				}
			}else {
				Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(1, lk);
			}
		}else {
			Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);
			BluetoothTools.linkvalue.set(1, lk);
		}
		//=========================================================================
		if (!Illuminance_Value_Up.getText().toString().equals("") && !Illuminance_Value_Lower.getText().toString().equals("")) {
			// Illuminance, slot 2: the same checks and writes, at position 2 and row ID 2.
			if (Illuminance_Spinner_Device_Up.getSelectedItemPosition() != 0 && illuminance_flag_clean == false) {
				if (Illuminance_Spinner_Device_Up.getSelectedItemPosition() == 8) {
					if (!TextUtils.isEmpty(illuminance_streeing_angle.getText().toString()) && 
							!TextUtils.isEmpty(illuminance_streeing_time.getText().toString())) {
						int Link_Up =  Integer.valueOf(Illuminance_Value_Up.getText().toString());			// 上限
						int Link_Low = Integer.valueOf(Illuminance_Value_Lower.getText().toString());		// 下限
						String Link_Device_Up = deviceNames[Illuminance_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
						String Link_State_Up = illuminance_streeing_angle.getText().toString();
						String Link_State_Low = illuminance_streeing_time.getText().toString();
						String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
						String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
						Illuminance_Up.setText(temperate_up);										// 给出上限界面
						Illuminance_Low.setText(temperate_low);										// 给出下限界面
						Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
						BluetoothTools.linkvalue.set(2, lk);
						Input_Sqlite(2,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
						illuminance_flag_link = true; 
						illuminance_setlick_clean.setText("重置");
					}else {
						Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(2, lk);
					}
				}else if (Illuminance_Spinner_State_Up.getSelectedItemPosition() != 0 && Illuminance_Spinner_State_Low.getSelectedItemPosition() != 0) {
					int Link_Up =  Integer.valueOf(Illuminance_Value_Up.getText().toString());			// 上限
					int Link_Low = Integer.valueOf(Illuminance_Value_Lower.getText().toString());		// 下限
					String Link_Device_Up = deviceNames[Illuminance_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
					String Link_State_Up = state[Illuminance_Spinner_State_Up.getSelectedItemPosition()];
					String Link_State_Low = state[Illuminance_Spinner_State_Low.getSelectedItemPosition()];
					String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
					String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
					Illuminance_Up.setText(temperate_up);										// 给出上限界面
					Illuminance_Low.setText(temperate_low);										// 给出下限界面
					Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
					BluetoothTools.linkvalue.set(2, lk);
					Input_Sqlite(2,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
					illuminance_flag_link = true; 
					illuminance_setlick_clean.setText("重置");
				}else {
					Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(2, lk);
				}
			}else {
				Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(2, lk);
			}
		}else {
			Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);
			BluetoothTools.linkvalue.set(2, lk);
		}
		//=========================================================================
		if (!Voice_Value_Up.getText().toString().equals("") && !Voice_Value_Lower.getText().toString().equals("")) {
			// Voice, slot 3: the same checks and writes, at position 3 and row ID 3.
			if (Voice_Spinner_Device_Up.getSelectedItemPosition() != 0 && voice_flag_clean == false) {
				if (Voice_Spinner_Device_Up.getSelectedItemPosition() == 8) {
					if (!TextUtils.isEmpty(voice_streeing_angle.getText().toString()) && 
							!TextUtils.isEmpty(voice_streeing_time.getText().toString())) {
						int Link_Up =  Integer.valueOf(Voice_Value_Up.getText().toString());			// 上限
						int Link_Low = Integer.valueOf(Voice_Value_Lower.getText().toString());		// 下限
						String Link_Device_Up = deviceNames[Voice_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
						String Link_State_Up = voice_streeing_angle.getText().toString();
						String Link_State_Low = voice_streeing_time.getText().toString();
						String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
						String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
						Voice_Up.setText(temperate_up);										// 给出上限界面
						Voice_Low.setText(temperate_low);										// 给出下限界面
						Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
						BluetoothTools.linkvalue.set(3, lk);
						Input_Sqlite(3,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
						voice_flag_link = true; 
						voice_setlick_clean.setText("重置");
					}else {
						Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(3, lk);
					}
				}else if (Voice_Spinner_State_Up.getSelectedItemPosition() != 0 && Voice_Spinner_State_Low.getSelectedItemPosition() != 0) {
					int Link_Up =  Integer.valueOf(Voice_Value_Up.getText().toString());			// 上限
					int Link_Low = Integer.valueOf(Voice_Value_Lower.getText().toString());		// 下限
					String Link_Device_Up = deviceNames[Voice_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
					String Link_State_Up = state[Voice_Spinner_State_Up.getSelectedItemPosition()];
					String Link_State_Low = state[Voice_Spinner_State_Low.getSelectedItemPosition()];
					String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
					String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
					Voice_Up.setText(temperate_up);										// 给出上限界面
					Voice_Low.setText(temperate_low);										// 给出下限界面
					Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
					BluetoothTools.linkvalue.set(3, lk);
					Input_Sqlite(3,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
					voice_flag_link = true; 
					voice_setlick_clean.setText("重置");
				}else {
					Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(3, lk);
				}
			}else {
				Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(3, lk);
			}
		}else {
			Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);
			BluetoothTools.linkvalue.set(3, lk);
		}
		//=========================================================================
		if (!Weigh_Value_Up.getText().toString().equals("") && !Weigh_Value_Lower.getText().toString().equals("")) {
			// Weigh, slot 4, comes before location here, matching the slot numbers used in
			// onCreateView and SelectClean.
			if (Weigh_Spinner_Device_Up.getSelectedItemPosition() != 0 && weigh_flag_clean == false) {
				if (Weigh_Spinner_Device_Up.getSelectedItemPosition() == 8) {
					if (!TextUtils.isEmpty(weigh_streeing_angle.getText().toString()) && 
							!TextUtils.isEmpty(weigh_streeing_time.getText().toString())) {
						int Link_Up =  Integer.valueOf(Weigh_Value_Up.getText().toString());			// 上限
						int Link_Low = Integer.valueOf(Weigh_Value_Lower.getText().toString());		// 下限
						String Link_Device_Up = deviceNames[Weigh_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
						String Link_State_Up = weigh_streeing_angle.getText().toString();
						String Link_State_Low = weigh_streeing_time.getText().toString();
						String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
						String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
						Weigh_Up.setText(temperate_up);										// 给出上限界面
						Weigh_Low.setText(temperate_low);										// 给出下限界面
						Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
						BluetoothTools.linkvalue.set(4, lk);
						Input_Sqlite(4,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
						weigh_flag_link = true; 
						weigh_setlick_clean.setText("重置");
					}else {
						Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(4, lk);
					}
				}else if (Weigh_Spinner_State_Up.getSelectedItemPosition() != 0 && Weigh_Spinner_State_Low.getSelectedItemPosition() != 0) {
					int Link_Up =  Integer.valueOf(Weigh_Value_Up.getText().toString());			// 上限
					int Link_Low = Integer.valueOf(Weigh_Value_Lower.getText().toString());		// 下限
					String Link_Device_Up = deviceNames[Weigh_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
					String Link_State_Up = state[Weigh_Spinner_State_Up.getSelectedItemPosition()];
					String Link_State_Low = state[Weigh_Spinner_State_Low.getSelectedItemPosition()];
					String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
					String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
					Weigh_Up.setText(temperate_up);										// 给出上限界面
					Weigh_Low.setText(temperate_low);										// 给出下限界面
					Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
					BluetoothTools.linkvalue.set(4, lk);
					Input_Sqlite(4,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
					weigh_flag_link = true; 
					weigh_setlick_clean.setText("重置");
				}else {
					Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(4, lk);
				}
			}else {
				Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(4, lk);
			}
		}else {
			Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);
			BluetoothTools.linkvalue.set(4, lk);
		}
		//=========================================================================
		if (!Location_Value_Up.getText().toString().equals("") && !Location_Value_Lower.getText().toString().equals("")) {
			// Location, slot 5: the same checks and writes, at position 5 and row ID 5.
			if (Location_Spinner_Device_Up.getSelectedItemPosition() != 0 && location_flag_clean == false) {
				if (Location_Spinner_Device_Up.getSelectedItemPosition() == 8) {
					if (!TextUtils.isEmpty(location_streeing_angle.getText().toString()) && 
							!TextUtils.isEmpty(location_streeing_time.getText().toString())) {
						int Link_Up =  Integer.valueOf(Location_Value_Up.getText().toString());			// 上限
						int Link_Low = Integer.valueOf(Location_Value_Lower.getText().toString());		// 下限
						String Link_Device_Up = deviceNames[Location_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
						String Link_State_Up = location_streeing_angle.getText().toString();
						String Link_State_Low = location_streeing_time.getText().toString();
						String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+"旋转"+Link_State_Up+"°"; 
						String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
						Location_Up.setText(temperate_up);										// 给出上限界面
						Location_Low.setText(temperate_low);										// 给出下限界面
						Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
						BluetoothTools.linkvalue.set(5, lk);
						Input_Sqlite(5,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
						location_flag_link = true; 
						location_setlick_clean.setText("重置");
					}else {
						Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(5, lk);
					}
				}else if (Location_Spinner_State_Up.getSelectedItemPosition() != 0 && Location_Spinner_State_Low.getSelectedItemPosition() != 0) {
					int Link_Up =  Integer.valueOf(Location_Value_Up.getText().toString());			// 上限
					int Link_Low = Integer.valueOf(Location_Value_Lower.getText().toString());		// 下限
					String Link_Device_Up = deviceNames[Location_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
					String Link_State_Up = state[Location_Spinner_State_Up.getSelectedItemPosition()];
					String Link_State_Low = state[Location_Spinner_State_Low.getSelectedItemPosition()];
					String temperate_up = "≥"+Link_Up + "  "+Link_Device_Up+Link_State_Up; 
					String temperate_low = "<"+Link_Low + "  "+Link_Device_Up+Link_State_Low;
					Location_Up.setText(temperate_up);										// 给出上限界面
					Location_Low.setText(temperate_low);										// 给出下限界面
					Linkvalue lk = new Linkvalue(Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low, true,true);
					BluetoothTools.linkvalue.set(5, lk);
					Input_Sqlite(5,Link_Up, Link_Device_Up, Link_State_Up, Link_Low, Link_Device_Up, Link_State_Low);
					location_flag_link = true; 
					location_setlick_clean.setText("重置");
				}else {
					Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(5, lk);
				}
			}else {
				Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(5, lk);
			}
		}else {
			Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);
			BluetoothTools.linkvalue.set(5, lk);
		}
		//=========================================================================
		if (Infrared_Spinner_Device_Up.getSelectedItemPosition() != 0 && infrared_flag_clean == false) {
			if (Infrared_Spinner_Device_Up.getSelectedItemPosition() == 8) {
				if (!TextUtils.isEmpty(infrared_streeing_angle.getText().toString()) && 
						!TextUtils.isEmpty(infrared_streeing_time.getText().toString())) {
					String Link_Device_Up = deviceNames[Infrared_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
					String Link_State_Up = infrared_streeing_angle.getText().toString();
					String Link_State_Low = infrared_streeing_time.getText().toString();
					String temperate_up = "设备打开时  "+Link_Device_Up+"旋转"+Link_State_Up+"°";
					String temperate_low = "设备关闭时  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
					Infrared_Up.setText(temperate_up);										// 给出上限界面
					Infrared_Low.setText(temperate_low);										// 给出下限界面
					// The fixed values 1 and 0 stand where the value sensors put their upper and
					// lower thresholds, both in the list entry and in row 6.
					Linkvalue lk = new Linkvalue(1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low, true,true);
					BluetoothTools.linkvalue.set(6, lk);
					Input_Sqlite(6,1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low);
					infrared_flag_link = true; 
					infrared_setlick_clean.setText("重置");
				}else {
					Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(6, lk);
				}
			}else if (Infrared_Spinner_State_Up.getSelectedItemPosition() != 0 && Infrared_Spinner_State_Low.getSelectedItemPosition() != 0) {
				String Link_Device_Up = deviceNames[Infrared_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
				String Link_State_Up = state[Infrared_Spinner_State_Up.getSelectedItemPosition()];
				String Link_State_Low = state[Infrared_Spinner_State_Low.getSelectedItemPosition()];
				String temperate_up = "设备打开时  "+Link_Device_Up+Link_State_Up; 
				String temperate_low = "设备关闭时  "+Link_Device_Up+Link_State_Low;
				Infrared_Up.setText(temperate_up);										// 给出上限界面
				Infrared_Low.setText(temperate_low);										// 给出下限界面
				// Example: 马达2 with 打开 and 关闭 gives Linkvalue(1, 马达2, 打开, 0, 马达2, 关闭, true, true)
				// at position 6.
				Linkvalue lk = new Linkvalue(1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low, true,true);
				BluetoothTools.linkvalue.set(6, lk);
				Input_Sqlite(6,1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low);
				infrared_flag_link = true; 
				infrared_setlick_clean.setText("重置");
			}else {
				Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(6, lk);
			}
		}else {
			Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(6, lk);
		}
		//=========================================================================
		if (Infraredswitch_Spinner_Device_Up.getSelectedItemPosition() != 0 && infraredswitch_flag_clean == false) {
			if (Infraredswitch_Spinner_Device_Up.getSelectedItemPosition() == 8) {
				if (!TextUtils.isEmpty(infraredswitch_streeing_angle.getText().toString()) && 
						!TextUtils.isEmpty(infraredswitch_streeing_time.getText().toString())) {
					String Link_Device_Up = deviceNames[Infraredswitch_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
					String Link_State_Up = infraredswitch_streeing_angle.getText().toString();
					String Link_State_Low = infraredswitch_streeing_time.getText().toString();
					String temperate_up = "设备打开时  "+Link_Device_Up+"旋转"+Link_State_Up+"°";
					String temperate_low = "设备关闭时  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
					Infraredswitch_Up.setText(temperate_up);										// 给出上限界面
					Infraredswitch_Low.setText(temperate_low);										// 给出下限界面
					Linkvalue lk = new Linkvalue(1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low, true,true);
					BluetoothTools.linkvalue.set(7, lk);
					Input_Sqlite(7,1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low);
					infraredswitch_flag_link = true; 
					infraredswitch_setlick_clean.setText("重置");
				}else {
					Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(7, lk);
				}
			}else if (Infraredswitch_Spinner_State_Up.getSelectedItemPosition() != 0 && Infraredswitch_Spinner_State_Low.getSelectedItemPosition() != 0) {
				String Link_Device_Up = deviceNames[Infraredswitch_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
				String Link_State_Up = state[Infraredswitch_Spinner_State_Up.getSelectedItemPosition()];
				String Link_State_Low = state[Infraredswitch_Spinner_State_Low.getSelectedItemPosition()];
				String temperate_up = "设备打开时  "+Link_Device_Up+Link_State_Up; 
				String temperate_low = "设备关闭时  "+Link_Device_Up+Link_State_Low;
				Infraredswitch_Up.setText(temperate_up);										// 给出上限界面
				Infraredswitch_Low.setText(temperate_low);										// 给出下限界面
				Linkvalue lk = new Linkvalue(1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low, true,true);
				BluetoothTools.linkvalue.set(7, lk);
				Input_Sqlite(7,1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low);
				infraredswitch_flag_link = true; 
				infraredswitch_setlick_clean.setText("重置");
			}else {
				Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(7, lk);
			}
		}else {
			Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(7, lk);
		}
		//=========================================================================
		if (Magnetically_Spinner_Device_Up.getSelectedItemPosition() != 0 && magnetically_flag_clean == false) {
			if (Magnetically_Spinner_Device_Up.getSelectedItemPosition() == 8) {
				if (!TextUtils.isEmpty(magnetically_streeing_angle.getText().toString()) && 
						!TextUtils.isEmpty(magnetically_streeing_time.getText().toString())) {
					String Link_Device_Up = deviceNames[Magnetically_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
					String Link_State_Up = magnetically_streeing_angle.getText().toString();
					String Link_State_Low = magnetically_streeing_time.getText().toString();
					String temperate_up = "设备打开时  "+Link_Device_Up+"旋转"+Link_State_Up+"°";
					String temperate_low = "设备关闭时  "+Link_Device_Up+"旋转"+Link_State_Low+"°";
					Magnetically_Up.setText(temperate_up);										// 给出上限界面
					Magnetically_Low.setText(temperate_low);										// 给出下限界面
					Linkvalue lk = new Linkvalue(1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low, true,true);
					BluetoothTools.linkvalue.set(8, lk);
					Input_Sqlite(8,1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low);
					magnetically_flag_link = true; 
					magnetically_setlick_clean.setText("重置");
				}else {
					Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(8, lk);
				}
			}else if (Magnetically_Spinner_State_Up.getSelectedItemPosition() != 0 && Magnetically_Spinner_State_Low.getSelectedItemPosition() != 0) {
				String Link_Device_Up = deviceNames[Magnetically_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
				String Link_State_Up = state[Magnetically_Spinner_State_Up.getSelectedItemPosition()];
				String Link_State_Low = state[Magnetically_Spinner_State_Low.getSelectedItemPosition()];
				String temperate_up = "设备打开时  "+Link_Device_Up+Link_State_Up; 
				String temperate_low = "设备关闭时  "+Link_Device_Up+Link_State_Low;
				Magnetically_Up.setText(temperate_up);										// 给出上限界面
				Magnetically_Low.setText(temperate_low);										// 给出下限界面
				Linkvalue lk = new Linkvalue(1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low, true,true);
				BluetoothTools.linkvalue.set(8, lk);
				Input_Sqlite(8,1, Link_Device_Up, Link_State_Up, 0, Link_Device_Up, Link_State_Low);
				magnetically_flag_link = true; 
				magnetically_setlick_clean.setText("重置");
			}else {
				Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(8, lk);
			}
		}else {
			Linkvalue lk = new Linkvalue(0, "", "", 0, "", "", false, false);BluetoothTools.linkvalue.set(8, lk);
		}
		//=========================================================================
		if (Incline_Spinner_Device_Up.getSelectedItemPosition() != 0 && Incline_flag_clean == false) {
			if (Incline_Spinner_Device_Up.getSelectedItemPosition() == 8) {
				if (!TextUtils.isEmpty(Incline_streeing_angle_left.getText().toString()) && 
						!TextUtils.isEmpty(Incline_streeing_angle_balance.getText().toString())
						&& !TextUtils.isEmpty(Incline_streeing_angle_right.getText().toString())) {
					String Link_Device_Up = deviceNames[Incline_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
					// The servo angles are kept as raw text, like the servo fields of the other
					// sensors.
					String Link_State_left = Incline_streeing_angle_left.getText().toString();
					String Link_State_balance = Incline_streeing_angle_balance.getText().toString();
					String Link_State_right = Incline_streeing_angle_right.getText().toString();
					String temperate_up = "左倾斜时"+ Link_Device_Up+"旋转"+Incline_streeing_angle_left.getText().toString()+"°  平衡时旋转"+
					Incline_streeing_angle_balance.getText().toString()+"°"; 
					String temperate_low = "右倾斜时"+ Link_Device_Up+"旋转"+Incline_streeing_angle_right.getText().toString()+"°";
					Incline_Up.setText(temperate_up);	
					Incline_Low.setText(temperate_low);
					// The three trailing flags are true only for a committed incline link; every
					// placeholder below sets all three to false.
					InclinceLinkSetting lk = new InclinceLinkSetting("0","1","2", Link_Device_Up , Link_State_left, Link_State_balance, Link_State_right, true, true, true);
					BluetoothTools.Incline_link.set(0, lk);
					// Insert_Sqlite always receives id 0 and the same three constant strings that
					// the list entry carries.
					Insert_Sqlite(0, "0", "1", "2", Link_Device_Up, Link_State_left, Link_State_balance, Link_State_right);
					Incline_flag_link = true; 
					Incline_setlick_clean.setText("重置");
				}else {
					// Servo chosen but an angle field is empty: the placeholder replaces the
					// entry.
					InclinceLinkSetting lk = new InclinceLinkSetting("0","1","2", "" , "", "", "", false, false, false);BluetoothTools.Incline_link.set(0, lk);
				}
			}else if (Incline_spinner_state_left.getSelectedItemPosition() != 0 && 
					Incline_spinner_state_balance.getSelectedItemPosition() != 0 && Incline_spinner_state_right.getSelectedItemPosition() != 0) {
				String Link_Device_Up = deviceNames[Incline_Spinner_Device_Up.getSelectedItemPosition()];	//对象	
				// For the incline each direction takes its state from its own spinner, since these
				// spinners are not tied together.
				String Link_State_left = state[Incline_spinner_state_left.getSelectedItemPosition()];
				String Link_State_balance = state[Incline_spinner_state_balance.getSelectedItemPosition()];
				String Link_State_right = state[Incline_spinner_state_right.getSelectedItemPosition()];
				String temperate_up = "左倾斜时"+ Link_Device_Up + Link_State_left+"  平衡时"+Link_State_balance ; 
				String temperate_low = "右倾斜时"+ Link_Device_Up + Link_State_right;
				Incline_Up.setText(temperate_up);	
				Incline_Low.setText(temperate_low);
				InclinceLinkSetting lk = new InclinceLinkSetting("0","1","2", Link_Device_Up , Link_State_left, Link_State_balance, Link_State_right, true, true, true);
				BluetoothTools.Incline_link.set(0, lk);
				Insert_Sqlite(0, "0", "1", "2", Link_Device_Up, Link_State_left, Link_State_balance, Link_State_right);
				Incline_flag_link = true; 
				Incline_setlick_clean.setText("重置");
			}else {
				// A direction is still on 未设置: the placeholder replaces the entry.
				InclinceLinkSetting lk = new InclinceLinkSetting("0","1","2", "" , "", "", "", false, false, false);BluetoothTools.Incline_link.set(0, lk);
			}
		}else {
			InclinceLinkSetting lk = new InclinceLinkSetting("0","1","2", "" , "", "", "", false, false, false);
			BluetoothTools.Incline_link.set(0, lk);
		}
		// Raised once, after all ten entries have been rebuilt.
		BluetoothTools.Analoglink_Flag = true; // 给出命令操作联动框的标志
	}
	/*
	 * 倾斜传感器清除方法
	 */
	public void Select_Clean(){
		// Deletes the incline row with ID 0 if it exists and resets the incline form to no device,
		// no states and empty angles. It does not touch Incline_link or the flags; the onClick
		// caller follows with linkvalueset and resets the flag and label.
		SqliteDataHelper dbhHelper = new SqliteDataHelper(getActivity(),"LinkSqlite");
		SQLiteDatabase db = dbhHelper.getReadableDatabase();
		// Only ID 0 is deleted, the ID Insert_Sqlite writes.
		Cursor cursor = db.rawQuery("select *from SettingInclineLink where ID = 0 ", null);
		if (cursor.moveToNext()) {
			SQLiteDatabase db1 = dbhHelper.getWritableDatabase();
			db1.execSQL("delete from SettingInclineLink where ID = 0");
			db1.close();
		}
		cursor.close();
		dbhHelper.close();
		Incline_Up.setText("");			Incline_Low.setText("");
		// Setting the device spinner back to 0 also leads onItemSelected to show the state
		// spinners instead of the servo fields.
		Incline_Spinner_Device_Up.setSelection(0);
		Incline_spinner_state_left.setSelection(0);
		Incline_spinner_state_balance.setSelection(0);
		Incline_spinner_state_right.setSelection(0);
		Incline_streeing_angle_left.setText("");
		Incline_streeing_angle_balance.setText("");
		Incline_streeing_angle_right.setText("");
	}
	/*
	 * 其他传感器清除方法
	 */
	
	public void SelectClean(int selectNum){
		// Deletes row selectNum of SettingLinkData, if present, and empties that sensor's form.
		// selectNum follows the slot order of onCreateView, so 4 is weigh and 5 is location. A
		// number outside 0 to 8 matches no case below, so no widget changes.
		SqliteDataHelper dbhHelper = new SqliteDataHelper(getActivity(),"LinkSqlite");
		SQLiteDatabase db = dbhHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *from SettingLinkData where ID = "+selectNum+" ", null);
		if (cursor.moveToNext()) {
			SQLiteDatabase db1 = dbhHelper.getWritableDatabase();
			// selectNum is an int, so the concatenated statement is always of the form delete from
			// SettingLinkData where ID = 4.
			db1.execSQL("delete from SettingLinkData where ID = "+selectNum);
			db1.close();
		}
		cursor.close();
		dbhHelper.close();
		// Each case empties the previews, any threshold fields, all three spinners and both servo
		// fields of one sensor. It does not change the flags or BluetoothTools.linkvalue.
		switch (selectNum) {
			case 0:
				Temperature_Up.setText("");			Temperature_Low.setText("");
				Temperature_Value_Up.setText("");	Temperature_Value_Lower.setText("");
				Temperature_Spinner_Device_Up.setSelection(0);
				Temperature_Spinner_State_Up.setSelection(0);
				Temperature_Spinner_State_Low.setSelection(0);
				temperature_streeing_angle.setText("");
				temperature_streeing_time.setText("");
				break;
			case 1:
				Humility_Up.setText("");			Humility_Low.setText("");
				Humility_Value_Up.setText("");		Humility_Value_Lower.setText("");
				Humility_Spinner_Device_Up.setSelection(0);
				Humility_Spinner_State_Up.setSelection(0);
				Humility_Spinner_State_Low.setSelection(0);
				humility_streeing_angle.setText("");
				humility_streeing_time.setText("");
				break;
			case 2:
				Illuminance_Up.setText("");	 		Illuminance_Low.setText("");
				Illuminance_Value_Up.setText("");   Illuminance_Value_Lower.setText("");
				Illuminance_Spinner_Device_Up.setSelection(0);
				Illuminance_Spinner_State_Up.setSelection(0);
				Illuminance_Spinner_State_Low.setSelection(0);
				illuminance_streeing_angle.setText("");
				illuminance_streeing_time.setText("");
				break;
			case 3:
				Voice_Up.setText("");			Voice_Low.setText("");
				Voice_Value_Up.setText("");		Voice_Value_Lower.setText("");
				Voice_Spinner_Device_Up.setSelection(0);
				Voice_Spinner_State_Up.setSelection(0);
				Voice_Spinner_State_Low.setSelection(0);
				voice_streeing_angle.setText("");
				voice_streeing_time.setText("");
				break;
			case 4:
				Weigh_Up.setText("");		Weigh_Low.setText("");
				Weigh_Value_Up.setText(""); Weigh_Value_Lower.setText("");
				Weigh_Spinner_Device_Up.setSelection(0);
				Weigh_Spinner_State_Up.setSelection(0);
				Weigh_Spinner_State_Low.setSelection(0);
				weigh_streeing_angle.setText("");
				weigh_streeing_time.setText("");
				break;
			case 5:
				Location_Up.setText("");		Location_Low.setText("");
				Location_Value_Up.setText("");	Location_Value_Lower.setText("");
				Location_Spinner_Device_Up.setSelection(0);
				Location_Spinner_State_Up.setSelection(0);
				Location_Spinner_State_Low.setSelection(0);
				location_streeing_angle.setText("");
				location_streeing_time.setText("");
				break;
			case 6:
				// The on/off sensors have no threshold fields to empty, so their cases reset only
				// the previews, spinners and servo fields.
				Infrared_Up.setText("");		Infrared_Low.setText("");
				Infrared_Spinner_Device_Up.setSelection(0);
				Infrared_Spinner_State_Up.setSelection(0);
				Infrared_Spinner_State_Low.setSelection(0);
				infrared_streeing_angle.setText("");
				infrared_streeing_time.setText("");
				break;
			case 7:
				Infraredswitch_Up.setText("");		Infraredswitch_Low.setText("");
				Infraredswitch_Spinner_Device_Up.setSelection(0);
				Infraredswitch_Spinner_State_Up.setSelection(0);
				Infraredswitch_Spinner_State_Low.setSelection(0);
				infraredswitch_streeing_angle.setText("");
				infraredswitch_streeing_time.setText("");
				break;
			case 8:
				Magnetically_Up.setText("");	   Magnetically_Low.setText("");
				Magnetically_Spinner_Device_Up.setSelection(0);
				Magnetically_Spinner_State_Up.setSelection(0);
				Magnetically_Spinner_State_Low.setSelection(0);
				magnetically_streeing_angle.setText("");
				magnetically_streeing_time.setText("");
				break;
		}
	}
	/*
	 * 所有联动数据 清除
	 */
	public void makeclean () {
		// Deletes every stored link from both tables, empties every preview, value field and
		// spinner, hands placeholders to BluetoothTools.linkvalue and Incline_link through
		// linkvalueset, then lowers Analoglink_Flag. The _flag_link and _flag_clean fields keep
		// their values.
		SqliteDataHelper dbhHelper = new SqliteDataHelper(getActivity(),"LinkSqlite");
		SQLiteDatabase db = dbhHelper.getReadableDatabase();
		// Each table is checked for a row before its delete, so an empty table is not written to.
		Cursor cursor = db.rawQuery("select *from SettingLinkData", null);
		if (cursor.moveToNext()) {
			SQLiteDatabase db1 = dbhHelper.getWritableDatabase();
			// With no WHERE clause this removes all nine stored slots at once.
			db1.execSQL("delete from SettingLinkData"); //删除数据库中的数据
		}
		// The second check reuses the readable handle opened for the first one.
		Cursor cursor1 = db.rawQuery("select *from SettingInclineLink", null);
		if (cursor1.moveToNext()) {
			SQLiteDatabase db1 = dbhHelper.getWritableDatabase();
			db1.execSQL("delete from SettingInclineLink");
			db1.close();
		}
		cursor.close();
		cursor1.close();
		dbhHelper.close();
		// 显示数据清除
		Temperature_Up.setText("");			Temperature_Low.setText("");
		Humility_Up.setText("");			Humility_Low.setText("");
		Illuminance_Up.setText("");	 		Illuminance_Low.setText("");
		Voice_Up.setText("");				Voice_Low.setText("");
		Location_Up.setText("");			Location_Low.setText("");
		Weigh_Up.setText("");				Weigh_Low.setText("");
		Infrared_Up.setText("");			Infrared_Low.setText("");
		Infraredswitch_Up.setText("");		Infraredswitch_Low.setText("");
		Magnetically_Up.setText("");	   	Magnetically_Low.setText("");
		Incline_Up.setText("");			Incline_Low.setText("");
		// 设置界面清除
		Temperature_Value_Up.setText("");   Temperature_Value_Lower.setText("");
		Humility_Value_Up.setText("");		Humility_Value_Lower.setText("");
		Illuminance_Value_Up.setText("");   Illuminance_Value_Lower.setText("");
		Voice_Value_Up.setText("");			Voice_Value_Lower.setText("");
		Location_Value_Up.setText("");		Location_Value_Lower.setText("");
		Weigh_Value_Up.setText("");			Weigh_Value_Lower.setText("");
		// Spinner选择界面清除
		Temperature_Spinner_Device_Up.setSelection(0);
		Temperature_Spinner_State_Up.setSelection(0);
		Temperature_Spinner_State_Low.setSelection(0);

		Humility_Spinner_Device_Up.setSelection(0);
		Humility_Spinner_State_Up.setSelection(0);
		Humility_Spinner_State_Low.setSelection(0);

		Illuminance_Spinner_Device_Up.setSelection(0);
		Illuminance_Spinner_State_Up.setSelection(0);
		Illuminance_Spinner_State_Low.setSelection(0);

		Voice_Spinner_Device_Up.setSelection(0);
		Voice_Spinner_State_Up.setSelection(0);
		Voice_Spinner_State_Low.setSelection(0);

		Location_Spinner_Device_Up.setSelection(0);
		Location_Spinner_State_Up.setSelection(0);
		Location_Spinner_State_Low.setSelection(0);

		Weigh_Spinner_Device_Up.setSelection(0);
		Weigh_Spinner_State_Up.setSelection(0);
		Weigh_Spinner_State_Low.setSelection(0);

		Infrared_Spinner_Device_Up.setSelection(0);
		Infrared_Spinner_State_Up.setSelection(0);
		Infrared_Spinner_State_Low.setSelection(0);
		
		Infraredswitch_Spinner_Device_Up.setSelection(0);
		Infraredswitch_Spinner_State_Up.setSelection(0);
		Infraredswitch_Spinner_State_Low.setSelection(0);
		
		Magnetically_Spinner_Device_Up.setSelection(0);
		Magnetically_Spinner_State_Up.setSelection(0);
		Magnetically_Spinner_State_Low.setSelection(0);
		
		// The incline's three state spinners are reset as well, although its angle fields are left
		// as they are.
		Incline_Spinner_Device_Up.setSelection(0);
		Incline_spinner_state_left.setSelection(0);
		Incline_spinner_state_balance.setSelection(0);
		Incline_spinner_state_right.setSelection(0);
		// The emptied form gives a placeholder for every slot, so no old link fires again.
		linkvalueset();
		
		// Lowered after linkvalueset, which raises it, so the flag ends up false once everything
		// has been cleared.
		BluetoothTools.Analoglink_Flag = false; // 给出命令操作联动框的标志
	}
}
