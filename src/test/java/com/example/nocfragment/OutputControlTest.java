/*
 * Checks the commands the app sends to the simulated board: the output toggles and servo angle
 * field on the Data tab's output panel, and the direction keys on the car page. commandPairs lists
 * them as id=value pairs in the order sent, and one raw command is checked for its JSON form.
 * touch sends one MotionEvent of the given action to a key.
 */
package com.example.nocfragment;

import static com.example.nocfragment.AppTestSupport.connectBoard;
import static com.example.nocfragment.AppTestSupport.lastToast;
import static com.example.nocfragment.AppTestSupport.settle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.tabset.LittleCarActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIn;

@RunWith(RobolectricTestRunner.class)
public class OutputControlTest {
	@After
	public void tearDown() {
		AppTestSupport.closeAll();
	}

	@Test
	public void togglesAndTheServoFieldSendTheirCommands() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		BoardStandIn board = new BoardStandIn("NOCBOARD", "00:11:22:33:44:55");
		connectBoard(app, board);
		app.findViewById(R.id.id_tab_bottom_friend).performClick();
		settle(100);
		app.findViewById(R.id.output_control_title).performClick();
		settle(100);

		int[] toggles = { R.id.output_swicth_one, R.id.output_swicth_two, R.id.output_swicth_three,
				R.id.engine_swicth_two, R.id.motor_swicth_two };
		// Each toggle is clicked twice, on then off, which gives a 1 and then a 0 command for its
		// id.
		for (int id : toggles) {
			app.findViewById(id).performClick();
			app.findViewById(id).performClick();
		}
		EditText servo = app.findViewById(R.id.steering_engine_value);
		// 90, 0 and 180 are sent; 200 and the overlong number are refused with the range toast,
		// and no command for either appears below.
		for (String angle : new String[] { "90", "0", "180", "200", "99999999999" }) {
			servo.setText(angle);
			app.findViewById(R.id.send_steering_engine).performClick();
		}
		assertEquals("请输入0~180中任意数值", lastToast());
		// Ids 15, 16 and 17 belong to the three outputs and 13 and 14 to the last two toggles, in
		// click order; servo angles use id 7.
		assertEquals(asList("15=1", "15=0", "16=1", "16=0", "17=1", "17=0", "13=1", "13=0", "14=1", "14=0",
				"7=90", "7=0", "7=180"), board.commandPairs());
		// Each pair goes out as a one-element JSON array whose id and value are both strings.
		assertEquals("[{\"id\":\"15\",\"value\":\"1\"}]", board.commands().get(0));
	}

	@Test
	public void carKeysSendTheirDirectionWhilePressedAndStopOnRelease() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		BoardStandIn board = new BoardStandIn("NOCBOARD", "00:11:22:33:44:55");
		connectBoard(app, board);
		app.findViewById(R.id.steering_engine_layout).performClick();
		Activity car = AppTestSupport.openNext(app);
		assertEquals(LittleCarActivity.class, car.getClass());

		int[] keys = { R.id.control_button_w, R.id.control_button_s, R.id.control_button_a, R.id.control_button_d };
		List<String> expected = new ArrayList<>();
		// Key k sends direction k+1 on press and 0 on release: W gives 1, S 2, A 3 and D 4.
		for (int k = 0; k < keys.length; k++) {
			touch(car.findViewById(keys[k]), MotionEvent.ACTION_DOWN);
			touch(car.findViewById(keys[k]), MotionEvent.ACTION_UP);
			expected.addAll(asList("car=" + (k + 1), "car=0"));
		}
		touch(car.findViewById(R.id.control_button_w), MotionEvent.ACTION_DOWN);
		touch(car.findViewById(R.id.control_button_w), MotionEvent.ACTION_CANCEL); // a cancelled press stops too
		expected.addAll(asList("car=1", "car=0"));
		assertEquals(expected, board.commandPairs());
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; the point is 5,5 in the view's
		// coordinates, with meta state 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
		view.dispatchTouchEvent(event);
		// recycle returns the event to the pool once the view has handled it.
		event.recycle();
	}
}
