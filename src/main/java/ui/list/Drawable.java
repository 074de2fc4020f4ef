/*
 * A single callback that receives the selected item's id.
 */
package ui.list;

/**
 * Anything that takes a selection from an item below it: lists, items and the scroll window.
 */
public interface Drawable {
	void onItemSelected(int itemId);
}
