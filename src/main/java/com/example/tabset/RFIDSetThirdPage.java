/*
 * Runs the second editing step for a card slot: it chooses what the card triggers and stores that
 * in the same row of SettingRFIDLINk. Six checkboxes build a 6-bit mask in LinkData, which is
 * saved to column LinkEquipment. Five toggles build a 5-bit mask in StateData, which is saved to
 * column LinkData. Two spinners pick an angle and a hold time. onCreate reads the ID from the
 * "selectdata" extra and FindSqlite loads the saved row into the widgets; their listeners then
 * rebuild both masks. Next writes the masks and spinner choices, then returns result 1 so
 * RFIDSetSecondPage closes too.
 */
package com.example.tabset;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.example.nocfragment.R;

public class RFIDSetThirdPage extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	private Button rfid_step_two_back,rfid_settwo_next;
	private CheckBox Check_One,Check_Two,Check_Three,Check_Four,Check_Five,Check_Six;
	private ToggleButton Check_One_State,Check_Two_State,Check_Three_State,Check_Four_State,Check_Five_State;
	private Spinner Spinner_single,Spinner_Time;
	private ArrayAdapter<String> adapter,adapter1;
	/*单片机电机角度*/
	private static final String[] angles={"未设置","30度","45度","60度","90度","120度","160度","180度"};
	/*单片机电机角度保持状态时间*/
	private static final String[] state={"未设置","10秒","15秒","20秒","25秒","30秒"};
	/**
	 * Bits 0 to 5 belong to Check_One through Check_Six in order. The value starts at 0 and
	 * changes only through the checkbox listeners.
	 */
	private int LinkData = 0x00;
	/**
	 * Bits 0 to 4 belong to Check_One_State through Check_Five_State in order, and change only in
	 * onCheckedChanged.
	 */
	private int StateData = 0x00;
	private String Voice_Num_Flag = "";
	/**
	 * This is the slot ID, 0 to 4. It stays 0 if the extra is not one of those strings.
	 */
	int position=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rfidthridpage);
		
		rfid_step_two_back = (Button)findViewById(R.id.rfid_step_two_back);
		rfid_step_two_back.setOnClickListener(this);
		
		rfid_settwo_next = (Button)findViewById(R.id.rfid_settwo_next);
		rfid_settwo_next.setOnClickListener(this);
		
		Check_One = (CheckBox)findViewById(R.id.check_one_rfid);
		Check_One.setOnCheckedChangeListener(Check_One_listener);
		
		Check_Two = (CheckBox)findViewById(R.id.check_two_rfid);
		Check_Two.setOnCheckedChangeListener(Check_Two_listener);
		
		Check_Three = (CheckBox)findViewById(R.id.check_three_rfid);
		Check_Three.setOnCheckedChangeListener(Check_Three_listener);
		
		Check_Four = (CheckBox)findViewById(R.id.check_four_rfid);
		Check_Four.setOnCheckedChangeListener(Check_Four_listener);
		
		Check_Five = (CheckBox)findViewById(R.id.check_five_rfid);
		Check_Five.setOnCheckedChangeListener(Check_Five_listener);
		
		Check_Six =(CheckBox)findViewById(R.id.check_six_rfid);
		Check_Six.setOnCheckedChangeListener(Check_Six_listener);
		
		//开关按钮
		Check_One_State = (ToggleButton)findViewById(R.id.check_one_state_rfid);
		Check_One_State.setOnCheckedChangeListener(this);
		
		Check_Two_State = (ToggleButton)findViewById(R.id.check_two_state_rfid);
		Check_Two_State.setOnCheckedChangeListener(this);
		
		Check_Three_State = (ToggleButton)findViewById(R.id.check_three_state_rfid);
		Check_Three_State.setOnCheckedChangeListener(this);
		
		Check_Four_State = (ToggleButton)findViewById(R.id.check_four_state_rfid);
		Check_Four_State.setOnCheckedChangeListener(this);
		
		Check_Five_State = (ToggleButton)findViewById(R.id.check_five_state_rfid);
		Check_Five_State.setOnCheckedChangeListener(this);
		
		/*单片机角度*/
		Spinner_single =(Spinner)findViewById(R.id.spinner_single);
		Spinner_Time =(Spinner)findViewById(R.id.spinner_time);
		//将可从存器塞到一个数组适配器中
		adapter=new ArrayAdapter<String>(this,R.layout.myspinner,angles);
		adapter1=new ArrayAdapter<String>(this,R.layout.myspinner,state);
		//设有选样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//将适配器添加到下模框
		Spinner_single.setAdapter(adapter);
		Spinner_Time.setAdapter(adapter1);
		
		
		String carddatav = this.getIntent().getStringExtra("selectdata");
		// Only "0" to "4" load a row. Any other value leaves the widgets, and so both masks, at
		// their defaults.
		switch(carddatav){
		case "0":
			position = 0;
			FindSqlite(position);
			break;
		case "1":
			position = 1;
			FindSqlite(position);
			break;
		case "2":
			position = 2;
			FindSqlite(position);
			break;
		case "3":
			position = 3;
			FindSqlite(position);
			break;
		case "4":
			position = 4;
			FindSqlite(position);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rfid_step_two_back:
			finish();
			break;
		case R.id.rfid_settwo_next:
			SqliteDataHelper dbHelper = new SqliteDataHelper(this, "LinkData");
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// If the row exists it is updated in place, otherwise a new row is inserted with this
			// ID, so each ID ends with one row either way.
			Cursor cursor = db.rawQuery("select *from SettingRFIDLINk where ID = "+position, null);
			if (cursor.moveToNext()) {
				SQLiteDatabase sdb = dbHelper.getWritableDatabase();
				// The selected positions index angles and state directly, because the adapters
				// were built from those arrays in the same order.
				int data = Spinner_single.getSelectedItemPosition();
				int data1 = Spinner_Time.getSelectedItemPosition();
				sdb.execSQL("update SettingRFIDLINk set LinkEquipment = "+LinkData+" , LinkData = "+StateData+
						" , ServoSingle = '"+angles[Spinner_single.getSelectedItemPosition()]+"' , ServoTime = '"+
						state[Spinner_Time.getSelectedItemPosition()]+"' , SingleNum = "+data+" , SingleTime = "+data1+" where ID = "+position);
				sdb.close();
			}else{
				SQLiteDatabase wdb = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				int data = Spinner_single.getSelectedItemPosition();
				int data1 = Spinner_Time.getSelectedItemPosition();
				values.put("ID", position);
				values.put("LinkEquipment ", LinkData);
				values.put("LinkData ", StateData);
				values.put("ServoSingle ", angles[Spinner_single.getSelectedItemPosition()]); 
				values.put("ServoTime ", state[Spinner_Time.getSelectedItemPosition()]); 
				values.put("SingleNum", data);
				values.put("SingleTime", data1);
				wdb.insert("SettingRFIDLINk", null, values);
				wdb.close();
			}
			cursor.close();
			db.close();
			dbHelper.close();
			// A non-null Intent with code 1 makes RFIDSetSecondPage's onActivityResult finish that
			// page as well.
			Intent it = new Intent(this,RFIDSetSecondPage.class);
			it.putExtra("result", "success");
			this.setResult(1, it);
			finish();
			break;		
		}
	}
	
	/*查找数据库*/
	private void FindSqlite(int data){ 
		SqliteDataHelper dbHelper = new SqliteDataHelper(this, "LinkData");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *from SettingRFIDLINk where ID = "+data, null);
		if(cursor.moveToNext()){
			int linkdata = cursor.getInt(cursor.getColumnIndex("LinkEquipment"));
			int statedata = cursor.getInt(cursor.getColumnIndex("LinkData"));
			int SingleNum = cursor.getInt(cursor.getColumnIndex("SingleNum"));
			int SingleTime = cursor.getInt(cursor.getColumnIndex("SingleTime"));
			// The saved indexes restore the spinners. The labels are not read back here.
			Spinner_single.setSelection(SingleNum);
			Spinner_Time.setSelection(SingleTime);
			// Each bit is tested in turn. For example, 37 (binary 100101) checks One, Three and
			// Six. setChecked calls a listener only when the state changes, and LinkData starts at
			// 0, so after loading LinkData holds the low six bits of the saved value.
			if((linkdata&0x01) == 1){
				Check_One.setChecked(true);
			}else{
				Check_One.setChecked(false);
			}
			if(((linkdata>>1)&0x01) == 1){
				Check_Two.setChecked(true);
			}else{
				Check_Two.setChecked(false);
			}
			if(((linkdata>>2)&0x01) == 1){
				Check_Three.setChecked(true);
			}else{
				Check_Three.setChecked(false);
			}
			if(((linkdata>>3)&0x01) == 1){
				Check_Four.setChecked(true);
			}else{
				Check_Four.setChecked(false);
			}
			if(((linkdata>>4)&0x01) == 1){
				Check_Five.setChecked(true);
			}else{
				Check_Five.setChecked(false);
			}
			if(((linkdata>>5)&0x01) == 1){
				Check_Six.setChecked(true);
			}else{
				Check_Six.setChecked(false);
			}
			// The toggles are set the same way, and through onCheckedChanged this rebuilds
			// StateData from the saved LinkData column.
			checkstate(statedata);			
		}
		cursor.close();
		db.close();
	}
	private void checkstate(int data) {
		if((data&0x01) == 1){
			Check_One_State.setChecked(true);
		}else{
			Check_One_State.setChecked(false);
		}
		if(((data>>1)&0x01) == 1){
			Check_Two_State.setChecked(true);
		}else{
			Check_Two_State.setChecked(false);
		}
		if(((data>>2)&0x01) == 1){
			Check_Three_State.setChecked(true);
		}else{
			Check_Three_State.setChecked(false);
		}
		if(((data>>3)&0x01) == 1){
			Check_Four_State.setChecked(true);
		}else{
			Check_Four_State.setChecked(false);
		}
		if(((data>>4)&0x01) == 1){
			Check_Five_State.setChecked(true);
		}else{
			Check_Five_State.setChecked(false);
		}
		
	}
	/**
	 * Each checkbox ORs in its bit when checked, and when unchecked ANDs with the other five bits
	 * of the 6-bit range. For example, 0x25 with One unchecked becomes 0x25 & 0x3E = 0x24.
	 */
	private CompoundButton.OnCheckedChangeListener Check_One_listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				LinkData |= 1;
			}else{
				LinkData &= 0x3E;
			}
		}
	};
	
	private CompoundButton.OnCheckedChangeListener Check_Two_listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				LinkData |= 2;
			}else{
				LinkData &= 0x3D;
			}
		}
	};
	
	private CompoundButton.OnCheckedChangeListener Check_Three_listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				LinkData |= 4;
			}else{
				LinkData &= 0x3B;
			}
		}
	};
	
	private CompoundButton.OnCheckedChangeListener Check_Four_listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				LinkData |= 8;
			}else{
				LinkData &= 0x37;
			}
		}
	};
	
	private CompoundButton.OnCheckedChangeListener Check_Five_listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				LinkData |= 16;
			}else{
				// 0x2f keeps bits 0 to 3 and bit 5 and clears bit 4, the bit that 16 sets.
				LinkData &= 0x2f;
			}
		}
	};		
	private CompoundButton.OnCheckedChangeListener Check_Six_listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				LinkData |= 32;//100000
			}else{
				// 0x1F clears bit 5 and keeps the lower five bits.
				LinkData &= 0x1F;
			}
		}
	};

	/**
	 * All five toggles share this listener and are told apart by view ID. Clearing ANDs with the
	 * other four bits of the 5-bit range. For example, 0x13 with Two switched off becomes 0x13 &
	 * 0x1d = 0x11.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		case R.id.check_one_state_rfid:
			if(isChecked){
				StateData |= 0x01;
			}else{
				StateData &= 0x1e;
			}
			break;
		case R.id.check_two_state_rfid:
			if(isChecked){
				StateData |= 0x02;
			}else{
				StateData &= 0x1d;
			}
			break;
		case R.id.check_three_state_rfid:
			if(isChecked){
				StateData |= 0x04;
			}else{
				StateData &= 0x1b;
			}
			break;
		case R.id.check_four_state_rfid:
			if(isChecked){
				StateData |= 0x08;
			}else{
				StateData &= 0x17;
			}
			break;
		case R.id.check_five_state_rfid:
			if(isChecked){
				StateData |= 0x10;
			}else{
				StateData &= 0x0f;
			}
			break;
		}
	}
}
