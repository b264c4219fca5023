/*
 * Covers screens that save rows to SQLite. Card labels pair card numbers with names that the Data
 * tab shows when the board reports that card, and the link and switch screens store thresholds and
 * output choices for the title passed in the Intent. Values are set by typing into EditTexts and
 * choosing spinner positions before the save button is pressed. The database is then read back
 * with SqliteDataHelper and flattened to one string per query.
 */
package com.example.nocfragment;

import static com.example.nocfragment.AppTestSupport.lastToast;
import static com.example.nocfragment.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.tabset.SetValueActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIn;

/**
 * Card labels (SetValueActivity) name the card on the Data tab; LinkActivity
 * and SwitchActivity save their rows. Nothing opens these screens, so an Intent does.
 */
@RunWith(RobolectricTestRunner.class)
public class CardLabelAndLinkScreenTest {
	/**
	 * Pairs of card number and label for three cards, in the order that type and texts use.
	 */
	private static final int[] LABELS = { R.id.card_num_01, R.id.card_value_01, R.id.card_num_02,
			R.id.card_value_02, R.id.card_num_03, R.id.card_value_03 };

	@After
	public void tearDown() {
		AppTestSupport.closeAll();
	}

	@Test
	public void cardLabelsNameTheCardOnTheDataTabAfterARestartAndAShakeClearsThem() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		SetValueActivity labels = open(app, SetValueActivity.class);
		// With every field empty, saving gives a toast and nothing else.
		labels.findViewById(R.id.card_add_data).performClick();
		assertEquals("卡号或对应值不能为空", lastToast());
		// Three number and label pairs, typed in LABELS order.
		type(labels, "1111111111", "张三", "2222222222", "李", "3333333333", "王五");
		labels.findViewById(R.id.card_add_data).performClick();
		assertEquals("添加成功", lastToast());
		((EditText) labels.findViewById(R.id.card_value_02)).setText("李四");
		labels.findViewById(R.id.card_add_data).performClick();
		// Saving a changed label for a number already stored gives the edit toast instead of the
		// add toast, so saving keys on the card number.
		assertEquals("修改成功", lastToast());
		// A full restart, so the labels below come from the database rather than from a screen in
		// memory.
		AppTestSupport.closeAll();

		app = AppTestSupport.startApp();
		BoardStandIn board = new BoardStandIn("NOCCARD", "00:11:22:33:44:99");
		AppTestSupport.connectBoard(app, board);
		app.findViewById(R.id.id_tab_bottom_friend).performClick();
		TextView card = dataTab(app).findViewById(R.id.readcard_data);
		shows(board, card, "2222222222", "李四");
		// A number with no label shows the number itself.
		shows(board, card, "4444444444", "4444444444");

		// Added before the next open, so the screen that opens finds the sensor.
		AppTestSupport.addAccelerometer(app);
		labels = open(app, SetValueActivity.class);
		labels.findViewById(R.id.card_btn_back).performClick();
		AppTestSupport.move(app, 0f, 0f, 9.8f);
		// One sample at rest and one with x jumped by 12 form the shake.
		AppTestSupport.move(app, 12f, 0f, 9.8f);
		shows(board, card, "2222222222", "李四"); // a closed screen ignores shakes
		labels = open(app, SetValueActivity.class);
		// The ignored shake left the stored labels in place.
		assertEquals("3333333333", text(labels, R.id.card_num_03));
		AppTestSupport.move(app, 0f, 0f, 9.8f);
		AppTestSupport.move(app, 12f, 0f, 9.8f);
		assertEquals("数据已清空", lastToast());
		// The shake empties the open screen's fields, the reopened screen's fields and the stored
		// rows, so the Data tab falls back to the bare number.
		assertEquals("", String.join("", texts(labels)));
		assertEquals("", String.join("", texts(open(app, SetValueActivity.class))));
		shows(board, card, "2222222222", "2222222222");
	}

	@Test
	public void linkAndSwitchScreensSaveTheRowOfTheirTitle() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		// The title extra chooses the stored row: illuminance lands at ID 2 and location at ID 5,
		// as the queries below expect.
		LinkActivity illuminance = open(app, LinkActivity.class, "illuminance");
		illuminance.findViewById(R.id.dangerbtn).performClick();
		// Without thresholds, saving shows no toast at all.
		assertNull("no thresholds, nothing saved", lastToast());
		saveLink(illuminance, "500", "100", 2, 1, 3, 0);
		assertEquals("照度联动", text(illuminance, R.id.textname));
		saveLink(open(app, LinkActivity.class, "location"), "30", "20", 4, 0, 4, 1);
		String columns = "select Name, LinkUp, EquipmentUp, State_UP, LinkLow, EquipmentLower, State_Lower"
				+ " from SettingLinkData where ID = ";
		// Spinner positions are stored as item texts: device position 2 as 输出1, state 1 as 关闭,
		// device 3 as 输出2 and state 0 as 打开.
		assertEquals("illuminance 500 输出1 关闭 100 输出2 打开|", rows(app, "LinkSqlite", columns + 2));
		assertEquals("location 30 输出3 打开 20 输出3 关闭|", rows(app, "LinkSqlite", columns + 5));

		saveSwitch(open(app, SwitchActivity.class, "infraredswitch"), 1, 0);
		SwitchActivity magnetic = open(app, SwitchActivity.class, "magneticallyswitch");
		assertEquals("磁控联动", text(magnetic, R.id.text_name));
		saveSwitch(magnetic, 3, 1);
		// The second save for magneticallyswitch replaces its row: device position 0 gives 马达1
		// rather than the earlier choice, and there is still one row per title.
		saveSwitch(magnetic, 0, 0);
		assertEquals("1 infraredswitch 马达2 开|2 magneticallyswitch 马达1 开|", rows(app, "SwitchLinkSqlite",
				"select ID, Name_Switch, Equipment_Switch, State_Switch from SettingSwitchData order by ID"));
	}

	/**
	 * The title is optional, and without it the Intent carries no TitleName extra.
	 */
	private static <T extends Activity> T open(Activity app, Class<T> screen, String... title) {
		Intent intent = new Intent(app, screen);
		if (title.length > 0) {
			intent.putExtra("TitleName", title[0]);
		}
		return AppTestSupport.open(screen, intent);
	}

	/** The board reports a card; the Data tab shows the expected text for it. */
	private static void shows(BoardStandIn board, TextView card, String number, String expected) throws Exception {
		// The card number travels as field 5 of the frame.
		assertTrue(board.sendFrame(Collections.singletonMap(5, number)));
		waitFor(expected + " on the Data tab", 5000, () -> expected.equals(card.getText().toString()));
	}

	private static android.view.View dataTab(TraditionalViewPagerAcvitity app) throws Exception {
		// The settle lets the fragment views be created before the fragments are searched for
		// ChlidTab01.
		AppTestSupport.settle(200);
		for (Fragment f : app.getFragmentManager().getFragments()) {
			if (f instanceof ChlidTab01) {
				return f.getView();
			}
		}
		throw new AssertionError("no Data tab");
	}


	private static void type(Activity page, String... values) {
		// values needs at least as many entries as LABELS.
		for (int i = 0; i < LABELS.length; i++) {
			((EditText) page.findViewById(LABELS[i])).setText(values[i]);
		}
	}

	private static String[] texts(Activity page) {
		String[] out = new String[LABELS.length];
		for (int i = 0; i < LABELS.length; i++) {
			out[i] = text(page, LABELS[i]);
		}
		return out;
	}

	private static void saveLink(LinkActivity page, String up, String low, int upDevice, int upState, int lowDevice,
			int lowState) throws Exception {
		((EditText) page.findViewById(R.id.value_up)).setText(up);
		((EditText) page.findViewById(R.id.value_lower)).setText(low);
		pick(page.findViewById(R.id.spinner1), upDevice);
		pick(page.findViewById(R.id.spinner2), upState);
		pick(page.findViewById(R.id.spinner3), lowDevice);
		pick(page.findViewById(R.id.spinner4), lowState);
		page.findViewById(R.id.dangerbtn).performClick();
		assertEquals("添加成功", lastToast());
	}

	private static void saveSwitch(SwitchActivity page, int device, int state) throws Exception {
		pick(page.findViewById(R.id.spinner_switching_equipment), device);
		pick(page.findViewById(R.id.spinner_switching_state), state);
		page.findViewById(R.id.switch_link_add_btn).performClick();
		assertEquals("添加成功", lastToast());
	}

	private static void pick(Spinner spinner, int position) throws Exception {
		spinner.setSelection(position);
		// The settle lets the spinner's selection callback, which arrives later through the
		// looper, run before the save button is pressed.
		AppTestSupport.settle(50);
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static String rows(Activity app, String database, String sql) {
		SQLiteDatabase db = new SqliteDataHelper(app, database).getReadableDatabase();
		StringBuilder out = new StringBuilder();
		try (Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) {
				for (int i = 0; i < c.getColumnCount(); i++) {
					// Columns are joined by spaces and each row ends with '|', so an empty result
					// is "".
					out.append(i == 0 ? "" : " ").append(c.getString(i));
				}
				out.append('|');
			}
		}
		db.close();
		return out.toString();
	}
}
