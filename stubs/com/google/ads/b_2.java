// Stand-in for the ad SDK (no ad network here): the listener of an ad view.
package com.google.ads;

public interface b_2 {
	/** An ad was received. */
	void a(a_2 ad);

	/** The request failed. */
	void a(a_2 ad, AdRequest.ErrorCode errorCode);

	/** A full-screen ad was presented. */
	void b(a_2 ad);

	/** The full-screen ad was dismissed. */
	void c(a_2 ad);

	/** The ad sent the user out of the app. */
	void d(a_2 ad);
}
