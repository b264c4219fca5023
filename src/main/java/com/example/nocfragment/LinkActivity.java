/*
 * Screen for setting one linkage rule, made of an upper and a lower threshold, each paired with a
 * device name and a state. onCreate reads the "TitleName" extra to pick a row id and a heading,
 * then fills four spinners whose listeners copy each choice into a String field. When the confirm
 * button is pressed and every value is present, the rule is written to the SettingLinkData table
 * of the LinkSqlite database. The row with that id is updated if it exists, otherwise it is
 * inserted, and then BluetoothTools.Analoglink_Flag is set.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothTools;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class LinkActivity extends Activity implements View.OnClickListener {
    /**
     * Device names a threshold can switch; the chosen name itself is stored, not its index.
     */
    private static final String[] equipments = {"马达1", "马达2", "输出1",
            "输出2", "输出3"};
    /**
     * The two states offered; the chosen text is stored as it is.
     */
    private static final String[] state = {"打开", "关闭"};
    private ArrayAdapter adapter, adapter1;
    private EditText Value_Up, Value_Lower;
    private Spinner Spinner1, Spinner2, Spinner3, Spinner4, Spinner_Switching_Equipment, Spinner_Switching_State;
    /**
     * These four fields are set by the spinner listeners. The _one values belong to the upper
     * limit and the _two values to the lower limit.
     */
    private String Interlocking_equipment_one;
    private String Interlocking_equipment_two;
    private String State_equipment_one;
    private String State_equipment_two;
    private Button Btn_Back_Click, Dangerbtn;
    private TextView TextName;
    private String title_name;
    /**
     * Row key in SettingLinkData, chosen in onCreate from the title so that each kind of linkage
     * keeps a single row.
     */
    private int id = 0;

    //在界面中显示的数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setlinkvalue);
        //返回Activity
        Btn_Back_Click = findViewById(R.id.btn_back_click);
        Btn_Back_Click.setOnClickListener(this);
        //确认按钮点击事件
        Dangerbtn = findViewById(R.id.dangerbtn);
        Dangerbtn.setOnClickListener(this);
        //标题显示文本框
        TextName = findViewById(R.id.textname);
        //将传来的值赋值给title_name
        title_name = getIntent().getStringExtra("TitleName");
        //判断使用者按了哪个功能键
        switch (title_name) {
            case "voice":
                id = 3;
                TextName.setText("声音联动");
                break;
            case "weigh":
                id = 4;
                TextName.setText("称重联动");
                break;
            case "temperature":
                TextName.setText("温度联动");
                id = 0;
                break;
            case "humility":
                TextName.setText("湿度联动");
                id = 1;
                break;
            case "illuminance":
                TextName.setText("照度联动");
                id = 2;
                break;
            case "location":
                id = 5;
                TextName.setText("测距联动");
                break;
        }
        //联动上限值
        Value_Up = findViewById(R.id.value_up);
        //联动下限值
        Value_Lower = findViewById(R.id.value_lower);

        //设置适配器
        Spinner1 = findViewById(R.id.spinner1);
        Spinner2 = findViewById(R.id.spinner2);
        Spinner3 = findViewById(R.id.spinner3);
        Spinner4 = findViewById(R.id.spinner4);
        // Spinner1 and Spinner3 share the device adapter, and Spinner2 and Spinner4 share the
        // state adapter. Sharing is fine because each spinner keeps its own selection.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, equipments);
        adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner1.setAdapter(adapter);//将适配器加入spinner中
        Spinner3.setAdapter(adapter);//将适配器加入spinner中
        Spinner2.setAdapter(adapter1);//将适配器加入spinner中
        Spinner4.setAdapter(adapter1);//将适配器加入spinner中

        // A spinner reports its first item as selected once it is laid out, so the four fields get
        // values even if the user never opens a spinner.
        Spinner1.setOnItemSelectedListener(new SpinnerSelectedListener());
        Spinner3.setOnItemSelectedListener(new SpinnerSelectedListener3());

        Spinner2.setOnItemSelectedListener(new SpinnerSelectedListener2());
        Spinner4.setOnItemSelectedListener(new SpinnerSelectedListener4());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_click:
                finish();
                break;
            case R.id.dangerbtn:
                // The save only runs if both limits are filled and all four spinner choices are
                // non-empty; otherwise the click does nothing and shows no message.
                if (!(TextUtils.isEmpty(Value_Up.getText())) && !(TextUtils.isEmpty(Value_Lower.getText())) && !(Interlocking_equipment_one.equals("")) && !(Interlocking_equipment_two.equals("")) && !(State_equipment_one.equals("")) && !(State_equipment_two.equals(""))) {
                    // Both limits are stored as integers, exactly as typed, for example 30 as the
                    // upper and 10 as the lower.
                    int data_up = Integer.parseInt(Value_Up.getText().toString());
                    int data_lower = Integer.parseInt(Value_Lower.getText().toString());
                    //建立数据库
                    SqliteDataHelper dbHelper = new SqliteDataHelper(this, "LinkSqlite");
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    //创建游标对象
                    Cursor cursor = db.rawQuery("select *from SettingLinkData where ID = " + id, null);

                    // moveToNext returns true only when a row with this id already exists.
                    if (cursor.moveToNext()) {
                        //如果SettingLinkData有数据的话则进行更新操作
                        SQLiteDatabase db1;
                        db1 = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        //组装数据
                        values.put("Name", title_name);
                        values.put("LinkUp", data_up);
                        values.put("EquipmentUp", Interlocking_equipment_one);
                        values.put("State_UP", State_equipment_one);
                        values.put("LinkLow", data_lower);
                        values.put("EquipmentLower", Interlocking_equipment_two);
                        values.put("State_Lower", State_equipment_two);
                        //修改数据
                        db1.execSQL("update SettingLinkData set Name = ?,LinkUp = ?,EquipmentUp = ?,State_UP = ?,LinkLow = ?,EquipmentLower = ?,State_Lower = ? where ID = ?",
                                new Object[]{title_name, data_up, Interlocking_equipment_one, State_equipment_one, data_lower, Interlocking_equipment_two, State_equipment_two, id});
                        values.clear();
                        db1.close();
                    } else {
                        //没有该ID的数据时，进行添加数据
                        SQLiteDatabase db1;
                        db1 = dbHelper.getWritableDatabase();
                        //建立内容表对象
                        ContentValues values = new ContentValues();
                        //组装数据
                        values.put("ID", id);
                        values.put("Name", title_name);
                        values.put("LinkUp", data_up);
                        values.put("EquipmentUp", Interlocking_equipment_one);
                        values.put("State_UP", State_equipment_one);
                        values.put("LinkLow", data_lower);
                        values.put("EquipmentLower", Interlocking_equipment_two);
                        values.put("State_Lower", State_equipment_two);
                        //将数据添加至数据库
                        db1.insert("SettingLinkData", null, values);
                        values.clear();
                        db1.close();
                    }
                    // The cursor, the readable handle and the helper are closed only after the
                    // write handle has been closed in either branch.
                    cursor.close();
                    db.close();
                    dbHelper.close();

                    // The flag is set after a save through either branch, before the confirmation
                    // toast.
                    BluetoothTools.Analoglink_Flag = true;
                    Toast.makeText(LinkActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * position indexes the same array that backs this spinner's adapter, so it always stays in
         * range.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Interlocking_equipment_one = (equipments[position]);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class SpinnerSelectedListener2 implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Stores the state chosen for the upper limit.
            State_equipment_one = (state[position]);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class SpinnerSelectedListener3 implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Stores the device that the lower limit switches.
            Interlocking_equipment_two = (equipments[position]);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class SpinnerSelectedListener4 implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Stores the state chosen for the lower limit.
            State_equipment_two = (state[position]);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

}
