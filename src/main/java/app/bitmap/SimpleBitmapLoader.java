package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Prosta realizacja ładowania bitmapy (dla systemów z API 3 i niższym).<br>
 * Domyślnie, fabryka ( @BitmapLoader.getInstance() ) udostępnia lepsza wersję.<br>
 * 
 * Próbuje jedynie wczytać i skalować docelową bitmapę.
 */
public final class SimpleBitmapLoader extends BitmapLoader {
	/**
	 * Zwraca prosto wczytaną i przeskalowaną według kodu skalowania bitmapę.
	 */
	@Override
	public final Bitmap decodeBitmap(Resources res, int id, int code) {
		Bitmap in = BitmapFactory.decodeResource(res, id);
		// Each source dimension is multiplied by the factor of the code, e.g. a 200 px width at
		// factor 1.5 becomes 300.
		return rescaleBitmap(in, scaledWidth(in.getWidth(), code), scaledHeight(in.getHeight(), code));
	}

	@Override
	public final Bitmap decodeBitmapSized(Resources res, int id, int w, int h) {
		// The resource is decoded at full size and then resized to exactly w by h.
		return rescaleBitmap(BitmapFactory.decodeResource(res, id), w, h);
	}
}
