/*
 * Test driver shared by the job tests. It launches A_Quizer at the 480x800 design size and
 * advances Robolectric's main looper clock frame by frame, drawing the view each time. Input is
 * delivered as MotionEvents and KeyEvents straight to the view and the activity. Every tap, swipe
 * and back is followed by 1.2 s of frames, so card movements finish before the test reads state.
 */
package com.RenvoBex.Quizer_Dogs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper playing the person and the screen: starts A_Quizer on a 480x800 device with a
 * wallpaper, runs frames, and taps in screen or page coordinates.
 */
final class Phone {
	final ActivityController<A_Quizer> controller;
	final A_Quizer activity;
	/**
	 * A private 480x800 canvas that frames draw into; what it holds is never read.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

	Phone(Intent intent) {
		// The wallpaper size is set before the activity is built.
		phone.Wallpaper.give(480, 800);
		// setup() takes the activity through create, start and resume. The intent is null for a
		// plain launch.
		controller = Robolectric.buildActivity(A_Quizer.class, intent).setup();
		activity = controller.get();
		// A first 0.1 s of frames (4 frames) lets the start-up state settle before a test acts.
		frames(0.1f);
	}

	Phone() {
		this(null);
	}

	/** Runs frames for the given seconds of the app's clock, 30 a second. */
	void frames(float seconds) {
		// The <= runs seconds × 30 + 1 frames: frames(0) still runs one, and frames(1.2f) runs 37.
		// Each frame idles the main looper for 34 ms of Robolectric time, then draws.
		for (int i = 0; i <= (int) (seconds * 30); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(34));
			activity.quizerView.draw(canvas);
		}
	}

	void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Down and up use the same timestamps and no meta state.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		activity.quizerView.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap at screen pixels, then a second of frames for the card to move. */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1.2f);
	}

	/** A tap on the page item placed at (x, y) on the card: the paper starts at 30, 20. */
	void tapItem(int x, int y) {
		// Page coordinates are shifted by the paper origin plus an item offset: tapItem(85, 230)
		// taps screen point 135,275.
		tap(30 + x + 20, 20 + y + 25);
	}

	void swipe(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1.2f);
	}

	void back() {
		// Only ACTION_DOWN is sent for back.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1.2f);
	}
}
