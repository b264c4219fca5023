/*
 * Edits one stored settings row: three card number and value pairs, a link card number, and link
 * and time values. onCreate reads the first row of SettingCardNumValue into the nine text fields.
 * The save button writes all nine fields back to row ID 1, updating the row if it exists and
 * inserting it otherwise. A shake clears the form, deletes every row in the table and blanks six
 * static card strings in BluetoothTools.
 */
package com.example.tabset;

import Bluetooth.BluetoothTools;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.nocfragment.R;

/**
 * Both buttons register this activity as their listener, so every click is handled by onClick and
 * told apart by view id.
 */
public class SetValueActivity extends Activity implements View.OnClickListener {
	
	private Button Card_Btn_Back,Card_Add_Data;
	/**
	 * Fields with the same suffix belong together: Card_Num_0n goes with Card_Value_0n, and a save
	 * needs at least one complete pair or the complete link group.
	 */
	private EditText Card_Num_01,Card_Num_02,Card_Num_03;
	private EditText Card_Value_01,Card_Value_02,Card_Value_03;
	private EditText Card_Num_Link;
	private EditText Streeing_Link_Value;
	private EditText Streeing_Time_Value;

	/**
	 * The helper is created after the fields are looked up, because its shake callback reads and
	 * clears them.
	 */
	SensorManagerHelper sensorHelper;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById calls below, otherwise they find no
		// views.
		setContentView(R.layout.setcardvalue);
		
		Card_Btn_Back = (Button) findViewById(R.id.card_btn_back); 
		Card_Btn_Back.setOnClickListener(SetValueActivity.this);
		
		Card_Add_Data = (Button) findViewById(R.id.card_add_data); 
		Card_Add_Data.setOnClickListener(SetValueActivity.this);
		
        Card_Num_01 =  (EditText) findViewById(R.id.card_num_01);
        Card_Num_02 =  (EditText) findViewById(R.id.card_num_02);
        Card_Num_03 =  (EditText) findViewById(R.id.card_num_03);
        Card_Value_01 =  (EditText) findViewById(R.id.card_value_01);
        Card_Value_02 =  (EditText) findViewById(R.id.card_value_02);
        Card_Value_03 =  (EditText) findViewById(R.id.card_value_03);
        Card_Num_Link =  (EditText) findViewById(R.id.card_num_link);
        Streeing_Link_Value =  (EditText) findViewById(R.id.streeing_link_value);
        Streeing_Time_Value =  (EditText) findViewById(R.id.streeing_time_value);
        
    	SqliteDataHelper dbHelp = new SqliteDataHelper(SetValueActivity.this,"SettingCard");
    	SQLiteDatabase db = dbHelp.getReadableDatabase();
    	
    	// Only the first returned row is used; if the table is empty, the fields keep their layout
    	// defaults.
    	Cursor cursor = db.rawQuery("select *from SettingCardNumValue", null);
	    
	    if(cursor.moveToNext())
	    {
	    	String CardNum_01 = cursor.getString(cursor.getColumnIndex("CardNumOne"));
	    	String CardNum_02 = cursor.getString(cursor.getColumnIndex("CardNumTwo"));
	    	String CardNum_03 = cursor.getString(cursor.getColumnIndex("CardNumThree"));
	    	String CardValue_01 = cursor.getString(cursor.getColumnIndex("CardValueOne"));
	    	String CardValue_02 = cursor.getString(cursor.getColumnIndex("CardValueTwo"));
	    	String CardValue_03 = cursor.getString(cursor.getColumnIndex("CardValueThree"));
	    	String CardNum_Link = cursor.getString(cursor.getColumnIndex("CardNumLink"));
	    	String StreeingLink_Value = cursor.getString(cursor.getColumnIndex("StreeingLinkValue"));
	    	String StreeingTime_Value = cursor.getString(cursor.getColumnIndex("StreeingTimeValue"));

	    	Card_Num_01.setText(CardNum_01);
	    	Card_Num_02.setText(CardNum_02);
	    	Card_Num_03.setText(CardNum_03);
	    	Card_Value_01.setText(CardValue_01);
	    	Card_Value_02.setText(CardValue_02);
	    	Card_Value_03.setText(CardValue_03);
	    	Card_Num_Link.setText(CardNum_Link);
	    	Streeing_Link_Value.setText(StreeingLink_Value);
	    	Streeing_Time_Value.setText(StreeingTime_Value);
	    	
	    }
	           
	    // The cursor is closed before the database and helper that produced it.
	    cursor.close();
		db.close();
		dbHelp.close();
        
        //Sensor
		sensorHelper = new SensorManagerHelper(this);
		sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
			@Override
			public void onShake() {
		        // Nothing happens unless at least one of the nine fields has text, so shaking a
		        // blank form shows no toast and leaves the database untouched.
		        if(!Card_Num_01.getText().toString().equals("") || !Card_Num_02.getText().toString().equals("") ||
		        		!Card_Num_03.getText().toString().equals("") || !Card_Value_01.getText().toString().equals("") ||
		        		!Card_Value_02.getText().toString().equals("") || !Card_Value_03.getText().toString().equals("") ||
		        		!Card_Num_Link.getText().toString().equals("") || !Streeing_Link_Value.getText().toString().equals("") ||
		        		!Streeing_Time_Value.getText().toString().equals("") )
		        {
			        Card_Num_01.setText(""); 
			        Card_Num_02.setText(""); 
			        Card_Num_03.setText(""); 
			        Card_Value_01.setText(""); 
			        Card_Value_02.setText(""); 
			        Card_Value_03.setText(""); 
			        Card_Num_Link.setText(""); 
			        Streeing_Link_Value.setText("");
			        Streeing_Time_Value.setText("");
			        
			    	SqliteDataHelper dbhHelper = new SqliteDataHelper(SetValueActivity.this,"SettingCard");
			    	SQLiteDatabase db = dbhHelper.getReadableDatabase();
			    	
			    	// The rows are queried first only to see whether any exist before deleting.
			    	Cursor cursor = db.rawQuery("select *from SettingCardNumValue", null);
				    
			    	if(cursor.moveToNext())
			    	{
						// A second, writable handle from the same helper runs the delete and is
						// closed right away. The delete has no WHERE clause, so it removes every
						// row, not just ID 1.
						SQLiteDatabase db1 =  dbhHelper.getWritableDatabase();
						db1.execSQL("delete from SettingCardNumValue");
						db1.close();
			    	}
			    	
			    	cursor.close();
					db.close();
					dbhHelper.close();
					
					// Only the six card strings are blanked here;
					// BluetoothTools.Streeing_Link_Flag keeps whatever value a save gave it.
					BluetoothTools.Str_Card_Num_01 = "";
					BluetoothTools.Str_Card_Num_02 = "";
					BluetoothTools.Str_Card_Num_03 = "";
					BluetoothTools.Str_Card_Value_01 = "";
					BluetoothTools.Str_Card_Value_02 = "";
					BluetoothTools.Str_Card_Value_03 = "";

				    Toast.makeText(SetValueActivity.this, "数据已清空", Toast.LENGTH_SHORT).show();
		        }

			}
		});
		
	}
	
	/**
	 * Click handler for the back button and the save button, chosen by the clicked view's id.
	 */
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.card_btn_back:
				
				finish();
				
				break;

			case R.id.card_add_data:
			
		        // Because && binds tighter than ||, the save goes ahead if any one group is
		        // completely filled: pair 1, pair 2, pair 3, or all three link fields. For
		        // example, Card_Num_02="12" and Card_Value_02="5" with everything else blank
		        // passes. Card_Num_01 filled but Card_Value_01 blank, and nothing else, fails.
		        if(!Card_Num_01.getText().toString().equals("") && !Card_Value_01.getText().toString().equals("") || 
		        		!Card_Num_02.getText().toString().equals("") && !Card_Value_02.getText().toString().equals("") ||
		        		!Card_Num_03.getText().toString().equals("") && !Card_Value_03.getText().toString().equals("") ||
		        		!Card_Num_Link.getText().toString().equals("") && !Streeing_Link_Value.getText().toString().equals("") && !Streeing_Time_Value.getText().toString().equals(""))
		        {
					// Every save targets ID 1, so this path never keeps more than that one row.
					int id = 1;
					
			        // Only the link card number and link value are checked here, not the time
			        // value. This method sets the flag to true but never back to false.
			        if(!Card_Num_Link.getText().toString().equals("") && !Streeing_Link_Value.getText().toString().equals(""))
			        {
			        	BluetoothTools.Streeing_Link_Flag = true;
			        }
					
					SqliteDataHelper dbHelp = new SqliteDataHelper(SetValueActivity.this,"SettingCard");
					SQLiteDatabase db = dbHelp.getReadableDatabase();
					
				    // Whether this lookup finds a row decides between update and insert.
				    Cursor cursor = db.rawQuery("select *from SettingCardNumValue where ID = "+id, null);
			        
					if(cursor.moveToNext())
				    {
						SQLiteDatabase db1 =  dbHelp.getWritableDatabase();
						ContentValues value = new ContentValues();
						
						String cardnumone = Card_Num_01.getText().toString();
						String cardnumtwo = Card_Num_02.getText().toString();
						String cardnumthree = Card_Num_03.getText().toString();
						
						// All nine fields are written, including blank ones, so a blank field
						// overwrites whatever was stored for it before.
						value.put("CardNumOne", cardnumone);
						value.put("CardNumTwo", cardnumtwo);
						value.put("CardNumThree", cardnumthree);
						value.put("CardValueOne", Card_Value_01.getText().toString());
						value.put("CardValueTwo", Card_Value_02.getText().toString());
						value.put("CardValueThree", Card_Value_03.getText().toString());
						value.put("CardNumLink", Card_Num_Link.getText().toString());
						value.put("StreeingLinkValue", Streeing_Link_Value.getText().toString());
						value.put("StreeingTimeValue", Streeing_Time_Value.getText().toString());
						
						// The literal "1" matches id, so the update hits the same row the lookup
						// at 166 found.
						db1.update("SettingCardNumValue", value , "ID = ?", new String[]{"1"});
						value.clear();
						
						db1.close();
						
						Toast.makeText(SetValueActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				    }
					else
					{
						SQLiteDatabase db1 =  dbHelp.getWritableDatabase();
						ContentValues value = new ContentValues();
						
						String cardnumone = Card_Num_01.getText().toString();
						String cardnumtwo = Card_Num_02.getText().toString();
						String cardnumthree = Card_Num_03.getText().toString();
						
						// The insert sets ID explicitly so that the next save finds the row at 166
						// and updates it instead of inserting again.
						value.put("ID", id);
						value.put("CardNumOne", cardnumone);
						value.put("CardNumTwo", cardnumtwo);
						value.put("CardNumThree", cardnumthree);
						value.put("CardValueOne", Card_Value_01.getText().toString());
						value.put("CardValueTwo", Card_Value_02.getText().toString());
						value.put("CardValueThree", Card_Value_03.getText().toString());
						value.put("CardNumLink", Card_Num_Link.getText().toString());
						value.put("StreeingLinkValue", Streeing_Link_Value.getText().toString());
						value.put("StreeingTimeValue", Streeing_Time_Value.getText().toString());
									
						db1.insert("SettingCardNumValue", null, value);
						value.clear();
						
						db1.close();
						
				        Toast.makeText(SetValueActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
					
					}

					// The read handles opened before the branch are closed only after the write
					// handle has finished.
					cursor.close();
					db.close();
					dbHelp.close();
				}
		        else
		        {
		        	// Shown when no pair and no full link group is complete; nothing is written.
		        	Toast.makeText(SetValueActivity.this, "卡号或对应值不能为空", Toast.LENGTH_SHORT).show();
		        }
				
				break;
				

			default:
				
				break;

		}
	}
	
}
