/*
 * Builds each home-screen widget's view: an image of the current card, a small bitmap with its
 * outlined caption, and a click intent that opens A_Quizer with the widget id. updateWidget is
 * static so the activity and the alarm receiver can refresh one widget directly, while onUpdate
 * calls it for every id the system passes.
 */
package com.RenvoBex.Quizer_Dogs;

import app.bitmap.ScaledTextPaint;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.RemoteViews;

import com.RenvoBex.Quizer_Dogs.quiz.ProgressStore;
import com.RenvoBex.Quizer_Dogs.cards.CardAssets;

import app.base.Logger;

import ui.list.WrappedText;

public class Quizer_WidgetProvider extends AppWidgetProvider {

	static void updateWidget(Context context, AppWidgetManager appWidgetManager,
			int widgetID) {
		// utworzenie widoku
		ProgressStore store = new ProgressStore(context);
		// The last learned question is shown unless the store has a new one, which takes its place
		// and gets the " (new)" suffix.
		int questionId = store.getLastLearn();
		if (store.hasNewQuestion()) {
			questionId = store.getNewestQuestion();
		}
		RemoteViews views;
		views = new RemoteViews(context.getPackageName(),
				R.layout.quizer_widget);

		views.setImageViewBitmap(R.id.widget_image,
				CardAssets.createBorderedBitmap(context,
						CardAssets.getDrawableId(questionId)));

		boolean showNew = store.hasNewQuestion();

		// A fixed 160 by 74 pixel caption; the text is wrapped to 140 pixels and drawn at x 10,
		// leaving a 10-pixel margin on each side.
		Bitmap myBitmap = Bitmap.createBitmap(160, 74, Bitmap.Config.ARGB_8888);
		Canvas myCanvas = new Canvas(myBitmap);

		// Cleared with alpha 0, so only the text shows over the widget layout.
		myCanvas.drawARGB(0, 255, 255, 255);
		ScaledTextPaint paint = new ScaledTextPaint(100, (byte) 0);
		paint.setAntiAlias(true);
		paint.setARGB(0xFF, 0, 0, 0);
		paint.setTextSize(15);

		String cardText = CardAssets.getCardText(context, questionId);
		if (showNew) {
			cardText += " (new)";
		}
		WrappedText wrapped = new WrappedText(-1, cardText, paint,
				myBitmap.getWidth() - 20, (byte) 0, 100);
		// Centers the text vertically: a 34-pixel-tall block gives (74 - 34) >> 1 = 20.
		int textTop = (myBitmap.getHeight() - wrapped.getHeight()) >> 1;
		// obrys tekstu: czarny tekst przesuniety o 1 piksel w czterech kierunkach
		wrapped.draw(myCanvas, 10 - 1, textTop - 1, (byte) 0, 100);
		wrapped.draw(myCanvas, 10 + 1, textTop + 1, (byte) 0, 100);
		wrapped.draw(myCanvas, 10 - 1, textTop + 1, (byte) 0, 100);
		wrapped.draw(myCanvas, 10 + 1, textTop - 1, (byte) 0, 100);
		// The white pass is drawn last so it lies on top of the four black copies.
		paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);

		wrapped.draw(myCanvas, 10, textTop, (byte) 0, 100);

		views.setImageViewBitmap(R.id.widget_textimage, myBitmap);

		Intent mPlayIntent = new Intent(context, A_Quizer.class);
		mPlayIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
		// The data URI, ending for example in /widget/id/7, makes each widget's intent distinct,
		// so the shared request code 0 still gives each widget its own pending intent.
		mPlayIntent.setData(Uri.withAppendedPath(Uri.parse(context
				.getString(R.string.PackageName) + "://widget/id/"),
				String.valueOf(widgetID)));

		PendingIntent pIntent = PendingIntent.getActivity(context,
				/* requestCode */0, mPlayIntent, /* flags */0);

		views.setOnClickPendingIntent(R.id.widget, pIntent);

		// Wyslanie update do systemowego menedzera konkretnego apwidget
		appWidgetManager.updateAppWidget(widgetID, views);
	}

	private void log(String msg) {
		Logger.log(1002, this, msg);
	}

	public Quizer_WidgetProvider() {
		super();
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
	}

	@Override
	public void onDisabled(Context context) {
		log("onDisabled");
	}

	@Override
	public void onEnabled(Context context) {
		log("onEnabled");
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		log("onUpdate");
		// Each id is refreshed on its own with the same manager.
		for (int appWidgetId : appWidgetIds) {

			updateWidget(context, appWidgetManager, appWidgetId);
		}

	}
}
