/*
 * Runs the first editing step for one RFID card slot, whose ID is 0 to 4, in the SettingRFIDLINk
 * table of the LinkData database. A timer thread polls the shared BluetoothTools.Card_RFID_NUM
 * every second and hands any real card number to mHandler, which shows it on the UI thread. Saving
 * stores the card number and its value for this ID, then opens RFIDSetThirdPage for the same ID
 * and closes itself when that page returns data. Deleting removes the row, moves each higher ID
 * down by one and returns result code 2.
 */
package com.example.tabset;

import Bluetooth.BluetoothTools;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nocfragment.R;

import java.util.Timer;
import java.util.TimerTask;

public class RFIDSetSecondPage extends Activity implements View.OnClickListener{

	private Button rfid_step_one_back,rfid_setone_next,delete_rfid_num;
	private TextView rfid_num_data;
	private EditText w_rfid_value;
	private int SelectData;
	private Timer timer;
	/**
	 * Written by the timer thread and by FindSqlite, and read by the save path, so it holds either
	 * the last swiped card or the stored one.
	 */
	private String Card_NUM;
	private final static int Rec_Data = 1;
	/**
	 * Runs on the Timer's own thread, so it only copies the number and posts a message instead of
	 * touching views. It fires again every second while the shared value stays set, so the display
	 * keeps being refreshed.
	 */
	TimerTask task = new TimerTask() {        //初始化任务
		@Override
		public void run() {
			if(!BluetoothTools.Card_RFID_NUM.equals("0000000000")&&!BluetoothTools.Card_RFID_NUM.equals("")){
				Card_NUM = BluetoothTools.Card_RFID_NUM;
				Message msg = mHandler.obtainMessage();
				msg.what = Rec_Data;
				msg.sendToTarget();
			}
    	}
   };
   /**
    * Created while the activity is constructed on the main thread, so handleMessage runs there and
    * may update rfid_num_data.
    */
   Handler mHandler = new Handler(){
	   @Override
	   public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
			case Rec_Data:
				rfid_num_data.setText(Card_NUM);
				break;
			default:
				break;	
			}
		}   	   
   };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rfidsecondpage);
		
		rfid_step_one_back = (Button)findViewById(R.id.rfid_step_one_back);
		rfid_step_one_back.setOnClickListener(this);
		
		rfid_setone_next = (Button)findViewById(R.id.rfid_setone_next);
		rfid_setone_next.setOnClickListener(this);
		
		delete_rfid_num = (Button)findViewById(R.id.delete_rfid_num);
		delete_rfid_num.setOnClickListener(this);
		
		rfid_num_data = (TextView)findViewById(R.id.rfid_num_data);
		w_rfid_value = (EditText)findViewById(R.id.w_rfid_value);
		
		String carddatav = this.getIntent().getStringExtra("data");
		// The "data" extra picks the row ID, 0 to 4. Any other string loads nothing and leaves
		// SelectData at its default of 0.
		switch(carddatav){
		case "0":
			SelectData = 0;
			FindSqlite(SelectData);
			break;
		case "1":
			SelectData = 1;
			FindSqlite(SelectData);
			break;
		case "2":
			SelectData = 2;
			FindSqlite(SelectData);
			break;
		case "3":
			SelectData = 3;
			FindSqlite(SelectData);
			break;
		case "4":
			SelectData = 4;
			FindSqlite(SelectData);
			break;
		}
		// The first run comes after 1000 ms, then every 1000 ms. onDestroy cancels the timer;
		// without that the thread would keep polling after the page is gone.
		timer = new Timer();                                    //新建Timer对象
		timer.schedule(task,1000, 1000);                        //定时周期 1000ms	
	}
	
	/*查找数据库*/
	private void FindSqlite(int data) {
		SqliteDataHelper dbHelper = new SqliteDataHelper(this, "LinkData");
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("select *from SettingRFIDLINk where ID = "+data, null);
		// Only the first matching row is read. If no row exists, both fields stay empty and
		// Card_NUM stays unset until a swipe.
		if (cursor.moveToNext()) {
			String CardNUm = cursor.getString(cursor.getColumnIndex("CardNum"));
			String CardValue = cursor.getString(cursor.getColumnIndex("CardValueOne"));
			rfid_num_data.setText(CardNUm);
			w_rfid_value.setText(CardValue);
			// A stored card can be saved again without a new swipe.
			Card_NUM = CardNUm;
		}
		cursor.close();
		db.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rfid_step_one_back:
			finish();
			break;
		case R.id.rfid_setone_next:
			// The check uses the shown number, which is filled either by a swipe or by FindSqlite.
			if(!TextUtils.isEmpty(rfid_num_data.getText().toString())){
				if(!TextUtils.isEmpty(w_rfid_value.getText().toString())){					
					SqliteDataHelper dbHelper = new SqliteDataHelper(this, "LinkData");
					SQLiteDatabase db = dbHelper.getReadableDatabase();
					// The card is looked up by its number. If it belongs to another ID it is
					// refused, if it belongs to this ID its value is updated, and if it is unknown
					// it replaces this ID's card, or a new row is inserted when this ID has none.
					Cursor cursor = db.rawQuery("select *from SettingRFIDLINk where CardNum = ?", new String[]{Card_NUM});
					if (cursor.moveToNext()) {						
						int id_data = cursor.getInt(cursor.getColumnIndex("ID"));
						if(id_data != SelectData){
							Toast.makeText(this, "此卡已被绑定，请返回修改卡信息!", Toast.LENGTH_SHORT).show();
						}else{
							SQLiteDatabase sdb = dbHelper.getWritableDatabase();
							sdb.execSQL("update SettingRFIDLINk set CardValueOne = ?"+" where CardNum = ?", new Object[]{w_rfid_value.getText().toString(), Card_NUM});
							sdb.close();						
							Intent intent = new Intent();
							intent.setClass(RFIDSetSecondPage.this, RFIDSetThirdPage.class);
							intent.putExtra("selectdata", SelectData+"");
							startActivityForResult(intent, 1);
						}
					}else{
						/*继续添加新的卡数据*/
						SQLiteDatabase wdb = dbHelper.getWritableDatabase();
						ContentValues values = new ContentValues();
						values.put("ID", SelectData);
						values.put("CardNum", Card_NUM);
						values.put("CardValueOne", w_rfid_value.getText().toString());						
						// update returns how many rows changed. A result of 0 means this ID has no
						// row yet, so it is inserted. For example, if ID 2 holds card A and card B
						// is swiped, the row for ID 2 takes card B.
						if(wdb.update("SettingRFIDLINk", values, "ID = ?", new String[]{SelectData+""}) == 0)
							wdb.insert("SettingRFIDLINk", null, values);
						wdb.close();
						Intent intent = new Intent();
						intent.setClass(RFIDSetSecondPage.this, RFIDSetThirdPage.class);
						intent.putExtra("selectdata", SelectData+"");
						startActivityForResult(intent, 1);
					}
					
					cursor.close();
					db.close();
					dbHelper.close();
				}else{
					Toast.makeText(RFIDSetSecondPage.this, "请设置卡号对应的值!", Toast.LENGTH_SHORT).show();
				}
			}
			else{
				Toast.makeText(RFIDSetSecondPage.this, "请先连接蓝牙，然后刷卡!", Toast.LENGTH_SHORT).show();
			}			
			break;
		case R.id.delete_rfid_num:
			SqliteDataHelper dbHelper1 = new SqliteDataHelper(this, "LinkData");
			SQLiteDatabase db1 = dbHelper1.getReadableDatabase();
			Cursor cursor1 = db1.rawQuery("select *from SettingRFIDLINk where ID = "+SelectData, null);
			if(cursor1.moveToNext()){
				// After the delete, the loop compacts the IDs. For example, deleting ID 1 from
				// rows 0 to 4 moves 2 to 1, 3 to 2 and 4 to 3, and finds no row 5, leaving IDs 0
				// to 3.
				db1.execSQL("delete from SettingRFIDLINk where ID = "+SelectData);
				if(SelectData < 5){
					for(int i=SelectData; i<5; i++){
						int data = i+1;
						// The previous cursor is closed before the variable is reassigned, so only
						// the last one is left for the close after the block.
						cursor1.close();
						cursor1 = db1.rawQuery("select *from SettingRFIDLINk where ID = "+data, null);
						if(cursor1.moveToNext()){
							db1.execSQL("update SettingRFIDLINk set ID = "+i+" where ID = "+data);
						}
					}
				}
				// Clearing the shared number stops the timer from showing the deleted card again.
				BluetoothTools.Card_RFID_NUM = "";
				Card_NUM = "";
				rfid_num_data.setText("");
				w_rfid_value.setText("");
				Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
			}
			cursor1.close();
			db1.close();
			dbHelper1.close();
			// The page finishes with code 2 even when the ID had no row to delete.
			Intent it = new Intent(this,RFIDLISTPage.class);
			it.putExtra("result", "success");
			this.setResult(2, it);
			finish();
			break;			
		}
	}

	/*作为结果返回*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case 1:
				// RFIDSetThirdPage returns an Intent only from its save path. Its back button
				// leaves data null, so this page stays open for further edits.
				if(data!=null){
					finish();				
				}
				break;
			default:
				break;
		}
		
	}

}
