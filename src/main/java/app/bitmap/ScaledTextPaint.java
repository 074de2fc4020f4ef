package app.bitmap;

import android.graphics.Paint;

import app.base.ScreenScaler;

/**
 * Skalowana wersja klasy Paint do rysowania tekstu na obiektach Canvas.<br>
 */
public final class ScaledTextPaint extends Paint {
	private int scaleType = ScreenScaler.SCALE_DEFAULT;
	private int minSize = -1;

	private ScaledTextPaint(int type) {
		super();
		scaleType = type;
		// Scaled text is never smaller than 7.
		minSize = 7;
	}

	/**
	 * Tworzy nową instancję klasy, którego rozmiar będzie skalowany zgodnie z ustawioną współczynnikiem.
	 * 
	 * @param type kod skalowania ScreenScaler - określa do jakiego współczynnika ma być skalowany rozmiar
	 */
	public ScaledTextPaint(int type, byte c) {
		// The second argument is not used.
		this(type);
	}

	/**
	 * Ustawia rozmiar tekstu przeskalowany do ekranu, nie mniejszy niż rozmiar minimalny.<br>
	 */
	@Override
	public final void setTextSize(float s) {
		// Truncated before clamping, e.g. 13 at scale 1.5 gives 19, and 4 at 1.2 gives 4, which is
		// then raised to 7.
		float fsize = (int) ScreenScaler.scaleFont(s, scaleType);
		if ((minSize > 0) && (fsize < minSize))
			fsize = minSize;
		super.setTextSize(fsize);
	}
}
