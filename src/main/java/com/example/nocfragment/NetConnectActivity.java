/*
 * Lets the user edit a server address and port and keeps them in row ID 0 of the Service table in
 * the "NetWork" database. On create, the fields are filled from that row if it exists. On connect,
 * both fields must be non-empty. The row is then updated if it exists or inserted if not. The pair
 * goes back to the caller as "address;port" under the "result" extra with result code 6, and the
 * activity finishes.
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

public class NetConnectActivity extends Activity implements View.OnClickListener {
	private Button net_back;

	private Button connect_net;

	private EditText net_address;
	private EditText net_port;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network);
		net_back = (Button) findViewById(R.id.net_back);
		net_back.setOnClickListener(this);
		connect_net = (Button) findViewById(R.id.connect_net);
		connect_net.setOnClickListener(this);
		net_address = (EditText) findViewById(R.id.net_address);
		net_port = (EditText) findViewById(R.id.net_port);
		// Must run after both EditTexts are bound, because it writes into them.
		findSqlite();
	}

	private void findSqlite() {
		SqliteDataHelper dbHelp = new SqliteDataHelper(NetConnectActivity.this,
				"NetWork");
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		int datada = 0;
		// Only row ID 0 is ever read. If it is absent, the fields keep whatever the layout gives
		// them.
		Cursor cursor = db.rawQuery("select *from Service where ID = " + datada,
				null);
		// 查询数据库，看坐标ID是否存在
		if (cursor.moveToNext()) {
			net_address.setText(cursor.getString(cursor
					.getColumnIndex("serviceip")));
			net_port.setText(cursor.getString(cursor
					.getColumnIndex("serviceport")));
		}
		cursor.close();
		db.close();
		dbHelp.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_back:
			finish();
			break;
		case R.id.connect_net:
			if (!TextUtils.isEmpty(net_address.getText().toString())
					&& !TextUtils.isEmpty(net_port.getText().toString())) {
				String NetAddress = net_address.getText().toString();
				String Port = net_port.getText().toString();

				// For example, an address "host" and port "80" produce "host;80", the value the
				// caller receives.
				String result = NetAddress + ";" + Port;
				SqliteDataHelper dbHelp = new SqliteDataHelper(
						NetConnectActivity.this, "NetWork");
				SQLiteDatabase db = dbHelp.getReadableDatabase();
				int datada = 0;
				Cursor cursor = db.rawQuery(
						"select *from Service where ID = " + datada, null);
				// 查询数据库，看坐标ID是否存在
				if (cursor.moveToNext()) {
					int data = 0;
					SQLiteDatabase db1 = dbHelp.getWritableDatabase();
					// The update targets the same row ID 0 that the query above just found, so the
					// table keeps a single server entry.
					db1.execSQL("update Service set serviceip = ?"
							+ " , serviceport = ? where ID = "
							+ data, new Object[] {
							net_address.getText().toString(),
							net_port.getText().toString() });
					db1.close();
				} else {
					SQLiteDatabase db1 = dbHelp.getWritableDatabase();
					ContentValues values = new ContentValues();
					// ID is set explicitly to 0 so that later loads and updates, which always look
					// for ID 0, find this row.
					values.put("ID", 0);
					values.put("serviceip", net_address.getText().toString());
					values.put("serviceport", net_port.getText().toString());
					db1.insert("Service", null, values);
					db1.close();
				}
				// The cursor and read handle stay open across the write, so they are closed only
				// here, after either branch.
				cursor.close();
				db.close();
				dbHelp.close();
				Intent it = new Intent(NetConnectActivity.this,
						TraditionalViewPagerAcvitity.class);
				it.putExtra("result", result);
				// The caller has to test for result code 6 to pick up the "result" extra.
				setResult(6, it);
				finish();
			} else {
				Toast.makeText(NetConnectActivity.this, "地址和端口不能为空!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
