/*
 * Edits the album title kept in row ID 1 of SettingPhotoName in the "AddPhotos" database. The add
 * button writes the typed text into that row, updating it if it exists and inserting it otherwise,
 * then returns the same text to AddpicFirstPage in the "textname" extra with result code 1. The
 * back button finishes without a result, so the caller receives null data and keeps its title.
 */
package com.example.photoshow;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.nocfragment.R;

public class AddpicSecondPage extends Activity implements View.OnClickListener {

	private Button photo_back_click,photo_add;
	private EditText w_addpic_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pic_secondpage);
		
		photo_back_click = (Button)findViewById(R.id.photo_back_click);
		photo_back_click.setOnClickListener(this);
		photo_add = (Button) findViewById(R.id.photo_add_name);
		photo_add.setOnClickListener(this);
		w_addpic_name = (EditText)findViewById(R.id.w_addpic_name);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.photo_back_click://返回相册管理界面
			finish();
			break;
		case R.id.photo_add_name:			
			// The title always lives in row 1; the select only chooses between update and insert,
			// so repeated saves overwrite the row instead of adding rows, and an empty field is
			// stored as an empty title.
			int ID = 1;
			SqliteDataHelper dbHelper = new SqliteDataHelper(AddpicSecondPage.this, "AddPhotos");
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select *from SettingPhotoName where ID = "+ID, null);
			
			if(cursor.moveToNext()){
				//更新数据库中的相册标题
				SQLiteDatabase wdb = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("TitleName", w_addpic_name.getText().toString());	
				// The "1" argument matches the ID the select above looked for.
				wdb.update("SettingPhotoName", values, "ID = ?",new String[]{"1"} );
				values.clear();				
				wdb.close();
			}else{			
				SQLiteDatabase wdb = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("ID", 1);
				values.put("TitleName", w_addpic_name.getText().toString());	
				wdb.insert("SettingPhotoName", null, values);
				values.clear();				
				wdb.close();
			}
			cursor.close();
			db.close();
			Intent it = new Intent(AddpicSecondPage.this,AddpicFirstPage.class);
			// The text is read from the field again, so the caller gets exactly what was just
			// stored.
			it.putExtra("textname", w_addpic_name.getText().toString());
			setResult(1, it);
			finish();
			break;
		default:
			break;
		}
	}
	
	

}
