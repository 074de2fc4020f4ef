package app.base;

import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * Rozszerza klasę BaseActivity o mechanizm obliczania czasu pomiędzy klatkami. Ustawiana czasem, co
 * reguluje prędkość animacji, niezależnie od wydajność systemu.
 */
public abstract class TimedActivity extends BaseActivity {
	// -------------------------------------------------------------------------
	// Zmienne prywatne
	// -------------------------------------------------------------------------
	private long lastTime;
	/**
	 * Starts false, so key events are ignored until activate() is called.
	 */
	private boolean active = false;
	private float spareFloat = 0.0f;
	@SuppressWarnings("unused")
	private int spareInt = 0;
	private long deltaTime = 0;
	public float deltaSeconds = 0.0f;

	// -------------------------------------------------------------------------
	// Metody publiczne
	// -------------------------------------------------------------------------
	/**
	 * Oznacza ekran jako aktywny; tylko wtedy przekazywane są zdarzenia klawiatury.
	 */
	public final void activate() {
		active = true;
	}

	/**
	 * Zwraca, czy ekran jest aktywny.
	 * @return czy uruchomiona
	 */
	public final boolean isActive() {
		return active;
	}

	/**
	 * Oznacza ekran jako nieaktywny; zdarzenia klawiatury są wtedy pomijane.
	 */
	public final void deactivate() {
		active = false;
	}

	/**
	 * Aktualizuje stan licznika czas, który upłyną od ostatniej klatki.
	 */
	public final void updateDelta() {
		long cTime = System.currentTimeMillis();
		// Milliseconds since the previous call, or since onResume, e.g. 33 ms gives 0.033 s.
		deltaTime = cTime - lastTime;
		deltaSeconds = deltaTime / 1000.0f;
		lastTime = cTime;
	}

	// --------------------------
	// Obsługa zdarzeń systemowych
	// --------------------------------
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.log(Logger.LIFECYCLE, this, "onConfiguratopnChanged");
		applyConfiguration(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		Logger.log(Logger.LIFECYCLE, this, "onDestroy");
		destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Returning false leaves the key to default system handling, and handleKey is not called.
		if (!active)
			return false;
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if (!active)
			return false;
		return super.onKeyUp(keyCode, msg);
	}

	@Override
	protected void onRestart() {
		Logger.log(Logger.LIFECYCLE, this, "onRestart");
		super.onRestart();
		restart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the reference time so the first delta after resuming does not include the time
		// spent paused.
		lastTime = System.currentTimeMillis();
	}

	@Override
	protected void onStop() {
		Logger.log(Logger.LIFECYCLE, this, "OnStop");
		stop();
		super.onStop();
	}
}
