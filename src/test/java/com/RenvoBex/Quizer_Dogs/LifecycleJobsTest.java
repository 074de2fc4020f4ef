/*
 * Drives A_Quizer through lifecycle events: recreation, a rotation delivered as a configuration
 * change, and Application.onCreate with a debug marker file present. It checks that quiz mode and
 * answer counts survive recreation, and that ScreenScaler swaps its axes on rotation while learn
 * progress reaches the preferences. It also checks that the CrashLogger installed as the default
 * handler keeps log entries newest first.
 */
package com.RenvoBex.Quizer_Dogs;

import static org.junit.Assert.*;

import android.content.res.Configuration;
import android.os.Environment;

import app.base.BaseApplication;
import app.base.CrashLogger;
import app.base.Logger;
import app.base.ScreenScaler;

import com.RenvoBex.Quizer_Dogs.quiz.QuizSession;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.RenvoBex.", "app.", "ui.", "ads." })
public class LifecycleJobsTest {
	@Test
	public void recreateKeepsModeAndCounts() {
		Phone p = new Phone();
		// tapItem(85, 300) starts Challenge from the menu.
		p.tapItem(85, 300);
		p.tapItem(35, 400); // the first answer, right or wrong by chance: both counts must survive
		QuizSession s = p.activity.quizerView.quizCard.session;
		int correct = s.getCorrect(), wrong = s.getWrong();
		assertEquals(1, correct + wrong);

		// recreate builds a new activity instance, so the session is read again from
		// controller.get().
		p.controller.recreate();
		s = p.controller.get().quizerView.quizCard.session;
		assertNotSame(p.activity, p.controller.get());
		assertEquals(QuizSession.MODE_CHALANGE, s.getMode());
		assertEquals(correct, s.getCorrect());
		assertEquals(wrong, s.getWrong());
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void orientationChangeRescalesAndSavesProgress() {
		Phone p = new Phone();
		p.tap(100, 165); // Learn, on this screen at 0.6 of the design size
		assertEquals(QuizSession.MODE_LEARN, p.activity.quizerView.quizCard.session.getMode());
		// In portrait, scale uses the width ratio 320/480 and unscale the height ratio 480/800;
		// after turning, the two swap.
		assertEquals(320 / 480f * 300, ScreenScaler.scale(300, 0), 0.01f);
		assertEquals(480 / 800f * 300, ScreenScaler.unscale(300, 0), 0.01f);

		// The phone is turned: the manifest hands the change to the same activity.
		RuntimeEnvironment.setQualifiers("+land");
		p.controller.configurationChange(
				new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
		// The same activity handles the change, so the rotation rescales without recreating it.
		assertSame(p.activity, p.controller.get());
		assertEquals(480 / 800f * 300, ScreenScaler.scale(300, 0), 0.01f);
		assertEquals(320 / 480f * 300, ScreenScaler.unscale(300, 0), 0.01f);
		// After the change, lastLearn is found in the preferences file named by
		// R.string.PackageName.
		assertEquals(1, p.activity.getSharedPreferences(p.activity.getString(R.string.PackageName), 0)
				.getInt("lastLearn", -1));
	}

	// Reads the private message field of one log entry by reflection, since the entry type is not
	// reachable from here.
	private static String entry(Object[] entries, int i) throws Exception {
		Field f = entries[i].getClass().getDeclaredField("message");
		f.setAccessible(true);
		return (String) f.get(entries[i]);
	}

	@Test
	public void debugMarkerInstallsCrashLoggerKeepingNewestFirst() throws Exception {
		// The current default handler is saved so the finally block can restore it after onCreate
		// replaces it.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// A Console.BHP file on external storage makes onCreate switch debugging on and install
		// the CrashLogger.
		File marker = new File(Environment.getExternalStorageDirectory(), "Console.BHP");
		Application app = (Application) RuntimeEnvironment.getApplication();
		try {
			assertTrue(marker.createNewFile());
			app.onCreate();
			assertTrue(BaseApplication.isDebugEnabled());
			CrashLogger logger = (CrashLogger) Thread.getDefaultUncaughtExceptionHandler();
			Logger.log(3, getClass(), "older");
			Logger.log(3, getClass(), "newer");
			Field f = CrashLogger.class.getDeclaredField("entries");
			f.setAccessible(true);
			Object[] entries = (Object[]) f.get(logger);
			// Entry 0 is the newest: each message is two spaces, the logging class's simple name,
			// a colon and the text.
			assertEquals("  LifecycleJobsTest: newer", entry(entries, 0));
			assertEquals("  LifecycleJobsTest: older", entry(entries, 1));
		} finally {
			// Restores the handler first, then runs onCreate again with the marker gone.
			Thread.setDefaultUncaughtExceptionHandler(before);
			marker.delete();
			app.onCreate();
		}
	}
}
