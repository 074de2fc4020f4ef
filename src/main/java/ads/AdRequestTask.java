package ads;

import com.google.ads.AdRequest;

/**
 * Runs on the UI thread. It reads the owner's keywords, testDevices and location when it runs,
 * so changes made before then are included. Null arrays are skipped.
 */
final class AdRequestTask implements Runnable {
    private AdBanner owner;

    AdRequestTask(AdBanner banner)
    {
      this.owner = banner;
    }

    @Override
    public final void run() {
      AdRequest request = new AdRequest();
      if (this.owner.keywords != null) {
        for (int i = 0; i < this.owner.keywords.length; i++) request.a(this.owner.keywords[i]);
      }
      if (this.owner.testDevices != null) {
        for (int j = 0; j < this.owner.testDevices.length; j++) request.b(this.owner.testDevices[j]);
      }
      if (this.owner.location != null) request.a(this.owner.location);
      this.owner.adView.a(request);
    }
}
