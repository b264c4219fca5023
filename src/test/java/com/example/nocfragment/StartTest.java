/*
 * Checks that the app starts on the home tab, that each bottom tab brings up a view of its page,
 * and that closing the app leaves no new Timer thread running.
 */
package com.example.nocfragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@After
	public void tearDown() {
		AppTestSupport.closeAll();
	}

	@Test
	public void startShowsHomeTabAndEachBottomTabShowsItsPage() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		assertTrue(AppTestSupport.shown(app, R.id.id_viewpager));

		// Each pair is a tab button and a view that its page shows; the last pair returns to the
		// home tab.
		int[][] tabs = { { R.id.id_tab_bottom_friend, R.id.output_data_title },
				{ R.id.id_tab_bottom_contact, R.id.link_make_clean_layout },
				{ R.id.id_tab_bottom_setting, R.id.blue_tooth_clicent },
				{ R.id.id_tab_bottom_weixin, R.id.id_viewpager } };
		for (int[] tab : tabs) {
			app.findViewById(tab[0]).performClick();
			AppTestSupport.settle(100);
			assertTrue(AppTestSupport.shown(app, tab[1]));
		}
		// Back on the home tab, the settings page's view is no longer shown.
		assertFalse(AppTestSupport.shown(app, R.id.blue_tooth_clicent));
	}

	@Test
	public void closingTheAppStopsItsTimers() throws Exception {
		// Threads running before the start are recorded so that only threads the app creates are
		// checked.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		AppTestSupport.startApp();
		AppTestSupport.closeAll();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// "Timer-" is the default thread name java.util.Timer gives, so each new app timer
			// must end within 2 s.
			if (!before.contains(t) && t.getName().startsWith("Timer-")) {
				t.join(2000);
				assertFalse(t.getName() + " still runs", t.isAlive());
			}
		}
	}
}
