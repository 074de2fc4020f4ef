/*
 * Decodes a bitmap resource in two passes. A bounds-only pass reads the source's pixel size
 * without decoding pixels. decodeSampled then picks a subsampling factor, decodes at reduced
 * resolution, rescales to the exact target and clears the density. decodeBitmap takes its target
 * from a scaling code, while decodeBitmapSized takes an explicit size. Both return null when the
 * bounds pass finds no positive size or the decode fails.
 */
package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.base.Logger;

public final class SampledBitmapLoader extends BitmapLoader {
	/**
	 * Podane jako parametry wymiary :<br>
	 * - sw , sh to rozmiary bitmapy wczytywanej z zasobów<br>
	 * - dw , dh to docelowy rozmiar dla tej bitmapy
	 * 
	 * 
	 * @param res
	 * @param id
	 * @param sw
	 * @param sh
	 * @param dw
	 * @param dh
	 * @return
	 */
	private Bitmap decodeSampled(Resources res, int id, int sw, int sh, int dw, int dh) {
		Bitmap bmp;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// An integer ratio, such as 800x600 to 200x200 giving min(4, 3) = 3. dw and dh must be
		// positive. decodeBitmap guarantees at least 1, and decodeBitmapSized passes the caller's
		// values as they are.
		opts.inSampleSize = Math.min(sw / dw, sh / dh);
		opts.inJustDecodeBounds = false;
		Logger.log(Logger.BITMAPS, this, "Bitmap size (" + sw + "x" + sh + ") " +
				" required(" + dw + "x" + dh + ") -> SampleSize=" + opts.inSampleSize);
		bmp = BitmapFactory.decodeResource(res, id, opts);
		if (bmp != null) {
			Logger.log(Logger.BITMAPS, this, "       loaded ("
							+ bmp.getWidth() + "x" + bmp.getHeight() + ")");
			// Subsampling only comes close to the target, so this step scales to exactly dw by dh
			// and recycles the intermediate bitmap.
			bmp = rescaleBitmap(bmp, dw, dh);
			Logger.log(Logger.BITMAPS, this, "       rescaled ("
							+ bmp.getWidth() + "x" + bmp.getHeight() + ")");
			// Without a density, drawing does not scale the bitmap again for the screen.
			bmp.setDensity(Bitmap.DENSITY_NONE);
		}
		else
			Logger.log(Logger.BITMAPS, this, "Bład wczytywania : resID=" + id);
		return bmp;
	}

	@Override
	public final Bitmap decodeBitmap(Resources res, int id, int code) {
		Bitmap rv = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// inScaled is false, so the bounds are the resource's raw pixels and not a
		// density-adjusted size.
		opts.inScaled = false;
		BitmapFactory.decodeResource(res, id, opts);
		// A size of 0 or less means the resource could not be read, and null is returned without a
		// second decode.
		if ((opts.outHeight > 0) && (opts.outWidth > 0))
			rv = decodeSampled(res, id,
					opts.outWidth, opts.outHeight,
					scaledWidth(opts.outWidth, code), scaledHeight(opts.outHeight, code));
		return rv;
	}

	@Override
	public final Bitmap decodeBitmapSized(Resources res, int id, int w, int h) {
		Bitmap rv = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inScaled = false;
		// Same bounds pass as decodeBitmap, but the target size comes from the caller.
		BitmapFactory.decodeResource(res, id, opts);
		if ((opts.outHeight > 0) && (opts.outWidth > 0))
			rv = decodeSampled(res, id,
					opts.outWidth, opts.outHeight,
					w, h);
		return rv;
	}
}
