/*
 * Drives the RFID screens under Robolectric against a BoardStandIn board. A card is entered by
 * having the board report its number in frame item 5. It is then named on the second page, given
 * boxes on the third page, and saved back to the list or to the five-slot first page. Each test
 * starts the app and connects the board through AppTestSupport, then checks list rows, slot texts
 * and the command pairs the board records. The tests play the system's part in delivering results
 * between pages, through handBack.
 */
package com.example.nocfragment;

import static com.example.nocfragment.AppTestSupport.lastToast;
import static com.example.nocfragment.AppTestSupport.settle;
import static com.example.nocfragment.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.tabset.RFIDLISTPage;
import com.example.tabset.RFIDSetFirstPage;
import com.example.tabset.RFIDSetSecondPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.BoardStandIn;

/** RFID cards saved in Settings drive the board while it reports them. */
@RunWith(RobolectricTestRunner.class)
public class RfidCardTest {
	/**
	 * Ten-digit card numbers sent in frame item 5. NO_CARD is reported to end the previous card's
	 * report, which is what stops its timed commands.
	 */
	private static final String NO_CARD = "0000000000", DOOR = "1111111111", SERVO = "2222222222",
			FIFTH = "5555555555";

	/**
	 * JUnit builds a new instance for each test, so each test gets its own board and its own
	 * command log.
	 */
	private final BoardStandIn board = new BoardStandIn("NOCRFID", "00:11:22:33:44:88");

	@After
	public void tearDown() {
		// Closing every activity ends the app's timers, so a timer from one test cannot send
		// commands into the next test's log.
		AppTestSupport.closeAll();
	}

	@Test
	public void cardsAreAddedEditedAndDeletedAndDriveTheBoardWhileReported() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		AppTestSupport.connectBoard(app, board);
		app.findViewById(R.id.readcard_layout).performClick();
		// The readcard layout on the home screen opens the card list, which openNext returns as
		// the started activity.
		RFIDLISTPage list = (RFIDLISTPage) AppTestSupport.openNext(app);

		list.findViewById(R.id.add_card_rfid).performClick();
		RFIDSetSecondPage second = swipe((RFIDSetSecondPage) AppTestSupport.openNext(list), DOOR);
		// With no name typed yet, next only raises the toast below and the third page is not
		// opened.
		second.findViewById(R.id.rfid_setone_next).performClick();
		assertEquals("请设置卡号对应的值!", lastToast());
		name(second, "门卡", R.id.check_one_rfid, R.id.check_one_state_rfid, R.id.check_three_rfid);
		// Cycling the list makes it reload the saved cards, each row showing number and name.
		AppTestSupport.leaveAndReturn(list);
		assertEquals(Arrays.asList(DOOR + " 门卡"), rows(list));
		// While DOOR is reported, the three ticked boxes make each timer period send exactly these
		// two pairs.
		sentWhileReported("13=1", "15=0");

		list.findViewById(R.id.add_card_rfid).performClick();
		second = swipe((RFIDSetSecondPage) AppTestSupport.openNext(list), SERVO);
		// check_six selects the servo, so name() also sets the angle and time spinners.
		name(second, "舵机卡", R.id.check_six_rfid);
		// Cleared here so that the log holds only the servo commands sent once the card is saved;
		// SERVO is still the card being reported.
		board.clearCommands();
		AppTestSupport.leaveAndReturn(list);
		assertEquals(Arrays.asList(DOOR + " 门卡", SERVO + " 舵机卡"), rows(list));
		waitFor("the servo's angle", 5000, () -> board.commandPairs().contains("7=90"));
		// The time of the turn is taken so the test can check that the servo holds for the 10 s
		// picked in name(). The assert below allows 9 s, leaving slack for the poll that noticed
		// the turn.
		long turned = System.currentTimeMillis();
		report(NO_CARD);
		waitFor("the servo back to 0", 15000, () -> board.commandPairs().contains("7=0"));
		assertTrue(System.currentTimeMillis() - turned > 9000);
		settle(1500);
		// One turn and one return only: the servo card does not repeat its angle every period the
		// way box commands do.
		assertEquals(Arrays.asList("7=90", "7=0"), board.commandPairs());

		second = (RFIDSetSecondPage) open(list, 0);
		assertEquals(DOOR, text(second, R.id.rfid_num_data));
		assertEquals("门卡", text(second, R.id.w_rfid_value));
		// The third page comes back with the earlier boxes ticked, so clicking check_three clears
		// it and check_four with its state is added. This is why the door card now sends 13=1 and
		// 16=1.
		name(second, "前门", R.id.check_three_rfid, R.id.check_four_rfid, R.id.check_four_state_rfid);
		AppTestSupport.leaveAndReturn(list);
		assertEquals(Arrays.asList(DOOR + " 前门", SERVO + " 舵机卡"), rows(list));
		sentWhileReported("13=1", "16=1");

		second = (RFIDSetSecondPage) open(list, 0);
		second.findViewById(R.id.delete_rfid_num).performClick();
		assertEquals("删除成功！", lastToast());
		// Delivering the second page's result makes the list drop the deleted row.
		handBack(list, second);
		assertEquals(Arrays.asList(SERVO + " 舵机卡"), rows(list));
		board.clearCommands();
		report(DOOR);
		settle(2500);
		// The deleted card's number, reported again, sends nothing for 2.5 s.
		assertEquals(Collections.emptyList(), board.commandPairs());
	}

	@Test
	public void firstPageShowsTheFiveSlotsArmsTheCardsAndTheListRefusesASixth() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		AppTestSupport.connectBoard(app, board);
		// The first page is opened directly with an intent, not through the home screen.
		RFIDSetFirstPage first = AppTestSupport.open(RFIDSetFirstPage.class, new Intent(app, RFIDSetFirstPage.class));
		first.findViewById(R.id.rfid_layout_five).performClick();
		RFIDSetSecondPage second = swipe((RFIDSetSecondPage) AppTestSupport.openNext(first), FIFTH);
		name(second, "五号", R.id.check_two_rfid, R.id.check_two_state_rfid);
		board.clearCommands();
		AppTestSupport.leaveAndReturn(first);
		// Only slot five is filled, and trimming leaves the empty slots as "".
		assertEquals(Arrays.asList("", "", "", "", FIFTH + " 五号"), slots(first));
		settle(2500);
		// Saved cards stay silent until check_send_rfid is pressed, even while FIFTH is still
		// reported.
		assertEquals("not armed yet", Collections.emptyList(), board.commandPairs());
		first.findViewById(R.id.check_send_rfid).performClick();
		assertEquals("设置成功!", lastToast());
		waitFor("14=1", 5000, () -> board.commandPairs().contains("14=1"));

		app.findViewById(R.id.readcard_layout).performClick();
		RFIDLISTPage list = (RFIDLISTPage) AppTestSupport.openNext(app);
		list.findViewById(R.id.add_card_rfid).performClick();
		// With slot five taken, the list's add button only shows this toast and starts no
		// activity.
		assertEquals("最多可以添加5张卡片，如想添加请选择任意卡片修改!", lastToast());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void aListRowOpensItsOwnSlotAndANewCardReplacesTheSlotsCard() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		AppTestSupport.connectBoard(app, board);
		RFIDSetFirstPage first = AppTestSupport.open(RFIDSetFirstPage.class, new Intent(app, RFIDSetFirstPage.class));
		first.findViewById(R.id.rfid_layout_one).performClick();
		// Saved with no boxes ticked, so the card only gives its slot a number and a name.
		name(swipe((RFIDSetSecondPage) AppTestSupport.openNext(first), DOOR), "门卡");
		first.findViewById(R.id.rfid_layout_three).performClick();
		name(swipe((RFIDSetSecondPage) AppTestSupport.openNext(first), SERVO), "三号");
		app.findViewById(R.id.readcard_layout).performClick();
		RFIDLISTPage list = (RFIDLISTPage) AppTestSupport.openNext(app);
		// Row 1 holds slot three's card, because the list shows filled slots only (two rows below,
		// not five).
		RFIDSetSecondPage second = (RFIDSetSecondPage) open(list, 1);
		assertEquals(SERVO, text(second, R.id.rfid_num_data));
		// Reporting FIFTH on the reopened page replaces SERVO's number, and the row keeps its
		// place in the list.
		name(swipe(second, FIFTH), "新卡");
		AppTestSupport.leaveAndReturn(list);
		assertEquals(Arrays.asList(DOOR + " 门卡", FIFTH + " 新卡"), rows(list));
	}

	/** The board reports the card until the page shows it. */
	private RFIDSetSecondPage swipe(RFIDSetSecondPage second, String card) throws Exception {
		report(card);
		// The frame reaches the page asynchronously, so the test polls the number field for up to
		// 5 s.
		waitFor("the card on the page", 5000, () -> card.equals(text(second, R.id.rfid_num_data)));
		return second;
	}

	/** Names the card, goes on, ticks the boxes on the third page and saves, back to the list. */
	private static void name(RFIDSetSecondPage second, String name, int... boxes) throws Exception {
		((EditText) second.findViewById(R.id.w_rfid_value)).setText(name);
		second.findViewById(R.id.rfid_setone_next).performClick();
		// Pressing next starts the third page, which openNext returns.
		Activity third = AppTestSupport.openNext(second);
		for (int box : boxes) {
			third.findViewById(box).performClick();
		}
		// Only a servo box needs the angle and time spinners, set at the positions the trailing
		// comments name.
		if (((CompoundButton) third.findViewById(R.id.check_six_rfid)).isChecked()) {
			pick(third, R.id.spinner_single, 4); // 90度
			pick(third, R.id.spinner_time, 1); // 10秒
		}
		third.findViewById(R.id.rfid_settwo_next).performClick();
		// The third page's result goes back to the second page, which finishes in turn. Callers
		// then return to the list or first page with leaveAndReturn or handBack.
		handBack(second, third);
		assertTrue(second.isFinishing());
	}

	/**
	 * The board reports the door card for two periods of the timer and then none: each period sends
	 * the card's commands (a period under way when the frame arrives may send only the later ones).
	 */
	private void sentWhileReported(String... expected) throws Exception {
		board.clearCommands();
		report(DOOR);
		// Waits for two periods' worth of pairs. With two expected pairs, at least four commands
		// must arrive.
		waitFor(Arrays.toString(expected), 8000, () -> board.commandPairs().size() >= 2 * expected.length);
		// The report is stopped before the comparison so that no further periods start.
		report(NO_CARD);
		// Compared as sets, so repeats from several periods collapse and any extra partial period
		// adds nothing new.
		assertEquals(new TreeSet<>(Arrays.asList(expected)), new TreeSet<>(board.commandPairs()));
		// Lets a period already under way finish before the caller's next step.
		settle(1500);
	}

	private void report(String card) {
		// Each report is a frame with only item 5 set; the assertion fails if sendFrame returns
		// false.
		assertTrue(board.sendFrame(Collections.singletonMap(5, card)));
	}

	private static Activity open(RFIDLISTPage list, int row) throws Exception {
		ListView rows = list.findViewById(R.id.rfid_lv);
		// A row view is built from the adapter for the click, and the row index serves as both
		// position and id.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		return AppTestSupport.openNext(list);
	}

	private static List<String> rows(RFIDLISTPage list) {
		ListView rows = list.findViewById(R.id.rfid_lv);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			// Each row reads as "number name", for example "1111111111 门卡".
			out.add(text(row, R.id.rfid_card_num) + " " + text(row, R.id.rfid_card_value));
		}
		return out;
	}

	private static List<String> slots(RFIDSetFirstPage first) {
		int[][] ids = { { R.id.rfid_one, R.id.rfid_one_data }, { R.id.rfid_two, R.id.rfid_two_data },
				{ R.id.rfid_three, R.id.rfid_three_data }, { R.id.rfid_four, R.id.rfid_four_data },
				{ R.id.rfid_five, R.id.rfid_five_data } };
		List<String> out = new ArrayList<>();
		for (int[] slot : ids) {
			// Trimming turns an empty slot's " " into "", so unset slots compare as empty strings.
			out.add((text(first, slot[0]) + " " + text(first, slot[1])).trim());
		}
		return out;
	}

	private static void handBack(Activity caller, Activity finished) {
		ShadowActivity done = shadowOf(finished);
		// The finished activity's result code and intent go to the caller as the system would
		// deliver them. The finished activity's own intent serves as the request intent.
		shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
	}

	private static void pick(Activity page, int id, int position) throws Exception {
		((Spinner) page.findViewById(id)).setSelection(position);
		// A short settle lets the spinner's selection listener run before the next step.
		settle(50);
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
