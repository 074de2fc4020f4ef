package android.app.wallpaper;

/**
 * The phone's part: Robolectric 4.18.1's WallpaperManager shadow names this class under SDK 35,
 * which android-all 15 lacks. Empty so that the shadow loads.
 */
public final class WallpaperDescription {
}
