/*
 * Holds one boolean, off at start. create ignores its activity and returns a new switch on each
 * call.
 */
package interstitial;

import android.app.Activity;

/**
 * The app's sound switch: the lower-left corner tap flips it and the corner icon shows it.
 */
public final class InterstitialAd {
	private boolean active = false;

	public static InterstitialAd create(Activity activity) {
		return new InterstitialAd();
	}

	public final boolean isActive() {
		return active;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}
}
