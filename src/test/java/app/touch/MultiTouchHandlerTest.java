/*
 * Builds multi-pointer MotionEvents and feeds them to one TouchHandler from TouchHandler.create().
 * It then reads the handler's slots back as a single string, so each assert compares the whole
 * slot table at once. The handler is a field, so slot state carries over between feeds within a
 * test.
 */
package app.touch;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchHandlerTest {
	private final TouchHandler h = TouchHandler.create();

	/** Feeds an event with the given pointer ids and x,y pairs; returns the slots as id:state@x,y. */
	private String feed(int action, int[] ids, float... xy) {
		// There is one PointerProperties and one PointerCoords per id; xy is read in pairs, so it
		// must hold twice as many values as ids.
		PointerProperties[] props = new PointerProperties[ids.length];
		PointerCoords[] coords = new PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			props[i] = new PointerProperties();
			props[i].id = ids[i];
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// The pointer count and both arrays come from the ids; x and y precision are 1 and the
		// other fields are 0.
		MotionEvent e = MotionEvent.obtain(0, 0, action, ids.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		h.handleEvent(e);
		e.recycle();
		StringBuilder sb = new StringBuilder();
		// Slots are listed in index order, each as id, state code and position, separated by
		// spaces.
		for (int i = 0; i < h.getPointerCount(); i++)
			sb.append(h.getPointerId(i)).append(':').append(h.getState(i)).append('@')
					.append(h.getPointerX(i)).append(',').append(h.getPointerY(i)).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void secondPointerGoesDownAndUpInItsOwnSlot() {
		int[] one = { 0 }, two = { 0, 1 };
		// 10.4 and 20.6 come out as 10 and 21, so positions are rounded; state 0 is down.
		assertEquals("0:0@10,21", feed(MotionEvent.ACTION_DOWN, one, 10.4f, 20.6f));
		// (1 << 8) puts pointer index 1 into the action's index bits. Slot 1 goes down (0), while
		// slot 0 reports move (4).
		assertEquals("0:4@10,20 1:0@200,300",
				feed(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), two, 10, 20, 200, 300));
		assertEquals("0:4@12,20 1:4@210,300", feed(MotionEvent.ACTION_MOVE, two, 12, 20, 210, 300));
		// Pointer-up on index 1 gives slot 1 state 1 (up), while slot 0 keeps state 4.
		assertEquals("0:4@12,20 1:1@210,300",
				feed(MotionEvent.ACTION_POINTER_UP | (1 << 8), two, 12, 20, 210, 300));
		assertEquals("0:1@12,20", feed(MotionEvent.ACTION_UP, one, 12, 20));
	}

	@Test
	public void idsFrom3AreSkippedAndSlotsStayPacked() {
		// Id 3 is dropped, and id 1 moves into slot 1 with the 5,6 from its third position, so no
		// gap is left.
		assertEquals("0:4@1,2 1:4@5,6", feed(MotionEvent.ACTION_MOVE, new int[] { 0, 3, 1 }, 1, 2, 3, 4, 5, 6));
	}

	@Test
	public void pointerUpNamesAnIndexNotAnId() {
		// Index 1 holds id 2, so it is id 2 that goes up, while id 1 stays in move.
		assertEquals("1:4@1,2 2:1@5,6",
				feed(MotionEvent.ACTION_POINTER_UP | (1 << 8), new int[] { 1, 2 }, 1, 2, 5, 6));
	}
}
