/*
 * Robolectric tests that drive the app's screens with clicks and with activity results delivered
 * by hand. One test covers the album title, from Settings through AddpicFirstPage and
 * AddpicSecondPage to the home tab. The others cover pictures, through AddpicThirdPage,
 * ImgFileListActivity and ImgsActivity, back to the four home pages. answer copies a finished
 * activity's result into its caller, so each step that finishes a screen must be followed by
 * answer in the order the system would deliver it. The native graphics mode gives decoded bitmaps
 * real pixel colours to compare.
 */
package com.example.nocfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Bluetooth.BluetoothTools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.photoshow.AddpicFirstPage;
import com.example.photoshow.AddpicSecondPage;
import com.example.photoshow.AddpicThirdPage;
import com.example.photoshow.ImgFileListActivity;
import com.example.photoshow.ImgsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The album's title and pictures, from Settings to the home tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {
	/**
	 * One distinct colour for each test picture p1 to p5, so a pixel read back shows which file it
	 * came from.
	 */
	private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA };
	/**
	 * The home tab's picture views, one for each ViewPager page from 0 to 3.
	 */
	private static final int[] HOME_IMAGES = { R.id.image_01, R.id.image_02, R.id.image_03, R.id.image_04 };

	/**
	 * Set by openFolder and read by bringPicksBack, so within a test openFolder has to run first.
	 */
	private ImgFileListActivity folderList;

	@After
	public void tearDown() {
		// Closes every activity the test started, so the next test begins from a fresh start.
		AppTestSupport.closeAll();
	}

	@Test
	public void titleIsSavedShownOnReturnAndOnHomeTabAfterRestart() throws Exception {
		// Two different titles in turn show that the second save replaces the first, rather than
		// an earlier value only happening to match.
		for (String title : new String[] { "我的相册", "班级照片" }) {
			TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
			AddpicFirstPage first = openAlbumSettings(app);
			first.findViewById(R.id.addpic_layout_one).performClick();
			AddpicSecondPage second = (AddpicSecondPage) AppTestSupport.openNext(first);
			((EditText) second.findViewById(R.id.w_addpic_name)).setText(title);
			second.findViewById(R.id.photo_add_name).performClick();
			// Saving closes the name page itself; answer then delivers its result, so
			// AddpicFirstPage shows the new title.
			assertTrue(second.isFinishing());
			answer(first, second);
			assertEquals(title, text(first, R.id.first_tab_titlename));

			AppTestSupport.closeAll(); // startApp starts it again as a new process would
			// A freshly started app's home tab has to show the saved title.
			assertEquals(title, text(AppTestSupport.startApp(), R.id.mtab_title_01));
			AppTestSupport.closeAll();
		}
	}

	@Test
	public void fourPickedFilesShowOnHomePagesAndBundledPicturesComeBack() throws Exception {
		List<String> files = writePictures();
		AddpicThirdPage third = openPicturePage(AppTestSupport.startApp());
		ImgsActivity grid = openFolder(third, "Camera");
		GridView thumbnails = grid.findViewById(R.id.gridView1);
		// Position 4 is p5, since the Camera folder is sorted by path. Its thumbnail loads on
		// Util's worker thread, which is why the test waits.
		ImageView thumbnail = thumbnails.getAdapter().getView(4, null, thumbnails).findViewById(R.id.imgs_item_img);
		AppTestSupport.waitFor("a thumbnail", 3000, () -> thumbnail.getDrawable() instanceof BitmapDrawable);
		Bitmap small = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
		// The 40×40 file decodes at sample 1 and keeps its solid colour, so the corner pixel is
		// enough to identify p5.
		assertEquals(COLORS[4], small.getPixel(0, 0));
		// Five taps in a row: the fifth is refused with a toast, and the count stays at 4/4.
		for (int i = 0; i < 5; i++) {
			tap(grid, R.id.gridView1, i);
		}
		assertEquals("最多只能选择四张图片!", AppTestSupport.lastToast());
		assertEquals("4/4", text(grid, R.id.photo_title));
		bringPicksBack(third, grid);
		assertEquals(4, ((GridView) third.findViewById(R.id.gridView_add)).getAdapter().getCount());
		// Saving with four pictures closes the page.
		third.findViewById(R.id.photo_add_pic).performClick();
		assertTrue(third.isFinishing());

		AppTestSupport.closeAll();
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		// After a restart page i shows p(i+1), so the order of the picks becomes the page order.
		for (int page = 0; page < 4; page++) {
			assertEquals(files.get(page) + " on page " + page, COLORS[page], homePicture(app, page));
		}

		third = openPicturePage(app);
		((ToggleButton) third.findViewById(R.id.check_local_pic)).setChecked(true);
		third.findViewById(R.id.photo_add_pic).performClick();
		assertTrue(third.isFinishing());
		AppTestSupport.closeAll();
		app = AppTestSupport.startApp();
		for (int page = 0; page < 4; page++) {
			assertNotEquals("bundled picture on page " + page, COLORS[page], homePicture(app, page));
		}
	}

	@Test
	public void folderListAndPickRules() throws Exception {
		writePictures();
		AddpicThirdPage third = openPicturePage(AppTestSupport.startApp());
		ImgsActivity grid = openFolder(third, "Camera");
		// Follows from writePictures: Camera with five pictures and Pictures with one, while
		// Download is left out because it holds only a text file. Camera comes first because DCIM
		// sorts before Pictures.
		assertEquals("[Camera 5张, Pictures 1张]", folders(folderList).toString());
		// At four picks, unchecking one frees the slot for another.
		for (int i : new int[] { 0, 1, 2, 3, 1, 4 }) {
			tap(grid, R.id.gridView1, i);
		}
		// The taps pick p1 to p4, the second tap on 1 unpicks p2, and the tap on 4 takes the freed
		// slot, leaving p1, p3, p4 and p5.
		assertEquals("4/4", text(grid, R.id.photo_title));
		bringPicksBack(third, grid);
		GridView picked = third.findViewById(R.id.gridView_add);
		assertEquals(4, picked.getAdapter().getCount());
		// Slot 1 holds p3 because removing p2 keeps the other picks in their order.
		assertTrue(((String) picked.getAdapter().getItem(1)).endsWith("p3.png"));

		// A tap on a picked picture drops it; with three left, saving does nothing.
		tap(third, R.id.gridView_add, 1);
		// Dropping p3 moves p4 up into slot 1.
		assertEquals(3, picked.getAdapter().getCount());
		assertTrue(((String) picked.getAdapter().getItem(1)).endsWith("p4.png"));
		third.findViewById(R.id.photo_add_pic).performClick();
		// The refusal shows only as the page not finishing.
		assertFalse(third.isFinishing());
	}

	private static AddpicFirstPage openAlbumSettings(TraditionalViewPagerAcvitity app) throws Exception {
		app.findViewById(R.id.id_tab_bottom_setting).performClick();
		// Lets the switch to the Settings tab finish before first_show_layout is clicked.
		AppTestSupport.settle(100);
		app.findViewById(R.id.first_show_layout).performClick();
		return (AddpicFirstPage) AppTestSupport.openNext(app);
	}

	private static AddpicThirdPage openPicturePage(TraditionalViewPagerAcvitity app) throws Exception {
		AddpicFirstPage first = openAlbumSettings(app);
		first.findViewById(R.id.addpic_layout_two).performClick();
		return (AddpicThirdPage) AppTestSupport.openNext(first);
	}

	/** Five pictures in DCIM/Camera, one in Pictures and a text file in Download. */
	private static List<String> writePictures() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			paths.add(writePng(new File(root, "DCIM/Camera/p" + (i + 1) + ".png"), COLORS[i]));
		}
		// Adds a second folder with a single picture, while the text file adds a folder that must
		// be left out.
		writePng(new File(root, "Pictures/only.png"), Color.CYAN);
		File text = new File(root, "Download/notes.txt");
		text.getParentFile().mkdirs();
		new FileOutputStream(text).close();
		return paths;
	}

	private static String writePng(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		// 40 pixels is below twice THUMB_SIZE, so the thumbnail decodes at full size and every
		// pixel keeps the colour.
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}

	/**
	 * Reads back the text each row shows, such as "Camera 5张", from the SimpleAdapter's row maps.
	 */
	private static List<String> folders(ImgFileListActivity list) {
		AdapterView<?> view = list.findViewById(R.id.img_file_list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) view.getAdapter().getItem(i);
			out.add(row.get("filename") + " " + row.get("filecount"));
		}
		return out;
	}

	/** checkpic_layout_two, then a tap on the named folder in the list. */
	private ImgsActivity openFolder(AddpicThirdPage third, String folder) throws Exception {
		third.findViewById(R.id.checkpic_layout_two).performClick();
		ImgFileListActivity list = (ImgFileListActivity) AppTestSupport.openNext(third);
		// Kept so that bringPicksBack can pass this list's result on to AddpicThirdPage.
		folderList = list;
		AdapterView<?> view = list.findViewById(R.id.img_file_list);
		int position = 0;
		// Matching the name plus a space keeps "Camera" from matching a longer name. If the folder
		// is missing, get throws once position passes the end.
		while (!folders(list).get(position).startsWith(folder + " ")) {
			position++;
		}
		// performItemClick with the row view reaches the list's onItemClick just as a real tap
		// would.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		return (ImgsActivity) AppTestSupport.openNext(list);
	}

	/** add_photo_show; the picks go back through the folder list to AddpicThirdPage. */
	private void bringPicksBack(AddpicThirdPage third, ImgsActivity grid) {
		// add_photo_show ends ImgsActivity with the picks. The two answers then deliver them first
		// to the folder list, which passes them on and finishes, and then to AddpicThirdPage.
		grid.findViewById(R.id.add_photo_show).performClick();
		answer(folderList, grid);
		// The list finishing shows it accepted the result and passed it on before the second
		// answer.
		assertTrue(folderList.isFinishing());
		answer(third, folderList);
	}

	private static void tap(Activity activity, int gridId, int position) throws Exception {
		GridView grid = activity.findViewById(gridId);
		// Clicks the item view itself rather than calling performItemClick, because ImgsAdapter
		// handles taps in each view's own click listener.
		grid.getAdapter().getView(position, null, grid).performClick();
		// Gives queued main-thread work, such as toasts and list updates, time to run before the
		// next tap.
		AppTestSupport.settle(50);
	}

	/** The colour in the middle of the home tab's picture on the given page. */
	private static int homePicture(TraditionalViewPagerAcvitity app, int page) throws Exception {
		((ViewPager) app.findViewById(R.id.id_viewpager)).setCurrentItem(page, false);
		// Lets the page change and its picture load finish before the drawable is read.
		AppTestSupport.settle(50);
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) app.findViewById(HOME_IMAGES[page])).getDrawable()).getBitmap();
		// A solid-colour file gives the same colour at every pixel, and the centre stays clear of
		// any edge effects from scaling.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void answer(Activity caller, Activity started) {
		// Delivers the finished activity's result code and data to the caller's onActivityResult,
		// using the started activity's own intent to find the matching request.
		shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
				shadowOf(started).getResultIntent());
	}
}
