/*
 * Robolectric tests of ObjectList hit-testing, tapping and drag scrolling in a 400x300 View2D
 * whose selectIndex stores the chosen index. touch feeds the host's pointer tracker before the
 * list, in the order View2D uses. In these tests event type 0 presses, 1 releases and 4 moves. Box
 * supplies fixed bounds and draws nothing.
 */
package ui.list;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.RenvoBex.Quizer_Dogs.A_Quizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.View2D;

@RunWith(RobolectricTestRunner.class)
public class ObjectListTest {
	/**
	 * An Item whose layout and draw do nothing, so only its id and bounds matter to the list.
	 */
	static final class Box extends Item {
		Box(int id, int w, int h) {
			super(id);
			width = w;
			height = h;
		}

		@Override
		public void layout() {
		}

		@Override
		public void draw(View2D view) {
		}
	}

	/**
	 * -1 means nothing was chosen; tap resets it before each tap.
	 */
	private int chosen = -1;
	private View2D host;
	private ObjectList list;

	@Before
	public void setUp() {
		phone.Wallpaper.give(480, 800);
		// a 480x800 start configures ScreenScaler to factor 1, so addItem keeps positions
		A_Quizer a = Robolectric.setupActivity(A_Quizer.class);
		// selectIndex records the index so the tests can read what a release chose.
		host = new View2D(a) {
			@Override
			public void selectIndex(int index) {
				chosen = index;
			}

			@Override
			protected void drawItems(View2D view) {
			}

			@Override
			public boolean handleTouch(int pointerId, byte eventType, int x, int y) {
				return false;
			}
		};
		// The 300 px height is the viewport the drag test clamps against.
		host.layout(0, 0, 400, 300);
		list = new ObjectList(host);
	}

	/** Passes a pointer-0 event to the tracker and then the list, as View2D does. */
	private void touch(int action, int x, int y) {
		host.pointerTracker.update(0, (byte) action, x, y);
		list.onTouch(0, (byte) action, x, y);
	}

	/**
	 * Presses and releases at one point and returns the index that release selected, or -1 if
	 * none.
	 */
	private int tap(int x, int y) {
		chosen = -1;
		touch(0, x, y);
		touch(1, x, y);
		return chosen;
	}

	@Test
	public void lastAddedItemWinsAndBothEdgesCount() {
		Box a = new Box(1, 100, 50), b = new Box(2, 100, 50);
		list.addItem(a, 0, 0);
		list.addItem(b, 50, 20);
		touch(0, 75, 30); // overlap
		assertTrue(b.selected);
		assertFalse(a.selected);
		touch(1, 75, 30);
		assertEquals(2, chosen);
		touch(0, 150, 70); // b's right and bottom edges
		assertTrue(b.selected);
		touch(1, 150, 70);
		// b spans x 50 to 150 with both edges counted, so x 151 lies outside it, and a ends at x
		// 100: nothing is chosen.
		assertEquals(-1, tap(151, 70));
		// (0, 0) is a's top-left corner, covered by a only.
		assertEquals(1, tap(0, 0));
	}

	@Test
	public void scrollWindowDrawsAndTakesOnlyPressesInside() {
		host.scrollWindow = new ScrollWindow(host);
		host.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
		assertTrue(host.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 150, 0)));
		assertFalse(host.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		// chosen is -2 after these two presses, so one of them led to selectIndex(-2).
		assertEquals(-2, chosen);
	}

	private void drag(int y1, int y2) {
		touch(0, 50, y1);
		touch(4, 50, y2);
		touch(1, 50, y2);
	}

	@Test
	public void dragScrollIsClampedToContentMinusViewport() {
		for (int i = 0; i < 9; i++) // rows of 100: content 900 high, viewport 300
			list.addItem(new Box(i, 100, 100), 0, 100 * i);
		// Dragging from y 250 up to 50 scrolls the content by 200.
		drag(250, 50);
		assertEquals(2, tap(50, 50)); // scrolled 200: view y 50 is content 250
		// 290 to -500 adds 790 to the 200 already scrolled, giving 990, over the limit 900 − 300 =
		// 600.
		drag(290, -500);
		assertEquals(6, tap(50, 50)); // 990 clamped to 600
		// 0 to 1000 takes 1000 from 600, giving -400, under the limit 0.
		drag(0, 1000);
		assertEquals(0, tap(50, 50)); // -400 clamped to 0
	}
}
