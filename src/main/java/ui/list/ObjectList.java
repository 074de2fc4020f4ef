/*
 * Holds Items at fixed positions inside a scrollable area of a host View2D. addItem places an item
 * and recomputes the content size. draw shifts the canvas by the scroll offset and then by each
 * item's position, so items paint in their own local coordinates. onTouch follows the first
 * pointer only: it hit-tests on action 0, tracks and scrolls on action 4, and on action 1 either
 * gives the hit item focus on a tap or scrolls.
 */
package ui.list;

import android.graphics.Canvas;

import app.base.Logger;
import app.base.ScreenScaler;
import java.util.ArrayList;
import ui.View2D;

public class ObjectList implements Drawable {

  private boolean scrollableX;
  private boolean scrollableY;
  private ArrayList<Item> items;

  private int selectedIndex;

  private int hitIndex;
  private int contentWidth;
  private int contentHeight;
  /**
   * Reused across one touch sequence; offsetX and offsetY hold the hit item's origin in content
   * coordinates.
   */
  private FocusState hitResult;
  private boolean pressed;
  private View2D host;

  private int scrollX;
  private int scrollY;

  public ObjectList(View2D host) {
    this.scrollableX = false;
    this.scrollableY = false;
    this.items = new ArrayList<>();
    this.hitIndex = -1;
    this.contentWidth = 0;
    this.contentHeight = 0;
    this.hitResult = new FocusState();
    this.pressed = false;
    this.host = host;
    this.selectedIndex = -1;
    this.scrollX = 0;
    this.scrollY = 0;
  }

  private void hitTest(FocusState result, int x, int y) {
    result.item = null;
    // Searching from the end picks the item added last, which draw paints on top, when items
    // overlap.
    for (int i = items.size() - 1; i >= 0; i--) {
      Item item = items.get(i);
      if (View2D.isInside(x, y, item.touchX, item.touchY, item.width, item.height)) {
        hitIndex = i;
        // Added rather than assigned, so callers zero the offsets first.
        result.offsetX += item.touchX;
        result.offsetY += item.touchY;
        result.item = item;
        return;
      }
    }
  }

  private void applyScroll(int pointerId) {
    if (this.items.size() == 0) {
      this.scrollX = 0;
      this.scrollY = 0;
      return;
    }
    if (this.scrollableX) {
      // Each drag delta is reset once used, so it is never applied twice. The clamp keeps the
      // scroll between 0 and content size minus host size: with content 1000 and host 480, a
      // scroll of 500 and a delta of -40 give 540, which is clamped to 520.
      this.scrollX -= this.host.pointerTracker.getDragDx(pointerId);
      this.host.pointerTracker.resetDragDx(pointerId);
      if (this.scrollX < 0) this.scrollX = 0;
      if (this.scrollX > this.contentWidth - this.host.getWidth()) this.scrollX = (this.contentWidth - this.host.getWidth());
    }
    if (this.scrollableY) {
      this.scrollY -= this.host.pointerTracker.getDragDy(pointerId);
      this.host.pointerTracker.resetDragDy(pointerId);
      if (this.scrollY < 0) this.scrollY = 0;
      if (this.scrollY > this.contentHeight - this.host.getHeight()) this.scrollY = (this.contentHeight - this.host.getHeight());
    }
  }

  @Override
  public final void onItemSelected(int index) {
    Logger.log(-1, this, "selected " + index);
    if (index == -1) index = this.selectedIndex;
    this.host.selectIndex(index);
  }

  public final void draw(View2D view) {
    view.getCanvas().save(Canvas.CLIP_SAVE_FLAG);
    view.getCanvas().translate(-this.scrollX, -this.scrollY);
    for (int i = 0; i < this.items.size(); i++)
    {
      Item item = this.items.get(i);
      view.getCanvas().translate(item.touchX, item.touchY);
      item.draw(view);
      // Undoing the item translation after each draw keeps the next item relative to the scrolled
      // origin.
      view.getCanvas().translate(-item.touchX, -item.touchY);
    }
    view.getCanvas().translate(this.scrollX, this.scrollY);
    view.getCanvas().restore();
  }

  public final void addItem(Item item, int x, int y) {
    if (item == null)
    {
      Logger.log(-1, this, "Pushing null MBE_Object !");
      return;
    }
    item.parent = this;
    item.touchX = ((int)ScreenScaler.scale(x, 3));
    item.touchY = ((int)ScreenScaler.unscale(y, 3));

    this.items.add(item);
    this.contentHeight = 0;
    this.contentWidth = 0;
    // Every add re-runs layout on all items and keeps the largest right and bottom edges: items at
    // (0,0) sized 200x50 and at (0,60) sized 180x40 give 200x100.
    for (int i = 0; i < this.items.size(); i++)
    {
      Item child = this.items.get(i);
      child.layout();
      if (child.touchX + child.width > this.contentWidth) {
        this.contentWidth = (child.width + child.touchX);
      }
      if (child.touchY + child.height > this.contentHeight) this.contentHeight = (child.touchY + child.height);
    }
  }

  public final boolean onTouch(int pointerId, byte action, int rawX, int rawY) {
    // Only pointer 0 is handled; other pointers return false so they are not consumed here.
    if (pointerId > 0) return false;
    // Touch points are moved into content coordinates by adding the current scroll.
    int contentX = rawX + this.scrollX;
    int contentY = rawY + this.scrollY;
    switch (action)
    {
    case 0:
      // Scrolling on each axis is allowed for this touch only when the content is larger than the
      // host.
      this.scrollableX = (this.contentWidth > this.host.getWidth());
      this.scrollableY = (this.contentHeight > this.host.getHeight());
      this.hitResult.item = null;
      this.hitResult.offsetX = 0;
      this.hitResult.offsetY = 0;
      hitTest(this.hitResult, contentX, contentY);
      this.pressed = true;
      if (this.hitResult.item != null) this.hitResult.item.selected = true;
      return true;
    case 4:
      if (this.items.size() == 0) return true;
      if (this.hitResult.item != null)
      {
        if (this.hitResult.item.containsPoint(contentX - this.hitResult.offsetX, contentY - this.hitResult.offsetY))
        {
          Item current = this.hitResult.item;
          this.hitResult.item = current;
          if(this.hitResult.item != current) current.selected = false;
        }
        else {
          // The finger left the item, so it is deselected and the point is hit-tested again,
          // without selecting whatever is found.
          this.hitResult.item.selected = false; this.hitResult.item = null;
          this.hitResult.offsetX = 0; this.hitResult.offsetY = 0;
          hitTest(this.hitResult, contentX - this.hitResult.offsetX, contentY - this.hitResult.offsetY);
        }

      }

      // While the tracker still counts the gesture as a tap, nothing scrolls and the press stays
      // shown.
      if (this.host.pointerTracker.isTap(pointerId)) return true;
      applyScroll(pointerId);
      // The first real drag clears the pressed highlight, so scrolling leaves no item marked.
      if (this.pressed)
      {
        this.pressed = false;
        if (this.hitResult.item != null) this.hitResult.item.selected = false;
      }
      return true;
    case 1:
      if (this.items.size() == 0) return true;
      if (this.hitResult.item != null)
      {
        if (this.hitResult.item.containsPoint(contentX - this.hitResult.offsetX, contentY - this.hitResult.offsetY))
        {
          Item current = this.hitResult.item;
          this.hitResult.item = current;
          if (this.hitResult.item != current) current.selected = false;
        }
        else {
          this.hitResult.item.selected = false; this.hitResult.item = null;
          this.hitResult.offsetX = 0; this.hitResult.offsetY = 0;
          hitTest(this.hitResult, contentX, contentY);
        }

      }

      this.pressed = false;
      if (this.hitResult.item != null)
      {
        this.hitResult.item.selected = false;
        // A tap gives the item focus; otherwise the last drag delta is applied to the scroll.
        if (this.host.pointerTracker.isTap(pointerId)) this.hitResult.item.requestFocus(); else {
          applyScroll(pointerId);
        }
      }
      return true;
    }
    return true;
  }
}
