/*
 * Holds the latest touch input as parallel per-slot arrays of state, x, y and pointer id, with
 * pointerCount telling how many slots are valid. create returns MultiTouchHandler on Eclair or
 * later and this single-pointer version otherwise. Both fill the same package-visible fields,
 * which callers read through the slot getters after each handleEvent.
 */
package app.touch;

import android.os.Build;
import android.view.MotionEvent;

import app.base.DeviceInfo;
import app.base.Logger;

public class TouchHandler {

	// pointer states: 0 down, 1 up, 2 cancel, 4 move
	byte[] states;
	int[] pointerX;
	int[] pointerY;
	int[] pointerIds;
	int pointerCount;

	protected TouchHandler() {
		pointerCount = 0;
		// One slot is enough because this class only ever writes slot 0 and never changes
		// pointerIds[0].
		allocate(1);
		pointerIds[0] = 0;
	}

	public static TouchHandler create() {
		if (DeviceInfo.sdkVersion >= Build.VERSION_CODES.ECLAIR) {
			return new MultiTouchHandler();
		}

		return new TouchHandler();
	}

	/**
	 * Replaces all four arrays together so they always share one length; earlier values are lost.
	 */
	protected final void allocate(int arraySizes) {
		states = new byte[arraySizes];
		pointerX = new int[arraySizes];
		pointerY = new int[arraySizes];
		pointerIds = new int[arraySizes];
	}

	public void handleEvent(MotionEvent motionEvent) {

		logEvent(motionEvent);
		// getAction is compared unmasked, so any action carrying pointer index bits or another
		// code falls to default, sets pointerCount to 0 and leaves the slot arrays as they were.
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			states[0] = 0;
			pointerX[0] = Math.round(motionEvent.getX());
			pointerY[0] = Math.round(motionEvent.getY());
			pointerCount = 1;
			break;
		case MotionEvent.ACTION_UP:
			states[0] = 1;
			pointerX[0] = Math.round(motionEvent.getX());
			pointerY[0] = Math.round(motionEvent.getY());
			pointerCount = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			states[0] = 4;
			pointerX[0] = Math.round(motionEvent.getX());
			pointerY[0] = Math.round(motionEvent.getY());
			pointerCount = 1;
			break;
		case MotionEvent.ACTION_CANCEL:
			states[0] = 2;
			pointerX[0] = Math.round(motionEvent.getX());
			pointerY[0] = Math.round(motionEvent.getY());
			pointerCount = 1;
			break;
		default:
			pointerCount = 0;
		}
	}

	/**
	 * The slot is an index from 0 to pointerCount-1, not a MotionEvent pointer id.
	 */
	public final byte getState(int slot) {
		
		return states[slot];
	}

	public final int getPointerCount() {
		
		return pointerCount;
	}

	public void logEvent(MotionEvent motionEvent) {

		String[] actionNames = new String[] { "DOWN", "UP", "MOVE", "CANCEL",
				"OUTSIDE", "POINTER_DOWN", "POINTER_UP", "HOVER_MOVE",
				"SCROLL", "9?", };

		StringBuilder sb = new StringBuilder();
		int action = motionEvent.getAction();
		// The raw action indexes actionNames, so ACTION_MOVE (2) logs ACTION_MOVE.
		sb.append("event ACTION_").append(actionNames[action]);

		sb.append("=").append((int) motionEvent.getX());
		sb.append(",").append((int) motionEvent.getY());
		Logger.log(3, this, sb.toString());

	}

	public final int getPointerX(int slot) {
		return pointerX[slot];
	}

	public final int getPointerY(int slot) {
		return pointerY[slot];
	}

	public final int getPointerId(int slot) {
		return pointerIds[slot];
	}
}
