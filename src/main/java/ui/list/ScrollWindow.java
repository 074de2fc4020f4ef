/*
 * Centred panel that draws a background and one content Item shifted by a scroll offset, and turns
 * pointer 0 into press, drag and tap gestures. A press inside the padded content area marks the
 * content selected and starts a drag, unless exitOnTap finishes the activity instead. Moves that
 * the view's PointerTracker no longer counts as a tap scroll by the tracker's drag deltas and
 * clear the highlight. A tap release calls the item's requestFocus, and onItemSelected here passes
 * ids to the view's selectIndex. Scroll offsets, focus and the dragging flag persist between
 * calls.
 */
package ui.list;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Region;

import app.base.Logger;

import ui.View2D;

public final class ScrollWindow implements Drawable {
	private View2D view;
	private boolean exitOnTap;
	private FocusState focus;
	private Item content;
	/**
	 * Id sent to selectIndex when an item reports -1.
	 */
	private int defaultItem;

	private int originX;
	private int originY;

	private int scrollX;
	private int scrollY;

	private boolean dragging;
	private boolean handled;

	private boolean scrollableX;
	private boolean scrollableY;

	private Bitmap background;
	private int backgroundAlpha;

	private int windowWidth;
	private int windowHeight;

	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;

	public ScrollWindow(View2D view) {
		this.view = view;
		this.focus = new FocusState();
	}

	private void updateSize() {
		if (background != null) {
			windowWidth = background.getWidth();
			windowHeight = background.getHeight();
		} else {
			windowWidth = paddingLeft + paddingRight;
			windowHeight = paddingTop + paddingBottom;

			if (content != null) {
				windowWidth += content.width;
				windowHeight += content.height;
			}
		}

		// Keeps at least 60 pixels of margin in total. A view width of 480 and content plus
		// padding of 520 give 420, and centring then puts originX at 30.
		if (windowWidth + 60 > view.getWidth()) {
			windowWidth = view.getWidth() - 60;
		}

		if (windowHeight + 60 > view.getHeight()) {
			windowHeight = view.getHeight() - 60;
		}

		originX = (view.getWidth() - windowWidth) >> 1;
		originY = (view.getHeight() - windowHeight) >> 1;
	}

	private void scrollBy(int pointerId) {
		if (content == null) {
			scrollX = 0;
			scrollY = 0;
			return;
		}

		if (scrollableX) {
			// Subtracting the drag delta makes the content follow the finger; resetting the delta
			// means the next call applies only newer movement.
			scrollX -= view.pointerTracker.getDragDx(pointerId);
			view.pointerTracker.resetDragDx(pointerId);
		}

		if (scrollableY) {
			scrollY -= view.pointerTracker.getDragDy(pointerId);
			view.pointerTracker.resetDragDy(pointerId);
		}

		Logger.log(3, this, "ScrollX=" + scrollX + " ScrollY=" + scrollY + " (" + scrollableX + "," + scrollableY + ")");

		clampScroll();
	}

	private void clampScroll() {
		// The valid range is 0 to content size minus visible size, for example 0 to 100 for
		// content 500 in a 400-pixel area. The lower bound is applied last, so content smaller
		// than the window pins the scroll to 0.
		if (scrollX > content.width - (windowWidth - paddingLeft - paddingRight)) {
			scrollX = content.width - (windowWidth - paddingLeft - paddingRight);
		}

		if (scrollX < 0) {
			scrollX = 0;
		}

		if (scrollY > content.height - (windowHeight - paddingTop - paddingBottom)) {
			scrollY = content.height - (windowHeight - paddingTop - paddingBottom);
		}

		if (scrollY < 0) {
			scrollY = 0;
		}
	}

	public final void refresh() {
		updateSize();
		clampScroll();
	}

	@Override
	public final void onItemSelected(int itemId) {
		if (itemId == -1)
			itemId = defaultItem;

		view.selectIndex(itemId);
	}

	public final void draw(View2D target) {
		// Recomputed every frame so the window follows the view's current size.
		updateSize();

		Canvas canvas = target.getCanvas();

		// save the clip state
		canvas.save(Canvas.CLIP_SAVE_FLAG);
		canvas.translate(originX, originY);
		canvas.clipRect(0, 0, windowWidth, windowHeight, Region.Op.REPLACE);

		if (background != null) {
			target.drawBitmap(background, 0, 0, View2D.sharedPaint, backgroundAlpha);
		} else {
			Background.drawBackground(canvas, windowWidth, windowHeight);
		}

		// The scroll is captured so the closing translate undoes exactly the offsets applied here.
		int oldScrollX = scrollX;
		int oldScrollY = scrollY;

		canvas.clipRect(paddingLeft, paddingTop, windowWidth - paddingRight, windowHeight - paddingBottom,
				Region.Op.REPLACE);
		// The content draws at its own origin, and this translation maps it into the padded area
		// minus the scroll.
		canvas.translate(paddingLeft - oldScrollX, paddingTop - oldScrollY);

		if (content != null)
			content.draw(target);

		canvas.translate(-(originX + paddingLeft - oldScrollX), -(originY + paddingTop - oldScrollY));

		canvas.restore();
	}

	public final boolean handleTouch(int pointerId, byte eventType, int x, int y) {
		if (pointerId > 0) {
			return false;
		}

		x -= originX;
		y -= originY;

		switch (eventType) {
		case 0: // press
			// A press outside the window falls through to the final return of handled.
			if (x < 0 || y < 0 || x > windowWidth || y > windowHeight)
				break;

			if (exitOnTap) {
				view.context.finish();
			} else {
				if (this.content != null) {
					// A press on the padding is consumed without starting a drag.
					if (x < paddingLeft || y < paddingTop || x > windowWidth - paddingRight
							|| y > windowHeight - paddingBottom)
						return true;

					Logger.log(3, this,
							"Content (" + this.content.width + "," + this.content.height + ") window ("
									+ (windowWidth - paddingLeft - paddingRight) + ","
									+ (windowHeight - paddingTop - paddingBottom) + ")");

					// Scrolling on each axis is enabled only when the content exceeds the visible
					// area, and this is recomputed at every press.
					scrollableX = this.content.width > (windowWidth - paddingLeft - paddingRight);
					scrollableY = this.content.height > (windowHeight - paddingTop - paddingBottom);

					focus.item = null;
					focus.offsetX = 0;
					focus.offsetY = 0;

					focus.item = this.content;

					dragging = true;

					if (focus.item != null) {
						focus.item.selected = true;
					}
					Logger.log(3, this, "down " + focus.item);
				}
			}
			return true;

		case 1: // release
			if (x < paddingLeft || y < paddingTop || x > windowWidth - paddingRight
					|| y > windowHeight - paddingBottom) {
				dragging = false;
				if (focus.item != null) {
					focus.item.selected = false;
				}

				// A release outside the content area that is still a tap falls through to the
				// final return of handled.
				if (!view.pointerTracker.isTap(pointerId))
					return true;
			} else {
				if (this.content == null)
					return true;

				// Converts to content coordinates: y 50 with scrollY 100 and paddingTop 10 gives
				// 140.
				x += scrollX - paddingLeft;
				y += scrollY - paddingTop;

				if (focus.item != null) {
					if (focus.item.containsPoint(x - focus.offsetX, y - focus.offsetY)) {
						Item hitItem = focus.item;
						focus.item = hitItem;

						if (focus.item != hitItem)
							hitItem.selected = false;
					} else {
						focus.item.selected = false;
						focus.item = null;
						focus.offsetX = 0;
						focus.offsetY = 0;

						focus.item = this.content;
					}
				}

				dragging = false;
				if (focus.item != null) {
					focus.item.selected = false;

					// A tap selects the item instead of scrolling.
					if (view.pointerTracker.isTap(pointerId)) {
						focus.item.requestFocus();
						return true;
					}
				}

				// A release that ended a drag applies the last movement.
				scrollBy(pointerId);
				return true;
			}
			break;

		case 4: // move
			if (x < paddingLeft || y < paddingTop || x > windowWidth - paddingRight
					|| y > windowHeight - paddingBottom) {
				if (dragging) {
					// Leaving the content area ends the drag only once the gesture is no longer a
					// tap.
					if (!view.pointerTracker.isTap(pointerId)) {
						dragging = false;
						if (focus.item != null) {
							focus.item.selected = false;
						}
					}
				}
			} else {
				if (this.content == null)
					return true;

				x += scrollX - paddingLeft;
				y += scrollY - paddingTop;

				if (focus.item != null) {
					if (focus.item.containsPoint(x - focus.offsetX, y - focus.offsetY)) {
						Item hitItem = focus.item;
						focus.item = hitItem;

						if (focus.item != hitItem) {
							hitItem.selected = false;
							Logger.log(3, this, "move false child " + focus.item);
						}
					} else {
						focus.item.selected = false;
						focus.item = null;
						focus.offsetX = 0;
						focus.offsetY = 0;

						focus.item = this.content;
						Logger.log(3, this, "move false " + focus.item);
					}
				}

				// Small movements still counted as a tap do not scroll.
				if (view.pointerTracker.isTap(pointerId)) {
					return true;
				}

				scrollBy(pointerId);

				// The first scrolling move clears the press highlight, so a drag does not look
				// like a selection.
				if (dragging) {
					dragging = false;
					if (focus.item != null) {
						focus.item.selected = false;
					}
					Logger.log(3, this, "down scroll " + focus.item);
				}
			}
			return true;
		}

		return handled;
	}
}
