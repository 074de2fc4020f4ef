/*
 * Checks how ScreenScaler turns a size and a code into a scaled value on a 720x1280 portrait
 * screen. start() launches A_Quizer before each test so the factors are configured. portrait()
 * puts the orientation back afterwards, because setOrientation changes static state that the next
 * test would otherwise inherit. The tests cover the built-in codes, the codes handed out by
 * register, and font scaling.
 */
package app.base;

import static org.junit.Assert.*;

import android.content.res.Configuration;

import com.RenvoBex.Quizer_Dogs.A_Quizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A 720x1280 portrait screen against the 480x800 design: short edge 1.5, long edge 1.6. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class ScreenScalerTest {
	@Before
	public void start() {
		phone.Wallpaper.give(720, 1280);
		// A_Quizer.initialize runs ScreenScaler.configure
		Robolectric.setupActivity(A_Quizer.class);
	}

	@After
	public void portrait() {
		// Orientation is static in ScreenScaler, so without this reset a landscape test would
		// leave the next test scaling by the other axis.
		ScreenScaler.setOrientation(Configuration.ORIENTATION_PORTRAIT);
	}

	@Test
	public void codesPickTheFactorForEachOrientation() {
		// In portrait, codes 0, SCALE_DEFAULT and 6 all take the short-edge factor (10 × 1.5 =
		// 15), while code 8 takes the long edge (10 × 1.6 = 16).
		assertEquals(15f, ScreenScaler.scale(10, 0), 1e-4f);
		assertEquals(15f, ScreenScaler.scale(10, ScreenScaler.SCALE_DEFAULT), 1e-4f);
		assertEquals(15f, ScreenScaler.scale(10, 6), 1e-4f);
		assertEquals(16f, ScreenScaler.scale(10, 8), 1e-4f);
		assertEquals(15f, ScreenScaler.scale(10, 3), 1e-4f); // MIN mode: min(1.5, 1.6)
		// A code with no meaning to the scaler leaves the value unchanged: 10 stays 10.
		assertEquals(10f, ScreenScaler.scale(10, 100), 1e-4f); // unlisted code
		assertEquals(16f, ScreenScaler.unscale(10, 0), 1e-4f); // the other axis
		assertEquals(15f, ScreenScaler.unscale(10, 6), 1e-4f);

		// Landscape swaps only code 0 and its unscale: code 0 now gives 16 and unscale gives 15,
		// while codes 6 and 8 keep fixed edges.
		ScreenScaler.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
		assertEquals(16f, ScreenScaler.scale(10, 0), 1e-4f);
		assertEquals(15f, ScreenScaler.scale(10, 6), 1e-4f);
		assertEquals(16f, ScreenScaler.scale(10, 8), 1e-4f);
		assertEquals(15f, ScreenScaler.unscale(10, 0), 1e-4f);

		ScreenScaler.setOrientation(Configuration.ORIENTATION_SQUARE); // scales as landscape
		assertEquals(16f, ScreenScaler.scale(10, 0), 1e-4f);
	}

	@Test
	public void registeredCodesFollowOnFrom1000AndKeepTheirValues() {
		// A registered pair is read by orientation: portrait scale uses the first value (10 × 2 =
		// 20) and unscale the second (30); landscape swaps them, so a scales to 30 and b to 50.
		int a = ScreenScaler.register(2f, 3f);
		int b = ScreenScaler.register(4f, 5f);
		assertTrue(a >= 1000);
		assertEquals(a + 1, b);
		assertEquals(20f, ScreenScaler.scale(10, a), 1e-4f);
		assertEquals(30f, ScreenScaler.unscale(10, a), 1e-4f);
		assertEquals(40f, ScreenScaler.scale(10, b), 1e-4f);
		ScreenScaler.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
		assertEquals(30f, ScreenScaler.scale(10, a), 1e-4f);
		assertEquals(50f, ScreenScaler.scale(10, b), 1e-4f);
	}

	@Test
	public void fontCode100KeepsTheSizeOthersUseTheIsometricScale() {
		// scaleFont with code 100 keeps 10; code 3 and the default use the isometric factor,
		// min(1.5, 1.6) = 1.5, giving 15.
		assertEquals(10f, ScreenScaler.scaleFont(10, 100), 1e-4f);
		assertEquals(15f, ScreenScaler.scaleFont(10, 3), 1e-4f);
		assertEquals(15f, ScreenScaler.scaleFont(10, ScreenScaler.SCALE_DEFAULT), 1e-4f);
	}
}
