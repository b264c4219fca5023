/*
 * Drives the voice screens. VoiceSetLink lists five slots, and each opens into VoiceSetStepone for
 * five phrases and then a second step with ten boxes. VoiceDistinguish edits the same saved slots
 * on one screen, choosing the slot with a spinner. The tests save, reopen and delete slots, and
 * check that an accelerometer shake clears step one's phrases. They also check that the send
 * buttons write the saved slots to the board as JSON and show a sending state, which turns to a
 * confirmation once the board reports item 17 as "1".
 */
package com.example.nocfragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import Bluetooth.BluetoothTools;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.BoardStandIn;

/** Voice commands are saved, sent to the board and confirmed; a shake clears them. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandTest {
	/**
	 * Ids of the five phrase fields, shared by step one and VoiceDistinguish, so type and phrases
	 * work on both.
	 */
	private static final int[] PHRASES = { R.id.voice_one_0, R.id.voice_one_1, R.id.voice_one_2,
			R.id.voice_one_3, R.id.voice_one_4 };
	/**
	 * Buttons on the list that open each slot in step one.
	 */
	private static final int[] SLOTS = { R.id.vioce_layout_one, R.id.vioce_layout_two,
			R.id.vioce_layout_three, R.id.vioce_layout_four, R.id.vioce_layout_five };
	/**
	 * Labels on the list showing each slot's phrases joined by single spaces, or 未设置 when the slot
	 * is unset.
	 */
	private static final int[] LABELS = { R.id.voice_one, R.id.voice_two, R.id.voice_three,
			R.id.voice_four, R.id.voice_five };
	/**
	 * The five link boxes, then the five state toggles; boxes() reads them in this order.
	 */
	private static final int[] BOXES = { R.id.check_one, R.id.check_two, R.id.check_three,
			R.id.check_four, R.id.check_five, R.id.check_one_state, R.id.check_two_state,
			R.id.check_three_state, R.id.check_four_state, R.id.check_five_state };

	private static final String BOARD = "NOCBOARD";
	private static final String ADDRESS = "00:11:22:33:44:55";
	/**
	 * The exact JSON expected for slot 0 saved with the phrases and boxes the tests use. voice_str
	 * is the five phrases joined by single spaces, so "开灯","","亮灯","","" gives "开灯  亮灯  ".
	 */
	private static final String SLOT_0 = "{\"id\":\"18\",\"linkdata\":\"5\",\"st_dt\":\"2\",\"voice_str\":\"开灯  亮灯  \"}";
	private static final String SLOT_2 = "{\"id\":\"20\",\"linkdata\":\"16\",\"st_dt\":\"16\",\"voice_str\":\"风扇 停   \"}";

	@After
	public void tearDown() {
		AppTestSupport.closeAll();
	}

	@Test
	public void slotsSaveShowReopenAndDeleteTheirPhrasesAndBoxes() throws Exception {
		VoiceSetLink list = openSlots(AppTestSupport.startApp());
		assertArrayEquals(new String[] { "未设置", "未设置", "未设置", "未设置", "未设置" }, labels(list));

		VoiceSetStepone empty = openSlot(list, 1);
		// With every phrase empty, next only raises this toast and starts nothing.
		empty.findViewById(R.id.voice_setone_next).performClick();
		assertEquals("语音内容不能为空", AppTestSupport.lastToast());
		assertNull(shadowOf(empty).getNextStartedActivity());

		setSlot(list, 1, new String[] { "开灯", "", "亮灯", "", "" }, R.id.check_one, R.id.check_three,
				R.id.check_two_state);
		setSlot(list, 3, new String[] { "风扇", "停", "", "", "" }, R.id.check_five, R.id.check_five_state);
		// Slot 3's "风扇","停","","","" is joined to "风扇 停   ", with three separators after the empty
		// phrases.
		assertArrayEquals(new String[] { "未设置", "开灯  亮灯  ", "未设置", "风扇 停   ", "未设置" }, labels(list));

		VoiceSetStepone again = openSlot(list, 1);
		assertArrayEquals(new String[] { "开灯", "", "亮灯", "", "" }, phrases(again));
		again.findViewById(R.id.voice_setone_next).performClick();
		// check_one, check_three and check_two_state come back as positions 1, 3 and 7 of the ten
		// digits.
		assertEquals("1010001000", boxes(AppTestSupport.openNext(again)));
		VoiceSetStepone other = openSlot(list, 3);
		assertArrayEquals(new String[] { "风扇", "停", "", "", "" }, phrases(other));
		other.findViewById(R.id.voice_setone_next).performClick();
		assertEquals("0000100001", boxes(AppTestSupport.openNext(other)));

		deleteSlot(list, 1);
		// Deleting slot 1 leaves slot 3 untouched.
		assertArrayEquals(new String[] { "未设置", "未设置", "未设置", "风扇 停   ", "未设置" }, labels(list));
	}

	@Test
	public void shakingTheStepOneScreenClearsItsPhrasesAndAGentleMoveDoesNot() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		AppTestSupport.addAccelerometer(app);
		VoiceSetStepone one = openSlot(openSlots(app), 0);
		type(one, "开灯", "关灯", "", "", "风扇");

		// The first reading sets the baseline; the change of 1 that follows is too small to clear
		// anything.
		AppTestSupport.move(app, 0f, 0f, 9.8f);
		AppTestSupport.move(app, 1f, 0.5f, 9.8f);
		assertArrayEquals(new String[] { "开灯", "关灯", "", "", "风扇" }, phrases(one));
		// An x change of 11 counts as a shake and clears all five phrases.
		AppTestSupport.move(app, 12f, 0.5f, 9.8f);
		assertArrayEquals(new String[] { "", "", "", "", "" }, phrases(one));
	}

	@Test
	public void aShakeIsAChangeOfMoreThanTenReportedOncePerSecond() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		AppTestSupport.addAccelerometer(app);
		VoiceSetStepone one = openSlot(openSlots(app), 0);
		AppTestSupport.move(app, 0f, 0f, 9.8f);
		// A change of 12 is a shake; it clears the still-empty fields and starts the one-second
		// window.
		AppTestSupport.move(app, 12f, 0f, 9.8f);
		type(one, "开灯", "", "", "", "");
		// Back to 0 is again a change of 12, but it falls inside the window and is ignored.
		AppTestSupport.move(app, 0f, 0f, 9.8f); // the same shake, within a second of the last one
		assertEquals("开灯", phrases(one)[0]);

		// Advancing the main looper 1 s ends the window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		AppTestSupport.move(app, 10f, 0f, 9.8f); // exactly 10 is not more than 10
		assertEquals("开灯", phrases(one)[0]);
		// From 10 to -1 is a change of 11, which clears the phrase.
		AppTestSupport.move(app, -1f, 0f, 9.8f);
		assertEquals("", phrases(one)[0]);
	}

	@Test
	public void checkSendVoiceSendsTheSavedSlotsAndShowsTheBoardsConfirmation() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		BoardStandIn board = new BoardStandIn(BOARD, ADDRESS);
		AppTestSupport.connectBoard(app, board);
		VoiceSetLink list = openSlots(app);
		setSlot(list, 0, new String[] { "开灯", "", "亮灯", "", "" }, R.id.check_one, R.id.check_three,
				R.id.check_two_state);
		setSlot(list, 2, new String[] { "风扇", "停", "", "", "" }, R.id.check_five, R.id.check_five_state);

		send(list, R.id.check_send_voice, R.id.voice_state, board, "[" + SLOT_0 + "," + SLOT_2 + "]");
		// A frame of defaults leaves the page on its sending text.
		board.sendFrame(); // item 17 = "0": nothing confirmed yet
		AppTestSupport.settle(1500);
		assertEquals("正在发送中", text(list, R.id.voice_state));
		confirm(list, R.id.voice_state, board);
		// The confirmation also unchecks the send switch.
		assertFalse(((CompoundButton) list.findViewById(R.id.check_send_voice)).isChecked());

		deleteSlot(list, 0);
		send(list, R.id.check_send_voice, R.id.voice_state, board, "[" + SLOT_2 + "]");
		confirm(list, R.id.voice_state, board);
		deleteSlot(list, 2); // no slot saved: an empty list
		// With no slot saved, the JSON sent is "[]".
		send(list, R.id.check_send_voice, R.id.voice_state, board, "[]");
		confirm(list, R.id.voice_state, board);
		list.findViewById(R.id.voice_back).performClick(); // stops the screen's timer
	}

	@Test
	public void voiceDistinguishSavesThePickedSlotAndSendsTheSavedSlots() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		BoardStandIn board = new BoardStandIn(BOARD, ADDRESS);
		AppTestSupport.connectBoard(app, board);
		VoiceDistinguish page = AppTestSupport.open(VoiceDistinguish.class, null);
		page.findViewById(R.id.addvoicevalue).performClick();
		assertEquals("语音内容不能为空", AppTestSupport.lastToast());

		saveDistinguish(page, 2, new String[] { "风扇", "停", "", "", "" }, R.id.check_five, R.id.check_five_state);
		// Slot 2 is saved before slot 0; the JSON still lists slot 0 first.
		saveDistinguish(page, 0, new String[] { "开灯", "", "亮灯", "", "" }, R.id.check_one, R.id.check_three,
				R.id.check_two_state);
		pick(page, 2);
		assertArrayEquals(new String[] { "风扇", "停", "", "", "" }, phrases(page));
		assertEquals("0000100001", boxes(page));
		pick(page, 0);
		assertArrayEquals(new String[] { "开灯", "", "亮灯", "", "" }, phrases(page));
		assertEquals("1010001000", boxes(page));
		// An unset slot shows empty phrases and no boxes.
		pick(page, 4);
		assertArrayEquals(new String[] { "", "", "", "", "" }, phrases(page));
		assertEquals("0000000000", boxes(page));

		send(page, R.id.voice_add_data, R.id.voice_send_state, board, "[" + SLOT_0 + "," + SLOT_2 + "]");
		confirm(page, R.id.voice_send_state, board);
		page.findViewById(R.id.voice_btn_back).performClick(); // stops the screen's timer
	}

	@Test
	public void savingASlotAgainReplacesItsPhrasesAndBoxesOnBothScreens() throws Exception {
		VoiceSetLink list = openSlots(AppTestSupport.startApp());
		setSlot(list, 0, new String[] { "开灯", "", "", "", "" }, R.id.check_one, R.id.check_three);
		// Step two comes back with the earlier boxes ticked, so clicking check_one clears it. This
		// leaves check_three and check_two_state, shown as "0010001000".
		setSlot(list, 0, new String[] { "", "", "", "", "关灯" }, R.id.check_one, R.id.check_two_state);
		// Four empty phrases then 关灯, joined by single spaces, give four leading spaces.
		assertEquals("    关灯", labels(list)[0]);

		VoiceDistinguish page = AppTestSupport.open(VoiceDistinguish.class, null);
		// VoiceDistinguish opens on slot 0 and shows that slot's second save.
		assertArrayEquals(new String[] { "", "", "", "", "关灯" }, phrases(page));
		assertEquals("0010001000", boxes(page));
		type(page, "风扇", "", "", "", "");
		page.findViewById(R.id.check_three).performClick();
		// check_three is cleared and check_four is set, giving "0001001000" after the save.
		page.findViewById(R.id.check_four).performClick();
		page.findViewById(R.id.addvoicevalue).performClick();
		pick(page, 1);
		// Switching to slot 1 and back reloads slot 0 from what was saved.
		pick(page, 0);
		assertArrayEquals(new String[] { "风扇", "", "", "", "" }, phrases(page));
		assertEquals("0001001000", boxes(page));
	}

	@Test
	public void leavingTheVoiceScreensWithTheSystemBackKeyEndsTheirTimers() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		VoiceSetLink list = openSlots(app);
		VoiceDistinguish page = AppTestSupport.open(VoiceDistinguish.class, null);
		page.onBackPressed();
		list.onBackPressed();
		// Finished screens are destroyed only here, so timers are judged after destruction.
		AppTestSupport.closeAll(); // the system destroys the finished screens
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Timer-")) {
				t.join(2000);
				assertFalse(t.getName() + " outlives its screen", t.isAlive());
			}
		}
	}

	/** Presses the send button: the board reassembles exactly the JSON of the saved slots. */
	private static void send(Activity page, int button, int state, BoardStandIn board, String json)
			throws Exception {
		// The command log is cleared so that only this send is compared.
		board.clearCommands();
		page.findViewById(button).performClick();
		assertEquals("正在发送中", text(page, state));
		// The JSON is also kept in BluetoothTools.Voice_Distinguish_Json.
		assertEquals(json, BluetoothTools.Voice_Distinguish_Json);
		AppTestSupport.waitFor("the slots at the board", 3000, () -> !board.commands().isEmpty());
		// The board gets exactly one command, reassembled from every piece written.
		assertEquals(Collections.singletonList(json), board.commands());
		BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS))
				.getBluetoothGatts().get(0);
		// The last write is the final piece of up to 20 characters, starting at (length-1)/20*20.
		// A 41-character JSON ends with a 1-character piece, a 40-character one with characters 20
		// to 39, and "[]" is sent whole.
		assertEquals(json.substring((json.length() - 1) / 20 * 20), // the last 20-character piece
				new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.UTF_8));
	}

	/** The board reports item 17 = "1": the page shows 发送成功. */
	private static void confirm(Activity page, int state, BoardStandIn board) throws Exception {
		// A frame with only item 17 set to "1" stands for the board's confirmation.
		board.sendFrame(Collections.singletonMap(17, "1"));
		AppTestSupport.waitFor("发送成功", 4000, () -> "发送成功".equals(text(page, state)));
	}

	private static VoiceSetLink openSlots(TraditionalViewPagerAcvitity app) throws Exception {
		// The speech layout is on the settings tab, so that tab is shown first.
		app.findViewById(R.id.id_tab_bottom_setting).performClick();
		AppTestSupport.settle(100);
		app.findViewById(R.id.speech_layout).performClick();
		return (VoiceSetLink) AppTestSupport.openNext(app);
	}

	private static VoiceSetStepone openSlot(VoiceSetLink list, int slot) throws Exception {
		list.findViewById(SLOTS[slot]).performClick();
		return (VoiceSetStepone) AppTestSupport.openNext(list);
	}

	/** Saves a slot through both steps, each screen handing its result back as the system does. */
	private static void setSlot(VoiceSetLink list, int slot, String[] phrases, int... boxes) throws Exception {
		VoiceSetStepone one = openSlot(list, slot);
		type(one, phrases);
		one.findViewById(R.id.voice_setone_next).performClick();
		Activity two = AppTestSupport.openNext(one);
		for (int box : boxes) {
			two.findViewById(box).performClick();
		}
		two.findViewById(R.id.voice_settwo_next).performClick();
		// The second step saves the slot itself, which the toast confirms.
		assertEquals("添加成功...", AppTestSupport.lastToast());
		handBack(one, two);
		// Results go back in order: step two to step one, then step one to the list, which
		// refreshes its labels.
		handBack(list, one);
	}

	/** Opens the slot, deletes it and goes back to the list. */
	private static void deleteSlot(VoiceSetLink list, int slot) throws Exception {
		VoiceSetStepone one = openSlot(list, slot);
		one.findViewById(R.id.delete_voice).performClick();
		// Deleting empties the phrase fields before the screen is left.
		assertArrayEquals(new String[] { "", "", "", "", "" }, phrases(one));
		one.findViewById(R.id.voice_step_one_back).performClick();
		handBack(list, one);
	}

	/** Hands the finished activity's result to the one that started it. */
	private static void handBack(Activity caller, Activity finished) {
		ShadowActivity done = shadowOf(finished);
		shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
	}

	private static void saveDistinguish(VoiceDistinguish page, int slot, String[] phrases, int... boxes)
			throws Exception {
		pick(page, slot);
		type(page, phrases);
		for (int box : boxes) {
			page.findViewById(box).performClick();
		}
		page.findViewById(R.id.addvoicevalue).performClick();
		assertEquals("添加成功...", AppTestSupport.lastToast());
	}

	private static void pick(VoiceDistinguish page, int slot) throws Exception {
		((Spinner) page.findViewById(R.id.spinner_one)).setSelection(slot);
		// A short settle lets the spinner's listener load the picked slot.
		AppTestSupport.settle(50);
	}



	private static void type(Activity screen, String... phrases) {
		// phrases needs at least five entries, one per field; fewer throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < PHRASES.length; i++) {
			((EditText) screen.findViewById(PHRASES[i])).setText(phrases[i]);
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String[] phrases(Activity screen) {
		return texts(screen, PHRASES);
	}

	private static String[] labels(Activity screen) {
		return texts(screen, LABELS);
	}

	private static String[] texts(Activity screen, int[] ids) {
		String[] out = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			out[i] = ((TextView) screen.findViewById(ids[i])).getText().toString();
		}
		return out;
	}

	/** The ten boxes as digits: the five link boxes, then the five state toggles. */
	private static String boxes(Activity screen) {
		StringBuilder out = new StringBuilder();
		for (int id : BOXES) {
			// Each box gives '1' if checked and '0' if not. For example, check_five with
			// check_five_state reads as "0000100001".
			out.append(((CompoundButton) screen.findViewById(id)).isChecked() ? '1' : '0');
		}
		return out.toString();
	}
}
