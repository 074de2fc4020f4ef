/*
 * Base for items in a ScrollWindow. It holds an id, a size set by layout, a selected flag, and the
 * parent Drawable that selections travel up to.
 */
package ui.list;

import app.base.Logger;

import ui.View2D;

public abstract class Item implements Drawable {
	protected Drawable parent = null;

	private int itemId = -1;

	protected int width = 0;
	protected int height = 0;

	private byte alignment = 0;

	public boolean selected = false;

	private Item child = null;

	protected int touchX = 0;
	protected int touchY = 0;

	public Item(int itemId) {
		this.itemId = itemId;
	}

	public abstract void layout();

	@Override
	public final void onItemSelected(int itemId) {
		if (parent != null) {
			if (itemId == -1) {
				itemId = this.itemId;
			}

			parent.onItemSelected(itemId);
		}
	}

	public abstract void draw(View2D view);

	public final boolean containsPoint(int x, int y) {
		// Half-open bounds: with width 10, x 9 hits and x 10 misses.
		if (x >= 0 && y >= 0 && x < width && y < height) {
			return true;
		} else {
			Logger.log(3, this, "inArea(" + x + "," + y + ") - w=" + width + " h=" + height);

			return false;
		}
	}

	public final void setTouchPoint(int x, int y) {
		touchX = x;
		touchY = y;
	}

	public final int getHeight() {
		return height;
	}

	public final void requestFocus() {
		if (parent != null) {
			parent.onItemSelected(itemId);
		}
	}

	public final int getTouchX() {
		return touchX;
	}

	public final int getTouchY() {
		return touchY;
	}
}
