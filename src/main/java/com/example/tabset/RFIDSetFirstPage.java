/*
 * Shows five fixed slot panels and opens RFIDSetSecondPage for the tapped slot. Each onStart reads
 * IDs 0 to 4 from the SettingRFIDLINk table and writes each stored card's number and value into
 * that slot's two text views. It also rebuilds BluetoothTools.RFData with one entry per slot, in
 * the same layout RFIDLISTPage builds. The send button only raises BluetoothTools.RFIDLinkFlag and
 * shows a toast.
 */
package com.example.tabset;

import Bluetooth.BluetoothTools;
import Bluetooth.RFIDLinkData;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nocfragment.R;

public class RFIDSetFirstPage extends Activity implements View.OnClickListener {

	private Button rfid_back;
	
	private RelativeLayout rfid_layout_one;
	private RelativeLayout rfid_layout_two;
	private RelativeLayout rfid_layout_three;
	private RelativeLayout rfid_layout_four;
	private RelativeLayout rfid_layout_five;
	
	/**
	 * Card values per slot, filled in onStart.
	 */
	private TextView rfid_one_data;
	private TextView rfid_two_data;
	private TextView rfid_three_data;
	private TextView rfid_four_data;
	private TextView rfid_five_data;
	
	
	/**
	 * Card numbers per slot, filled in onStart.
	 */
	private TextView rfid_one;
	private TextView rfid_two;
	private TextView rfid_three;
	private TextView rfid_four;
	private TextView rfid_five;
	
	private Button check_send_rfid;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rfidfirstpage);

		rfid_back  = (Button)findViewById(R.id.rfid_back);
		rfid_back.setOnClickListener(this); 
		
		check_send_rfid  = (Button)findViewById(R.id.check_send_rfid);
		check_send_rfid.setOnClickListener(this); 
		
		rfid_layout_one  = (RelativeLayout)findViewById(R.id.rfid_layout_one);
		rfid_layout_one.setOnClickListener(this); 
		
		rfid_layout_two  = (RelativeLayout)findViewById(R.id.rfid_layout_two);
		rfid_layout_two.setOnClickListener(this); 
		
		rfid_layout_three  = (RelativeLayout)findViewById(R.id.rfid_layout_three);
		rfid_layout_three.setOnClickListener(this); 
		
		rfid_layout_four  = (RelativeLayout)findViewById(R.id.rfid_layout_four);
		rfid_layout_four.setOnClickListener(this); 
		
		rfid_layout_five  = (RelativeLayout)findViewById(R.id.rfid_layout_five);
		rfid_layout_five.setOnClickListener(this); 
		
		rfid_one = (TextView)findViewById(R.id.rfid_one);
		rfid_two = (TextView)findViewById(R.id.rfid_two);
		rfid_three = (TextView)findViewById(R.id.rfid_three);
		rfid_four = (TextView)findViewById(R.id.rfid_four);
		rfid_five = (TextView)findViewById(R.id.rfid_five);
		
		rfid_one_data = (TextView)findViewById(R.id.rfid_one_data);
		rfid_two_data = (TextView)findViewById(R.id.rfid_two_data);
		rfid_three_data = (TextView)findViewById(R.id.rfid_three_data);
		rfid_four_data = (TextView)findViewById(R.id.rfid_four_data);
		rfid_five_data = (TextView)findViewById(R.id.rfid_five_data);
		
	}

	/**
	 * Runs on every start, so edits made on RFIDSetSecondPage show when this page returns to the
	 * front. A slot with no stored row is never written to, so its text views keep whatever they
	 * showed before.
	 */
	protected void onStart() {
		super.onStart();
		
		    SQLiteDatabase db = new SqliteDataHelper(this, "LinkData").getReadableDatabase();
		
	        Cursor cursorAll = db.rawQuery("select * from SettingRFIDLINk", null);
	        // With zero rows the loop is skipped and RFData stays empty. Rows with an ID outside 0
	        // to 4 count here but are never read.
	        int linesData2 = cursorAll.getCount();
	        cursorAll.close();
	        // RFData is rebuilt from the table, so edited and deleted cards do not linger.
	        BluetoothTools.RFData.clear();
			if(linesData2 !=0)
			   {
				   for(int i =0;i<5;i++)
			       {
			    	 // The ID comes from the loop counter, so only IDs 0 to 4 are queried, and
			    	 // only the first row per ID is used.
			    	 Cursor cursor = db.rawQuery("select *from SettingRFIDLINk where ID = "+i+"", null);
			         if(cursor.moveToNext()) //判断下一个是否有数据  有就执行
			         {	
			        	String CardNUm = cursor.getString(cursor.getColumnIndex("CardNum"));
			        	String CardValue = cursor.getString(cursor.getColumnIndex("CardValueOne"));
						int  linkdata=cursor.getInt(cursor.getColumnIndex("LinkEquipment"));
						int  statedata=cursor.getInt(cursor.getColumnIndex("LinkData"));
						String ServoSingle = cursor.getString(cursor.getColumnIndex("ServoSingle"));
			        	String ServoTime = cursor.getString(cursor.getColumnIndex("ServoTime"));
			        	int  SingleNum=cursor.getInt(cursor.getColumnIndex("SingleNum"));
			        	int  SingleTime=cursor.getInt(cursor.getColumnIndex("SingleTime"));
			        	 
			            // Slot i writes the card number into the i-th rfid view and the value into
			            // its matching _data view.
			            switch (i) {
						case 0:
							rfid_one.setText(CardNUm);
						    rfid_one_data.setText(CardValue);
							break;
						case 1:
							rfid_two.setText(CardNUm);
						    rfid_two_data.setText(CardValue);
							break;
						case 2:
							rfid_three.setText(CardNUm);
						    rfid_three_data.setText(CardValue);
							break;
						case 3:
							rfid_four.setText(CardNUm);
						    rfid_four_data.setText(CardValue);
							break;
						case 4:
							rfid_five.setText(CardNUm);
						    rfid_five_data.setText(CardValue);
							break;
                         default:
							break;
						}
			            
			            // Unlike RFIDLISTPage, finding a card here does not raise RFIDLinkFlag;
			            // only the send button does.
			            RFIDLinkData RFData = new RFIDLinkData(CardNUm,CardValue,linkdata,statedata,ServoSingle,ServoTime);
				        // One entry per pass, stored or blank, keeps slot i at position i of
				        // RFData after the clear.
				        BluetoothTools.RFData.add(i,RFData);		
			          }
			         else
			         {
			        	 // Blank placeholder so later slots keep their positions.
			        	 RFIDLinkData RFData = new RFIDLinkData("","",0,0,"","");
				         BluetoothTools.RFData.add(i,RFData);
			         }
			         
			         cursor.close();
			     }
			  }
			db.close();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rfid_back:
			finish();
			break;
		case R.id.rfid_layout_one:
			IntentJump("0");
			break;
		case R.id.rfid_layout_two:
			IntentJump("1");
			break;
		case R.id.rfid_layout_three:
			IntentJump("2");
			break;
		case R.id.rfid_layout_four:
			IntentJump("3");
			break;
		case R.id.rfid_layout_five:
			IntentJump("4");
			break;
		case R.id.check_send_rfid:
			// Raises the shared flag over the RFData entries built in onStart. The toast appears
			// at once, since nothing here waits for a reply.
			BluetoothTools.RFIDLinkFlag = true;
        	Toast.makeText(this, "设置成功!", Toast.LENGTH_SHORT).show();
              break;
		default:
			break;
		}
	}
	
	/**
	 * Opens the editor for one slot, passing its index 0 to 4 as the "data" string extra. This
	 * uses startActivity rather than startActivityForResult, so edits are picked up by onStart.
	 */
	private void IntentJump(String data)
	{ 
        Intent intent = new Intent();
    	intent.setClass(this,RFIDSetSecondPage.class);
    	intent.putExtra("data", data);
    	startActivity(intent);
	}
	
}
