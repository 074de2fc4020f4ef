/*
 * Checks AdLayout's placement of a banner on a 480x800 screen. It checks where the banner sits
 * after one update, that a repeat update with an unchanged size keeps the same layout params
 * object, and where a banner that now measures 0x0 is placed.
 */
package ads;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.RenvoBex.Quizer_Dogs.A_Quizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLayoutTest {
	@Test
	public void bannerSitsBottomCentreAndMovesOnlyWhenASizeChanges() {
		// The wallpaper is given before the activity is set up, because the activity's view reads
		// it while being built.
		phone.Wallpaper.give(480, 800);
		A_Quizer a = Robolectric.setupActivity(A_Quizer.class);
		AdBanner banner = new AdBanner(a, com.google.ads.d_2.a, "id", null);
		AdLayout layout = new AdLayout(a, banner);
		View ad = banner.getAdView();
		banner.execute(); // the stand-in answers at once: the 320x50 banner turns visible
		// The first pass gives the banner its measured size before updateLayout reads it, and the
		// second pass applies the new params.
		layOut(layout.getView());
		layout.updateLayout();
		layOut(layout.getView());
		// A 320x50 banner centred on a 480 px width sits at (480-320)/2 = 80, and its top is
		// 800-50 = 750.
		assertEquals(80, ad.getLeft()); // screen 480x800
		assertEquals(750, ad.getTop());

		ViewGroup.LayoutParams placed = ad.getLayoutParams();
		layout.updateLayout();
		// assertSame shows that an update with an unchanged size leaves the params object in
		// place.
		assertSame(placed, ad.getLayoutParams());

		ad.setVisibility(View.GONE); // reads 0x0 now
		layout.updateLayout();
		AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) ad.getLayoutParams();
		// At 0x0 the same rule gives (480-0)/2 = 240 and 800-0 = 800.
		assertEquals(240, p.x);
		assertEquals(800, p.y);
	}

	private static void layOut(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
	}
}
