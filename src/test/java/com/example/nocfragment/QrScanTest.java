/*
 * Exercises the QR scan flow: the Settings tab's scan row opens CaptureActivity, preview frames
 * are fed to its camera, and the result handed back to the app opens LodgingSuccess with a URL
 * built from the code and the board. With no board connected, a toast appears instead. frame draws
 * the encoded code into an NV21 image, and camera fetches CaptureActivity's camera by reflection
 * so the frames reach its preview callback. The last test walks LodgingSuccess's back key through
 * WebView history.
 */
package com.example.nocfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIn;

/** The QR-scan page from the Settings tab, and the page that a scan opens. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
	@After
	public void tearDown() {
		AppTestSupport.closeAll();
	}

	@Test
	public void scanWithBoardOpensThePageOfTheCodeAndTheBoard() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		AppTestSupport.connectBoard(app, new BoardStandIn("NOCBOARD", "00:11:22:33:44:55"));
		for (String code : new String[] { "http://noc.example/a?id=", "http://noc.example/b?id=" }) {
			scan(app, code);
			LodgingSuccess page = (LodgingSuccess) AppTestSupport.openNext(app);
			// The page URL is the scanned text followed by a suffix that includes the board's
			// name; both codes get the same suffix.
			assertEquals(code + "os23908031tdNOCBOARD,ostd,1415030215011804KA66116NG",
					((WebView) page.findViewById(R.id.lodgingstatewebview)).getUrl());
			page.findViewById(R.id.lodgingstate_back_click).performClick();
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void scanWithoutBoardSaysNotConnectedAndOpensNothing() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		scan(app, "http://noc.example/bind?");
		assertEquals("蓝牙未连接", AppTestSupport.lastToast());
		// Without a board, the scan result starts no activity; only the toast appears.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void backKeyGoesBackThroughHistoryThenClosesThePage() throws Exception {
		LodgingSuccess page = AppTestSupport.open(LodgingSuccess.class,
				new Intent().putExtra("URL", "http://noc.example/first"));
		WebView web = page.findViewById(R.id.lodgingstatewebview);
		// The shadow WebView keeps a history only of the pages that the test says were shown.
		shadowOf(web).pushEntryToHistory(web.getUrl());
		// The client loads the tapped link in the same view, which the URL check below confirms.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://noc.example/second");
		shadowOf(web).pushEntryToHistory(web.getUrl());
		assertEquals("http://noc.example/second", web.getUrl());

		// The first back goes to the previous page and keeps the page open; the second, with no
		// history left, closes it.
		pressBack(page);
		assertEquals("http://noc.example/first", web.getUrl());
		assertFalse(page.isFinishing());
		pressBack(page);
		assertTrue(page.isFinishing());
	}

	/**
	 * Settings tab, scan_code_layout: CaptureActivity opens and the camera shows an empty frame, then
	 * the code; its answer goes back to the Settings tab.
	 */
	private static void scan(TraditionalViewPagerAcvitity app, String code) throws Exception {
		app.findViewById(R.id.id_tab_bottom_setting).performClick();
		AppTestSupport.settle(100);
		app.findViewById(R.id.scan_code_layout).performClick();
		CaptureActivity capture = (CaptureActivity) AppTestSupport.openNext(app);
		// The preview size sets the frame's dimensions, so its bytes match the layout the callback
		// reads.
		Camera.Size size = camera(capture).getParameters().getPreviewSize();
		shadowOf(camera(capture)).invokePreviewCallback(frame(null, size));
		// A frame without a code leaves the activity open, so only a decoded code ends the scan.
		assertFalse("a frame without a code is skipped", capture.isFinishing());
		shadowOf(camera(capture)).invokePreviewCallback(frame(code, size));
		assertTrue(capture.isFinishing());
		// The capture's result code and intent are handed to the app by hand, with the capture's
		// own intent as the request.
		shadowOf(app).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(),
				shadowOf(capture).getResultIntent());
	}

	/** The camera that CaptureActivity opened (the device's camera here). */
	private static Camera camera(CaptureActivity capture) throws Exception {
		Field field = CaptureActivity.class.getDeclaredField("mCamera");
		field.setAccessible(true);
		return (Camera) field.get(capture);
	}

	/** An NV21 preview frame: the QR code of the text (none for null) on white, grey chroma. */
	private static byte[] frame(String text, Camera.Size size) throws Exception {
		int w = size.width;
		int h = size.height;
		// NV21 holds a w*h luma plane followed by interleaved chroma of w*h/2 bytes; a 640 by 480
		// preview gives 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[w * h * 3 / 2];
		// Luma 255 is white and chroma 128 is neutral, so the frame starts as plain white.
		Arrays.fill(nv21, 0, w * h, (byte) 255);
		Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
		if (text != null) {
			// The code takes two thirds of the shorter side, centred with a white border; at 640
			// by 480, side is 320, left 160 and top 80.
			int side = Math.min(w, h) * 2 / 3;
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			int left = (w - side) / 2;
			int top = (h - side) / 2;
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					if (code.get(x, y)) {
						// Only the luma byte of a dark module is set to 0; with neutral chroma
						// that pixel is black.
						nv21[(top + y) * w + left + x] = 0;
					}
				}
			}
		}
		return nv21;
	}

	private static void pressBack(Activity activity) {
		// A full press, down then up, is sent so the page sees the whole back key event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
