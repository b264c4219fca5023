/*
 * Drives the app against a simulated board: a frame's reading appears on the Data tab, the
 * humidity tile is chosen and its curve page opened, and the chart series is read by reflection as
 * more frames arrive. While the first spinner entry is chosen, each live sample adds a point, with
 * the newest value at index 0. Choosing entry 1 freezes the point count, and going back to entry 0
 * adds live points again. tearDown hands cleanup to AppTestSupport.closeAll.
 */
package com.example.nocfragment;

import static com.example.nocfragment.AppTestSupport.connectBoard;
import static com.example.nocfragment.AppTestSupport.settle;
import static com.example.nocfragment.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.datagrashshow.ShowGrashView;

import java.lang.reflect.Field;

import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIn;

@RunWith(RobolectricTestRunner.class)
public class CurveTest {
	@After
	public void tearDown() {
		AppTestSupport.closeAll();
	}

	@Test
	public void theCurveOfTheChosenReadingGainsALivePointPerSampleUntilHourlyIsChosen() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		BoardStandIn board = new BoardStandIn("NOCBOARD", "00:11:22:33:44:55");
		connectBoard(app, board);
		app.findViewById(R.id.id_tab_bottom_friend).performClick();
		settle(100);
		board.sendFrame("26", "40");
		// Waiting for the tile to show 40 proves frames reach the Data tab before the tile is
		// chosen and the curve page opened.
		waitFor("a frame", 10000, () -> text(app, R.id.humility_data).equals("40"));
		// Tapping the humidity tile chooses the reading that curve_btn then opens, which the title
		// check below confirms.
		app.findViewById(R.id.humility_layout).performClick();
		app.findViewById(R.id.curve_btn).performClick();
		Activity curve = AppTestSupport.openNext(app);
		assertEquals(ShowGrashView.class, curve.getClass());
		assertEquals("湿度", text(curve, R.id.textname_grash));
		XYSeries series = series(curve);

		// Index 0 holds the newest point, so getY(0) equal to 40 shows the sample was charted, not
		// only shown in the label.
		waitFor("the live humidity", 10000, () -> text(curve, R.id.dragon_data_two).equals("40")
				&& series.getItemCount() > 0 && series.getY(0) == 40);
		// before is kept so the next wait needs a point that was really added, not just a changed
		// label.
		int before = series.getItemCount();
		board.sendFrame("26", "55");
		waitFor("a point for the new sample", 10000, () -> text(curve, R.id.dragon_data_two).equals("55")
				&& series.getItemCount() > before && series.getY(0) == 55);

		Spinner sampling = curve.findViewById(R.id.spinner_grash);
		// Entry 1 is the hourly mode named in the test; the live label still updates, but the
		// series must not grow.
		sampling.setSelection(1);
		settle(100);
		int hourly = series.getItemCount();
		board.sendFrame("26", "61");
		waitFor("the live value while hourly", 10000, () -> text(curve, R.id.dragon_data_two).equals("61"));
		// The 2500 ms pause gives any live point time to arrive, so an unchanged count afterwards
		// means none was added.
		settle(2500);
		assertEquals(hourly, series.getItemCount());

		sampling.setSelection(0);
		settle(100);
		// Going back to entry 0 must add a point for the latest value, 61, without another frame
		// being sent.
		waitFor("live points again", 10000, () -> series.getItemCount() > hourly && series.getY(0) == 61);

		// For a fractional sample the label shows 62.5 as sent, while the chart point holds 62,
		// not 62.5.
		board.sendFrame("26", "62.5");
		waitFor("a point for a fractional sample", 10000, () -> text(curve, R.id.dragon_data_two).equals("62.5")
				&& series.getY(0) == 62);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The chart's data: the series that ShowGrashView draws with the achartengine stand-in. */
	private static XYSeries series(Activity curve) throws ReflectiveOperationException {
		// The series object is fetched once per test, so the waits rely on points being added to
		// that same object.
		Field f = ShowGrashView.class.getDeclaredField("series");
		f.setAccessible(true);
		return (XYSeries) f.get(curve);
	}
}
