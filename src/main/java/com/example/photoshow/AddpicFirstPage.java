/*
 * Album screen that shows the saved album title and a label for the current picture choice.
 * onStart reads the title from row ID 1 of SettingPhotoName in the "AddPhotos" database and also
 * copies it into the shared static BluetoothTools.Title_Name. One row opens AddpicSecondPage to
 * edit the title as request 1, and the other opens AddpicThirdPage to pick pictures as request 2.
 * Each child returns its text in the "textname" extra, and onActivityResult puts that text into
 * the matching label.
 */
package com.example.photoshow;

import Bluetooth.BluetoothTools;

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

import com.example.nocfragment.R;

public class AddpicFirstPage extends Activity implements View.OnClickListener{
	private RelativeLayout addpic_layout_one,addpic_layout_two;
	private Button photo_back_click;
	private TextView first_tab_titlename;
	private TextView select_tab_titlename;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pic_firstpage);		
		
		addpic_layout_one = (RelativeLayout) findViewById(R.id.addpic_layout_one);
		addpic_layout_one.setOnClickListener(this);
		addpic_layout_two = (RelativeLayout) findViewById(R.id.addpic_layout_two);
		addpic_layout_two.setOnClickListener(this);		
		photo_back_click = (Button)findViewById(R.id.photo_back_click);
		photo_back_click.setOnClickListener(this);
		first_tab_titlename = (TextView) findViewById(R.id.first_tab_titlename);
		select_tab_titlename = (TextView) findViewById(R.id.select_tab_titlename);
	}
		
	/**
	 * Runs each time the activity becomes visible again, not only after onCreate, so the title is
	 * reread after a child page has stored a new one.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		SelectImageName();
	}
	//查询sqlite中标题相关的数据
	private void SelectImageName(){
		// Only row ID 1 is read; with no row the label keeps its layout text and Title_Name keeps
		// its earlier value.
		int ID = 1;
		SqliteDataHelper dbhHelper = new SqliteDataHelper(AddpicFirstPage.this, "AddPhotos");
		SQLiteDatabase db = dbhHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *from SettingPhotoName where ID = "+ID, null);
		if(cursor.moveToNext()){
			BluetoothTools.Title_Name = cursor.getString(cursor.getColumnIndex("TitleName"));
			//如果有sqlite存储过的数据，就直接读取并显示在相应的界面
			first_tab_titlename.setText(BluetoothTools.Title_Name);			
		}
		cursor.close();
		db.close();
		dbhHelper.close();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.photo_back_click:
			finish();
			break;
		case R.id.addpic_layout_one:
			Intent intent = new Intent();
			intent.setClass(AddpicFirstPage.this, com.example.photoshow.AddpicSecondPage.class);
			startActivityForResult(intent,1);
			break;
		case R.id.addpic_layout_two:
			Intent intent2 = new Intent();
			intent2.setClass(AddpicFirstPage.this,  com.example.photoshow.AddpicThirdPage.class);
			startActivityForResult(intent2,2);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only requestCode is checked; a child that finishes without setResult delivers null data
		// and changes nothing here.
		switch(requestCode){
			case 1://将第二个intent中的内容发送回来
				if(data != null){
					String titlename = data.getStringExtra("textname");
					BluetoothTools.Title_Name = titlename;
					first_tab_titlename.setText(titlename);					
				}
				break;
			case 2:
				if(data != null){
					String titlename = data.getStringExtra("textname");
					select_tab_titlename.setText(titlename);
				}
				break;
			default:
				break;
		}
	}
}
