/*
 * Runs the app through Phone and checks the ad banner. The banner appears at the bottom centre of
 * the 480x800 design while the activity is resumed. The lower-right corner hit area moves up by
 * the banner's height once it shows. A paused activity sends no further request even when one is
 * long due.
 */
package com.RenvoBex.Quizer_Dogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * "ads." is instrumented too: the scheduler thread then reads Robolectric's clock, which the frames
 * move on, so the first request goes out once the clock has moved, and a jump of minutes shows that
 * a paused scheduler sends nothing (on the real clock the next request would be minutes away). The
 * thread still sleeps 1 s of real time between polls, hence the bounded real-time waits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.RenvoBex.", "app.", "ui.", "ads." })
public class AdJobsTest {
	@Test
	public void bannerShowsAtBottomWhileResumedAndMovesCornerUp() throws Exception {
		Phone p = new Phone();
		View ad = p.activity.adBanner.getAdView();
		// Polls up to 50 times, sleeping 100 ms of real time and running frames, until the banner
		// becomes visible.
		for (int i = 0; i < 50 && ad.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(100);
			p.frames(0.05f);
		}
		// A few more frames let the layout settle before height and position are read.
		p.frames(0.2f);
		assertEquals(View.VISIBLE, ad.getVisibility());
		int h = ad.getHeight();
		assertTrue(h > 0);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) ad.getLayoutParams();
		// The banner sits on the 800 px bottom edge (y = 800 − h) and is centred across the 480 px
		// width.
		assertEquals(800 - h, lp.y);
		assertEquals((480 - ad.getWidth()) / 2, lp.x);

		// Just above the lower-right icon: the corner only once it has moved up by the banner.
		p.tapItem(85, 230);
		// tapItem(85, 230) opens Learn. The tap at x 475, 10 px above rightY, only lands on the
		// corner if the corner was raised, and the corner returns to the menu.
		p.tap(475, p.activity.quizerView.rightY - 10);
		assertTrue(p.activity.quizerView.quizCard.isCurrent(QuizView.menu));

		// Paused: even with the next request long due, none is sent, so no banner comes back.
		p.controller.pause();
		// The banner is hidden by hand, so any new banner would show up as a visibility change.
		ad.setVisibility(View.GONE);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
		// The real sleep is longer than the scheduler's 1 s poll. Idling the main looper then runs
		// anything the scheduler posted.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, ad.getVisibility());
	}
}
