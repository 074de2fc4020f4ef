/*
 * Holds the item a ScrollWindow gesture tracks, plus offsets subtracted before hit tests.
 */
package ui.list;

public final class FocusState {
	Item item = null;
	int offsetX;
	int offsetY;
}
