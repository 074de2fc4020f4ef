/*
 * Handles the widget's alarm broadcast: it refreshes the widget when the progress store reports a
 * new question, logs progress, then schedules the same broadcast again ten minutes later, so each
 * delivery arms the next one.
 */
package com.RenvoBex.Quizer_Dogs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.Logger;

import com.RenvoBex.Quizer_Dogs.quiz.ProgressStore;

public class Quizer_WidgetBroadcastReceiver extends BroadcastReceiver {

	private void log(String msg) {
		Logger.log(1000, this, msg);
	}

	public Quizer_WidgetBroadcastReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent broadcast;

		log("onReceive - Intent [" + intent.getAction() + "]");
		int widgetID = AppWidgetManager.INVALID_APPWIDGET_ID;
		Bundle extras = intent.getExtras();
		if (extras != null) {
			widgetID = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		} else {
			log("Brak widgetID !");
		}
		ProgressStore store = new ProgressStore(context);
		// With no new question, or without a valid widget id, the widget is left as it is but the
		// alarm is still renewed.
		if (store.hasNewQuestion()) {
			// Jak jednak do akcji, to update widgeta musi zostac
			if (widgetID != AppWidgetManager.INVALID_APPWIDGET_ID) {
				Quizer_WidgetProvider.updateWidget(context,
						AppWidgetManager.getInstance(context), widgetID);
			}
		}
		log("newest=" + store.getNewestQuestion());
		// Divides by 3,600,000, the number of milliseconds in an hour.
		log("timeSinceInstall=" + store.getElapsedTime()
				/ (1000f * 60 * 60));

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for this same incoming
		// intent and updates its extras instead of adding another; an RTC alarm does not wake a
		// sleeping device.
		broadcast = PendingIntent.getBroadcast(context, /* requestCode */0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm;
		alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.set(AlarmManager.RTC, System.currentTimeMillis()
				+ 600000L, broadcast);
	}

}
