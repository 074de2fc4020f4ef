/*
 * Sets up the application object and gives other code a shared editor for the app's private
 * preferences.
 */
package com.RenvoBex.Quizer_Dogs;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.BaseApplication;
import app.base.CrashLogger;

/**
 * The crash logger is installed only when debug is enabled; otherwise crashLogger stays null.
 */
public class Application extends BaseApplication {

	private CrashLogger crashLogger;

	public Application() {
		super();
		crashLogger = null;
	}

	/**
	 * The preferences file is named by the PackageName string resource; edits take effect only
	 * once the caller commits or applies the editor.
	 */
	public static SharedPreferences.Editor getPreferencesEditor(Context context) {
		return context.getSharedPreferences(
				context.getString(R.string.PackageName), Context.MODE_PRIVATE)
				.edit();
	}

	@Override
	public final void init() {
		if (isDebugEnabled()) {
			crashLogger = new CrashLogger();
			crashLogger.enableVerbose();
			crashLogger.initEntries();
			crashLogger.installHandler();
		}

	}

}
