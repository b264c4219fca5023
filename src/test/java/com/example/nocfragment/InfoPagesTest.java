/*
 * Covers pages reached from the Settings tab and screens opened directly: the rules and help PDFs,
 * the About page with app and board versions, the dialog that names each output, and a page closed
 * by its back control. openSetting clicks the Settings tab, then a row, and takes the activity
 * that row started. openEditor opens AddEditDialog with the output index as the "selectequ" extra,
 * and names saved there must show again when a fresh dialog opens. drawnTexts records what a view
 * draws, so the PDF page counter can be checked.
 */
package com.example.nocfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Bluetooth.BluetoothTools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tabset.AboutUsActivity;
import com.example.tabset.AboutWLCXActivity;
import com.example.tabset.CampleRuleActivity;
import com.example.tabset.EditionInfoActivity;
import com.example.tabset.HelpActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIn;

/** Rules, help, About, and the screens that nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
	@After
	public void tearDown() {
		AppTestSupport.closeAll();
	}

	@Test
	public void rulesAndHelpShowTheirPdfAndCloseOnBack() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		CampleRuleActivity rules = (CampleRuleActivity) openSetting(app, R.id.competition_rules_layout);
		// The title is the PDF file name, and the PDF view draws only its page counter, here one
		// page of one.
		assertEquals("testword.pdf", rules.getTitle().toString());
		assertEquals("[1 / 1]", drawnTexts(rules.findViewById(R.id.pdfView)).toString());
		rules.findViewById(R.id.rule_back_click).performClick();
		// The back control only has to request finish; isFinishing shows that it did.
		assertTrue(rules.isFinishing());

		AboutWLCXActivity about = (AboutWLCXActivity) openSetting(app, R.id.about_wlcx);
		about.findViewById(R.id.help_layout).performClick();
		HelpActivity help = (HelpActivity) AppTestSupport.openNext(about);
		assertEquals("nocapp.pdf", help.getTitle().toString());
		assertEquals("[1 / 1]", drawnTexts(help.findViewById(R.id.helppdfView)).toString());
		help.findViewById(R.id.help_back_click).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void aboutShowsAppAndBoardVersions() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		BoardStandIn board = new BoardStandIn("NOCBOARD", "00:11:22:33:44:55");
		AppTestSupport.connectBoard(app, board);
		// Two hardware versions are sent in turn, so the About screen must read the version each
		// time it opens rather than once.
		for (String hardware : new String[] { "2.3", "3.0" }) {
			// Frame key 19 carries the hardware version; the wait makes sure
			// BluetoothTools.HardwareVersion holds it before About opens.
			assertTrue(board.sendFrame(Collections.singletonMap(19, hardware)));
			AppTestSupport.waitFor("the board's version", 5000, () -> hardware.equals(BluetoothTools.HardwareVersion));
			AboutWLCXActivity about = (AboutWLCXActivity) openSetting(app, R.id.about_wlcx);
			assertEquals("V 1.0", text(about, R.id.software_verson));
			assertEquals(hardware, text(about, R.id.hardware_verson));
			// EditionInfoActivity is opened directly with no extras and must show the same two
			// versions as About.
			EditionInfoActivity edition = AppTestSupport.open(EditionInfoActivity.class, null);
			assertEquals("V 1.0", text(edition, R.id.software_verson));
			assertEquals(hardware, text(edition, R.id.hardware_verson));
			about.findViewById(R.id.about_us_layout).performClick();
			assertTrue(AppTestSupport.openNext(about) instanceof AboutUsActivity);
		}
	}

	@Test
	public void editDialogSavesEachOutputsNameAndShowsItAgain() throws Exception {
		// Expected labels for output indexes 0 to 4, each shown in select_equiment when the dialog
		// opens with that index.
		String[] labels = { "输出1", "输出2", "输出3", "马达1", "马达2" };
		for (int i = 0; i < 5; i++) {
			AddEditDialog dialog = openEditor(i);
			assertEquals(labels[i], text(dialog, R.id.select_equiment));
			// The name field is empty until a name has been saved for that output.
			assertEquals("", text(dialog, R.id.net_addname));
			save(dialog, "设备" + i);
			assertTrue(dialog.isFinishing());
		}
		// Each dialog is opened afresh, so the names must be kept beyond one dialog instance and
		// separately for each index.
		for (int i = 0; i < 5; i++) {
			assertEquals("设备" + i, text(openEditor(i), R.id.net_addname));
		}
	}

	@Test
	public void editDialogRefusesEmptyNameAndRenamesSavedOne() throws Exception {
		AddEditDialog dialog = openEditor(2);
		// An empty name brings a toast and leaves the dialog open instead of saving.
		save(dialog, "");
		assertEquals("修改内容不能为空!", AppTestSupport.lastToast());
		assertFalse(dialog.isFinishing());
		save(dialog, "风扇");
		// A second name saved for index 2 replaces the first, and index 1 stays empty, so names
		// never carry over between indexes.
		save(openEditor(2), "台灯");
		assertEquals("台灯", text(openEditor(2), R.id.net_addname));
		assertEquals("", text(openEditor(1), R.id.net_addname));
	}

	@Test
	public void exceptPageClosesOnBack() {
		ExceptActivity except = AppTestSupport.open(ExceptActivity.class, null);
		except.findViewById(R.id.except_back_click).performClick();
		assertTrue(except.isFinishing());
	}

	private static Activity openSetting(TraditionalViewPagerAcvitity app, int row) throws Exception {
		// The Settings tab is clicked and given 100 ms to settle first, because the rows belong to
		// that page.
		app.findViewById(R.id.id_tab_bottom_setting).performClick();
		AppTestSupport.settle(100);
		app.findViewById(row).performClick();
		return AppTestSupport.openNext(app);
	}

	private static AddEditDialog openEditor(int output) {
		return AppTestSupport.open(AddEditDialog.class,
				new Intent().putExtra("selectequ", String.valueOf(output)));
	}

	private static void save(AddEditDialog dialog, String name) {
		((EditText) dialog.findViewById(R.id.net_addname)).setText(name);
		// net_make_sure checks the text in net_addname and, when it is not empty, saves it and
		// closes the dialog.
		dialog.findViewById(R.id.net_make_sure).performClick();
	}

	/** The texts that the view draws. */
	private static List<String> drawnTexts(View view) {
		List<String> out = new ArrayList<>();
		// The anonymous Canvas records each drawText call instead of painting, so the list holds
		// the texts in draw order.
		view.draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				out.add(text);
			}
		});
		return out;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
