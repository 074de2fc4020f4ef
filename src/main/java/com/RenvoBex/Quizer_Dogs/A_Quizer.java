/*
 * Runs the quiz as a TimedActivity whose hook methods follow the activity lifecycle. initialize
 * builds the QuizView, the ad banner, the static menu, sounds and icons; pause and resume stop and
 * start the ad scheduler; destroy releases sounds and bitmaps. A launch from a home-screen widget
 * is detected from the widget id extra and sets mode, and the id is kept so destroy can refresh
 * that widget and return it as the result. Most hooks reach into quizerView.quizCard, so
 * initialize must have run first.
 */
package com.RenvoBex.Quizer_Dogs;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;

import ads.AdBanner;
import ads.AdLayout;
import ads.TaskScheduler;

import app.base.TimedActivity;
import app.base.BaseApplication;
import app.base.DeviceInfo;
import app.base.Logger;
import app.base.ScreenScaler;
import app.bitmap.BitmapLoader;

import com.RenvoBex.Quizer_Dogs.cards.AdKeywords;
import com.RenvoBex.Quizer_Dogs.cards.WikiQuestionCard;
import com.RenvoBex.Quizer_Dogs.quiz.Page;
import com.RenvoBex.Quizer_Dogs.quiz.QuizCard;
import com.RenvoBex.Quizer_Dogs.sound.SoundPlayer;

import interstitial.InterstitialAd;

import ui.list.Label;
import ui.list.WrappedText;

public class A_Quizer extends TimedActivity {

	/**
	 * Created in initialize; every other hook dereferences it and its quizCard.
	 */
	public QuizView quizerView = null;
	public AdBanner adBanner;
	public InterstitialAd interstitial;
	AdLayout adLayout;
	private TaskScheduler adController;
	private int widgetId = 0;
	/**
	 * 1 when started with a valid widget id, 2 otherwise; exposed through getMode.
	 */
	private int mode;

	public A_Quizer() {
		super();
		BuildFlags.release = true;
		BuildFlags.debug = false;
		BuildFlags.trace = false;
		log("start aplikacji");
	}

	private void log(String msg) {
		Logger.log(3, getClass(), msg);
	}

	public final int getMode() {
		return mode;
	}

	@Override
	public final void applyConfiguration(Configuration config) {
		log("New orientation ="
				+ DeviceInfo.orientationName(config.orientation));
		ScreenScaler.setOrientation(config.orientation);
		// Progress is saved on every configuration change, such as a rotation.
		quizerView.quizCard.saveProgress();
	}

	@Override
	public final void restoreState(Bundle savedState) {
		quizerView.quizCard.session.restoreState(savedState);
	}

	@Override
	public final boolean handleKey(byte eventType, int keyCode) {
		// Only a back key press does anything; every path returns false, including the one after
		// handleExitTap.
		switch (eventType) {
		case KeyEvent.ACTION_DOWN:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				quizerView.handleExitTap();
				return false;
			}
			break;
		}

		return false;
	}

	@Override
	public final void initialize() {
		WikiQuestionCard.mainActivity = this;
		String[] testDeviceIds = null;
		// Ustawienie skalera
		ScreenScaler.configure(this);

		// Test device ids are passed only when debug is enabled; otherwise testDeviceIds stays null.
		if (BaseApplication.isDebugEnabled())
			testDeviceIds = AdBanner.testDeviceIds;
		log("OnCreate");
		DisplayMetrics dm = getDisplayMetrics();
		if (dm != null) {
			Logger.log(3, this, "Screen pixels : "
					+ dm.widthPixels + "x" + dm.heightPixels);
			Logger.log(3, this,
					"Screen physical pixels per inch : " + dm.xdpi + "x"
							+ dm.ydpi);
			Logger.log(3, this, "density : " + dm.density);
			Logger.log(3, this, "scaledDensity : "
					+ dm.scaledDensity);
		}
		// 0 is the platform's INVALID_APPWIDGET_ID, so a launch without extras ends in mode 2.
		widgetId = 0;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		} else {
			log("Brak zdarzenia extra !");
		}
		if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			mode = 1;
		} else {
			mode = 2;
		}

		// The view must exist before the menu, quiz card and icon fields below are set on it.
		quizerView = new QuizView(this);
		adBanner = new AdBanner(this, com.google.ads.d_2.a,
				"YOUR_ADMOB_PUBLISHER_ID", testDeviceIds);
		adBanner.setKeywords(AdKeywords.keywords);

		adLayout = new AdLayout(this, adBanner);
		adController = new TaskScheduler();
		adController.schedule(adBanner);
		// setContentView installs the quiz view, then addContentView lays the ad layout over it at
		// its natural size.
		setContentView(quizerView);
		addContentView(adLayout.getView(), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		interstitial = InterstitialAd.create(this);
		// The interstitial is created but starts inactive.
		interstitial.setActive(false);

		QuizView.menu = new Page(quizerView);
		// The quiz card is built before the challenge label because that label reads the best
		// score from its session, giving for example "Challenge - 12pt.".
		quizerView.quizCard = new QuizCard(quizerView.activity);
		// Menu rows sit at x 85 and go down from y 140 to 510, about 70 pixels apart.
		QuizView.menu.addItem(new WrappedText(-1, "Menu",
				QuizView.titlePaint, 250, (byte) 0, 3), 85, 140);
		QuizView.menu.addItem(new Label(2, "Learn", 250,
				QuizView.dimPaint, QuizView.subtitlePaint,
				QuizView.hintPaint), 85, 230);
		quizerView.challengeButton = new Label(3, "Challenge - "
				+ quizerView.quizCard.session.getBestScore() + "pt.", 250,
				QuizView.dimPaint, QuizView.subtitlePaint,
				QuizView.hintPaint);
		QuizView.menu.addItem(quizerView.challengeButton, 85, 300);
		QuizView.menu.addItem(new Label(1, "Info", 250,
				QuizView.dimPaint, QuizView.subtitlePaint,
				QuizView.hintPaint), 85, 370);
		QuizView.menu.addItem(new Label(5, "More apps", 250,
				QuizView.dimPaint, QuizView.subtitlePaint,
				QuizView.hintPaint), 85, 440);
		QuizView.menu.addItem(new Label(9999, "Exit", 250,
				QuizView.dimPaint, QuizView.subtitlePaint,
				QuizView.hintPaint), 85, 510);

		SoundPlayer.init(quizerView.activity);

		// Rozmiar fontow w calym programie
		float fontScaler = ScreenScaler.scaleFont(1.0f, 3);
		ScreenScaler.register(fontScaler, fontScaler);

		BitmapLoader loader = BitmapLoader.getInstance();
		quizerView.backIcon = loader.loadBitmap(this, R.drawable.back);
		quizerView.exitIcon = loader.loadBitmap(this, R.drawable.exit);
		quizerView.soundOnIcon = loader.loadBitmap(this, R.drawable.sound_on);
		quizerView.soundOffIcon = loader.loadBitmap(this, R.drawable.sound_off);

		// Corner positions depend on icon sizes, so the bitmaps must be loaded first; on a 480x800
		// display with 64-pixel icons the left icon goes at (0, 736) and the right at (416, 736).
		quizerView.leftX = 0;
		quizerView.leftY = getDisplayHeight() - quizerView.soundOnIcon.getHeight();
		quizerView.rightX = getDisplayWidth()
				- quizerView.backIcon.getWidth();
		quizerView.rightY = getDisplayHeight()
				- quizerView.backIcon.getHeight();

		log("OnCreate - END");
	}

	@Override
	public final void saveState(Bundle outState) {
		quizerView.quizCard.session.saveState(outState);
	}

	@Override
	public final void start() {
		log("OnStart");
	}

	@Override
	public final void pause() {
		log("OnPause");
		// Progress is saved and the ad scheduler stopped before deactivate. resume undoes
		// these steps in reverse order.
		quizerView.quizCard.saveProgress();
		adController.stop();
		deactivate();
	}

	@Override
	public final void resume() {
		log("OnResume");
		activate();
		adController.start();
	}

	@Override
	public final void stop() {
		log("OnStop");
	}

	@Override
	public final void restart() {
		log("OnRestart");
	}

	@Override
	public final void destroy() {
		log("onDestroy");
		// Icons are recycled here, so quizerView must not draw them after destroy.
		SoundPlayer.release(quizerView.activity);
		quizerView.quizCard.recycleBitmaps();
		quizerView.backIcon.recycle();
		quizerView.exitIcon.recycle();
		quizerView.soundOnIcon.recycle();
		quizerView.soundOffIcon.recycle();
		// Only a widget launch refreshes that widget and hands its id back with RESULT_OK.
		if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			// Jak jednak do akcji, to update widgeta musi zostac
			Quizer_WidgetProvider.updateWidget(this,
					AppWidgetManager.getInstance(this), widgetId);
			// Ustawienie ID widgeta do zwrotki systemowi
			log("Robi Update");
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			setResult(RESULT_OK, resultValue);
		}
	}

}
