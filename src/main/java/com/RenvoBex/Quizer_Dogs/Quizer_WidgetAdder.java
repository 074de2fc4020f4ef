package com.RenvoBex.Quizer_Dogs;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.Logger;

import com.RenvoBex.Quizer_Dogs.quiz.ProgressStore;

/**
 * Widget configuration activity. It always sets a result and finishes within onCreate.
 */
public class Quizer_WidgetAdder extends Activity {

	private void log(String msg) {
		Logger.log(1002, this, msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PendingIntent broadcast;
		int widgetID;

		log("Create");
		// Szykuje zmienna widgetID i przypisuje jej domyslna
		// wartosc INVALID_APPWIDGET_ID. Z takim ID widget nie pojdzie dalej
		widgetID = AppWidgetManager.INVALID_APPWIDGET_ID;
		// Szuka czy przyszedl w Extra id widgeta
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			widgetID = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		} else {
			log("Brak widgetID !");
		}

		if (widgetID != AppWidgetManager.INVALID_APPWIDGET_ID) {
			// Tu ma widget ID wiec przygotowuje mu zdarzenie update po czasie
			ComponentName mThisWidget = new ComponentName(this,
					Quizer_WidgetBroadcastReceiver.class);
			// The action string includes the widget id, so pending intents for different widgets
			// do not match and overwrite each other.
			Intent intent = new Intent(getString(R.string.AppName) + widgetID);
			intent.setComponent(mThisWidget);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
			// FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending intent
			// instead of creating a second one.
			broadcast = PendingIntent.getBroadcast(this, /* requestCode */0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarm;
			alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// The first refresh fires 600000 ms (10 minutes) later. RTC alarms do not wake the
			// device.
			alarm.set(AlarmManager.RTC, System.currentTimeMillis()
					+ 600000L, broadcast);
			log("Wystartowano alarm na brodcasta!");
			// Ustawienie ID widgeta do zwrotki systemowi
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
			// RESULT_OK with the id confirms placement. Without an id, RESULT_CANCELED is set
			// instead.
			setResult(RESULT_OK, resultValue);

			ProgressStore store = new ProgressStore(this);
			store.markWidgetAdded();

		} else {
			// Tu nie ma widget ID wiec nie moze byc nic zrobione
			setResult(RESULT_CANCELED);
			log("Brak widget ID !");
		}
		finish();
	}
}
