/*
 * Edits one stored voice command of up to five words for one slot, taken from the "voicenum"
 * extra. The words are kept as a single space-joined string in the SettingVoiceData table of the
 * "VoiceData" database. onCreate picks the slot and fills the fields through FindSqlite. The next
 * button saves the fields and opens VoiceSetStepTwo as request 1, delete removes the slot's row,
 * and back returns result code 2. When VoiceSetStepTwo returns data, this page sends result code 1
 * to its own caller and closes, so both screens unwind together.
 */
package com.example.nocfragment;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.tabset.SensorManagerHelper;

public class VoiceSetStepone  extends Activity implements View.OnClickListener{
	private Button voice_step_one_back,delete_voice;
	private Button voice_setone_next;
	private EditText Voice_One_0,Voice_One_1,Voice_One_2,Voice_One_3,Voice_One_4;
	SensorManagerHelper sensorHelper;
	/**
	 * Slot number that saving and deleting use as the Position key; it stays 0 unless the extra
	 * names slot "1" to "4".
	 */
	private int position = 0;
	String Voice_Num_Flag = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voicesetthirdpage);
		voice_step_one_back = (Button) findViewById(R.id.voice_step_one_back);		
		voice_step_one_back.setOnClickListener(this);
		voice_setone_next = (Button) findViewById(R.id.voice_setone_next);		
		voice_setone_next.setOnClickListener(this);
		delete_voice = (Button)findViewById(R.id.delete_voice);
		delete_voice.setOnClickListener(this);
		
		Voice_One_0 = (EditText) findViewById(R.id.voice_one_0);
		Voice_One_1 = (EditText) findViewById(R.id.voice_one_1);
		Voice_One_2 = (EditText) findViewById(R.id.voice_one_2);
		Voice_One_3 = (EditText) findViewById(R.id.voice_one_3);
		Voice_One_4 = (EditText) findViewById(R.id.voice_one_4);
		// The extra must be present, since a switch on a null String throws NullPointerException;
		// any value other than "0" to "4" loads nothing and leaves position at 0.
		Voice_Num_Flag = getIntent().getStringExtra("voicenum");
		switch(Voice_Num_Flag){
		case "0":
			position = 0;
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
		//摇动手机时清空输入内容
		sensorHelper = new SensorManagerHelper(VoiceSetStepone.this);
		sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
			@Override
			public void onShake() {
				Voice_One_0.setText("");
				Voice_One_1.setText("");
				Voice_One_2.setText("");
				Voice_One_3.setText("");
				Voice_One_4.setText("");
			}
		});
	}
	
	/**
	 * Reads the saved string for slot ori, splits it on single spaces and puts token i into field
	 * i. Saving joins all five fields with spaces and split drops trailing empty strings, so inner
	 * blanks keep their place: "open", "", "door", "", "" is saved as "open  door  ", which splits
	 * to ["open", "", "door"], so only the first three fields are set. With no row for the slot
	 * the fields are left as they are.
	 */
	private void FindSqlite(int ori){
		String[] str = {"","","","",""};
		SqliteDataHelper dbHelper = new SqliteDataHelper(VoiceSetStepone.this,"VoiceData");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *from SettingVoiceData where Position = "+ori, null);
		if(cursor.moveToNext()){
			String voice_str = cursor.getString(cursor.getColumnIndex("Voice_Str"));
			String[] temp = voice_str.split(" ");
			int size = temp.length;
			for(int i = 0; i < size; i++)
			{
				if(i==0)
					Voice_One_0.setText(temp[0]);
				else if(i == 1)
					Voice_One_1.setText(temp[1]);
				else if(i == 2)
					Voice_One_2.setText(temp[2]);
				else if(i == 3)
					Voice_One_3.setText(temp[3]);
				else
					Voice_One_4.setText(temp[4]);
			}
		}
		cursor.close();
		db.close();
		dbHelper.close();
	}
		
	/**
	 * Request 1 is the VoiceSetStepTwo screen opened by the next button; resultCode is not
	 * checked, and null data, as when that screen finishes without a result, keeps this page open.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		switch(requestCode){
		case 1:
			if(data != null){
				Intent it = new Intent(VoiceSetStepone.this, VoiceSetLink.class);
				it.putExtra("result", "success");
				setResult(1, it);
				
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.voice_step_one_back:
			Intent it = new Intent(VoiceSetStepone.this,VoiceSetLink.class);
			it.putExtra("result", "success");
			// Result code 2 separates leaving from here from the code 1 sent once the second step
			// returns data.
			setResult(2,it);
			finish();
			break;
		case R.id.voice_setone_next://添加完成后将数据存入sqlite之中
			// Saving is refused only when all five fields are empty; one word is enough, and the
			// empty fields are still joined in as blanks.
			if(TextUtils.isEmpty(Voice_One_0.getText())
					&&TextUtils.isEmpty(Voice_One_1.getText())
					&&TextUtils.isEmpty(Voice_One_2.getText())
					&&TextUtils.isEmpty(Voice_One_3.getText())
					&&TextUtils.isEmpty(Voice_One_4.getText())){
				Toast.makeText(VoiceSetStepone.this, "语音内容不能为空", Toast.LENGTH_SHORT).show();
				break;
			}else{				
				String Voice_Str = Voice_One_0.getText().toString()+" "+Voice_One_1.getText().toString()+" "
						+Voice_One_2.getText().toString()+" "+Voice_One_3.getText().toString()+" "+Voice_One_4.getText().toString();
				SqliteDataHelper dbHelper = new SqliteDataHelper(VoiceSetStepone.this,"VoiceData");
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				// The lookup decides between updating this slot's row and inserting one, so this
				// page never adds a second row for a slot that already has one.
				Cursor cursor = db.rawQuery("select *from SettingVoiceData where Position = "+position, null);
				if(cursor.moveToNext()){					
					SQLiteDatabase sdb = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					sdb.execSQL("update SettingVoiceData set Voice_Str = ? where Position = "+position, new Object[]{Voice_Str});
					sdb.close();			
				}else{
					SQLiteDatabase wdb = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("Position", position);
					values.put("Voice_Str", Voice_Str);
					wdb.insert("SettingVoiceData", null, values);
					wdb.close();
				}
				cursor.close();
				db.close();
				dbHelper.close();
			}
			//第一次命令的语音添加界面
			Intent intent = new Intent();
			intent.setClass(VoiceSetStepone.this, VoiceSetStepTwo.class);
			intent.putExtra("voicenum", Voice_Num_Flag);
			// Reached only after a save, because the all-empty case breaks out of the switch
			// earlier; request code 1 is what onActivityResult waits for.
			startActivityForResult(intent, 1);
			break;
		case R.id.delete_voice:
			SqliteDataHelper dbHelper1 = new SqliteDataHelper(VoiceSetStepone.this,"VoiceData");
			SQLiteDatabase db1 = dbHelper1.getReadableDatabase();
			Cursor cursor1 = db1.rawQuery("select *from SettingVoiceData where Position = "+position, null);
			// The row is deleted and the fields cleared only when the slot has a row; with no row,
			// typed text stays on screen.
			if(cursor1.moveToNext()){
				db1.execSQL("delete from SettingVoiceData where Position = "+position);
				//清除掉控件上面的字符段
				Voice_One_0.setText("");
				Voice_One_1.setText("");
				Voice_One_2.setText("");
				Voice_One_3.setText("");
				Voice_One_4.setText("");
			}
			cursor1.close();
			db1.close();
			dbHelper1.close();
			break;
		default:
			break;
		}
	}
}
