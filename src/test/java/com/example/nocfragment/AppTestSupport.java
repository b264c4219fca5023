package com.example.nocfragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.AndroidHost;

/** Shared steps of the tests: the app's start as the host does it, waiting, and reading screens. */
public final class AppTestSupport {
	private static final List<ActivityController<?>> opened = new ArrayList<>();

	private AppTestSupport() {
	}

	/** Starts the app from its launcher activity, as the README's start does. */
	public static TraditionalViewPagerAcvitity startApp() throws Exception {
		AndroidHost.prepare();
		TraditionalViewPagerAcvitity activity = open(TraditionalViewPagerAcvitity.class, null);
		settle(300);
		return activity;
	}

	/** Opens an activity through its whole start; every one opened is destroyed by closeAll. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** Opens the activity that the given one started last, with the Intent it was started with. */
	public static Activity openNext(Activity from) throws Exception {
		Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
		assertTrue("no activity was started", next != null);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return open(type, next);
	}

	/** Destroys the activities in the reverse order of their start, which stops their threads. */
	public static void closeAll() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			ActivityController<?> c = opened.get(i);
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		opened.clear();
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper while background threads work, for about the given time. */
	public static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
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
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static <V extends View> V view(Activity activity, int id) {
		return activity.findViewById(id);
	}

	/** Whether any view of the screen with this id is shown (hidden pages keep their views). */
	public static boolean shown(Activity activity, int id) {
		return shown(activity.getWindow().getDecorView(), id);
	}

	private static boolean shown(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return true;
		}
		if (view instanceof ViewGroup) {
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
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
