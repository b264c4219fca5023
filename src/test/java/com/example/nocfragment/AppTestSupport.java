/*
 * Drives the app under Robolectric as a user and the Android system would. startApp resets
 * BluetoothTools' public static fields, prepares AndroidHost and builds the launcher, and every
 * activity built through open is recorded in one static list so later steps can find its
 * controller and closeAll can destroy them. The connect steps chain openDeviceList, chooseDevice,
 * enterPassword and returnToApp, each taking the activity that the previous step started, with
 * result Intents handed back explicitly through receiveResult. settle and waitFor run the main
 * looper in short steps while background threads work, so what those threads post reaches the
 * screens.
 */
package com.example.nocfragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Bluetooth.BluetoothTools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.AndroidHost;
import standin.BoardStandIn;

/** Shared steps of the tests: the app's start as the host does it, waiting, and reading screens. */
public final class AppTestSupport {
	/**
	 * Controllers in start order. The list is static, so it outlives a single test until closeAll
	 * empties it, which each test class's tearDown calls.
	 */
	private static final List<ActivityController<?>> opened = new ArrayList<>();

	private AppTestSupport() {
	}

	/** Starts the app from its launcher activity, as the README's start does, in a fresh state. */
	public static TraditionalViewPagerAcvitity startApp() throws Exception {
		// Runs before the launcher is built, so its start sees the defaults of a new process
		// rather than fields left by an earlier test in the same JVM.
		freshBluetoothTools();
		AndroidHost.prepare();
		TraditionalViewPagerAcvitity activity = open(TraditionalViewPagerAcvitity.class, null);
		// Gives work begun during the launcher's start about 300 ms and runs what it posted to the
		// main looper before the caller reads the screen.
		settle(300);
		return activity;
	}

	/** Opens an activity through its whole start; every one opened is destroyed by closeAll. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// in the foreground.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** Opens the activity that the given one started last, with the Intent it was started with. */
	public static Activity openNext(Activity from) throws Exception {
		// getNextStartedActivity removes the Intent from the shadow's queue, so each started
		// activity is opened at most once; null means nothing was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity was started", next != null);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return open(type, next);
	}

	/**
	 * BluetoothTools' static state as a new process has it (tests of one class share a JVM):
	 * booleans false, strings "" (mDeviceAddress null), lists empty, no service.
	 */
	private static void freshBluetoothTools() throws IllegalAccessException {
		// getFields returns only public fields, inherited ones included; final fields are skipped
		// because they cannot be reset this way.
		for (Field f : BluetoothTools.class.getFields()) {
			if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
				continue;
			}
			// Lists are cleared in place rather than replaced, so any other reference to the same
			// list also sees it empty; fields of a type not handled here keep their values.
			if (f.getType() == boolean.class) {
				f.setBoolean(null, false);
			} else if (f.getType() == String.class) {
				f.set(null, f.getName().equals("mDeviceAddress") ? null : "");
			} else if (f.getType() == List.class) {
				((List<?>) f.get(null)).clear();
			} else if (f.getType() == BluetoothLeService.class) {
				f.set(null, null);
			}
		}
	}

	/**
	 * Connects the board as a user does: Settings tab, the Bluetooth toggle on, the device list
	 * finds the board, a tap, its password (NameToPassword of its name), back to the app, which
	 * connects. Returns when the board notifies the app and the toggle shows on.
	 */
	public static void connectBoard(TraditionalViewPagerAcvitity app, BoardStandIn board) throws Exception {
		MainActivity list = openDeviceList(app);
		board.advertise();
		BluetoothValidate dialog = chooseDevice(list, board.name());
		// For NOCBOARD, NameToPassword gives 1415030215011804, as BluetoothConnectTest asserts.
		enterPassword(list, dialog, BluetoothTools.NameToPassword(board.name()));
		returnToApp(app, list);
		// Both must hold: the board notifying shows that the link reached notifications, and the
		// checked toggle shows that the app's screen caught up. The 10 s limit allows for the
		// connection running on other threads.
		waitFor("the link to " + board.name(), 10000, () -> board.notifying()
				&& ((ToggleButton) app.findViewById(R.id.blue_tooth_clicent)).isChecked());
	}

	/** Settings tab, toggle blue_tooth_clicent on: the device list opens over the app, which stops. */
	public static MainActivity openDeviceList(TraditionalViewPagerAcvitity app) throws Exception {
		// The settle lets the Settings page and its toggle come into place before the toggle is
		// clicked.
		app.findViewById(R.id.id_tab_bottom_setting).performClick();
		settle(100);
		app.findViewById(R.id.blue_tooth_clicent).performClick();
		// Robolectric leaves the app resumed when it starts another activity, so the app is paused
		// and stopped here, as the system does when another screen covers it.
		controllerOf(app).pause().stop();
		return (MainActivity) openNext(app);
	}

	/** Taps the row of the list that shows the device's name: the password dialog opens. */
	public static BluetoothValidate chooseDevice(MainActivity list, String name) throws Exception {
		ListView rows = list.findViewById(R.id.device_list);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Requiring the name followed by "\n" keeps a short name from matching a longer one
			// that starts with it.
			if (rows.getAdapter().getItem(i).toString().startsWith(name + "\n")) {
				// getView builds the row that the item listener receives; the position and the id
				// are both i.
				rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
				return (BluetoothValidate) openNext(list);
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	/** Types the password and presses 确定; a result that the dialog gives goes back to the list. */
	public static void enterPassword(MainActivity list, BluetoothValidate dialog, String password) {
		((EditText) dialog.findViewById(R.id.bluetooth_password)).setText(password);
		// Only a dialog that finishes itself gives a result. An empty or wrong password leaves the
		// dialog open, so it is not destroyed and can take another try.
		dialog.findViewById(R.id.make_sure).performClick();
		if (dialog.isFinishing()) {
			shadowOf(list).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(),
					shadowOf(dialog).getResultIntent());
			controllerOf(dialog).pause().stop().destroy();
		}
		// Runs what the list posted while it handled the result.
		ShadowLooper.idleMainLooper();
	}

	/** The list has finished: the app comes back to the front and gets its result, as the system does. */
	public static void returnToApp(TraditionalViewPagerAcvitity app, MainActivity list) {
		// The list finishes itself after a right password; otherwise there is no result to hand
		// back.
		assertTrue("the device list has not finished", list.isFinishing());
		ActivityController<?> controller = controllerOf(app);
		controller.restart();
		shadowOf(app).receiveResult(list.getIntent(), shadowOf(list).getResultCode(),
				shadowOf(list).getResultIntent());
		// Restart comes before receiveResult and resume after it, matching the system, which
		// delivers onActivityResult before onResume.
		controller.resume();
		// The list is destroyed only after the app is back in front.
		controllerOf(list).pause().stop().destroy();
		ShadowLooper.idleMainLooper();
	}

	/** The user leaves the app (home) and comes back to it. */
	public static void leaveAndReturn(Activity activity) {
		// A full background and foreground cycle, so the app's pause, stop, restart and resume
		// code all run.
		controllerOf(activity).pause().stop().restart().resume();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Matches by identity, and fails for an activity not built through open.
	 */
	private static ActivityController<?> controllerOf(Activity activity) {
		for (ActivityController<?> c : opened) {
			if (c.get() == activity) {
				return c;
			}
		}
		throw new AssertionError(activity + " was not opened by AppTestSupport");
	}

	/** Destroys the activities in the reverse order of their start, which stops their threads. */
	public static void closeAll() {
		// Reverse order, so screens on top are destroyed before the ones under them.
		for (int i = opened.size() - 1; i >= 0; i--) {
			ActivityController<?> c = opened.get(i);
			// Skips activities already destroyed, for example by enterPassword or returnToApp.
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		// Empties the list so the next test starts with no controllers.
		opened.clear();
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper while background threads work, for about the given time. */
	public static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// The do-while runs the looper even when millis is 0. The last run after the loop handles
		// anything posted during the final sleep.
		do {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until the condition holds; fails after the timeout. */
	public static void waitFor(String what, long timeoutMillis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			ShadowLooper.idleMainLooper();
			// The condition is checked right after each looper run. The test fails only when a
			// check at or past the deadline is still false, so a condition that turns true on the
			// last run still passes.
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Gives the phone an accelerometer; a screen that listens to it must open after this. */
	public static void addAccelerometer(Context context) {
		// The sensor is added to the shadow SensorManager, where getDefaultSensor in move and in
		// the app's screens finds it.
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** One accelerometer sample, as the phone is moved. */
	public static void move(Context context, float x, float y, float z) {
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// The event goes to every listener registered on the accelerometer, on the test thread,
		// and the looper then runs what they posted.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, z }).build());
		ShadowLooper.idleMainLooper();
	}

	public static String lastToast() {
		// Gives null when no toast has been shown, which CardLabelAndLinkScreenTest relies on;
		// ShadowToast.reset clears it within a test.
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The return type is inferred from the caller, so a wrong view type fails only where the
	 * result is used.
	 */
	public static <V extends View> V view(Activity activity, int id) {
		return activity.findViewById(id);
	}

	/** Whether any view of the screen with this id is shown (hidden pages keep their views). */
	public static boolean shown(Activity activity, int id) {
		return shown(activity.getWindow().getDecorView(), id);
	}

	private static boolean shown(View view, int id) {
		// isShown is true only when the view and all its ancestors are visible and it is attached,
		// so a view on a hidden page counts as not shown.
		if (view.getId() == id && view.isShown()) {
			return true;
		}
		if (view instanceof ViewGroup) {
			// Searches depth-first and stops at the first shown match.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shown(((ViewGroup) view).getChildAt(i), id)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The texts that the visible views of the screen show. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// An invisible or gone view hides its whole subtree, so none of its texts are collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// Buttons and EditTexts extend TextView, so their texts are collected too, in
			// depth-first order.
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
