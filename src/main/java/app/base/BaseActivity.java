/*
 * Base Activity that maps each Android lifecycle callback to an abstract hook and logs it through
 * Logger. onCreate applies the window flags from options, then calls initialize(), then
 * restoreState() when a saved bundle exists. Every instance shares one static Display, which the
 * static size getters and getDisplayMetrics read; each waits one second once if it has not been
 * stored yet. Subclasses must set options before onCreate runs, because the options are read only
 * there.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Reprezentuje bazową klasę dla obiektów typu Activity. Dodaje możliwość silnego sterowania
 * elementami aplikacji. Korzysta z dodatkowego obiektu WindowOptions, który przechowuje konfigurację
 * okna.
 */
public abstract class BaseActivity extends Activity {
	// --------------------------------
	// / Zmienne
	// --------------------------------
	private static Display display;
	/**
	 * Read only in onCreate, so changes made after that do not alter the window flags.
	 */
	public WindowOptions options = new WindowOptions();
	/**
	 * Kept between calls so that a new message replaces the visible one instead of queuing behind
	 * it.
	 */
	private Toast toast = null;

	public BaseActivity() {
		super();
		Logger.log(Logger.LIFECYCLE, this, "Constructor");
	}

	/**
	 * Returns the width in pixels, or 0 if no activity has run onCreate yet. The one-second sleep
	 * blocks the calling thread, and an interruption is ignored.
	 */
	public static int getDisplayWidth() {
		if (display == null)
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		if (display == null)
			return 0;
		return display.getWidth();
	}

	/**
	 * Same wait and 0 fallback as getDisplayWidth.
	 */
	public static int getDisplayHeight() {
		if (display == null)
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		if (display == null)
			return 0;
		return display.getHeight();
	}

	// --------------------------------
	// / Metody abstrakcyjne
	// --------------------------------
	/**
	 * Wywoływana podczas zmiany konfiguracji.
	 * @param currentConfig
	 */
	public abstract void applyConfiguration(Configuration currentConfig);

	public abstract void restoreState(Bundle bundle);

	/**
	 * The first call creates the toast. Later calls cancel the shown toast and reuse it with the
	 * new text and a long duration.
	 */
	public final void showToast(String message) {
		if (toast == null)
			toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		else {
			toast.cancel();
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setText(message);
		}
		toast.show();
	}

	/**
	 * Wywoływana w chwili jakiegokolwiek zdarzenia klawiatury.
	 * @param action
	 * @param keyCode
	 * @return
	 */
	public abstract boolean handleKey(byte action, int keyCode);

	/**
	 * Wywoływana podczas tworzenia aktywności. (Tworzy elementy układu okna i inne czynności
	 * związane z tworzeniem obiektu aktywności.)
	 */
	public abstract void initialize();

	/**
	 * Wywoływana podczas zatrzymywanie aplikacji w celu zapisania stanu.
	 * @param bundle
	 */
	public abstract void saveState(Bundle bundle);

	/** Wywoływana podczas uruchamiania aktywności. */
	public abstract void start();

	/** Wywoływana podczas wstrzymywania aktywności. */
	public abstract void pause();

	/** Wywoływana podczas wznowienia aktywności. */
	public abstract void resume();

	/** Wywoływana podczas zatrzymywania aktywności. */
	public abstract void stop();

	/** Wywoływana podczas przywracania aktywności. */
	public abstract void restart();

	/** Wywoływana podczas niszczenia aktywności. */
	public abstract void destroy();

	/**
	 * The inflater comes from the system service, not from the window.
	 */
	@Override
	public LayoutInflater getLayoutInflater() {
		return (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/** Zwraca aktualna orientację. */
	public final int getOrientation() {
		// When the configuration reports undefined, the value comes from the stored display size:
		// 480x800 gives portrait, 800x480 gives landscape, and equal sides give square. This needs
		// display to be set, so call it after onCreate.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_UNDEFINED)
			if (display.getWidth() == display.getHeight())
				orientation = Configuration.ORIENTATION_SQUARE;
			else if (display.getWidth() < display.getHeight())
				orientation = Configuration.ORIENTATION_PORTRAIT;
			else
				orientation = Configuration.ORIENTATION_LANDSCAPE;
		return orientation;
	}

	// --------------------------------
	// / Metody obsługi zdarzeń systemowych
	// --------------------------------
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The subclass hook runs before the framework handles the change.
		Logger.log(Logger.LIFECYCLE, this, "onConfiguratopnChanged");
		applyConfiguration(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		// Stored statically, so the static getters see the display of the most recently created
		// activity.
		display = getWindowManager().getDefaultDisplay();
		// Window features must be requested before content is added, so these flags come before
		// initialize().
		if (!options.showTitle)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!options.showStatusBar)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (options.keepScreenOn)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// initialize() runs before restoreState(), so the restored values can be applied to views
		// that already exist.
		initialize();
		// The bundle is null on a fresh launch, so restoreState is skipped.
		if (state != null) {
			Logger.log(Logger.LIFECYCLE, this, "onCreate - Przywracania ustawien tymczasowych!");
			restoreState(state);
		}
	}

	@Override
	public void onDestroy() {
		Logger.log(Logger.LIFECYCLE, this, "onDestroy");
		destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// ACTION_DOWN and ACTION_UP are small constants, so the byte cast keeps them intact. The
		// boolean returned tells Android whether the key was consumed.
		return handleKey((byte) KeyEvent.ACTION_DOWN, keyCode);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return handleKey((byte) KeyEvent.ACTION_UP, keyCode);
	}

	@Override
	protected void onPause() {
		Logger.log(Logger.LIFECYCLE, this, "OnPause");
		super.onPause();
		// Hooks for pause, restart, resume and start run after super. The hooks for stop, destroy
		// and save run before it.
		pause();
	}

	@Override
	protected void onRestart() {
		Logger.log(Logger.LIFECYCLE, this, "onRestart");
		super.onRestart();
		restart();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Logger.log(Logger.LIFECYCLE, this, "onRestoreTemporaryState");
		// When a saved state exists, restoreState gets the same bundle both here and from
		// onCreate, so it must tolerate being called twice.
		restoreState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		Logger.log(Logger.LIFECYCLE, this, "OnResume");
		super.onResume();
		resume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Logger.log(Logger.LIFECYCLE, this, "OnSaveTemporaryState");
		// The subclass writes its values into outState before the framework adds its own.
		saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		Logger.log(Logger.LIFECYCLE, this, "OnStart");
		super.onStart();
		start();
	}

	@Override
	protected void onStop() {
		Logger.log(Logger.LIFECYCLE, this, "OnStop");
		stop();
		super.onStop();
	}

	/**
	 * Zwraca metryki ekranu.
	 * @return metryki ekranu.
	 */
	public final DisplayMetrics getDisplayMetrics() {
		if (display == null)
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		// Returns null if the display is still unavailable after the wait, so callers must check
		// the result.
		DisplayMetrics dpm = null;
		if (display == null) {
			Logger.log(Logger.SYSTEM, this, "Display unavalaible !");
		} else {
			dpm = new DisplayMetrics();
			display.getMetrics(dpm);
		}
		return dpm;
	}
}
