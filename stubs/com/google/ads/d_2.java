// Stand-in for the ad SDK (no ad network here): an ad size in dp.
package com.google.ads;

public final class d_2 {
	/** The 320x50 banner. */
	public static final d_2 a = new d_2(320, 50);

	final int width;
	final int height;

	private d_2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
