/*
 * Runs A_Quizer inside Robolectric as if a person were using the phone. It builds the activity
 * from either a launcher intent or the placed widget's click intent. It then reads the play
 * property as a list of commands and turns each one into touches, key events, looper time or saved
 * bitmaps. The methods share the controller, the activity, the screen bitmap and its size, the
 * widget id and the clock, which is the wall time the looper was last advanced to. Wallpaper.give
 * must run before the activity is built, so the shadowed wallpaper has a bitmap to hand out.
 * widget() must run before clickIntent, alarm or drawWidget, since they all use widgetId.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.RenvoBex.Quizer_Dogs.A_Quizer;
import com.RenvoBex.Quizer_Dogs.Quizer_WidgetAdder;
import com.RenvoBex.Quizer_Dogs.Quizer_WidgetProvider;
import com.RenvoBex.Quizer_Dogs.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's part: the start of the app, not a test. It runs A_Quizer in Robolectric on a 480x800
 * screen with native graphics, draws about 30 frames a second of real time and applies what a
 * person does, given as -Dplay="cmd; cmd; ..." (run by mvn -Pstart test):
 * tap X Y, swipe X1 Y1 X2 Y2, back, wait S, shot NAME (target/NAME.png), widget (places the
 * widget, target/widget.png), alarm (fires the widget's refresh alarm, target/widget-alarm.png),
 * rotate (turns the phone to landscape, and back to portrait on the next rotate).
 * -Dstart=widget starts the app from the widget's click instead of the home screen's icon.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	/**
	 * FRAME is the frame period in milliseconds, and 33 ms gives about 30 frames a second; W and H
	 * are the portrait size the run starts with.
	 */
	private static final int W = 480, H = 800, FRAME = 33;
	/**
	 * This is the current window size; rotate replaces it and frames lays the decor view out to
	 * it.
	 */
	private int width = W, height = H;
	/**
	 * screen and canvas are replaced together by rotate, and shot saves whatever the last frame
	 * drew into screen.
	 */
	private Bitmap screen = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
	private Canvas canvas = new Canvas(screen);
	private ActivityController<A_Quizer> controller;
	private A_Quizer activity;
	/**
	 * This stays -1 until widget() places a widget; drawWidget and clickIntent look views up by
	 * this id.
	 */
	private int widgetId = -1;
	/**
	 * This is the wall time the main looper's clock was last moved to; frames advances the looper
	 * by the gap since then, so time spent outside frames is caught up on the next frame.
	 */
	private long clock = System.currentTimeMillis();

	@Test
	public void run() throws Exception {
		Wallpaper.give(W, H);
		Intent start;
		// With start=widget the widget is placed first and its click intent becomes the activity's
		// start intent.
		if ("widget".equals(System.getProperty("start", ""))) {
			widget();
			start = clickIntent();
			System.out.println("start from the widget: " + start.getData());
		} else {
			start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		}
		// setup() drives the activity through creation to the resumed state before any command
		// runs.
		controller = Robolectric.buildActivity(A_Quizer.class, start).setup();
		activity = controller.get();
		// A tenth of a second of frames lets the first layout and draw happen before the first
		// command.
		frames(0.1f);
		// An empty play property yields one empty command, which the "" case skips; trailing
		// semicolons are skipped the same way.
		for (String command : System.getProperty("play", "").split(";")) {
			// Each command is trimmed and then split on runs of whitespace, so "  tap  10 20"
			// gives ["tap", "10", "20"].
			String[] a = command.trim().split("\\s+");
			switch (a[0]) {
			case "":
				continue;
			case "tap":
				// The press is held for 0.1 s of frames between down and up, so time passes on the
				// looper as it would under a finger.
				touch(MotionEvent.ACTION_DOWN, num(a, 1), num(a, 2));
				frames(0.1f);
				touch(MotionEvent.ACTION_UP, num(a, 1), num(a, 2));
				break;
			case "swipe":
				touch(MotionEvent.ACTION_DOWN, num(a, 1), num(a, 2));
				// A swipe is five moves spaced 0.03 s apart. For swipe 100 400 300 400 the moves
				// land at x 140, 180, 220, 260 and 300, because each step is (300-100)*i/5 with
				// integer division after the multiplication.
				for (int i = 1; i <= 5; i++) {
					frames(0.03f);
					touch(MotionEvent.ACTION_MOVE, num(a, 1) + (num(a, 3) - num(a, 1)) * i / 5,
							num(a, 2) + (num(a, 4) - num(a, 2)) * i / 5);
				}
				touch(MotionEvent.ACTION_UP, num(a, 3), num(a, 4));
				break;
			case "back":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "wait":
				frames(Float.parseFloat(a[1]));
				break;
			// shot, widget, alarm and rotate use continue, so the echo below is skipped; each of
			// them prints its own line.
			case "shot":
				System.out.println("shot " + save(screen, a[1]));
				continue;
			case "widget":
				widget();
				continue;
			case "alarm":
				alarm();
				continue;
			case "rotate":
				rotate();
				continue;
			default:
				// The exception leaves run, so an unknown command ends the whole run.
				throw new IllegalArgumentException("unknown command: " + command.trim());
			}
			// Only tap, swipe, back and wait reach this echo.
			System.out.println(command.trim());
		}
		// The activity is torn down in lifecycle order once every command is done.
		controller.pause().stop().destroy();
	}

	/**
	 * A missing argument throws ArrayIndexOutOfBoundsException and a non-number throws
	 * NumberFormatException, and either one ends the run.
	 */
	private static int num(String[] a, int i) {
		return Integer.parseInt(a[i]);
	}

	/**
	 * Runs frames for the given seconds of real time. Each frame moves the looper's clock on by the
	 * real time passed, runs what is due and draws the window at that frame time.
	 */
	private void frames(float seconds) throws InterruptedException {
		// The do-while runs at least one frame, even for wait 0.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			long now = System.currentTimeMillis();
			// The looper's fake clock is moved on by the wall time since the last frame, at least
			// 1 ms. After 40 ms of real time it idles for 40 ms and runs every message that falls
			// due in that window.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - clock)));
			clock = now;
			View decor = activity.getWindow().getDecorView();
			// Measuring and layout run only after a size change, such as a rotate, or when a view
			// asked for layout; otherwise the last layout is kept.
			if (decor.getWidth() != width || decor.getHeight() != height || decor.isLayoutRequested()) {
				decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
				decor.layout(0, 0, width, height);
			}
			// The frame time a real screen's ViewRootImpl sets before drawing; view animations read it.
			ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime",
					SystemClock.uptimeMillis());
			// Clearing to opaque black stops the previous frame from showing where the window
			// draws nothing.
			screen.eraseColor(0xFF000000);
			decor.draw(canvas);
			// The sleep pads each frame to 33 ms; if drawing took 10 ms it sleeps 23 ms, and if
			// drawing took longer it does not sleep.
			long rest = now + FRAME - System.currentTimeMillis();
			if (rest > 0)
				Thread.sleep(rest);
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Turns the phone: landscape, or portrait again when it is in landscape. The system hands the
	 * new configuration to the activity, and the screen takes the display's new size.
	 */
	private void rotate() {
		// The orientation is chosen from the current size: portrait, where width is less than
		// height, goes to land, and anything else goes to port.
		RuntimeEnvironment.setQualifiers(width < height ? "+land" : "+port");
		// A copy of the application's new configuration is handed to the controller, which may
		// deliver it to the running activity or recreate it; the activity is therefore fetched
		// again below, and same records which of the two happened.
		controller.configurationChange(
				new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
		boolean same = activity == controller.get();
		activity = controller.get();
		// The new size is read from the activity's display metrics; frames sees that the size
		// differs and lays the decor out again on its next frame.
		var metrics = activity.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
		System.out.println("rotate " + width + "x" + height + (same ? "" : ", activity recreated"));
	}

	/**
	 * Down time and event time are both the current uptime, with a single pointer and no meta
	 * state; the event is recycled once it has been dispatched.
	 */
	private void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		// The event goes to the decor view, so it travels through the view hierarchy as a screen
		// touch would.
		activity.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
	}

	/** Places the widget as a home screen does: a new id, the configure activity, the update. */
	private void widget() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// The shadow registers a widget of the provider with the given layout and returns its new
		// id.
		widgetId = shadowOf(manager).createWidget(Quizer_WidgetProvider.class, R.layout.quizer_widget);
		// The configure activity is started with the new id in its extras and run through setup,
		// as a home screen would do it.
		Robolectric.buildActivity(Quizer_WidgetAdder.class,
				new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
						.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup();
		// The update broadcast is handed straight to a new provider instance, carrying only this
		// widget's id.
		new Quizer_WidgetProvider().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { widgetId }));
		// Idling runs whatever the configure activity and the provider posted to the main looper
		// before the widget is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("widget " + widgetId + " " + drawWidget("widget"));
	}

	/** Fires the next scheduled alarm, the widget's refresh. */
	private void alarm() throws Exception {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE);
		// A null result means nothing was scheduled, and this becomes an IllegalStateException.
		var next = shadowOf(alarms).getNextScheduledAlarm();
		if (next == null)
			throw new IllegalStateException("no alarm scheduled");
		// Sending the PendingIntent fires the alarm, and the idle below lets its work run before
		// the widget is drawn.
		next.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("alarm " + drawWidget("widget-alarm"));
	}

	/** The widget's view on the wallpaper, 160x230 px, saved as target/NAME.png. */
	private String drawWidget(String name) throws Exception {
		View view = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
				.getViewFor(widgetId);
		// The widget is measured and laid out to a fixed 160x230 cell.
		view.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(230, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 160, 230);
		Bitmap bitmap = Bitmap.createBitmap(160, 230, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		// The offset of -40, -40 makes the cell show the wallpaper region that starts at (40, 40),
		// so the widget looks as if it sits there on the home screen; this reads the bitmap that
		// Wallpaper.give set up.
		c.drawBitmap(Wallpaper.bitmap, -40, -40, null);
		view.draw(c);
		return save(bitmap, name);
	}

	/** Taps the placed widget: the intent its click starts. */
	private Intent clickIntent() {
		View view = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
				.getViewFor(widgetId);
		// performClick returns false when the view has no click listener, and that case throws
		// here.
		if (!view.findViewById(R.id.widget).performClick())
			throw new IllegalStateException("the widget has no click");
		// The shadow application records the intent that the click started, and that intent is
		// returned.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String save(Bitmap bitmap, String name) throws Exception {
		// The path is relative to the working directory, so the target folder must already exist;
		// PNG is lossless, so the quality of 100 has no effect.
		String path = "target/" + name + ".png";
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return path;
	}
}
