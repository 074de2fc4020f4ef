// Stand-in for the ad SDK (no ad network here): an ad request with its keywords, test devices and
// location.
package com.google.ads;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
	/** The id under which the emulator asks for test ads. */
	public static String a = "TEST_EMULATOR";

	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	final List<String> keywords = new ArrayList<String>();
	final List<String> testDevices = new ArrayList<String>();
	Location location;

	/** Adds a keyword. */
	public final void a(String keyword) {
		keywords.add(keyword);
	}

	/** Adds a test device. */
	public final void b(String deviceId) {
		testDevices.add(deviceId);
	}

	public final void a(Location location) {
		this.location = location;
	}
}
