/*
 * Tests the menu pages end to end through Phone: the launch screen, corner and back navigation,
 * the Info page and the More apps entries. Screen draws one frame into a canvas that records the
 * texts and bitmaps drawn, and qr() decodes QR codes from those bitmaps with ZXing. The
 * BreakTextPaint shadow makes Paint's text breaking stop at the count it is given, so wrapped text
 * is read correctly.
 */
package com.RenvoBex.Quizer_Dogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.RenvoBex.", "app.", "ui.", "ads." },
		shadows = MenuJobsTest.BreakTextPaint.class)
public class MenuJobsTest {
	/**
	 * Robolectric's legacy Paint.breakText(char[], index, count, ...) answers the whole array length
	 * (Android: at most count), so WrappedText reads past its text after a '\n'. This one answers as
	 * Android does, one unit a character like the legacy measureText.
	 */
	@Implements(Paint.class)
	public static class BreakTextPaint extends ShadowPaint {
		@Implementation
		protected static int nBreakText(long p, char[] t, int index, int count, float max, int bidi,
				float[] measured) {
			// Each character counts as one unit of width, so up to min(count, max) characters fit;
			// the measured width is set to that same count.
			int n = Math.min(count, (int) max);
			if (measured != null)
				measured[0] = n;
			return n;
		}
	}

	/** A canvas that keeps the texts and bitmaps of one frame, in drawing order. */
	static final class Screen extends Canvas {
		final List<String> texts = new ArrayList<>();
		final List<Bitmap> bitmaps = new ArrayList<>();

		Screen(Phone p) {
			// The backing bitmap matches the 480x800 design. The constructor draws one frame at
			// once, so texts and bitmaps are filled as soon as a Screen is built.
			super(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
			p.activity.quizerView.draw(this);
		}

		@Override
		public void drawText(String t, float x, float y, Paint paint) {
			texts.add(t);
		}

		@Override
		public void drawText(char[] t, int start, int n, float x, float y, Paint paint) {
			texts.add(new String(t, start, n));
		}

		@Override
		public void drawBitmap(Bitmap b, float x, float y, Paint paint) {
			bitmaps.add(b);
		}

		/** The text of the first QR code drawn, or null. */
		String qr() {
			// Tries each drawn bitmap in drawing order. Bitmaps that are not QR codes make the
			// reader throw and are skipped; the first one that decodes wins.
			for (Bitmap b : bitmaps) {
				try {
					int w = b.getWidth(), h = b.getHeight();
					int[] px = new int[w * h];
					b.getPixels(px, 0, w, 0, 0, w, h);
					return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
							new RGBLuminanceSource(w, h, px)))).getText();
				} catch (Exception e) {
				}
			}
			return null;
		}
	}

	static SharedPreferences prefs() {
		// The app's preferences file, where tests preset or read values such as bestScore and
		// lastLearn.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.RenvoBex.Quizer_Dogs", 0);
	}

	@Test
	public void launchShowsMenuWithBestScore() {
		// commit() writes the value before the Phone launches, so the menu shows it as "Challenge
		// - 7pt.".
		prefs().edit().putInt("bestScore", 7).commit();
		Phone p = new Phone();
		assertTrue(p.activity.quizerView.quizCard.isCurrent(QuizView.menu));
		assertEquals(Arrays.asList("Menu", "Learn", "Challenge - 7pt.", "Info", "More apps", "Exit"),
				new Screen(p).texts);
	}

	@Test
	public void cornerAndBackReturnToMenuThenFinish() {
		Phone p = new Phone();
		// tapItem(85, 370) opens Info; the lower-right corner tap at 475,795 goes back to the
		// menu.
		p.tapItem(85, 370);
		assertFalse(p.activity.quizerView.quizCard.isCurrent(QuizView.menu));
		p.tap(475, 795);
		assertTrue(p.activity.quizerView.quizCard.isCurrent(QuizView.menu));
		// tapItem(85, 440) opens More apps. The first back returns to the menu, and a back on the
		// menu finishes the activity.
		p.tapItem(85, 440);
		p.back();
		assertTrue(p.activity.quizerView.quizCard.isCurrent(QuizView.menu));
		assertFalse(p.activity.isFinishing());
		p.back();
		assertTrue(p.activity.isFinishing());

		p = new Phone();
		// On the menu, the corner finishes the activity just as back does.
		p.tap(475, 795);
		assertTrue(p.activity.isFinishing());

		p = new Phone();
		// tapItem(85, 510) is Exit.
		p.tapItem(85, 510);
		assertTrue(p.activity.isFinishing());
	}

	@Test
	public void infoShowsUnlockedCountAndOwnQrCode() {
		Phone p = new Phone();
		p.tapItem(85, 370);
		// The texts are joined because wrapping may split a line across several draw calls.
		assertTrue(String.join("", new Screen(p).texts).contains("Questions : 45/150"));
		// This item on the Info page opens the app's own page, whose QR code carries its market
		// link.
		p.tapItem(20, 560);
		Screen s = new Screen(p);
		assertTrue(s.texts.contains("QuizTutor : Dogs"));
		assertEquals("market://details?id=com.example.Quizer_Dogs", s.qr());
	}

	@Test
	public void moreAppsEntriesOpenMarketAndQrCode() {
		String[][] apps = {
				{ "QuizTutor : Cats", "market://details?id=com.example.Quizer_Cats" },
				{ "Hogward Spells", "market://details?id=com.example.Quizer_Spells" },
				{ "World Cars", "market://details?id=com.sample.QaL_Cars" },
				{ "World Countries", "market://details?id=com.demo.QaL_Countries" },
				{ "World Flags", "market://details?id=com.sample.QaL_Flags" } };
		Phone p = new Phone();
		for (int i = 0; i < apps.length; i++) {
			p.tapItem(85, 440);
			// List entries sit 70 px apart, starting at 230.
			p.tapItem(85, 230 + 70 * i);
			assertTrue(apps[i][0], new Screen(p).texts.contains(apps[i][0]));

			// tapItem(85, 450) is the market link, which starts an ACTION_VIEW with the entry's
			// URI.
			p.tapItem(85, 450);
			Intent started = shadowOf(p.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(Uri.parse(apps[i][1]), started.getData());

			ShadowToast.reset();
			// With activity checking on, startActivity throws when nothing resolves the intent.
			// The app then shows a toast instead, and no activity is recorded.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			p.tapItem(85, 450);
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
			assertNull(shadowOf(p.activity).getNextStartedActivity());
			assertEquals("We are sorry !, There is a problem with AndroMarket App",
					ShadowToast.getTextOfLatestToast());

			// tapItem(85, 520) shows the entry's QR code, and back from there returns straight to
			// the menu.
			p.tapItem(85, 520);
			assertEquals(apps[i][1], new Screen(p).qr());
			p.back();
			assertTrue(p.activity.quizerView.quizCard.isCurrent(QuizView.menu));
		}
	}
}
