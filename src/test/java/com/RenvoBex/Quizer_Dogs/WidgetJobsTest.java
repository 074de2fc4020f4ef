/*
 * Tests the home-screen widget. Quizer_WidgetAdder confirms the widget id and arms a refresh
 * alarm. Quizer_WidgetProvider draws a card image and caption, showing the newest question while
 * it is unseen and the last learnt one otherwise. The alarm goes to Quizer_WidgetBroadcastReceiver
 * 600000 ms ahead, and a widget click starts A_Quizer with the widget id. The TextCanvas shadow
 * writes drawn text into bitmap descriptions so the widget images and the app's frames can be read
 * as strings.
 */
package com.RenvoBex.Quizer_Dogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.RenvoBex.Quizer_Dogs.cards.CardAssets;
import com.RenvoBex.Quizer_Dogs.quiz.QuizSession;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.RenvoBex.", "app.", "ui." }, shadows = WidgetJobsTest.TextCanvas.class)
public class WidgetJobsTest {
	/** Legacy graphics draw no glyphs: this writes each drawn text line into the bitmap's description. */
	@Implements(Canvas.class)
	public static class TextCanvas extends ShadowLegacyCanvas {
		@Implementation
		protected void drawText(char[] t, int start, int n, float x, float y, Paint p) {
			// Each piece of text is prefixed with "|" so the tests can split the description into
			// lines.
			appendDescription("|" + new String(t, start, n));
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	private SharedPreferences prefs() {
		// The app's own preferences file, named by R.string.PackageName.
		return app.getSharedPreferences(app.getString(R.string.PackageName), 0);
	}

	// The description of the bitmap shown in that ImageView, which names the decoded drawable and
	// holds the drawn text lines.
	private static String drawn(View widget, int id) {
		ImageView v = widget.findViewById(id);
		return shadowOf(((BitmapDrawable) v.getDrawable()).getBitmap()).getDescription();
	}

	private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
		ShadowAlarmManager.ScheduledAlarm a = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		// Every alarm must fire 600000 ms after the current time and target the widget broadcast
		// receiver.
		assertEquals(ShadowSystem.currentTimeMillis() + 600000L, a.triggerAtTime);
		assertEquals(Quizer_WidgetBroadcastReceiver.class.getName(),
				shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
		return a;
	}

	private Activity configure(Intent intent) {
		// Only create runs; the result is already set and the activity finishing after that step.
		return Robolectric.buildActivity(Quizer_WidgetAdder.class, intent).create().get();
	}

	@Test
	public void adderConfirmsIdArmsRefreshAndMarksWidget() {
		// Id 7 comes back with RESULT_OK, is carried in the alarm's intent and marks widgetAdded.
		Activity a = configure(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
		ShadowActivity s = shadowOf(a);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, s.getResultCode());
		assertEquals(7, s.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertEquals(7, shadowOf(nextAlarm().operation).getSavedIntent()
				.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(prefs().getBoolean("widgetAdded", false));

		// Without a widget id, the adder answers RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(configure(new Intent())).getResultCode());
	}

	@Test
	public void widgetShowsNewestWhileUnseenElseLastLearnt() {
		int id = widgets.createWidget(Quizer_WidgetProvider.class, R.layout.quizer_widget);
		View w = widgets.getViewFor(id);
		// With fresh preferences, the newest question (index 44) is drawn from f45 with "(new)"
		// after its caption.
		assertTrue(drawn(w, R.id.widget_image).contains("drawable/f45 "));
		assertTrue(drawn(w, R.id.widget_textimage).endsWith("|" + CardAssets.getCardText(app, 44) + " (new)"));

		// Once 44 is marked seen, an update shows lastLearn's card 3 (drawable f4) without the
		// "(new)" mark.
		prefs().edit().putInt("lastSeenNewestQuestion", 44).putInt("lastLearn", 3).commit();
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setClass(app, Quizer_WidgetProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		// Idling the main looper delivers the update broadcast.
		shadowOf(Looper.getMainLooper()).idle();
		w = widgets.getViewFor(id);
		assertTrue(drawn(w, R.id.widget_image).contains("drawable/f4 "));
		assertTrue(drawn(w, R.id.widget_textimage).endsWith("|" + CardAssets.getCardText(app, 3)));

		// A click on the widget starts A_Quizer carrying the widget's id.
		w.performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(A_Quizer.class.getName(), open.getComponent().getClassName());
		assertEquals(id, open.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}

	@Test
	public void refreshAlarmRedrawsOnlyWhileNewAndRearms() throws Exception {
		// Each update then builds a new View, so assertSame and assertNotSame show whether a
		// redraw happened.
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		int id = widgets.createWidget(Quizer_WidgetProvider.class, R.layout.quizer_widget);
		configure(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		View shown = widgets.getViewFor(id);

		nextAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		// While the newest question is unseen, the alarm redraws the widget.
		assertNotSame(shown, widgets.getViewFor(id));

		prefs().edit().putInt("lastSeenNewestQuestion", 44).commit();
		shown = widgets.getViewFor(id);
		nextAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		// Once it has been seen, the alarm leaves the view unchanged but still arms the next
		// alarm.
		assertSame(shown, widgets.getViewFor(id));
		nextAlarm();
	}

	/** The text lines the app's view draws in one frame. */
	private static List<String> drawn(Phone p) {
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		p.activity.quizerView.draw(new Canvas(b));
		// The description is split on both "|" and newlines, so each text piece becomes one list
		// item.
		return Arrays.asList(shadowOf(b).getDescription().split("[|\n]"));
	}

	@Test
	public void startedFromWidgetOpensCardAndReturnsId() {
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		int id = widgets.createWidget(Quizer_WidgetProvider.class, R.layout.quizer_widget);
		prefs().edit().putInt("lastLearn", 5).commit();
		Intent click = new Intent(app, A_Quizer.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		Phone p = new Phone(click);
		// Started with a widget id, the activity reports mode 1 and opens Learn on the newest
		// card, 44.
		assertEquals(1, p.activity.getMode());
		assertEquals(QuizSession.MODE_LEARN, p.activity.quizerView.quizCard.session.getMode());
		assertTrue(drawn(p).contains(CardAssets.getCardText(app, 44)));

		View shown = widgets.getViewFor(id);
		// Tearing the activity down updates the widget and sets RESULT_OK with the widget id.
		p.controller.pause().stop().destroy();
		assertNotSame(shown, widgets.getViewFor(id));
		assertEquals(Activity.RESULT_OK, shadowOf(p.activity).getResultCode());
		assertEquals(id, shadowOf(p.activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

		// The newest card has been seen now: the next start shows the last learnt one.
		assertTrue(drawn(new Phone(click)).contains(CardAssets.getCardText(app, 5)));
	}
}
