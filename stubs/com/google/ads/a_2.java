// Stand-in for the ad SDK (no ad network here): an ad, as the listener sees it.
package com.google.ads;

public interface a_2 {
}
