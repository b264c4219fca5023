/*
 * Lets the user name one of five outputs or motors and stores that name in the
 * SettingNetEquipmentName table of the "AddEditext" database. onCreate reads the "selectequ"
 * extra, picks the label and row ID, and pre-fills the input from FindSqlite. The confirm button
 * updates the row with that ID if it exists, or inserts it otherwise, and returns result code 1 to
 * the caller. The cancel button just closes the dialog.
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
import android.widget.TextView;
import android.widget.Toast;

//编辑物联设备名称Activity
public class AddEditDialog extends Activity implements View.OnClickListener {
	private TextView select_equiment;
	private EditText net_addname;
	private Button net_clean;
	private Button net_make_sure;

	/**
	 * Row ID in SettingNetEquipmentName, 0 to 4, chosen in onCreate. It stays 0 when the extra
	 * matches no case, so a save then writes row 0.
	 */
	int selectdata = 0;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editortab);
		
		select_equiment = (TextView) findViewById(R.id.select_equiment);
		net_addname = (EditText) findViewById(R.id.net_addname);
		
		net_clean = (Button) findViewById(R.id.net_clean);
		net_clean.setOnClickListener(this);
		net_make_sure = (Button) findViewById(R.id.net_make_sure);
		net_make_sure.setOnClickListener(this);

		Intent intent = getIntent();
		String result = intent.getStringExtra("selectequ");
		// Extra "3", for example, shows the motor 1 label, selects row 3 and fills the input with
		// that row's stored name.
		switch (result) {
		case "0":
			select_equiment.setText("输出1");
			selectdata = 0;
			net_addname.setText(FindSqlite(0));
			break;
		case "1":
			select_equiment.setText("输出2");
			selectdata = 1;
			net_addname.setText(FindSqlite(1));
			break;
		case "2":
			select_equiment.setText("输出3");
			selectdata = 2;
			net_addname.setText(FindSqlite(2));
			break;
		case "3":
			select_equiment.setText("马达1");
			selectdata = 3;
			net_addname.setText(FindSqlite(3));
			break;
		case "4":
			select_equiment.setText("马达2");
			selectdata = 4;
			net_addname.setText(FindSqlite(4));
			break;
		default:
			break;
		}
	}

	// 查询SQLITE数据库里的数据
	private String FindSqlite(int data) {
		// Returned unchanged when no row matches, so the input starts empty for a device that was
		// never named.
		String SetName = "";
		SqliteDataHelper dbHelper = new SqliteDataHelper(this, "AddEditext");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The ID is an int, so concatenating it gives a query such as "... where ID = 2".
		Cursor cursor = db.rawQuery(
				"select * from SettingNetEquipmentName where ID = " + data,
				null);
		// Only the first matching row is read.
		if (cursor.moveToNext()) {
			SetName = cursor.getString(cursor.getColumnIndex("NetSetName"));
		}
		cursor.close();
		dbHelper.close();
		return SetName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_clean:
			this.finish();
			break;
		case R.id.net_make_sure:
			// Blank input shows a toast and keeps the dialog open; nothing is written.
			if (!TextUtils.isEmpty(net_addname.getText().toString())) {
				SqliteDataHelper dbHelper = new SqliteDataHelper(this,
						"AddEditext");
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				Cursor cursor = db.rawQuery(
						"select * from SettingNetEquipmentName where ID = "
								+ selectdata, null);
				// An existing row for this ID is overwritten; otherwise a new row is inserted, so
				// this path keeps at most one row per ID.
				if (cursor.moveToNext()) { // 已有记录,进行数据更新
					SQLiteDatabase db1 = dbHelper.getWritableDatabase();
					// Equipment takes the label text on screen, and NetSetName takes the typed
					// name.
					db1.execSQL("update SettingNetEquipmentName set Equipment = ? , NetSetName = ? where ID = ?",
							new Object[] {
									select_equiment.getText().toString(),
									net_addname.getText().toString(),
									selectdata });
					db1.close();

					Intent it = new Intent(this,
							TraditionalViewPagerAcvitity.class);
					it.putExtra("result", "123");
					// Result code 1 with extra "result" = "123" tells the caller that a name
					// changed. The cancel path sets no result.
					setResult(1, it);
					finish();
				} else {
					SQLiteDatabase db1 = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("ID", selectdata);
					values.put("Equipment", select_equiment.getText()
							.toString());
					values.put("NetSetName", net_addname.getText().toString());
					db1.insert("SettingNetEquipmentName", null, values);
					db1.close();
					values.clear();

					Intent it = new Intent(this,
							TraditionalViewPagerAcvitity.class);
					it.putExtra("result", "123");
					setResult(1, it);
					finish();
				}
				// finish() only schedules the close, so these close calls still run after either
				// branch.
				db.close();
				dbHelper.close();
				cursor.close();
			} else {
				Toast.makeText(this, "修改内容不能为空!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
