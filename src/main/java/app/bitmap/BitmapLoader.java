package app.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;

import app.base.DeviceInfo;
import app.base.ScreenScaler;

/**
 * Ładuje bitmapy dopasowując je do aktualnej rozdzielczości. Po wstępnej konfiguracji daje
 * obiekt odpowiedni dla danej wersji systemu.<br>
 */
public abstract class BitmapLoader {
	// --------------------------------
	// / Metody statyczne
	// --------------------------------	

	private static int sanitizeSize(int size) {
		// Non-positive sizes become 1, so a scaled dimension is never zero or negative.
		if (size <= 0)
			size = 1;
		return size;
	}

	/**
	 * Skaluje wymiar według podanego kodu skalowania (ScreenScaler.scale).
	 */
	protected static int scaledWidth(int width, int code) {
		// The float result is truncated, e.g. 101 at factor 0.75 gives 75.75 and then 75.
		return sanitizeSize((int) ScreenScaler.scale(width, code));
	}

	/**
	 * Skaluje wymiar według podanego kodu skalowania (ScreenScaler.unscale).
	 */
	protected static int scaledHeight(int height, int code) {
		// unscale uses the factor of the opposite orientation, so height follows the other screen
		// axis from width.
		return sanitizeSize((int) ScreenScaler.unscale(height, code));
	}

	private static BitmapLoader instance = null;

	/**
	 * Zwraca obiekt odpowiedni dla danej wersji Systemu.
	 */
	public static BitmapLoader getInstance() {
		// Created on first call and reused afterwards. Systems with an SDK version above 3 get the
		// sampled loader.
		if (instance == null)
			if (DeviceInfo.sdkVersion > Build.VERSION_CODES.CUPCAKE)
				instance = new SampledBitmapLoader();
			else
				instance = new SimpleBitmapLoader();
		return instance;
	}

	/**
	 * Wymusza zmianę rozmiaru bitmapy.
	 * @param in
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap rescaleBitmap(Bitmap in, int w, int h) {
		Bitmap rv = in;
		// A new bitmap is made only when the size differs, and the input is then recycled, so
		// callers must use only the returned bitmap.
		if ((w != in.getWidth()) || (h != in.getHeight())) {
			rv = Bitmap.createScaledBitmap(in, w, h, true);
			in.recycle();
		}
		return rv;
	}

	// --------------------------------
	// / Metody członkowskie
	// --------------------------------

	/**
	 * Zwraca wczytaną i przeskalowaną bitmapę. W przypadku niepowodzenia odczytu - zwraca null.
	 * @param context kontekst
	 * @param resID identyfikator bitmapy
	 * @return wczytana bitmapa
	 */
	public final Bitmap loadBitmap(Context context, int resID) {
		// !!! Skalowanie !!!
		int width = (int) ScreenScaler.scale(0.4f, 12);
		// Code 12 gives minDpi or maxDpi depending on orientation, and unscale picks the other
		// one, e.g. 0.4 at 240 dpi is 96 px.
		int height = (int) ScreenScaler.unscale(0.4f, 12);
		return decodeBitmapSized(context.getResources(), resID, width, height);
	}

	/**
	 * Zwraca wczytaną bitmapę przeskalowaną według podanego kodu skalowania.
	 * @param context
	 * @param resID
	 * @param code
	 * @return
	 */
	public final Bitmap loadBitmapSized(Context context, int resID, int code) {
		return decodeBitmap(context.getResources(), resID, code);
	}

	/**
	 * Zwraca bitmapę przeskalowaną według podanego kodu skalowania.
	 * @param res zasób
	 * @param id identyfikator
	 * @param code kod skalowania
	 * @return nowa bitmapa
	 */
	public abstract Bitmap decodeBitmap(Resources res, int id, int code);

	/**
	 * Zwraca bitmapę przeskalowaną do podanej szerokości i wysokości.
	 * @param res zasób
	 * @param id identyfikator
	 * @param w szerokość docelowa
	 * @param h wysokość docelowa
	 * @return nowa bitmapa
	 */
	public abstract Bitmap decodeBitmapSized(Resources res, int id, int w, int h);
}
