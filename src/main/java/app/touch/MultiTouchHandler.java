/*
 * Turns each Android MotionEvent into the slot arrays inherited from TouchHandler, keeping only
 * pointers whose id is below maxPointers. handleEvent first counts the kept pointers into
 * pointerCount and grows the arrays if needed. It then walks the event again and writes position,
 * id and a state code (0 down, 1 up, 2 cancel, 4 move) into consecutive slots. Callers read the
 * result afterwards through the getters keyed by slot, and logEvent runs first on every event only
 * to build a debug line.
 */
package app.touch;

import android.view.MotionEvent;

import app.base.Logger;

public final class MultiTouchHandler extends TouchHandler {
	/**
	 * Pointer ids at or above this value are skipped entirely, so they never get a slot or count
	 * toward pointerCount.
	 */
	private int maxPointers = 3;

	protected MultiTouchHandler() {
		// Replaces the one-slot arrays made by the TouchHandler constructor, so the id set there
		// is lost and is written again on the next line.
		allocate(maxPointers);
		pointerIds[0] = 0;
	}

	@Override
	public final void handleEvent(MotionEvent motionEvent) {
		logEvent(motionEvent);
		pointerCount = 0;
		for (int i = 0; i < motionEvent.getPointerCount(); i++) {
			if (motionEvent.getPointerId(i) < maxPointers)
				pointerCount++;
		}
		// allocate discards the old contents, which does not matter here because the loop below
		// rewrites every kept slot.
		if (pointerCount > states.length) {
			allocate(pointerCount);
		}
		// The low byte is the action code and bits 8-15 are shifted down. For example, 0x0105
		// gives action 5 and pointer index 1.
		int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
		int actionPointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
				>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// j is the compacted slot index: with ids 0, 5 and 2 present, ids 0 and 2 land in slots 0
		// and 1 and pointerCount is 2.
		int j = 0;
		for (int i = 0; i < motionEvent.getPointerCount(); i++) {
			if (motionEvent.getPointerId(i) < maxPointers) {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					pointerX[j] = Math.round(motionEvent.getX(i));
					pointerY[j] = Math.round(motionEvent.getY(i));
					pointerIds[j] = motionEvent.getPointerId(i);
					states[j] = 0;
					break;
				case MotionEvent.ACTION_UP:
					states[j] = 1;
					pointerX[j] = Math.round(motionEvent.getX(i));
					pointerY[j] = Math.round(motionEvent.getY(i));
					pointerIds[j] = motionEvent.getPointerId(i);
					break;
				case MotionEvent.ACTION_MOVE:
					states[j] = 4;
					pointerX[j] = Math.round(motionEvent.getX(i));
					pointerY[j] = Math.round(motionEvent.getY(i));
					pointerIds[j] = motionEvent.getPointerId(i);
					break;
				case MotionEvent.ACTION_POINTER_UP:
					pointerX[j] = Math.round(motionEvent.getX(i));
					pointerY[j] = Math.round(motionEvent.getY(i));
					pointerIds[j] = motionEvent.getPointerId(i);
					// The test uses the raw event index i, not the slot j, because
					// actionPointerIndex indexes the event's pointers; only the lifting pointer
					// becomes up and the rest are reported as moves.
					if (i == actionPointerIndex)
						states[j] = 1;
					else
						states[j] = 4;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					pointerX[j] = Math.round(motionEvent.getX(i));
					pointerY[j] = Math.round(motionEvent.getY(i));
					pointerIds[j] = motionEvent.getPointerId(i);
					// Only the newly pressed pointer gets state 0; pointers already down are
					// reported as moves.
					if (i == actionPointerIndex)
						states[j] = 0;
					else
						states[j] = 4;
					break;
				case MotionEvent.ACTION_CANCEL:
					pointerX[j] = Math.round(motionEvent.getX(i));
					pointerY[j] = Math.round(motionEvent.getY(i));
					pointerIds[j] = motionEvent.getPointerId(i);
					// A cancel ends the whole gesture, so every kept pointer is cancelled.
					states[j] = 2;
					break;
				default:
					// An unknown action still advances j, so that slot keeps whatever it held
					// after the previous event.
					Logger.log(Logger.ERROR_LEVEL, this, "Unknown action Type [" + i + "] : "
							+ action);
				}
				j++;
			}
		}
	}

	@Override
	public final void logEvent(MotionEvent motionEvent) {

		String[] actionNames = new String[] { "DOWN", "UP", "MOVE", "CANCEL",
				"OUTSIDE", "POINTER_DOWN", "POINTER_UP", "HOVER_MOVE",
				"SCROLL", "9?", };

		StringBuilder sb = new StringBuilder();
		int action = motionEvent.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;

		// The masked action code indexes actionNames directly, so code 5 logs ACTION_POINTER_DOWN.
		sb.append("event ACTION_").append(actionNames[actionCode]);

		if (actionCode == MotionEvent.ACTION_POINTER_DOWN
				|| actionCode == MotionEvent.ACTION_POINTER_UP) {
			// Shifting the whole action right drops the low action byte; for 0x0106 this logs pid
			// 1.
			sb.append("(pid ").append(
					action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
			sb.append(")");
		}

		sb.append("[");
		// Lists every pointer, including ids that handleEvent skips, as #index(pid id)=x,y
		// separated by semicolons.
		for (int i = 0; i < motionEvent.getPointerCount(); i++) {
			sb.append("#").append(i);
			sb.append("(pid ").append(motionEvent.getPointerId(i));
			sb.append(")=").append((int) motionEvent.getX(i));
			sb.append(",").append((int) motionEvent.getY(i));
			if (i + 1 < motionEvent.getPointerCount())
				sb.append(";");
		}
		sb.append("]");
		Logger.log(3, this, sb.toString());

	}
}
