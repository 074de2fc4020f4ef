/*
 * Places an ad banner's view inside an absolute layout and keeps it aligned to the screen.
 * updateLayout compares the banner and display sizes with the last ones seen. Only on a change
 * does it recompute xPos and yPos and post a RemoveViewTask to the UI thread, which removes the
 * view and re-adds it with layout params at the new position. The constructors set horizontal
 * centering and bottom alignment.
 */
package ads;

import android.view.View;
import android.widget.AbsoluteLayout;
import app.base.BaseActivity;

public final class AdLayout
{
  private int horizontalAlign = 0;
  private int verticalAlign = 1;
  AbsoluteLayout layout = null;
  AdBanner banner;
  private CachedState cachedState = null;
  private int topOffset;
  private int bottomOffset;
  private int xPos;
  private int yPos;
  private int lastBannerWidth;
  private int lastBannerHeight;
  private int lastScreenWidth;
  private int lastScreenHeight;
  private BaseActivity activity;

  public AdLayout(BaseActivity activity, AdBanner banner)
  {
    this(activity, banner, (byte)0);
  }

  private AdLayout(BaseActivity baseActivity, AdBanner banner, byte mode)
  {
    this.activity = baseActivity;
    this.horizontalAlign = 0;
    this.verticalAlign = 2;
    this.banner = banner;
    this.cachedState = null;
    this.topOffset = 0;
    this.bottomOffset = 0;
    this.layout = new AbsoluteLayout(baseActivity);
    this.xPos = 0;
    this.yPos = 0;
    this.lastBannerWidth = 0;
    this.lastBannerHeight = 0;
    this.lastScreenWidth = 0;
    this.lastScreenHeight = 0;
    addBannerToLayout();
  }

  final void addBannerToLayout() {
    this.layout.addView(this.banner.getAdView(), new AbsoluteLayout.LayoutParams(
      AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, this.xPos, this.yPos));
  }

  public final void updateLayout() {
    int bannerWidth = this.banner.getWidth();
    int bannerHeight = this.banner.getHeight();
    int screenWidth = BaseActivity.getDisplayWidth();
    int screenHeight = BaseActivity.getDisplayHeight();
    // Skipping unchanged sizes avoids re-adding the view on every call; a hidden banner reports
    // 0x0, so showing or hiding it also counts as a change.
    if ((bannerWidth != this.lastBannerWidth) || (bannerHeight != this.lastBannerHeight) || (screenWidth != this.lastScreenWidth) || (screenHeight != this.lastScreenHeight)) {
      this.lastScreenWidth = screenWidth;
      this.lastScreenHeight = screenHeight;
      this.lastBannerWidth = bannerWidth;
      this.lastBannerHeight = bannerHeight;
      switch (this.horizontalAlign) {
      case 2:
        this.xPos = (screenWidth - bannerWidth);
        break;
      case 0:
        // Centers the banner: a 480 screen and a 320 banner give (480 - 320) >> 1 = 80.
        this.xPos = ((screenWidth - bannerWidth) >> 1);
        break;
      case 1:
        this.xPos = 0;
      }
      switch (this.verticalAlign) {
      case 1:
        this.yPos = 0;
        break;
      case 0:
        if (screenWidth > screenHeight) this.yPos = this.bottomOffset; else this.yPos = this.topOffset;
        break;
      case 2:
        // Bottom edge: an 800 screen and a 50 banner give y = 750.
        this.yPos = (screenHeight - bannerHeight);
      }
      this.activity.runOnUiThread(new RemoveViewTask(this));
    }
  }

  public final View getView() {
    return this.layout;
  }
}
