/*
 * Decodes drawables through BitmapLoader and its two implementations and checks the pixel sizes
 * they produce. The target size comes from a ScreenScaler code, so portrait is set before each
 * test to fix which registered value each axis reads.
 */
package app.bitmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;

import app.base.ScreenScaler;

import com.RenvoBex.Quizer_Dogs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	@Before
	public void portrait() {
		ScreenScaler.setOrientation(Configuration.ORIENTATION_PORTRAIT);
	}

	@Test
	public void codeScalesWidthByScaleAndHeightByUnscaleAndNeverBelowOne() {
		// portrait: scale reads the first value, unscale the second
		int code = ScreenScaler.register(1.5f, 0.5f);
		int zero = ScreenScaler.register(0f, 0f);
		// The shared instance is the sampled loader, so loadBitmapSized here takes the sampled
		// path.
		assertTrue(BitmapLoader.getInstance() instanceof SampledBitmapLoader);
		Bitmap b = BitmapLoader.getInstance().loadBitmapSized(RuntimeEnvironment.getApplication(), R.drawable.f1, code);
		// Width follows scale and height follows unscale: 300 × 1.5 = 450 and 250 × 0.5 = 125.
		assertEquals(450, b.getWidth()); // f1 is 300x250
		assertEquals(125, b.getHeight());
		b = new SimpleBitmapLoader().decodeBitmap(res, R.drawable.f1, code);
		assertEquals(450, b.getWidth());
		assertEquals(125, b.getHeight());
		// A code with factors of 0 would ask for a 0×0 bitmap; both loaders clamp each side to at
		// least 1.
		for (BitmapLoader l : new BitmapLoader[] { new SampledBitmapLoader(), new SimpleBitmapLoader() }) {
			b = l.decodeBitmap(res, R.drawable.next, zero);
			assertEquals(1, b.getWidth());
			assertEquals(1, b.getHeight());
		}
	}

	@Test
	public void sampledDecodeTakesTheSmallerRatioThenResizesExactly() {
		// tablica is 480x760: to 100x200 gives min(4, 3) = 3
		Bitmap b = new SampledBitmapLoader().decodeBitmapSized(res, R.drawable.tablica, 100, 200);
		// After sampling, the bitmap is resized to exactly the requested 100x200, whatever size
		// the sample produced.
		assertEquals(100, b.getWidth());
		assertEquals(200, b.getHeight());
		// Robolectric writes the decode options into the bitmap's description, so the chosen
		// sample size can be read there. The ratios are integer divisions: 480/100 = 4 and 760/200
		// = 3.
		assertTrue(shadowOf(b).getDescription(), shadowOf(b).getDescription().contains("inSampleSize=3 "));
	}
}
