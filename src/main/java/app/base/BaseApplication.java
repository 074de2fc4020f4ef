/*
 * Application that logs the OS version, API level, build fingerprint and process id at startup. It
 * then sets the static debug flag and calls init(). Debugging is enabled only when
 * config.debugMode is set and either a usable marker file exists or the build fingerprint starts
 * with "generic".
 */
package app.base;

import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import io.resources.TextFileWriter;

import java.io.File;

/**
 * Rozszerza klase Application o mechanizm konfigurujący bazowe obiekty aplikacji z pominięciem
 * ręcznego tworzenia i ładowania konfiguracji. <br>
 */
public abstract class BaseApplication extends Application {
	private AppConfig config = new AppConfig();

	// --------------------------------
	// / Zmienne członkowskie
	// --------------------------------
	private Toast toast = null;
	private static boolean debugEnabled = false;

	// --------------------------------
	// / Metody statyczne
	// --------------------------------
	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	// --------------------------------
	// / Metody obsługi zdarzeń systemowych
	// --------------------------------
	@Override
	public void onCreate() {
		super.onCreate();
		// The flag is reset on every onCreate, so a value from an earlier start never carries
		// over.
		debugEnabled = false;
		Log.d("  AA_App", "Wersja systemu : " + Build.VERSION.RELEASE);
		Log.d("  AA_App", "Wersja API : " + Build.VERSION.SDK);
		Log.d("  AA_App", "FingerPrint : " + Build.FINGERPRINT);
		Log.d("  AA_App", "PID : " + android.os.Process.myPid());
		if (config.debugMode) {
			// Tryb debugowania wymaga pliku konfiguracyjnego albo emulatora
			File dir = TextFileWriter.findStorageDirectory();
			File f = null;
			final String cfg = "/Console.BHP";
			if (!cfg.equals("")) {
				// With no storage directory found, the name is used as an absolute path from the
				// root.
				if (dir == null)
					f = new File(cfg);
				else
					f = new File(dir, cfg);
				if (TextFileWriter.isUsable(f))
					debugEnabled = true;
			}
			if (!debugEnabled) {
				// Debugging is allowed without the marker file on builds whose fingerprint begins
				// with "generic".
				if (Build.FINGERPRINT.startsWith("generic"))
					debugEnabled = true;
			}

			if (debugEnabled)
				Log.d("  AA_App", "\n DEBUG option on !\n");
			else
				Log.d("  AA_App", "\nNo permision for using DEBUG option !\n");
		}
		// init() runs after the flag is decided, so subclasses can rely on isDebugEnabled().
		init();
	}

	public abstract void init();
}
