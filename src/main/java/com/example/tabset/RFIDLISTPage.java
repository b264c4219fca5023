/*
 * Lists the stored RFID cards and opens RFIDSetSecondPage to add or edit one. On each onStart,
 * findSqlite_voiceStr reads slots 0 to 4 from the SettingRFIDLINk table of the LinkData database
 * and builds one map per stored card for a new RFIDAdapter. It also rebuilds BluetoothTools.RFData
 * with one entry per slot and sets AddID, the slot the add button offers next. Tapping a row
 * passes that row's slot as the "data" extra, and adding passes AddID.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.nocfragment.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RFIDLISTPage extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Replaced on every reload; onItemClick reads the tapped row's slot from its listdata.
	 */
	RFIDAdapter rfidadapter; 
	
	private Button rfid_back_page;
	private ListView lv;
	private LinearLayout add_card_rfid;                                 
	 
	/**
	 * One more than the highest stored slot, or 0 when none is stored. With slots 0 and 2 stored
	 * it ends at 3, so the gap at slot 1 is not offered for adding.
	 */
	int AddID = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rfidpage);

		lv = (ListView)findViewById(R.id.rfid_lv);
		
		rfid_back_page  = (Button)findViewById(R.id.rfid_back_page);
		rfid_back_page.setOnClickListener(this); 
		
		add_card_rfid  = (LinearLayout)findViewById(R.id.add_card_rfid);
		add_card_rfid.setOnClickListener(this);
		
		
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the list and RFData are rebuilt whenever this page comes back to
		// the front.
		findSqlite_voiceStr();
	}
	
	private void findSqlite_voiceStr() {		 
		         AddID = 0;
		 		 List<HashMap<String,String>> listdata = new ArrayList<HashMap<String,String>>(); //数据
		         SQLiteDatabase db = new SqliteDataHelper(this, "LinkData").getReadableDatabase();
		 		
		         Cursor cursorAll = db.rawQuery("select * from SettingRFIDLINk", null);
		         // A count of zero skips the loop, leaving RFData empty and the list without rows.
		         // Rows whose ID lies outside 0 to 4 add to the count but are never read.
		         int linesData2 = cursorAll.getCount();
		         cursorAll.close();
		         // RFData is rebuilt from the table, so edited and deleted cards do not linger.
		         BluetoothTools.RFData.clear();
		 		 if(linesData2 !=0)
		 		    {
		 			   for(int i =0;i<5;i++)
		 		       {
		 		    	 // i is the loop counter, so only IDs 0 to 4 are queried, and only the
		 		    	 // first row found for each ID is used.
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
		 		
		 		            HashMap<String,String> map = new HashMap<String,String>();//一组数据
		 		              
		 		        	// Slot i gets the background word for i+1 and sets AddID to i+1; since
		 		        	// i only rises, AddID ends at the last stored slot plus one.
		 		        	switch (i) {
							case 0:
								AddID = 1;
								map.put("background","one");
								break;
							case 1:
								AddID = 2;
								map.put("background","two");
								break;
							case 2:
								AddID = 3;
								map.put("background","three");
								break;	
							case 3:
								AddID = 4;
								map.put("background","four");
								break;	
							case 4:
								AddID = 5;
								map.put("background","five");
								break;	

							default:
								break;
							}
		 		        	
		 		            map.put("cardvalue",CardValue);
		 		            map.put("cardnum",CardNUm);
		 		            map.put("cardlink",linkdata+"");
		 		            map.put("slot",i+"");
		 		       
		 		            listdata.add(map); //放到listDate中
		 		            
		 		            RFIDLinkData RFData = new RFIDLinkData(CardNUm,CardValue,linkdata,statedata,ServoSingle,ServoTime);
		 			        // Each pass adds exactly one entry, stored or blank, so after the
		 			        // clear slot i lands at position i and RFData holds five entries
		 			        // whenever the table has rows.
		 			        BluetoothTools.RFData.add(i,RFData);		
		 			        // Raised when any stored card is found; this method never lowers it.
		 			        BluetoothTools.RFIDLinkFlag = true;
		 		          }
		 		         else
		 		         {
		 		        	 // Empty slots get a blank entry so later slots keep their own
		 		        	 // positions.
		 		        	 RFIDLinkData RFData = new RFIDLinkData("","",0,0,"","");
		 			         BluetoothTools.RFData.add(i,RFData);
		 		         }
		 		         cursor.close();
		 		     }
		 	  }
		 	 db.close();
		 	 
		  rfidadapter = new RFIDAdapter(this, listdata);
		//绑定data和adapter  listdata   是被适配的数据   rfidadapter是适配器 主要定义显示     rfid_lv是要显示的对象
		  lv.setAdapter(rfidadapter);
		//listView的监听事件
	      lv.setOnItemClickListener(this);
		 	
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rfid_back_page:
			finish();
			break;
		case R.id.add_card_rfid:
			// AddID reaches 5 only when slot 4 is stored, so the toast asks the user to edit an
			// existing card instead.
			if(AddID>4)
			{
				Toast.makeText(this, "最多可以添加5张卡片，如想添加请选择任意卡片修改!", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Intent intent = new Intent();
	        	intent.setClass(this,RFIDSetSecondPage.class);
	        	intent.putExtra("data", AddID+"");
	        	startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			 int position, long id) {
	     Intent intent = new Intent();
	     intent.setClass(this, RFIDSetSecondPage.class);
	     // The row's own slot ID is passed, so a gap between stored slots does not shift it.
	     intent.putExtra("data", rfidadapter.listdata.get(position).get("slot"));
	     // Request code 2 is the one onActivityResult reloads for.
	     startActivityForResult(intent,2);
	}

	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
			switch (requestCode) {
			case 2:
				// The list is reloaded here only when the editor returned an Intent.
				if(data != null)
				{
					findSqlite_voiceStr();
				}
				break;
			default:
				break;
			}
	}
	
}
