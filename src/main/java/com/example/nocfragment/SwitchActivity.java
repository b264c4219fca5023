/*
 * Edits the linkage setting for one of three sensor kinds, chosen by the "TitleName" extra. That
 * extra fixes both the table row id (0, 1 or 2) and the heading text. Two spinners pick an
 * equipment and an on/off state, and their listeners copy the chosen strings into fields. The add
 * button writes the title, equipment and state into the SettingSwitchData row with that id in the
 * "SwitchLinkSqlite" database. It updates the row if it exists and inserts it otherwise. It then
 * raises BluetoothTools.Switch_Flag and shows a confirmation toast.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothTools;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class SwitchActivity extends Activity implements View.OnClickListener {
	private Button Btn_Back_Click;
	private TextView TextName;
	private Spinner Spinner_Switching_Equipment;
	private Spinner Spinner_Switching_State;
	private ArrayAdapter adapter;
	private ArrayAdapter adapter1;
	private static final String[] equipments = { "马达1", "马达2", "输出1", "输出2",
			"输出3" };
	private static final String[] state = { "开", "关" };
	private String Interlocking_equipment_one;
	private String State_equipment_one;
	private Button Dangerbtn;
	private Spinner Spinner1;
	private Spinner Spinner2;
	private Spinner Spinner3;
	private Spinner Spinner4;
	private String Interlocking_equipment_two;
	private String State_equipment_two;
	private EditText Value_Lower;
	private EditText Value_Up;

	/**
	 * Row key for this sensor kind; it stays 0 unless TitleName matches one of the cases below.
	 */
	private int id = 0;
	private String title_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switchinglink);
		Btn_Back_Click = (Button) findViewById(R.id.switch_back_link_click);
		Btn_Back_Click.setOnClickListener(this);
		Dangerbtn = (Button) findViewById(R.id.switch_link_add_btn);
		Dangerbtn.setOnClickListener(this);
		TextName = (TextView) findViewById(R.id.text_name);
		title_name = getIntent().getStringExtra("TitleName");

		// Maps the raw extra to a row id and heading; for example, "infraredswitch" gives id 1.
		// Any other value leaves id at 0 and the heading unchanged.
		switch (title_name) {
		case "infraredinduction":
			id = 0;
			TextName.setText("红外联动");
			break;
		case "infraredswitch":
			id = 1;
			TextName.setText("对射联动");
			break;
		case "magneticallyswitch":
			id = 2;
			TextName.setText("磁控联动");
			break;
		}
		Spinner_Switching_Equipment = (Spinner) findViewById(R.id.spinner_switching_equipment);
		Spinner_Switching_State = (Spinner) findViewById(R.id.spinner_switching_state);
		// The adapters are built from the same static arrays that the listeners index, so a
		// spinner position is always a valid index into its array.
		adapter = new ArrayAdapter<String>(SwitchActivity.this,
				android.R.layout.simple_spinner_item, equipments);
		adapter1 = new ArrayAdapter<String>(SwitchActivity.this,
				android.R.layout.simple_spinner_item, state);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner_Switching_Equipment.setAdapter(adapter);
		Spinner_Switching_State.setAdapter(adapter1);
		// Interlocking_equipment_one and State_equipment_one are written only by these listeners,
		// so the add button depends on a selection callback having run.
		Spinner_Switching_Equipment
				.setOnItemSelectedListener(new Spinner_Switching_EquipmentListener());
		Spinner_Switching_State
				.setOnItemSelectedListener(new Spinner_Switching_StateListener());
	}

	class Spinner_Switching_StateListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// For example, position 1 stores state[1], the second option "关".
			State_equipment_one = state[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	class Spinner_Switching_EquipmentListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The position maps straight to the equipment name; for example, position 2 gives
			// "输出1".
			Interlocking_equipment_one = equipments[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/********************************* 返回 ********************************/
		case R.id.switch_back_link_click:
			finish();
			break;
		case R.id.switch_link_add_btn:
			// If either choice is empty, the click does nothing: no save, no toast.
			if (Interlocking_equipment_one.equals("")
					|| State_equipment_one.equals("")) {
				break;
			} else {
				SqliteDataHelper dbHelper = new SqliteDataHelper(
						SwitchActivity.this, "SwitchLinkSqlite");
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				Cursor cursor = db.rawQuery(
						"select *from SettingSwitchData where ID = " + id,
						null);
				// Upsert keyed on id: the row is updated if one exists, otherwise a new row is
				// inserted, so each sensor kind has at most one row.
				if (cursor.moveToNext()) {
					SQLiteDatabase db2 = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("Name_Switch", title_name);
					values.put("Equipment_Switch", Interlocking_equipment_one);
					values.put("State_Switch", State_equipment_one);
					// The three placeholders bind title, equipment and state in that order, and id
					// is appended directly as an integer.
					db2.execSQL("update SettingSwitchData set "
							+ "Name_Switch = ?, "
							+ "Equipment_Switch = ?,"
							+ "State_Switch = ?"
							+ " where ID = " + id, new Object[] { title_name,
							Interlocking_equipment_one, State_equipment_one });
					values.clear();
					db2.close();
				} else {
					SQLiteDatabase db1 = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					// ID is stored explicitly so that the next click for the same sensor kind
					// finds this row and takes the update path.
					values.put("ID", id);
					values.put("Name_Switch", title_name);
					values.put("Equipment_Switch", Interlocking_equipment_one);
					values.put("State_Switch", State_equipment_one);
					db1.insert("SettingSwitchData", null, values);
					values.clear();
					db1.close();
				}
				// The cursor and read handle are closed only after the write, and the helper is
				// closed last because both database handles came from it.
				cursor.close();
				db.close();
				dbHelper.close();
				// Raised only after a save completes.
				BluetoothTools.Switch_Flag = true;
				Toast.makeText(SwitchActivity.this, "添加成功", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}
}
