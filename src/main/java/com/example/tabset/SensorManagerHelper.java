/*
 * Compares each accelerometer sample with the one before it. A change vector longer than the
 * threshold counts as a shake, but a shake less than the gap after the last reported one is
 * dropped. The first sample only seeds the previous values. Creating the helper registers it, and
 * the only unregistration is the check at the start of onSensorChanged.
 */
package com.example.tabset;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Detects a shake of the phone with the accelerometer. Listening starts in the constructor and
 * the events are delivered on the main thread, so onShake is called there. It stops once its
 * screen is finishing or destroyed, so a closed screen no longer reacts.
 */
public class SensorManagerHelper implements SensorEventListener {
	/** Change of acceleration (m/s²) between two samples that counts as a shake. */
	private static final float SHAKE_THRESHOLD = 10f;
	/** Further jolts within this time belong to the same shake and are not reported. */
	private static final long SHAKE_GAP_MS = 1000;

	private final Context context;
	private final SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private boolean hasLast;
	private float lastX, lastY, lastZ;
	/**
	 * Starting one gap in the past lets the very first shake through, even right after boot when
	 * elapsedRealtime is still small: now minus -1000 is at least 1000.
	 */
	private long lastShakeTime = -SHAKE_GAP_MS;

	public interface OnShakeListener {
		void onShake();
	}

	public SensorManagerHelper(Context context) {
		this.context = context;
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Without a handler the events come on the main looper. At SENSOR_DELAY_GAME (about 50
		// samples a second) the change between two samples is the speed of the change.
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A context that is not an Activity never takes this branch, so such a helper keeps
		// listening.
		if (context instanceof Activity
				&& (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
			sensorManager.unregisterListener(this);
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (hasLast) {
			float dx = x - lastX;
			float dy = y - lastY;
			float dz = z - lastZ;
			// From samples (0, 0, 9.8), the next sample (8, 6, 9.8) gives a change of exactly 10,
			// which is not above the threshold, while (9, 6, 9.8) gives about 10.8 and counts.
			double change = Math.sqrt(dx * dx + dy * dy + dz * dz);
			long now = SystemClock.elapsedRealtime();
			if (change > SHAKE_THRESHOLD && now - lastShakeTime >= SHAKE_GAP_MS) {
				// The time is stored before the listener runs, and only for a reported shake, so
				// jolts inside the gap do not extend it.
				lastShakeTime = now;
				if (onShakeListener != null) {
					onShakeListener.onShake();
				}
			}
		}
		// Previous values move on with every sample, dropped ones included, so each change is
		// measured against the sample just before it.
		hasLast = true;
		lastX = x;
		lastY = y;
		lastZ = z;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
