/*
 * Keeps per-pointer gesture history for pointer ids 0 to 2: last position, press position,
 * accumulated drag and whether the touch still counts as a tap. update takes the same state codes
 * TouchHandler writes (0 down, 1 up, 2 cancel, 4 move). The getters without a pointer argument
 * read pointer 0 only.
 */
package app.touch;

public final class PointerTracker {

	/**
	 * Pixels the touch may stray on either axis from its press point before it stops counting as a
	 * tap.
	 */
	private int threshold = 20;

	private int[] lastX = new int[3];
	private int[] lastY = new int[3];
	private int[] downX = new int[3];
	private int[] downY = new int[3];
	private int[] dragDx = new int[3];
	private int[] dragDy = new int[3];
	private boolean[] down = new boolean[3];
	private boolean[] tap = new boolean[3];

	public final int getDownX() {
		return downX[0];
	}

	public final void update(int pointerId, byte eventState, int x, int y) {
		// Ids of 3 or more are ignored here, but isTap, the drag getters and the reset methods
		// index without this check.
		if (pointerId < down.length) {
			// Drag grows only while the pointer is down, so a down event adds its delta first and
			// case 0 then clears it.
			if (down[pointerId]) {
				dragDx[pointerId] += x - lastX[pointerId];
				dragDy[pointerId] += y - lastY[pointerId];
			}
			lastX[pointerId] = x;
			lastY[pointerId] = y;
			// states: 0 down, 1 up, 2 cancel, 4 move
			switch (eventState) {
			case 0:
				downX[pointerId] = x;
				downY[pointerId] = y;
				down[pointerId] = true;
				tap[pointerId] = true;
				dragDx[pointerId] = 0;
				dragDy[pointerId] = 0;
				break;
			case 1:
				down[pointerId] = false;
				break;
			case 2:
				down[pointerId] = false;
				break;
			case 4:
				// Example: press at (100,100), move to (115,125); dy is 25 > 20, so tap turns
				// false until the next press, and since up leaves it alone isTap can be read after
				// release.
				if (tap[pointerId]
						&& (Math.abs(x - downX[pointerId]) > threshold || Math
								.abs(y - downY[pointerId]) > threshold))
					tap[pointerId] = false;
				break;
			}
		}
	}

	public final boolean isTap(int pointerId) {
		return tap[pointerId];
	}

	public final int getDownY() {
		return downY[0];
	}

	public final int getDragDx(int pointerId) {
		return dragDx[pointerId];
	}

	public final int getLastX() {
		return lastX[0];
	}

	public final int getDragDy(int pointerId) {
		return dragDy[pointerId];
	}

	public final int getLastY() {
		return lastY[0];
	}

	public final void resetDragDx(int pointerId) {
		dragDx[pointerId] = 0;
	}

	public final void resetDragDy(int pointerId) {
		dragDy[pointerId] = 0;
	}
}
