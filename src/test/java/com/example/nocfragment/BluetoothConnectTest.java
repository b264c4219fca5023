/*
 * Exercises the Bluetooth link end to end with BoardStandIn boards: the scan list, the password
 * dialog, the Settings toggle dropping and restoring links, relinking after the app comes back, a
 * device without the board's data, the NameToPassword rule, and which board names reach the SQLite
 * table. Each test starts a fresh app and tearDown destroys every activity, so leftover
 * BluetoothTools static state is reset by the next startApp.
 */
package com.example.nocfragment;

import static com.example.nocfragment.AppTestSupport.chooseDevice;
import static com.example.nocfragment.AppTestSupport.enterPassword;
import static com.example.nocfragment.AppTestSupport.lastToast;
import static com.example.nocfragment.AppTestSupport.openDeviceList;
import static com.example.nocfragment.AppTestSupport.returnToApp;
import static com.example.nocfragment.AppTestSupport.settle;
import static com.example.nocfragment.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Bluetooth.BluetoothTools;
import Sqlite.SqliteDataHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIn;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectTest {
	@After
	public void tearDown() {
		// Runs even after a failed test, so the activities of one test are destroyed before the
		// next starts.
		AppTestSupport.closeAll();
	}

	@Test
	public void onlyTheRightPasswordLinksAndTheToggleDropsTheLinkEachTime() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		BoardStandIn noc = new BoardStandIn("NOCBOARD", "00:11:22:33:44:55");
		BoardStandIn hc = new BoardStandIn("HCBLE", "00:11:22:33:44:66");

		MainActivity list = openDeviceList(app);
		noc.advertise();
		hc.advertise();
		// NOCBOARD advertises twice, yet two rows are expected, so repeated adverts of one device
		// add no row.
		noc.advertise();
		ListView rows = list.findViewById(R.id.device_list);
		assertEquals(2, rows.getAdapter().getCount());
		BluetoothValidate dialog = chooseDevice(list, "NOCBOARD");
		// An empty password gives a toast and keeps the dialog open.
		enterPassword(list, dialog, "");
		assertEquals("密码不能为空!", lastToast());
		assertFalse(dialog.isFinishing());
		// This differs from NOCBOARD's password, 1415030215011804, only in the last digit. The
		// list stays open with both rows, and no link forms.
		enterPassword(list, dialog, "1415030215011805");
		assertEquals("密码错误", lastToast());
		assertFalse(list.isFinishing());
		assertEquals(2, rows.getAdapter().getCount());
		assertFalse(noc.connected());

		// A new dialog is opened from the same list for the right password.
		enterPassword(list, chooseDevice(list, "NOCBOARD"), "1415030215011804");
		returnToApp(app, list);
		ToggleButton toggle = app.findViewById(R.id.blue_tooth_clicent);
		waitFor("the link to NOCBOARD", 10000, () -> noc.notifying() && toggle.isChecked());
		toggle.performClick();
		settle(300);
		assertFalse(noc.connected());
		assertFalse(toggle.isChecked());
		// Leaving and returning checks that the app's resume does not relink a board switched off
		// by hand.
		AppTestSupport.leaveAndReturn(app);
		settle(300);
		assertFalse("a link switched off by hand stays off", noc.connected());

		// A second round, with the other board: the toggle still connects and drops the link.
		list = openDeviceList(app);
		hc.advertise();
		// HCBLE's password is H=08, C=03, B=02, L=12, E=05.
		enterPassword(list, chooseDevice(list, "HCBLE"), "0803021205");
		returnToApp(app, list);
		waitFor("the link to HCBLE", 10000, () -> hc.notifying() && toggle.isChecked());
		assertTrue(hc.sendFrame()); // a packet while Settings shows, then the link is lost
		settle(300);
		hc.dropLink();
		// When the board drops the link, the toggle turns off by itself without a tap.
		waitFor("the toggle off", 10000, () -> !toggle.isChecked());
		list = openDeviceList(app); // the first tap opens the list
		hc.advertise();
		enterPassword(list, chooseDevice(list, "HCBLE"), "0803021205");
		returnToApp(app, list);
		waitFor("the link to HCBLE again", 10000, () -> hc.notifying() && toggle.isChecked());
		toggle.performClick();
		settle(300);
		assertFalse("the second toggle-off drops the link", hc.connected());
		assertFalse(toggle.isChecked());
		// NOCBOARD stayed unlinked through the whole second round.
		assertFalse(noc.connected());

		// HCBLE was linked twice but is listed once, after NOCBOARD, the board linked first.
		assertEquals(Arrays.asList("NOCBOARD", "HCBLE"), storedBoards(app));
	}

	@Test
	public void aLinkBackWhileSettingsWasHiddenOpensNoDeviceListOnReturn() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		BoardStandIn board = new BoardStandIn("NOCBOARD", "00:11:22:33:44:55");
		AppTestSupport.connectBoard(app, board);
		ToggleButton toggle = app.findViewById(R.id.blue_tooth_clicent);
		// Switches to another tab, so Settings is hidden when the link comes back.
		app.findViewById(R.id.id_tab_bottom_weixin).performClick();
		settle(100);
		board.dropLink();
		waitFor("the toggle off", 10000, () -> !toggle.isChecked());
		board.advertise();
		AppTestSupport.leaveAndReturn(app); // the app links again on its return
		waitFor("the link back", 10000, board::notifying);
		AppTestSupport.leaveAndReturn(app);
		settle(300);
		// peek would leave the Intent queued; here any started activity would fail the test,
		// including the device list.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		assertTrue(toggle.isChecked());
	}

	@Test
	public void aDeviceWithoutTheBoardsCharacteristicLinksWithoutACrash() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		BoardStandIn other = new BoardStandIn("BAND", "00:11:22:33:44:77");
		other.withoutData();
		MainActivity list = openDeviceList(app);
		other.advertise();
		enterPassword(list, chooseDevice(list, "BAND"), BluetoothTools.NameToPassword("BAND"));
		returnToApp(app, list);
		// The link itself must form, even though the device offers no data.
		waitFor("the link to BAND", 10000, other::connected);
		settle(500);
		// The 500 ms give a crash time to show, and notifications must stay off.
		assertFalse(other.notifying());
	}

	@Test
	public void nameToPasswordTurnsEachCapitalIntoItsTwoDigitPlace() {
		// Each capital becomes its two-digit place in the alphabet: N=14, O=15, C=03, B=02, O=15,
		// A=01, R=18, D=04.
		assertEquals("1415030215011804", BluetoothTools.NameToPassword("NOCBOARD"));
		// '-', '9', 'a' and spaces add nothing: only A=01, Z=26 and A=01 remain.
		assertEquals("012601", BluetoothTools.NameToPassword("AZ-9a A"));
		assertEquals("", BluetoothTools.NameToPassword("hc-08"));
	}

	private static List<String> storedBoards(TraditionalViewPagerAcvitity app) {
		// Opens the database under the name used here for board names. With no order by, rows come
		// back in SQLite's table order, which the assertion takes as the order of linking.
		SQLiteDatabase db = new SqliteDataHelper(app, "Insertbluetoothinfo").getReadableDatabase();
		List<String> out = new ArrayList<>();
		try (Cursor c = db.rawQuery("select BluetoothName from SettingBluetoothInfo", null)) {
			while (c.moveToNext()) {
				out.add(c.getString(0));
			}
		}
		db.close();
		return out;
	}
}
