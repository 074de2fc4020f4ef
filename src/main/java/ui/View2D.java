/*
 * Abstract base view whose subclasses supply drawItems, selectIndex and handleTouch. onDraw keeps
 * the frame's Canvas in a field, so the drawing helpers work only from the first onDraw on. Before
 * calling the canvas, those helpers send x through ScreenScaler.scale and y through
 * ScreenScaler.unscale. Each frame draws the subclass items, then the optional ScrollWindow on
 * top, then requests the next frame. Touch events go through a TouchHandler, and for each pointer
 * they update the PointerTracker and then reach either the ScrollWindow or handleTouch, never
 * both.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import app.base.Logger;
import app.base.ScreenScaler;
import app.base.TimedActivity;

import app.touch.PointerTracker;
import app.touch.TouchHandler;

import ui.list.ScrollWindow;

public abstract class View2D extends View {
	public static Paint sharedPaint = new Paint();
	/**
	 * Updated before each pointer is dispatched, so ScrollWindow reads tap state and drag deltas
	 * that already include the current event.
	 */
	public PointerTracker pointerTracker = null;
	/**
	 * Static, so every View2D shares one handler, and each constructor replaces it with a new one.
	 */
	private static TouchHandler touchQueue = null;
	private static Matrix matrix = new Matrix();
	private static Rect tmpRect = new Rect();
	public TimedActivity context;
	public ScrollWindow scrollWindow;
	private Canvas canvas;
	private MotionEvent lastEvent;
	private char[] textBuffer = new char[20];

	public View2D(TimedActivity context) {
		super(context);
		this.context = context;
		touchQueue = TouchHandler.create();
		pointerTracker = new PointerTracker();
	}

	/**
	 * All four edges are inclusive: with left 10 and width 5, both x 10 and x 15 count as inside.
	 */
	public static boolean isInside(int x, int y, int left, int top, int width, int height) {
		return (left <= x && top <= y && left + width >= x && top + height >= y);
	}

	/**
	 * Null until the first onDraw; after that, the canvas of the most recent frame.
	 */
	public final Canvas getCanvas() {
		return canvas;
	}

	public final void translateCanvas(float x, float y) {
		x = ScreenScaler.scale(x, 100);
		y = ScreenScaler.unscale(y, 100);

		canvas.translate(x, y);
	}

	public final void drawLine(float startX, float startY, float endX, float endY, Paint paint) {
		startX = ScreenScaler.scale(startX, 100);
		startY = ScreenScaler.unscale(startY, 100);
		endX = ScreenScaler.scale(endX, 100);
		endY = ScreenScaler.unscale(endY, 100);

		canvas.drawLine(startX, startY, endX, endY, paint);
	}

	/**
	 * The rectangle always starts at the current canvas origin, so callers translate first and
	 * pass only the far corner.
	 */
	public final void drawRect(float x2, float y2, Paint paint) {
		float x1 = ScreenScaler.scale(0, 100);
		x2 = ScreenScaler.scale(x2, 100);

		float y1 = ScreenScaler.unscale(0, 100);
		y2 = ScreenScaler.unscale(y2, 100);

		canvas.drawRect(x1, y1, x2, y2, paint);
	}

	public abstract void selectIndex(int index);

	public final void drawBitmap(Bitmap bitmap, int x, int y, Paint paint, int scale) {
		if (bitmap != null) {
			x = (int) ScreenScaler.scale(x, scale);
			y = (int) ScreenScaler.unscale(y, scale);

			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}

	/**
	 * REPLACE discards the current clip instead of intersecting with it, which lets a clip saved
	 * by getClipBounds be put back.
	 */
	public final void clipRect(Rect area) {
		canvas.clipRect(area, Region.Op.REPLACE);
	}

	protected abstract void drawItems(View2D view);

	public final void drawText(String text, float x, float y, Paint paint) {
		if (text != null) {
			x = ScreenScaler.scale(x, 100);
			y = ScreenScaler.unscale(y, 100);

			canvas.drawText(text, x, y, paint);
		}
	}

	public final void drawChars(char[] buffer, int start, int length, float x, float y, Paint paint) {
		if (buffer != null) {
			x = ScreenScaler.scale(x, 100);
			y = ScreenScaler.unscale(y, 100);

			canvas.drawText(buffer, start, length, x, y, paint);
		}
	}

	/**
	 * Clips from the top (0) down to bottom between left and right, intersected with the current
	 * clip, and returns whether anything stays visible.
	 */
	public final boolean clipWidth(float left, float right, float bottom) {
		left = ScreenScaler.scale(left, 100);
		right = ScreenScaler.scale(right, 100);

		float top = ScreenScaler.unscale(0, 100);
		bottom = ScreenScaler.unscale(bottom, 100);

		return canvas.clipRect(left, top, right, bottom);
	}

	public abstract boolean handleTouch(int pointerId, byte eventType, int x, int y);

	public final void updateScroll() {
		if (scrollWindow != null) {
			scrollWindow.refresh();
		}
	}

	public final void dimBackground() {
		canvas.drawARGB(128, 0, 0, 0);
	}

	public final Rect getClipBounds() {
		return canvas.getClipBounds();
	}

	@Override
	protected void onDraw(Canvas newCanvas) {
		canvas = newCanvas;

		drawItems(this);

		if (scrollWindow != null)
			scrollWindow.draw(this);

		// Schedules another draw, so the view repaints continuously while attached.
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.dispatch(3, "  AV_View2D", "onTouchEvent");

		lastEvent = event;

		// Returning here skips touchQueue, so the tracker sees no events while the activity is
		// inactive.
		if (!context.isActive())
			return false;

		touchQueue.handleEvent(event);

		if (scrollWindow != null) {
			boolean scrolled = false;
			for (int i = 0; i < touchQueue.getPointerCount(); i++) {
				pointerTracker.update(touchQueue.getPointerId(i), touchQueue.getState(i), touchQueue.getPointerX(i),
						touchQueue.getPointerY(i));
				// The subclass's handleTouch is not called while a scroll window exists.
				if (scrollWindow.handleTouch(touchQueue.getPointerId(i), touchQueue.getState(i),
						touchQueue.getPointerX(i), touchQueue.getPointerY(i)))
					scrolled = true;
			}

			if (scrolled) {
				return true;
			} else {
				// touch not consumed by the scroll window
				selectIndex(-2);
				return false;
			}
		} else {
			// The results of handleTouch are ignored, and the event is always reported as
			// consumed.
			for (int i = 0; i < touchQueue.getPointerCount(); i++) {
				pointerTracker.update(touchQueue.getPointerId(i), touchQueue.getState(i), touchQueue.getPointerX(i),
						touchQueue.getPointerY(i));
				handleTouch(touchQueue.getPointerId(i), touchQueue.getState(i), touchQueue.getPointerX(i),
						touchQueue.getPointerY(i));
			}
		}

		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return false;
	}
}
