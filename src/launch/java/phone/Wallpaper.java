/*
 * Builds a gradient wallpaper and serves it to the app in place of the device's own. give stores
 * the bitmap in a static field and getDrawable wraps it, so the app's cast of its wallpaper to
 * BitmapDrawable holds. Launcher also reads the field to draw behind the widget. give must run
 * before anything asks for the wallpaper.
 */
package phone;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * The phone's part: the device's wallpaper. Robolectric's WallpaperManager returns no drawable,
 * so this shadow hands out the bitmap the device was given.
 */
@Implements(WallpaperManager.class)
public class Wallpaper extends ShadowWallpaperManager {
	/**
	 * This stays null until give is called.
	 */
	public static Bitmap bitmap = null;

	/** Gives the device a plain gradient wallpaper of the given size. */
	public static void give(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		int[] row = new int[width];
		for (int y = 0; y < height; y++) {
			// Each row gets a single colour: red runs 40 to 139 and green 90 to 149 down the
			// image, while blue stays at 120. Row 400 of 800 gives red 90 and green 120.
			int c = 0xFF000000 | ((40 + y * 100 / height) << 16) | ((90 + y * 60 / height) << 8) | 120;
			java.util.Arrays.fill(row, c);
			// Filling one row array and copying it in with setPixels avoids setting each pixel on
			// its own.
			bitmap.setPixels(row, 0, width, 0, y, width, 1);
		}
	}

	@Implementation
	protected Drawable getDrawable() {
		// Each call returns a new drawable around the shared bitmap.
		return new BitmapDrawable(bitmap);
	}
}
