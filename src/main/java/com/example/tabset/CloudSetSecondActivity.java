/*
 * Edits the Wi-Fi SSID and password that CloudSetFirstActivity sends to the module. The values are
 * kept as a single row with ID 1 in the SettingDomainAdd table of the DomainNameInfo database.
 * onCreate fills the fields from the first row. The bind button writes both values back and
 * finishes, and the first screen then rereads them in its onStart.
 */
package com.example.tabset;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.nocfragment.R;

public class CloudSetSecondActivity extends Activity implements View.OnClickListener{
	
	private Button Cloud_two_back;		//返回
	private Button Cloud_two_next;		//绑定按钮
	
	private EditText W_wifi_name;		//wifi名称	
	private EditText W_wifi_password;	//wifi密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloudsecondpage);
		
		Cloud_two_back = (Button)findViewById(R.id.cloud_two_back);
		Cloud_two_back.setOnClickListener(CloudSetSecondActivity.this);
		
		Cloud_two_next = (Button)findViewById(R.id.cloud_two_next);
		Cloud_two_next.setOnClickListener(CloudSetSecondActivity.this);
		
		W_wifi_name = (EditText)findViewById(R.id.w_wifi_name);
		
		W_wifi_password = (EditText)findViewById(R.id.w_wifi_password);
		
		SqliteDataHelper daHelper=new SqliteDataHelper(CloudSetSecondActivity.this, "DomainNameInfo");      //创建对象
       
        SQLiteDatabase db=daHelper.getReadableDatabase();       //获取数据库
        // If no row exists yet, both fields stay empty.
        Cursor cursor=db.rawQuery("select * from SettingDomainAdd",null);
        if(cursor.moveToNext()){
        	W_wifi_name.setText(cursor.getString(cursor.getColumnIndex("Domain_SSID")));
        	W_wifi_password.setText(cursor.getString(cursor.getColumnIndex("Domain_PassWord")));                      
        }
       
        cursor.close();         //记得关闭数据库，否则容易导致内存泄漏
        db.close();
        
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.cloud_two_back://返回
			this.finish();
			break;
			
		case R.id.cloud_two_next: //绑定
			// An empty SSID is rejected with a toast and nothing is saved; an empty password is
			// accepted.
			if(!TextUtils.isEmpty(W_wifi_name.getText())){ 		//判断wifi名称是否存在
				
				int ID = 1;
				SqliteDataHelper dbHelper=new SqliteDataHelper(CloudSetSecondActivity.this, "DomainNameInfo");
		        SQLiteDatabase db=dbHelper.getReadableDatabase();
		        // Looking up ID 1 decides between update and insert, so repeated saves keep one
		        // row instead of adding a row per save.
		        Cursor cursor=db.rawQuery("select *from SettingDomainAdd where ID = "+ID,null);
		        if(cursor.moveToNext()){
		            SQLiteDatabase wdb=dbHelper.getWritableDatabase();
		            ContentValues values=new ContentValues();
		            values.put("Domain_SSID", W_wifi_name.getText().toString());
		            values.put("Domain_PassWord", W_wifi_password.getText().toString());
		            int id=1;
		            wdb.update("SettingDomainAdd",values, "ID = ?", new String[]{Integer.toString(id)});
		            values.clear();
		            wdb.close();
		        }else{
		            SQLiteDatabase wdb=dbHelper.getWritableDatabase();
		            ContentValues values=new ContentValues();
		            // The ID is set explicitly so the next save finds this row through the ID 1
		            // lookup and updates it.
		            values.put("ID",1);
		            values.put("Domain_SSID", W_wifi_name.getText().toString());
		            values.put("Domain_PassWord", W_wifi_password.getText().toString());
		            wdb.insert("SettingDomainAdd",null, values);
		            values.clear();
		            wdb.close();
		        }
		       
		        cursor.close();
		        db.close();
		        // Finishing after the write returns to the first screen, whose onStart reloads the
		        // saved values.
		        this.finish();
			}else{
				Toast.makeText(CloudSetSecondActivity.this, "WIFI\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}

	}
}
