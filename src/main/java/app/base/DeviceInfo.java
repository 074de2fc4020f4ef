package app.base;

import android.content.res.Configuration;
import android.os.Build;

/**
 * Prezentuje metody pomocnicze do odczytywania niektórych ustawień urządzenia. Klasa statyczna.
 */
public final class DeviceInfo {
	/**
	 * Numer wersji interfejsu programowego systemu Android.
	 */
	public final static int sdkVersion;
	static {
		// Build.VERSION.SDK is a string. It is parsed once, when the class loads.
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);
	}

	/**
	 * Zwraca nazwę orientacji.
	 * @return teksotwa reprezentacja orientacji.
	 */
	public static String orientationName(int orientation) {
		// Codes not listed keep the raw number in the text, e.g. "default:Unknown[7]".
		String rv = "default:Unknown[" + orientation + "]";
		switch (orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				rv = "Landscape";
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				rv = "Portrait";
				break;
			case Configuration.ORIENTATION_SQUARE:
				rv = "Square";
				break;
			case Configuration.ORIENTATION_UNDEFINED:
				rv = "Undefined";
				break;
		}
		return rv;
	}
}
