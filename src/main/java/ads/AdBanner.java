/*
 * Wraps one ad view as a TimedTask. The scheduler's worker thread calls execute, which stamps
 * lastRunTime and posts an AdRequestTask to the UI thread; that task builds the request from this
 * object's keywords, testDevices and location. The view's listener callbacks come back here, and
 * events from any other view are ignored. A received ad makes the view visible with a fade-in
 * unless hidden is set, and each error is logged with a readable message. getWidth and getHeight
 * report 0 while the view is not VISIBLE, so a layout sized from them reserves no space for a
 * missing ad.
 */
package ads;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.a_2;
import com.google.ads.b_2;
import com.google.ads.d_2;
import app.base.Logger;

public final class AdBanner extends TimedTask
  implements b_2
{
  private AdBanner parentBanner = null;
  private boolean requested = false;
  private boolean hidden = false;
  private Activity activity;
  AdView adView;
  private static String testDeviceId = AdRequest.a;
  /**
   * Public so callers can pass it as testDevices; the constructor itself uses only the array it is
   * given.
   */
  public static final String[] testDeviceIds = { testDeviceId, "69CDCD80D0F2FA5585C0ADE1AE9B4FB5", "6FC80107AD4F32E3DB771F6A67BAE83A" };

  String[] testDevices = null;
  String[] keywords;
  Location location;

  public AdBanner(Activity activity, d_2 adSize, String publisherID, String[] testDevices)
  {
    this.activity = activity;
    // The caller's array is kept by reference, so later edits to it show up in the next request.
    this.testDevices = testDevices;

    this.adView = new AdView(activity, adSize, publisherID);
    this.adView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
    // Starts as GONE, so the width and height read 0 and the layout reserves no space until an ad
    // arrives.
    this.adView.setVisibility(View.GONE);
    this.adView.a(this);
  }

  private void requestAd() {
    Logger.log(109, this, "sendRequest");
    // Stamping the time here, not when the ad arrives, makes the scheduler count its interval from
    // the moment of the request.
    this.lastRunTime = System.currentTimeMillis();
    this.activity.runOnUiThread(new AdRequestTask(this));
  }

  @Override
  public final void execute() {
    Logger.log(109, this, "CheckBanner");
    requestAd();
  }

  @Override
  public final void c(a_2 ad) {
    if (ad == this.adView) Logger.log(109, this, "onDismissScreen");
  }

  @Override
  public final void d(a_2 ad) {
    if (ad == this.adView) Logger.log(109, this, "onLeaveApplication");
  }

  @Override
  public final void b(a_2 ad) {
    if (ad == this.adView) Logger.log(109, this, "onRresentScreen");
  }

  @Override
  public final void a(a_2 ad, AdRequest.ErrorCode errorCode) {
    if (ad == this.adView) {
      switch (errorCode) {
        // A network failure sends a new request only when requested is set; the error is still
        // logged below.
        case NETWORK_ERROR:
          if (this.requested) 
        	  requestAd();
          break;
        default:
          break;
      }

      String message;
      switch (errorCode) {
        case INVALID_REQUEST:
          message = "The ad request is invalid."; 
           break;
        case NO_FILL:
          message = "The ad request is successful, but no ad was returned due to lack of ad inventory."; 
            break;
        case INTERNAL_ERROR: 
          message = "Something happened internally; for instance, the Activity may have been destroyed mid-refresh"; 
            break;
        case NETWORK_ERROR:
          message = "The ad request was unsuccessful due to network connectivity.";
          break;
        default:
          message = "Unknown error (" + errorCode.name() + ")";
      }

      Logger.log(109, this, "Ad error: " + message);
    }
  }

  @Override
  public final void a(a_2 ad) {
    if (ad == this.adView) {
      Logger.log(109, this, "Ad received (" + this.adView.a() +
        ")");
      if (this.hidden) {
        this.adView.setVisibility(View.GONE);
      }
      else {
        // Fading in only on the change to VISIBLE keeps a refresh of an already shown banner from
        // flashing again.
        if (this.adView.getVisibility() != View.VISIBLE) {
          this.adView.setVisibility(View.VISIBLE);

          AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
          alphaAnimation.setDuration(400L);
          alphaAnimation.setFillAfter(true);
          alphaAnimation.setInterpolator(new AccelerateInterpolator());
          this.adView.startAnimation(alphaAnimation);
        }
        Logger.log(109, this, this.adView.getWidth() + "x" +
          this.adView.getHeight());
      }
    }
  }

  public final AdView getAdView() {
    return this.adView;
  }

  public final int getWidth() {
    if (this.adView == null) return 0;
    if (this.adView.getVisibility() != View.VISIBLE) return 0;
    return this.adView.getWidth();
  }

  public final int getHeight() {
    if (this.adView == null) return 0;
    if (this.adView.getVisibility() != View.VISIBLE) return 0;
    return this.adView.getHeight();
  }

  /**
   * Takes effect on the next request, because AdRequestTask reads the fields when it runs; the
   * stored location is cleared at the same time.
   */
  public final void setKeywords(String[] keywords) {
    this.keywords = keywords;
    this.location = null;
    this.requested = false;
  }

  @Override
  public final boolean usesExtendedTimeout() {
    return this.adView.a();
  }
}
