/*
 * Answer button built on Label. Its paints come from the static fields when it is constructed, so
 * they must be set first. One ToneGenerator is shared by every button; init creates it, release
 * frees it and nulls it, and showResult stays silent while it is null. Per answer, showResult
 * picks the mark colour and restarts its timer, update adds each frame's seconds, and draw fills
 * the button with the mark at an alpha that grows with that time.
 */
package com.RenvoBex.Quizer_Dogs.sound;

import android.app.Activity;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.RenvoBex.Quizer_Dogs.A_Quizer;

import ui.View2D;
import ui.list.Label;

/**
 * Answer button of the challenge. showResult marks it right or wrong and, while the sound switch
 * is on, plays the matching tone.
 */
public final class SoundPlayer extends Label {
	/**
	 * Border, text and fill paints of every answer button; the main view sets them.
	 */
	public static Paint plainPaint = null, boldPaint = null, lightPaint = null;

	private static ToneGenerator tones = null;

	private A_Quizer activity;
	private Paint markPaint = null;
	private float markTime = 0;

	public SoundPlayer(A_Quizer activity, int itemId, String text) {
		super(itemId, text, 350, plainPaint, boldPaint, lightPaint);
		this.activity = activity;
	}

	public static void init(Activity activity) {
		// This uses the music stream at volume 80; the activity argument is not used.
		tones = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
	}

	public static void release(Activity activity) {
		if (tones != null) {
			tones.release();
			tones = null;
		}
	}

	public final void showResult(boolean correct) {
		markPaint = new Paint();
		if (correct)
			markPaint.setARGB(255, 120, 220, 120);
		else
			markPaint.setARGB(255, 240, 110, 110);
		// Resetting the timer restarts the fade for each new result.
		markTime = 0;

		// The 200 ms tone plays only when init has run and the sound switch is on.
		if (tones != null && activity.interstitial.isActive())
			tones.startTone(correct ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_NACK, 200);
	}

	/**
	 * Gets the frame's seconds; the mark fades in over a quarter of a second.
	 */
	public final void update(float seconds) {
		markTime += seconds;
	}

	@Override
	public synchronized void draw(View2D view) {
		if (markPaint != null) {
			// Alpha starts at 64 and reaches 255 at 0.25 s, since 64 + 0.25*764 = 255; at 0.1 s it
			// is 64 + 76 = 140.
			markPaint.setAlpha(markTime < 0.25f ? 64 + (int) (markTime * 764) : 255);
			// The mark is filled before super.draw, so the label's border and text stay on top of
			// it.
			view.drawRect(width, height, markPaint);
		}
		super.draw(view);
	}
}
