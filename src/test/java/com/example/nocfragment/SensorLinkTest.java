/*
 * Exercises the link form on the Control tab, the view of the ChildTab03 fragment. Each sensor
 * panel is opened, given thresholds or servo angles, a device and a state, closed and enabled,
 * after which the app's timers turn board frames into commands. frame() sends a full frame built
 * from BoardStandIn.DEFAULTS with a few items overridden. It waits until
 * BluetoothTools.AnalyseData holds that frame, then checks that exactly the expected command pairs
 * follow it. The tests cover sending once per crossing or change, links restored after a restart,
 * and silencing links through reset or clear-all.
 */
package com.example.nocfragment;

import static com.example.nocfragment.AppTestSupport.lastToast;
import static com.example.nocfragment.AppTestSupport.settle;
import static com.example.nocfragment.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Bluetooth.BluetoothData;
import Bluetooth.BluetoothTools;

import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIn;

/** Links set on the Control tab turn the board's frames into commands. */
@RunWith(RobolectricTestRunner.class)
public class SensorLinkTest {
	// device spinner positions of ChildTab03
	private static final int MOTOR1 = 1, MOTOR2 = 2, CAR_FORWARD = 3, OUT1 = 5, OUT2 = 6, OUT3 = 7, SERVO = 8;
	/**
	 * State spinner position used as the up state for every link saved here.
	 */
	private static final int ON = 1;

	private final BoardStandIn board = new BoardStandIn("NOCLINK", "00:11:22:33:44:77");
	/**
	 * Set by startLinked, so after a restart it points at the new activity's clear-all button.
	 */
	private TraditionalViewPagerAcvitity app;

	@After
	public void tearDown() {
		AppTestSupport.closeAll();
	}

	@Test
	public void temperatureLinkFiresOncePerCrossingAndNeedsItsStates() throws Exception {
		View control = startLinked();
		open(control, "humility");
		type(control, "humility_value_up", "60");
		type(control, "humility_value_lower", "40");
		pick(control, "humility_spinner_device_up", OUT2);
		click(control, "humility_layout");
		// A panel with a device but no state only shows this toast when closed, so no humility
		// link is kept.
		assertEquals("请选择联动状态!", lastToast());

		assertEquals("启用", text(control, "temperature_setlick_clean"));
		save(control, "temperature", "30", "20", OUT1, ON);
		assertEquals("重置", text(control, "temperature_setlick_clean"));
		// The summaries show each threshold with its device and state.
		assertEquals("≥30  输出1打开", text(control, "temperature_up"));
		assertEquals("<20  输出1关闭", text(control, "temperature_low"));

		frame("0=25");
		// Only crossings send a pair. 25 sends nothing, 31 reaches ≥30 and sends 15=1, and 32
		// stays above and sends nothing. 19 falls below 20 and sends 15=0, and 31 sends 15=1
		// again.
		frame("0=31", "15=1");
		frame("0=32");
		frame("0=19", "15=0");
		frame("0=31", "15=1");

		open(control, "magnetically"); // a servo with one angle: nothing saved, no slot moves
		pick(control, "magnetically_spinner_device_up", SERVO);
		type(control, "magnetically_streeing_angle", "60");
		click(control, "magnetically_link_clean");
		assertEquals("启用", text(control, "magnetically_setlick_clean"));
		// Neither value of item 11 sends anything, since no magnetically link was saved.
		frame("0=25,11=0");
		frame("0=25,11=1");
	}

	@Test
	public void eachThresholdSensorReadsItsOwnFrameItem() throws Exception {
		View control = startLinked();
		save(control, "humility", "500", "5", OUT2, ON);
		save(control, "illuminance", "500", "5", OUT3, ON);
		save(control, "voice", "500", "5", MOTOR1, ON);
		// A negative lower bound is accepted; the frame below with 3=600 still sends 14=1.
		save(control, "weigh", "500", "-5", MOTOR2, ON);
		save(control, "location", "500", "5", CAR_FORWARD, ON);
		// A frame of defaults alone sends nothing for these links.
		frame("");
		frame("1=600", "16=1");
		frame("2=600", "17=1");
		frame("8=600", "13=1");
		frame("3=600", "14=1");
		frame("4=600", "car=1");
		frame("4=2", "car=0");
		// BluetoothTools.linkvalue keeps a fixed nine entries however many links are saved.
		assertEquals("each save keeps the nine slots", 9, BluetoothTools.linkvalue.size());
	}

	@Test
	public void savedLinksComeBackAfterARestartAndResetOrClearAllSilenceThem() throws Exception {
		save(startLinked(), "temperature", "30", "20", OUT1, ON);
		AppTestSupport.closeAll();

		View control = startLinked();
		assertEquals("重置", text(control, "temperature_setlick_clean"));
		// The restored summary is built with three spaces, where a fresh save uses two.
		assertEquals("≥30   输出1打开", text(control, "temperature_up"));
		frame("0=31", "15=1");
		// 25 lies between the thresholds, so the restored link sends nothing.
		frame("0=25");
		save(control, "humility", "60", "40", OUT2, ON);
		// Saving the humility link leaves temperature's state intact, so falling to 19 still sends
		// 15=0.
		frame("0=19", "15=0");

		click(control, "temperature_link_clean");
		assertEquals("启用", text(control, "temperature_setlick_clean"));
		// After the reset, 31 sends nothing for temperature, while item 1 at 39 falls below
		// humility's 40 and sends 16=0.
		frame("0=31,1=39", "16=0");

		app.findViewById(R.id.link_make_clean_layout).performClick();
		// Clear-all empties the summaries as well as the links.
		assertEquals("", text(control, "humility_up"));
		open(control, "voice"); // opening this panel raises the links' flag again
		frame("0=19,1=61");
	}

	@Test
	public void switchInclineAndServoLinksSendOncePerChange() throws Exception {
		View control = startLinked();
		save(control, "infrared", null, null, OUT2, ON);
		save(control, "infraredswitch", null, null, OUT3, ON);
		save(control, "magnetically", null, null, MOTOR1, ON);
		saveInclineServo(control, "30", "90", "150");
		assertEquals("左倾斜时舵机旋转30°  平衡时旋转90°", text(control, "incline_up"));

		// The first frame sends every switch link's current state once, and the incline servo goes
		// to its balance angle of 90.
		frame("", "16=0", "17=0", "13=0", "7=90");
		// All switch items change at once, so each link sends its new state. Item 9 at 0 selects
		// the left angle, 30.
		frame("7=1,9=0,10=0,11=0", "16=1", "17=1", "13=1", "7=30");
		// The same values again send nothing.
		frame("7=1,9=0,10=0,11=0");
		// Item 9 at 2 selects the right angle, 150, and only that pair is sent.
		frame("7=1,9=2,10=0,11=0", "7=150");

		app.findViewById(R.id.link_make_clean_layout).performClick();
		// After clear-all, every item changes and nothing is sent.
		frame("7=0,9=1,10=1,11=1");
	}

	@Test
	public void restoredSwitchAndInclineLinksStillFireAfterAnotherLinkIsSaved() throws Exception {
		View control = startLinked();
		save(control, "infrared", null, null, OUT2, ON);
		saveInclineServo(control, "30", "90", "150");
		AppTestSupport.closeAll();

		control = startLinked();
		save(control, "temperature", "30", "20", OUT1, ON);
		// The restored links still send their starting states after the temperature save.
		frame("", "16=0", "7=90");
		frame("7=1,9=2", "16=1", "7=150");
	}

	/** The app started, the board linked, the Control tab open: its link form. */
	private View startLinked() throws Exception {
		app = AppTestSupport.startApp();
		AppTestSupport.connectBoard(app, board);
		app.findViewById(R.id.id_tab_bottom_contact).performClick();
		settle(200);
		// Cleared so that commands sent while the app starts and connects are not counted.
		board.clearCommands();
		for (Fragment f : app.getFragmentManager().getFragments()) {
			if (f instanceof ChildTab03) {
				// The fragment's view is searched by id name, which is how every helper below
				// finds its fields.
				return f.getView();
			}
		}
		throw new AssertionError("no link form");
	}

	/**
	 * Opens a sensor's panel, fills it (no values for the switch sensors), closes it, which shows
	 * the link, and presses its 启用 button.
	 */
	private static void save(View control, String sensor, String up, String low, int device, int upState)
			throws Exception {
		open(control, sensor);
		if (up != null) {
			// The temperature value fields use the id prefix "tepmerature", unlike the other
			// sensors.
			String values = sensor.equals("temperature") ? "tepmerature" : sensor;
			type(control, values + "_value_up", up);
			type(control, values + "_value_lower", low);
		}
		pick(control, sensor + "_spinner_device_up", device);
		pick(control, sensor + "_spinner_state_up", upState);
		// Closing the panel shows the link, and the enable button then saves it. Its label turns
		// from 启用 to 重置.
		click(control, sensor + "_layout");
		click(control, sensor + "_link_clean");
		assertEquals(sensor, "重置", text(control, sensor + "_setlick_clean"));
	}

	private static void saveInclineServo(View control, String left, String balance, String right) throws Exception {
		open(control, "incline");
		pick(control, "incline_spinner_device_up", SERVO);
		type(control, "incline_streeing_angle_left", left);
		type(control, "incline_streeing_angle_balance", balance);
		type(control, "incline_streeing_angle_right", right);
		click(control, "incline_layout");
		click(control, "incline_link_clean");
		assertEquals("重置", text(control, "incline_setlick_clean"));
	}

	private static void open(View control, String sensor) {
		click(control, sensor + "_layout");
	}

	/**
	 * The board reports a frame ("index=value,…", the rest its defaults); the commands that the
	 * timers send for it are exactly the expected ones (none: nothing within 2 s).
	 */
	private void frame(String items, String... expected) throws Exception {
		Map<Integer, String> values = new HashMap<>();
		// Every item starts from its default, so overrides from an earlier call do not carry over.
		for (int i = 0; i < BoardStandIn.DEFAULTS.length; i++) {
			values.put(i, BoardStandIn.DEFAULTS[i]);
		}
		// "index=value" items override the defaults. For example, "0=31,1=39" sets item 0 to "31"
		// and item 1 to "39".
		for (String item : items.isEmpty() ? new String[0] : items.split(",")) {
			values.put(Integer.valueOf(item.split("=")[0]), item.split("=")[1]);
		}
		settle(300); // a command that a tick sent before this frame lands first
		// Commands logged before this frame are excluded from the comparison.
		int before = board.commandPairs().size();
		assertTrue(board.sendFrame(values));
		// Commands are judged only once the app has parsed this exact frame.
		waitFor("the app to read " + items, 10000, () -> read(values));
		if (expected.length == 0) {
			// With nothing expected, a 2 s window must pass without any new command.
			settle(2000);
		} else {
			waitFor(Arrays.toString(expected), 10000, () -> board.commandPairs().size() >= before + expected.length);
			// The short settle catches any commands beyond the expected count, which would fail
			// the equality check below.
			settle(200);
		}
		List<String> sent = board.commandPairs();
		assertEquals("after " + items, Arrays.asList(expected), sent.subList(before, sent.size()));
	}

	/** Whether the frame that the app parsed last holds these values. */
	private static boolean read(Map<Integer, String> values) {
		List<BluetoothData> frame = BluetoothTools.AnalyseData;
		for (Map.Entry<Integer, String> v : values.entrySet()) {
			// A parsed frame that is shorter than a key, or holds a different value there, does
			// not count as read.
			if (frame.size() <= v.getKey() || !v.getValue().equals(frame.get(v.getKey()).getValue())) {
				return false;
			}
		}
		return true;
	}

	private static View find(View control, String id) {
		// Ids are looked up by name through getIdentifier, because the helpers build them from
		// sensor names. The assertion reports a name that does not resolve.
		View v = control.findViewById(control.getResources().getIdentifier(id, "id",
				control.getContext().getPackageName()));
		assertTrue(id, v != null);
		return v;
	}

	private static void click(View control, String id) {
		find(control, id).performClick();
	}

	private static void type(View control, String id, String text) {
		((EditText) find(control, id)).setText(text);
	}

	private static void pick(View control, String id, int position) throws Exception {
		((Spinner) find(control, id)).setSelection(position);
		settle(50);
	}

	private static String text(View control, String id) {
		return ((TextView) find(control, id)).getText().toString();
	}
}
