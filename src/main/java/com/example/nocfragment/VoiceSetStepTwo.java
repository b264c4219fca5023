/*
 * Edits the link and state bit masks of one voice slot and saves them to the SettingVoiceData
 * table. The slot index arrives as the "voicenum" extra; an existing row for it is read and each
 * of its low five bits is shown on one CheckBox (LinkData) or one ToggleButton (StateData). Every
 * change of those widgets sets or clears one bit in the matching int field, so the fields always
 * mirror the widgets. The next button updates the slot's row, or inserts one if none exists, then
 * finishes with result code 1.
 */
package com.example.nocfragment;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

public class VoiceSetStepTwo extends Activity implements View.OnClickListener,
	CompoundButton.OnCheckedChangeListener{
    private CheckBox Check_One,Check_Two,Check_Three,Check_Four,Check_Five; 
    private Button voice_step_two_back,voice_settwo_next;
    
    private ToggleButton Check_One_State,Check_Two_State,Check_Three_State,
               Check_Four_State,Check_Five_State;
    /**
     * Five-bit masks, one bit per widget (bit 0 for the first through bit 4 for the fifth); they
     * start at 0 and are rebuilt through the listeners when a stored row is loaded.
     */
    private int LinkData=0,StateData=0;
    private CheckBox.OnCheckedChangeListener
	    		Check_One_listener = new CheckBox.OnCheckedChangeListener() {			
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
					if(isChecked)
					{
						LinkData = LinkData | 0x01;	    						
					}
					else {
						// Clearing uses a five-bit mask, so bits above bit 4 are dropped too; for
						// example 21 (10101) & 0x1E gives 20 (10100).
						LinkData = LinkData & 0x1E;	    						
					}		
				}
			};
	private CheckBox.OnCheckedChangeListener
    		Check_Two_listener = new CheckBox.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if(isChecked)
				{
					// Setting ORs in a single bit; for example 20 | 0x02 gives 22 (10110).
					LinkData = LinkData | 0x02;	    						
				}
				else {
					LinkData = LinkData & 0x1D;	    						
				}		
			}
		};
		private CheckBox.OnCheckedChangeListener
    		Check_Three_listener = new CheckBox.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if(isChecked)
				{
					LinkData = LinkData | 0x04;	    						
				}
				else {
					LinkData = LinkData & 0x1B;	    						
				}		
			}
		};
		private CheckBox.OnCheckedChangeListener
    		Check_Four_listener = new CheckBox.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if(isChecked)
				{
					LinkData = LinkData | 0x08;	    						
				}
				else {
					LinkData = LinkData & 0x17;	    						
				}		
			}
		};
		private CheckBox.OnCheckedChangeListener
    		Check_Five_listener = new CheckBox.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if(isChecked)
				{
					LinkData = LinkData | 0x10;	    						
				}
				else {
					// 0x0F keeps bits 0 to 3 and clears bit 4, the fifth box.
					LinkData = LinkData & 0x0F;	    						
				}		
			}
		};
	/**
	 * Index of the slot being edited, 0 to 4; it stays 0 if the extra is not one of "0" to "4".
	 */
	private int position = 0;
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicesetfourpage);
        
        voice_step_two_back = (Button)findViewById(R.id.voice_step_two_back);
        voice_step_two_back.setOnClickListener(this);
        voice_settwo_next = (Button)findViewById(R.id.voice_settwo_next);
        voice_settwo_next.setOnClickListener(this);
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
        
        // The extra must be present, because a switch on a null String throws a
        // NullPointerException.
        Voice_Num_Flag = getIntent().getStringExtra("voicenum");
        switch(Voice_Num_Flag)
        {
          case "0":
        	position = 0;
    		// Loading happens after every listener is attached, so setChecked calls inside
    		// FindSqlite run the listeners and rebuild LinkData and StateData.
    		FindSqlite(0);
          	break;
          case "1":
          	position = 1;
          	FindSqlite(1);
  			break;
  		  case "2":
  			position = 2;
  			FindSqlite(2);
  			break;
  		  case "3":
  			position = 3;
  			FindSqlite(3);
  			break;
  		  case "4":
  			position = 4;
  			FindSqlite(4);
  			break;		
  		default:
  			break;
        }
	}
    
    String Voice_Num_Flag = "";
    
    /**
     * Reads the row for the given Position and turns each of its low five LinkData bits into one
     * CheckBox state; with no row every widget stays unchecked and both masks stay 0.
     */
    private void FindSqlite(int data)
    {    	
    	SqliteDataHelper dbHelper = new SqliteDataHelper(this,"VoiceData");
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	Cursor cursor = db.rawQuery("select *from SettingVoiceData where Position = "+data, null);
    	
    	if(cursor.moveToNext()){
    		
    	int linkdata = cursor.getInt(cursor.getColumnIndex("LinkData"));
    	// A box only fires its listener when its state actually changes, so a cleared bit on an
    	// unchecked box leaves the mask at 0 for that bit.
    	int statedata = cursor.getInt(cursor.getColumnIndex("StateData"));
    	
    	 //判断连动
      	    if(((linkdata >> 0)&1)==1)
    		{
    			Check_One.setChecked(true);
    		}
    		else {
    			Check_One.setChecked(false);
			}
    		if(((linkdata >> 1)&1)==1)
    		{
    			Check_Two.setChecked(true);
    		}
    		else {
    			Check_Two.setChecked(false);
			}
    		if(((linkdata >> 2)&1)==1)
    		{
    			Check_Three.setChecked(true);
    		}
    		else {
    			Check_Three.setChecked(false);
			}
    		if(((linkdata >> 3)&1)==1)
    		{
    			Check_Four.setChecked(true);
    		}
    		else {
    			Check_Four.setChecked(false);
			}
    		if(((linkdata >> 4)&1)==1)
    		{
    			Check_Five.setChecked(true);
    		}
    		else {
    			Check_Five.setChecked(false);
			}
    		
    		//判断状态
    		checkstate(statedata);
    	}
    	cursor.close();
    	db.close();
    	dbHelper.close();
    }
    
    /**
     * Does for StateData and the five ToggleButtons what FindSqlite does for LinkData; for
     * example, 9 (01001) checks the first and fourth toggles and unchecks the other three.
     */
    private void checkstate(int data)
    {
  	    if(((data >> 0)&1)==1)
		{
			Check_One_State.setChecked(true);
		}
		else {
			Check_One_State.setChecked(false);
		}
		if(((data >> 1)&1)==1)
		{
			Check_Two_State.setChecked(true);
		}
		else {
			Check_Two_State.setChecked(false);
		}
		if(((data >> 2)&1)==1)
		{
			Check_Three_State.setChecked(true);
		}
		else {
			Check_Three_State.setChecked(false);
		}
		if(((data >> 3)&1)==1)
		{
			Check_Four_State.setChecked(true);
		}
		else {
			Check_Four_State.setChecked(false);
		}
		if(((data >> 4)&1)==1)
		{
			Check_Five_State.setChecked(true);
		}
		else {
			Check_Five_State.setChecked(false);
		}
    }

    @Override
    public void onClick(View v) {
    	switch(v.getId())
    	{
    	case R.id.voice_step_two_back:
    		finish();
    		break;
    	case R.id.voice_settwo_next:
    		//在数据库添加
    		//查询当前
    		SqliteDataHelper dbHelper = new SqliteDataHelper(this,"VoiceData");
        	SQLiteDatabase db = dbHelper.getReadableDatabase();
        	// Tells whether this slot already has a row, which decides between update and insert.
        	Cursor cursor = db.rawQuery("select *from SettingVoiceData where Position = "+position, null);
        	
        	if(cursor.moveToNext()){
        		SQLiteDatabase sdb = dbHelper.getWritableDatabase();
             	ContentValues values = new ContentValues();
             	// Only LinkData and StateData change; Voice_Str and any other columns of the
             	// existing row are kept.
             	sdb.execSQL(" update SettingVoiceData set LinkData = "+LinkData + " ,StateData = "+StateData + " where Position = "+position);
             	sdb.close();

        	}
        	else{
        		// A new row gets only Position and the two masks; Voice_Str is not written here.
        		SQLiteDatabase wdb = dbHelper.getWritableDatabase();
             	ContentValues values = new ContentValues();
      	  
      	  		values.put("Position",position);
      	  		values.put("LinkData",LinkData);
      	  		values.put("StateData",StateData);
      	  
      	  		wdb.insert("SettingVoiceData", null,values);
      	  		wdb.close();
        	}
            cursor.close();
            db.close();
            dbHelper.close();
    		
      	  Toast.makeText(VoiceSetStepTwo.this, "添加成功...", Toast.LENGTH_SHORT).show();
      	  Intent it = new Intent(VoiceSetStepTwo.this, VoiceSetStepone.class);
      	  it.putExtra("result", "success");
      	  // Result code 1 with a "result" extra of "success" goes back to the activity that
      	  // started this screen.
      	  setResult(1, it);
      	  finish();      	    	      	 
    	    break;     	  
      	  default:      	  
      	  break;
    	}
    		
    }

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		// Shared handler for the five state ToggleButtons; each case sets or clears one StateData
		// bit in the same way the CheckBox listeners do for LinkData.
		switch(v.getId())
    	{
		case R.id.check_one_state:
			if(isChecked)
			{
				StateData = StateData | 0x01;	    						
			}
			else {
				// For example, StateData 7 (00111) & 0x1E gives 6 (00110) when the first toggle is
				// switched off.
				StateData = StateData & 0x1E;	    						
			}
			break;
			
		case R.id.check_two_state:
			if(isChecked)
			{
				StateData = StateData | 0x02;	    						
			}
			else {
				StateData = StateData & 0x1D;	    						
			}
			break;
		case R.id.check_three_state:
			if(isChecked)
			{
				StateData = StateData | 0x04;	    						
			}
			else {
				StateData = StateData & 0x1B;	    						
			}
			break;
		case R.id.check_four_state:
			if(isChecked)
			{
				StateData = StateData | 0x08;	    						
			}
			else {
				StateData = StateData & 0x17;	    						
			}
			break;
		case R.id.check_five_state:
			if(isChecked)
			{
				StateData = StateData | 0x10;	    						
			}
			else {
				StateData = StateData & 0x0F;	    						
			}
			break;
		default:
			break;
    	}
	}
}
