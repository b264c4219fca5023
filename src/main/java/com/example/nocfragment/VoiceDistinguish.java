/*
 * Edits five voice entries and sends them over Bluetooth. Each entry is a SettingVoiceData row
 * keyed by Position 0 to 4, holding five space-joined words and two 5-bit masks. LinkData comes
 * from the five checkboxes and StateData from the five toggle buttons; their listeners keep both
 * ints in step with the widgets. Picking a spinner item clears the form and loads that row, the
 * add panel writes the form back as an update or an insert, and the send button gathers every
 * stored row into JSON for BluetoothTools. A Timer polls a shared BluetoothTools flag after a send
 * and reports success through the Handler.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothTools;
import Bluetooth.VoiceLinkValue;

import Sqlite.SqliteDataHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceDistinguish extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	private Spinner Spinner_One;
	private EditText Voice_One_0,Voice_One_1,Voice_One_2,Voice_One_3,Voice_One_4;
	private Button Voice_Btn_Back,Voice_Add_Data;
	private RelativeLayout Addvoicevalue;
	private TextView Voice_Send_State;
	/**
	 * Labels shown in the spinner; the selected index, not the label, is used as Position, so
	 * label "1" maps to row 0.
	 */
	private static final String[] positionNames = new String[]{"1","2","3","4","5"};
	private ArrayAdapter adapter;
	private CheckBox Check_One,Check_Two,Check_Three,Check_Four,Check_Five;
	private ToggleButton Check_One_State,Check_Two_State,Check_Three_State,Check_Four_State,Check_Five_State;
	
	/**
	 * Bit i mirrors the checkbox with index i+1 (bit 0 is Check_One), so checking One and Three
	 * gives 0x05; only the five low bits are ever set.
	 */
	private int LinkData = 0;
	/**
	 * Same layout as LinkData but driven by the five toggle buttons through onCheckedChanged of
	 * this Activity.
	 */
	private int StateData = 0;
	/**
	 * Spinner index 0 to 4 of the row being edited, used as the key when the add panel saves.
	 */
	private int position = 0;
	
	/**
	 * Set only after a send starts and cleared by the back button, so the timer reports nothing
	 * before the first send.
	 */
	boolean Start_Show_Flag = false;
	private Timer timer;	
	/**
	 * Runs on the Timer thread, which must not touch views, so it posts message 4 instead of
	 * setting the text itself. Clearing VOICE_SUCC_Flag afterwards makes each success show once
	 * rather than on every 1200 ms tick.
	 */
	TimerTask task = new TimerTask(){	
		@Override
		public void run() {
			if(Start_Show_Flag && BluetoothTools.VOICE_SUCC_Flag)
			{
				//发送成功
				Message msg = DHandler.obtainMessage();
				msg.what = 4;
				msg.sendToTarget();
				BluetoothTools.VOICE_SUCC_Flag = false;    //重置发送成功标志位
			}
		}					
	};
	
	@SuppressLint("HandlerLeak")
	Handler DHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			// Only message 4 is handled; any other code is ignored.
			case 4:
				Voice_Send_State.setText("发送成功");
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voicelink);
		
		//tv状态显示
		Voice_Send_State = (TextView)findViewById(R.id.voice_send_state);
		//按钮
		Voice_Btn_Back = (Button)findViewById(R.id.voice_btn_back);
		Voice_Btn_Back.setOnClickListener(this);
		Voice_Add_Data = (Button)findViewById(R.id.voice_add_data);
		Voice_Add_Data.setOnClickListener(this);
		Addvoicevalue = (RelativeLayout)findViewById(R.id.addvoicevalue);
		Addvoicevalue.setOnClickListener(this);
		
		Spinner_One = (Spinner)findViewById(R.id.spinner_one);
		Voice_One_0 = (EditText)findViewById(R.id.voice_one_0);
		Voice_One_1 = (EditText)findViewById(R.id.voice_one_1);
		Voice_One_2 = (EditText)findViewById(R.id.voice_one_2);
		Voice_One_3 = (EditText)findViewById(R.id.voice_one_3);
		Voice_One_4 = (EditText)findViewById(R.id.voice_one_4);
		
		Check_One = (CheckBox)findViewById(R.id.check_one);
		Check_One.setOnCheckedChangeListener(Check_One_listener);
		Check_Two = (CheckBox)findViewById(R.id.check_two);
		Check_Two.setOnCheckedChangeListener(Check_Two_listener);
		Check_Three = (CheckBox)findViewById(R.id.check_three);
		Check_Three.setOnCheckedChangeListener(Check_Three_listener);
		Check_Four = (CheckBox)findViewById(R.id.check_four);
		Check_Four.setOnCheckedChangeListener(Check_Four_listener);
		Check_Five = (CheckBox)findViewById(R.id.check_five);
		Check_Five.setOnCheckedChangeListener(Check_Five_listener);
		
		Check_One_State = (ToggleButton)findViewById(R.id.check_one_state);
		Check_One_State.setOnCheckedChangeListener(this);
		Check_Two_State = (ToggleButton)findViewById(R.id.check_two_state);
		Check_Two_State.setOnCheckedChangeListener(this);
		Check_Three_State = (ToggleButton)findViewById(R.id.check_three_state);
		Check_Three_State.setOnCheckedChangeListener(this);
		Check_Four_State = (ToggleButton)findViewById(R.id.check_four_state);
		Check_Four_State.setOnCheckedChangeListener(this);
		Check_Five_State = (ToggleButton)findViewById(R.id.check_five_state);
		Check_Five_State.setOnCheckedChangeListener(this);
		
		//将可选内容与ArrayAdapter连接起来  
	    adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, positionNames);  
	    //设置下拉列表的风格   
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
	    //将adapter 添加到spinner中  
	    Spinner_One.setAdapter(adapter); 
	    //添加事件Spinner事件监听    
	    Spinner_One.setOnItemSelectedListener(new SpinnerSelectedListener());
	    
	    // The timer runs for the whole life of the screen, but the task only acts once
	    // Start_Show_Flag is true.
	    timer = new Timer();
		// Polls every 1200 ms, starting 1200 ms after creation, until the back button or onDestroy
		// cancels it.
		timer.schedule(task, 1200, 1200);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The back button cancels the same task and timer; a second cancel on either has no
		// effect, so reaching both paths is harmless.
		task.cancel();
		timer.cancel();
	}
	
	//清除内容
	private void TextClean()
	{
		Voice_One_0.setText("");
		Voice_One_1.setText("");
		Voice_One_2.setText("");
		Voice_One_3.setText("");
		Voice_One_4.setText("");
		
		// Unchecking fires the checkbox and toggle listeners, which clear bits; the explicit
		// resets below also cover boxes that were already unchecked and fire nothing.
		Check_One.setChecked(false);
		Check_Two.setChecked(false);
		Check_Three.setChecked(false);
		Check_Four.setChecked(false);
		Check_Five.setChecked(false);
		
		Check_One_State.setChecked(false);
		Check_Two_State.setChecked(false);
		Check_Three_State.setChecked(false);
		Check_Four_State.setChecked(false);
		Check_Five_State.setChecked(false);
		
		// Both masks must be zero before FindSqlite runs, because it rebuilds them only through
		// listener calls for boxes it checks.
		LinkData = 0;
		StateData = 0;
	}
	
	//根据选择的 position 遍历数据表内容
	private void FindSqlite(int data)
	{
		SqliteDataHelper dbHelper = new SqliteDataHelper(this,"VoiceData");
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	// Position is an int, so it is appended as plain digits; if no row exists the loop body
    	// never runs and the form stays empty after TextClean.
    	Cursor cursor = db.rawQuery("select *from SettingVoiceData where Position = "+data,null);
    	while(cursor.moveToNext())
    	{
    			String voice_str = cursor.getString(cursor.getColumnIndex("Voice_Str"));
            	int linkdata = cursor.getInt(cursor.getColumnIndex("LinkData"));
            	int statedata = cursor.getInt(cursor.getColumnIndex("StateData"));
            	String []ss={"","","","",""};
            	// Reverses the space join done on save. Leading empty fields survive as empty
            	// strings, so " b" fills field 0 with "" and field 1 with "b". Trailing empty
            	// fields are dropped by split and stay blank. Any piece at index 4 or higher is
            	// written to field 4.
            	String []temp = voice_str.split(" ");
            	int size = temp.length;
            	for(int i=0;i<size;i++)
            	{
            		if(i == 0)
            		{
            			Voice_One_0.setText(temp[0]);
            		}
            		else if(i == 1)
            		{
            			Voice_One_1.setText(temp[1]);
            		}
            		else if(i == 2)
            		{
            			Voice_One_2.setText(temp[2]);
            		}
            		else if(i == 3)
            		{
            			Voice_One_3.setText(temp[3]);
            		}
            		else
            		{
            			Voice_One_4.setText(temp[4]);
            		}
            		
            	}
            	// Decodes bit n of the stored mask into checkbox n+1. TextClean left all boxes
            	// unchecked, so each setChecked(true) changes state and fires its listener, which
            	// sets the same bit in LinkData. For example, 0x05 rebuilds LinkData to 0x05.
            	if(((linkdata >> 0)&1)==1)	
        		{
            		Check_One.setChecked(true);
        		}
        		else
        		{
        			Check_One.setChecked(false);
        		}
        		if(((linkdata >> 1)&1)==1)	
        		{
        			Check_Two.setChecked(true);
        		}
        		else
        		{
        			Check_Two.setChecked(false);
        		}
        		if(((linkdata >> 2)&1)==1)	
        		{
        			Check_Three.setChecked(true);
        		}
        		else
        		{
        			Check_Three.setChecked(false);
        		}
        		if(((linkdata >> 3)&1)==1)	
        		{
        			Check_Four.setChecked(true);
        		}
        		else
        		{
        			Check_Four.setChecked(false);
        		}
        		if(((linkdata >> 4)&1)==1)	
        		{
        			Check_Five.setChecked(true);
        		}
        		else
        		{
        			Check_Five.setChecked(false);
        		}
        		// Toggle states are decoded the same way, rebuilding StateData through
        		// onCheckedChanged.
        		checkstate(statedata);
            	// Only the first matching row is used, even if several rows share the Position.
            	break;
    		
    	}
    	cursor.close();
    	db.close();
    	dbHelper.close();
	}
	
	//选择状态的位码
	private void checkstate(int data)
	{
		// Bit n of data selects toggle n+1; bits above 4 are ignored.
		if(((data >> 0)&1)==1)	
		{
			Check_One_State.setChecked(true);
		}
		else
		{
			Check_One_State.setChecked(false);
		}
		if(((data >> 1)&1)==1)	
		{
			Check_Two_State.setChecked(true);
		}
		else
		{
			Check_Two_State.setChecked(false);
		}
		if(((data >> 2)&1)==1)	
		{
			Check_Three_State.setChecked(true);
		}
		else
		{
			Check_Three_State.setChecked(false);
		}
		if(((data >> 3)&1)==1)	
		{
			Check_Four_State.setChecked(true);
		}
		else
		{
			Check_Four_State.setChecked(false);
		}
		if(((data >> 4)&1)==1)	
		{
			Check_Five_State.setChecked(true);
		}
		else
		{
			Check_Five_State.setChecked(false);
		}
	}
	
	private CheckBox.OnCheckedChangeListener Check_One_listener = new CheckBox.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// 判断是否勾选.  
            if (isChecked)   
            {  
            	// Sets bit 0 and leaves the other bits as they are.
            	LinkData |= 0x01;
            }   
            else  
            {  
            	// The mask 0x1E keeps bits 1 to 4 and clears bit 0, so 0x07 becomes 0x06; any bit
            	// above 4 is cleared as well.
            	LinkData &= 0x1E;
            } 
		}
	};
	
	private CheckBox.OnCheckedChangeListener Check_Two_listener = new CheckBox.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// 判断是否勾选.  
            if (isChecked)   
            {  
            	LinkData |= 0x02;
            }   
            else  
            {  
            	LinkData &= 0x1D;
            } 
		}
	};
	
	private CheckBox.OnCheckedChangeListener Check_Three_listener = new CheckBox.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// 判断是否勾选.  
            if (isChecked)   
            {  
            	LinkData |= 0x04;
            }   
            else  
            {  
            	LinkData &= 0x1B;
            } 
		}
	};
	
	private CheckBox.OnCheckedChangeListener Check_Four_listener = new CheckBox.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// 判断是否勾选.  
	        if (isChecked)   
	        {  
	        	LinkData |= 0x08;
	        }   
	        else  
	        {  
	        	LinkData &= 0x17;
	        } 
		}
	};
	
	private CheckBox.OnCheckedChangeListener Check_Five_listener = new CheckBox.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// 判断是否勾选.  
		    if (isChecked)   
		    {  
		        LinkData |= 0x10;
		    }   
		    else  
		    {  
		        LinkData &= 0x0F;
		    } 
		}
	};
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.voice_btn_back:
			// Polling stops before finish so no success message is posted to a closing screen.
			Start_Show_Flag = false;
			task.cancel();
			timer.cancel();
			finish();
			break;
		case R.id.voice_add_data:
			SqliteDataHelper dbHelper1 = new SqliteDataHelper(this,"VoiceData");
            SQLiteDatabase db1 = dbHelper1.getReadableDatabase();
            Cursor cursor1 = db1.rawQuery("select * from SettingVoiceData",null);
            String ID;
            List<VoiceLinkValue> voicelist = new ArrayList<VoiceLinkValue>();
            // Nothing is read unless the table has at least one row; an empty table leaves the
            // list empty.
            if(cursor1.moveToNext())
            {
            	// Each Position is queried on its own after the previous cursor is closed. A
            	// Position with no row is skipped, so the list can hold fewer than five entries,
            	// in Position order.
            	for(int i=0;i<5;i++)	//因为固定为5组数据  所以循环5次
                {
                	ID = "";
                	cursor1.close();
                	cursor1 = db1.rawQuery("select *from SettingVoiceData where Position = "+i,null);
                	if(cursor1.moveToNext())
                	{
                		int position = cursor1.getInt(cursor1.getColumnIndex("Position"));
                    	//根据数据库存储的编号初始化ID
                    	switch(position)	
                    	{
                    	case 0:
                    		ID = "18";
                    		break;
                    	case 1:
                    		ID = "19";
                    		break;
                    	case 2:
                    		ID = "20";
                    		break;
                    	case 3:
                    		ID = "21";
                    		break;
                    	case 4:
                    		ID = "22";
                    		break;
                    	}
                        String voice_str = cursor1.getString(cursor1.getColumnIndex("Voice_Str"));
                        // Both masks are sent as decimal strings, so a LinkData of 0x05 becomes
                        // "5".
                        String linkdata = cursor1.getInt(cursor1.getColumnIndex("LinkData"))+"";
                        String statedata = cursor1.getInt(cursor1.getColumnIndex("StateData"))+"";
                        
                        // The argument order is ID, link mask, voice words, state mask.
                        VoiceLinkValue vlv = new VoiceLinkValue(ID,linkdata,voice_str,statedata);
                        voicelist.add(vlv);
                	}
                }
            }
            cursor1.close();
            db1.close();
            dbHelper1.close();
            // voicelist was built above, so this branch runs even when no rows were read.
            if(voicelist != null)
            {
            	String sendjson = JSON.toJSONString(voicelist);	   //JavaBean转成json字符串
        		//拆分较长的json字符串后发送
        		BluetoothTools.Voice_Distinguish_Json = sendjson;
        		BluetoothTools.JsonStrCut(BluetoothTools.Voice_Distinguish_Json);
        		// Lets the timer report VOICE_SUCC_Flag; the status text stays "正在发送中" until the
        		// timer's message arrives.
        		Start_Show_Flag = true;
            	Voice_Send_State.setText("正在发送中");
            }
			break;
		case R.id.addvoicevalue:
			//检测是否输入了语音内容
			if(TextUtils.isEmpty(Voice_One_0.getText())&&TextUtils.isEmpty(Voice_One_1.getText())
					&&TextUtils.isEmpty(Voice_One_2.getText())&&TextUtils.isEmpty(Voice_One_3.getText())&&TextUtils.isEmpty(Voice_One_4.getText()))
			{
				Toast.makeText(this,"语音内容不能为空",Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Empty fields still get their separating space, so each word keeps its slot when
				// FindSqlite splits the string; for example "a", "", "c" gives "a  c  ".
				String Voice_Str = Voice_One_0.getText().toString()+" "+Voice_One_1.getText().toString()+" "+Voice_One_2.getText().toString()+" "+Voice_One_3.getText().toString()+" "+Voice_One_4.getText().toString();
				
				SqliteDataHelper dbHelper = new SqliteDataHelper(this,"VoiceData");
            	SQLiteDatabase db = dbHelper.getReadableDatabase();
            	// Decides between update and insert by whether a row for the current position
            	// exists, so each Position keeps at most one row written here.
            	Cursor cursor = db.rawQuery("select *from SettingVoiceData where Position = "+position,null);
            	if(cursor.moveToNext())
            	{
            		SQLiteDatabase sdb = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("Voice_Str", Voice_Str);
					values.put("LinkData", LinkData);
					//语音内容作为绑定参数传入
					sdb.execSQL("update SettingVoiceData set Voice_Str = ?,LinkData = "+LinkData+" ,StateData = "+StateData+" where Position = "+position, new Object[]{Voice_Str});
					sdb.close();
            	}
            	else
            	{
            		SQLiteDatabase wdb = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					// A new row stores all four columns from the current form state.
					values.put("Position", position);
					values.put("Voice_Str", Voice_Str);
					values.put("LinkData", LinkData);
					values.put("StateData", StateData);
					wdb.insert("SettingVoiceData", null, values);
					wdb.close();
            	}
            	cursor.close();
            	db.close();
            	dbHelper.close();
            	// Shown after either the update or the insert path.
            	Toast.makeText(this,"添加成功...",Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	//设置onCheckedChanged
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// This Activity is registered as the checked-change listener only for the five toggle
		// buttons; the checkboxes use their own listeners.
		switch(buttonView.getId())
		{
		case R.id.check_one_state:
			if(isChecked)
			{
				StateData |= 0x01;
			}
			else
			{
				// Same masks as the checkbox listeners: 0x1E clears bit 0, 0x1D bit 1, 0x1B bit 2,
				// 0x17 bit 3 and 0x0F bit 4.
				StateData &= 0x1E;
			}
			break;
		case R.id.check_two_state:
			if(isChecked)
			{
				StateData |= 0x02;
			}
			else
			{
				StateData &= 0x1D;
			}
			break;
		case R.id.check_three_state:
			if(isChecked)
			{
				StateData |= 0x04;
			}
			else
			{
				StateData &= 0x1B;
			}
			break;
		case R.id.check_four_state:
			if(isChecked)
			{
				StateData |= 0x08;
			}
			else
			{
				StateData &= 0x17;
			}
			break;
		case R.id.check_five_state:
			if(isChecked)
			{
				StateData |= 0x10;
			}
			else
			{
				StateData &= 0x0F;
			}
			break;
		}
	}
	//Spinner选择释放的监听
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener
	{
	    @Override
	    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
	    {
	    	// arg2 is the selected index 0 to 4. Each case clears the form before loading, so the
	    	// listener-driven masks start from zero. It also sets position first, so a later save
	    	// targets the row being shown.
	    	switch(arg2)
	    	{
	    	case 0:
	    		TextClean();
	    		position = 0;
	    		FindSqlite(0);
	    		break;
	    	case 1:
	    		TextClean();
	    		position = 1;
	    		FindSqlite(1);
	    		break;
	    	case 2:
	    		TextClean();
	    		position = 2;
	    		FindSqlite(2);
	    		break;
	    	case 3:
	    		TextClean();
	    		position = 3;
	    		FindSqlite(3);
	    		break;
	    	case 4:
	    		TextClean();
	    		position = 4;
	    		FindSqlite(4);
	    		break;
	    	}
	    }
	    @Override
	    public void onNothingSelected(AdapterView<?> arg0) 
	    {
	    }
	}
}
