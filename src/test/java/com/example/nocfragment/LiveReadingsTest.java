/*
 * Checks the Data tab as frames arrive from the simulated board: a frame's values fill the tiles,
 * some values shown as words, a tapped tile is highlighted and fills the large display, malformed
 * input is skipped, and a lost link blanks the tiles. dataTabLinkedTo starts the app, connects the
 * board and opens the Data tab. readings gathers the tile texts in TILES order, so a whole frame
 * is compared as one list. waitFor polls because frames reach the screen after sendFrame returns.
 */
package com.example.nocfragment;

import static com.example.nocfragment.AppTestSupport.connectBoard;
import static com.example.nocfragment.AppTestSupport.settle;
import static com.example.nocfragment.AppTestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIn;

@RunWith(RobolectricTestRunner.class)
public class LiveReadingsTest {
	/** The Data tab's tiles in frame order: 0-5, 7-11 (6 is not shown). */
	private static final int[] TILES = { R.id.temperature_data, R.id.humility_data, R.id.illuminance_data,
			R.id.weigh_data, R.id.ultrasonic_data, R.id.readcard_data, R.id.thehumanbodyinfrare_data,
			R.id.voice_data, R.id.incline_data, R.id.nfrared_emission_data, R.id.magnetic_data };

	@After
	public void tearDown() {
		AppTestSupport.closeAll();
	}

	private static TraditionalViewPagerAcvitity dataTabLinkedTo(BoardStandIn board) throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		connectBoard(app, board);
		app.findViewById(R.id.id_tab_bottom_friend).performClick();
		settle(100);
		return app;
	}

	private static List<String> readings(Activity app) {
		List<String> out = new ArrayList<>();
		for (int id : TILES) {
			out.add(text(app, id));
		}
		return out;
	}

	private static String text(Activity app, int id) {
		return ((TextView) app.findViewById(id)).getText().toString();
	}

	@Test
	public void eachFrameShowsItsReadingsAndATappedTileFillsTheLargeDisplay() throws Exception {
		BoardStandIn board = new BoardStandIn("NOCBOARD", "00:11:22:33:44:55");
		TraditionalViewPagerAcvitity app = dataTabLinkedTo(board);

		// Values go by position from 0; the value at position 6 is sent but has no tile, so 12
		// values fill 11 tiles.
		board.sendFrame("26", "55", "320", "120", "35", "1234567890", "0", "1", "60", "0", "0", "0");
		// Positions 7, 9, 10 and 11 show words rather than the number sent, and each has its own
		// mapping: 1 at position 7 gives the same word as 0 at positions 10 and 11.
		List<String> first = asList("26", "55", "320", "120", "35", "1234567890", "开", "60", "左倾", "开", "开");
		waitFor("the first frame", 10000, () -> readings(app).equals(first));
		board.sendFrame("18", "40", "80", "0", "200", "0000000000", "0", "0", "35", "2", "1", "1");
		// Every word tile changes here, since positions 7, 10 and 11 get the other value and
		// position 9 gets 2 instead of 1.
		List<String> second = asList("18", "40", "80", "0", "200", "0000000000", "关", "35", "右倾", "关", "关");
		waitFor("the second frame", 10000, () -> readings(app).equals(second));

		app.findViewById(R.id.humility_layout).performClick();
		// The tapped tile turns yellow while the others stay white, marking the reading that the
		// large display follows.
		assertEquals(Color.YELLOW, ((TextView) app.findViewById(R.id.humility_data)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) app.findViewById(R.id.temperature_data)).getCurrentTextColor());
		// A two-value frame updates only the first two readings; the large display follows
		// humidity and shows 47.
		board.sendFrame("18", "47");
		waitFor("humidity in the large display", 10000, () -> text(app, R.id.experiment_data).equals("47"));
		// The name and unit labels come from the chosen tile, not from the frame.
		assertEquals("湿度", text(app, R.id.experiment_name));
		assertEquals("%", text(app, R.id.experiment_unit));
	}

	@Test
	public void garbageAndABrokenFrameAheadOfAFrameAreSkipped() throws Exception {
		BoardStandIn board = new BoardStandIn("NOCBOARD", "00:11:22:33:44:55");
		TraditionalViewPagerAcvitity app = dataTabLinkedTo(board);

		// Text that is not a frame arrives ahead of a valid frame, which must still be shown.
		board.notifyRaw("AT+OK\r\n");
		board.sendFrame("21", "44");
		waitFor("the frame after garbage", 10000,
				() -> text(app, R.id.temperature_data).equals("21") && text(app, R.id.humility_data).equals("44"));
		// Here the JSON quoting is broken; the good frame after it must still be read and shown
		// whole.
		board.notifyRaw("[{\"id\":\"0\",\"value\":\"9\"x\"}]");
		board.sendFrame("22", "45");
		waitFor("the frame after a broken one", 10000,
				() -> text(app, R.id.temperature_data).equals("22") && text(app, R.id.humility_data).equals("45"));
	}

	@Test
	public void aLostLinkBlanksTheReadingsAndLeavesTheToggleOff() throws Exception {
		BoardStandIn board = new BoardStandIn("NOCBOARD", "00:11:22:33:44:55");
		TraditionalViewPagerAcvitity app = dataTabLinkedTo(board);
		board.sendFrame("26", "55", "320");
		waitFor("a frame", 10000, () -> text(app, R.id.illuminance_data).equals("320"));

		board.dropLink();
		// After the link drops every tile is cleared; word tiles show a fixed word, and position 9
		// shows a word of its own, not an empty string.
		List<String> blank = asList("", "", "", "", "", "", "关", "", "平衡", "关", "关");
		waitFor("blank readings", 10000, () -> readings(app).equals(blank));

		app.findViewById(R.id.id_tab_bottom_setting).performClick();
		settle(100);
		ToggleButton toggle = app.findViewById(R.id.blue_tooth_clicent);
		assertFalse("the Settings toggle shows the lost link", toggle.isChecked());
		// leaveAndReturn takes the app away and brings it back, and the toggle must stay off
		// rather than reconnect.
		AppTestSupport.leaveAndReturn(app);
		settle(300);
		assertFalse("the toggle stays off when the app comes back", toggle.isChecked());
		// Every activity the app started is drained, and none may be MainActivity, so a lost link
		// never opens that screen.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			assertFalse(started.toString(), MainActivity.class.getName().equals(started.getComponent().getClassName()));
		}
		// The board itself must still report no connection at the end.
		assertFalse(board.connected());
	}
}
