/*
 * Static screen-scaling state. configure measures the display and sets shortScale and longScale to
 * the ratio of the screen's short and long edges to a 480x800 design. It combines them into scale
 * according to mode and records the dpi range. scale() and unscale() turn a numeric code into one
 * of these factors, using a separate table for each orientation. Codes from 1000 up are values
 * added by register(). Until configure runs, every factor is 1.0. Nothing here is synchronized, so
 * configure and register are meant to run on one thread.
 */
package app.base;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenScaler {
	// --------------------------------------------------------------------------------------------------------
	// Tryby skalowania
	// --------------------------------------------------------------------------------------------------------

	private static byte mode = 0;

	/** Przyjmij mniejsza wartość z dwóch zdefiniowanych jako mniejszych niż ustawione. */
	public static final byte SCALE_MIN_MODE = 0x00;

	/** Przyjmij większa wartość z dwóch zdefiniowanych jako mniejszych niż ustawione. */
	public static final byte SCALE_MAX_MODE = 0x01;

	/** Przyjmij wartość dla krótszej krawędzi ekranu. */
	public static final byte SCALE_SHORT_MODE = 0x02;

	/** Przyjmij wartość dla dłuższej krawędzi ekranu. */
	public static final byte SCALE_LONG_MODE = 0x03;

	/** Kod oznaczający użycie domyślnego kodu skalowania. */
	public static final int SCALE_DEFAULT = 101;

	// --------------------------------------------------------------------------------------------------------
	// Zmienne prywatne
	// --------------------------------------------------------------------------------------------------------
	
	/** Szerokość ekranu dla którego aplikacja została zaprojektowana. */
	private static int designShort = 480;

	/** Wysokość ekranu dla którego aplikacja została zaprojektowana. */
	private static int designLong = 320;

	/** Współczynnik do przeliczania wielkości dla krótszej krawędzi. */
	private static float shortScale = 1.0f;

	/** Współczynnik do przeliczania wielkości dla dłuższej krawędzi. */
	private static float longScale = 1.0f;

	/** Współczynnik izometrycznego przeliczania wielkości. */
	private static float scale = 1.0f;

	/**
	 * The smaller and larger of xdpi and ydpi. They stay 1.0 until configure obtains metrics.
	 */
	private static float minDpi = 1.0f;
	private static float maxDpi = 1.0f;

	/**
	 * Reciprocals of the dpi values, used by codes 15, 16 and 17.
	 */
	private static float invMinDpi = 1.0f;
	private static float invMaxDpi = 1.0f;

	/**
	 * Kod do skalowana najczęściej używane przez daną aktywnosc. ( domyślnie 100 )
	 */
	private static byte defaultCode = 100;

	/**
	 * Chooses the code table: portrait in scale(), the other one in unscale().
	 */
	private static boolean landscape = false;

	// -------------------
	private static int valueCount = 0;
	/**
	 * Parallel arrays indexed by code minus 1000, both valueCount long.
	 */
	private static float[] portraitValues = null;
	private static float[] landscapeValues = null;

	// --------------------------------------------------------------------------------------------------------
	// Metody Staryczne
	// --------------------------------------------------------------------------------------------------------
	private static void updateScale()
	{
		// mode is private and never reassigned here, so the minimum mode applies. For example,
		// shortScale 1.5 and longScale 1.6 give 1.5. In short mode, landscape takes longScale and
		// portrait falls through to shortScale. In long mode, portrait takes longScale and
		// landscape falls through.
		switch (mode)
		{
		case SCALE_MIN_MODE:
			scale = (shortScale > longScale) ? longScale : shortScale;
			return;
		case SCALE_MAX_MODE:
			scale = (shortScale > longScale) ? shortScale : longScale;
			return;
		case SCALE_SHORT_MODE:
			if (landscape)
			{
				scale = longScale;
				return;
			}
			break;
		case SCALE_LONG_MODE:
			if (!landscape)
			{
				scale = longScale;
				return;
			}
			break;
		default:
			// For an unknown mode the previous scale is left unchanged.
			return;
		}
		scale = shortScale;
	}

	/**
	 * Any value other than portrait, including undefined and square, selects landscape scaling.
	 */
	public static void setOrientation(int orientation) {
		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			setPortraitScaling();
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
		default:
			setLandscapeScaling();
			break;
		}
	}

	public final static void configure(BaseActivity context) {
		// Resets the default code to 0 and the design size to 480x800 on every call. This
		// overrides the field initializers.
		defaultCode = 0;
		designShort = 480;
		designLong = 800;
		int orientation = context.getOrientation();
		int width = BaseActivity.getDisplayWidth();
		int height = BaseActivity.getDisplayHeight();
		// Repeats until two readings in a row agree on orientation, width and height and metrics
		// are available. This keeps the factors from mixing sizes taken before and after a
		// rotation. Each unavailable read can sleep one second.
		do {
			int shortDim, longDim;
			// In landscape, height is taken as the short edge and width as the long edge. The
			// first branch only adds a log line when the size looks portrait.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (height > width)
				{ // Landscape orientation and portrait screen ?
					Logger.dispatch(Logger.SCALING, "  AA_Scaling", "orientationDetection failed !");
					shortDim = height;
					longDim = width;
				} else {
					shortDim = height;
					longDim = width;
				}
			} else { // Portrait orientation
				if (width > height) {
					// Portrait orientation and landscape screen ?
					Logger.dispatch(Logger.SCALING, "  AA_Scaling", "orientationDetection failed !");
				}
				shortDim = width;
				longDim = height;
			}
			// For example, a 720x1280 portrait screen gives 720/480 = 1.5 and 1280/800 = 1.6.
			// Equal sizes give exactly 1.0.
			if (shortDim != designShort)
				shortScale = (float) shortDim / (float) designShort;
			else
				shortScale = 1.0f;
			if (longDim != designLong)
				longScale = (float) longDim / (float) designLong;
			else
				longScale = 1.0f;
			// Setting the orientation recomputes scale from the new short and long factors.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE)
				setLandscapeScaling();
			else
				setPortraitScaling();
			DisplayMetrics metrics = context.getDisplayMetrics();
			if (metrics != null) {
				// The smaller axis dpi becomes minDpi whichever axis it is.
				if (metrics.ydpi > metrics.xdpi) {
					minDpi = metrics.xdpi;
					maxDpi = metrics.ydpi;
				} else {
					minDpi = metrics.ydpi;
					maxDpi = metrics.xdpi;
				}
			}
			int orientation2 = context.getOrientation();
			int width2 = BaseActivity.getDisplayWidth();
			int height2 = BaseActivity.getDisplayHeight();
			if ((orientation2 == orientation) && (width == width2) && (height == height2)
					&& (metrics != null))
				break;
			else {
				width = width2;
				height = height2;
				orientation = orientation2;
			}
		} while (true);
		// If metrics never arrived before an earlier exit, the default of 1.0 gives reciprocals of
		// 1.0.
		invMinDpi = 1.0f / minDpi;
		invMaxDpi = 1.0f / maxDpi;
	}

	/** Dodaje do listy mapowań wartości przeliczeń. */
	public static final int register(float portraitVal, float landscapeVal) {
		float[] tempVals;
		valueCount++;
		tempVals = portraitValues;
		portraitValues = new float[valueCount];
		for (int i = 0; i < (valueCount - 1); i++)
			portraitValues[i] = tempVals[i];
		tempVals = landscapeValues;
		landscapeValues = new float[valueCount];
		for (int i = 0; i < (valueCount - 1); i++)
			landscapeValues[i] = tempVals[i];
		portraitValues[valueCount - 1] = portraitVal;
		landscapeValues[valueCount - 1] = landscapeVal;
		return (valueCount - 1) + 1000;
	}

	/** Skaluje wartość na podstawie określonego w kodzie współczynnika. */
	public final static float scale(float val, int code) {
		// scale() applies the table for the current orientation. unscale() applies the opposite
		// one, so in landscape it uses the portrait factors.
		return landscape ? scaleLandscape(val, code) : scalePortrait(val, code);
	}

	/** Dostosowuje wartość rozmiarów czcionki do ekranu. */
	public final static float scaleFont(float val, int code) {
		// SCALE_DEFAULT maps to defaultCode. Code 100 leaves the size unchanged, and any other
		// code multiplies it by scale. After configure, defaultCode is 0, so default fonts are
		// scaled.
		switch (code != SCALE_DEFAULT ? code : defaultCode) {
		case 100:
			break;
		default:
			val *= scale;
			break;
		}
		return val;
	}

	/** Przelicza na wartość przeciwną do zeskalowania. */
	public final static float unscale(float val, int code) {
		return landscape ? scalePortrait(val, code) : scaleLandscape(val, code);
	}
	
	// --------------------------------------------------------------------------------------------------------
	// Metody prywatne
	// --------------------------------------------------------------------------------------------------------
	/** Skaluje wartość współczynnikiem dla orientacji pionowej. */
	private final static float scalePortrait(float val, int code) {
		// Codes not listed keep a factor of 1. For example, code 0 with shortScale 1.5 turns 10
		// into 15. A code of 1000 or more that was never registered falls through to the switch
		// and returns val unchanged.
		float mulVal = 1.0f;
		if (code == SCALE_DEFAULT)
			code = defaultCode;
		// Kody od 1000 wskazują wartości dodane metodą register()
		if ((code >= 1000) && ((code - 1000) < valueCount))
			return val * portraitValues[code - 1000];
		switch (code) {
		case 0:
		case 1:
		case 6:
		case 11:
			mulVal = shortScale;
			break;
		case 3:
		case 4:
		case 10:
			mulVal = scale;
			break;
		case 8:
		case 9:
			mulVal = longScale;
			break;
		case 12:
		case 13:
			mulVal = minDpi;
			break;
		case 15:
		case 16:
			mulVal = invMinDpi;
			break;
		}
		return val * mulVal;
	}

	/** Skaluje wartość współczynnikiem dla orientacji poziomej. */
	private final static float scaleLandscape(float val, int code) {
		// Mirrors scalePortrait with the landscape mapping. For example, code 0 uses longScale
		// here rather than shortScale.
		float mulVal = 1;
		if (code == SCALE_DEFAULT)
			code = defaultCode;
		if ((code >= 1000) && ((code - 1000) < valueCount))
			return val * landscapeValues[code - 1000];
		switch (code) {
		case 0:
		case 2:
		case 8:
		case 10:
			mulVal = longScale;
			break;
		case 3:
		case 5:
		case 11:
			mulVal = scale;
			break;
		case 6:
		case 7:
			mulVal = shortScale;
			break;
		case 12:
		case 14:
			mulVal = maxDpi;
			break;
		case 15:
		case 17:
			mulVal = invMaxDpi;
			break;
		}
		return val * mulVal;
	}

	/**
	 * The flag must change before updateScale, because short and long modes read it. The resulting
	 * factors are logged.
	 */
	private static void setPortraitScaling() {
		landscape = false;
		updateScale();
		Logger.dispatch(Logger.SCALING, "  AA_Scaling",
				"SetPortraitScaling (" + shortScale + " , " + longScale + " -> " + scale + " )");
	}

	private static void setLandscapeScaling() {
		landscape = true;
		updateScale();
		Logger.dispatch(Logger.SCALING, "  AA_Scaling",
				"SetLandscapeScaling (" + shortScale + " , " + longScale + " -> " + scale + " )");
	}
}
