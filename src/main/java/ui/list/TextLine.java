/*
 * Node of a chain of wrapped lines; reset clears this node and all later ones.
 */
package ui.list;

final class TextLine {
	int start = 0;
	int length = 0;
	int width = 0;

	int top = 0;
	TextLine next = null;

	public final void reset() {
		if (next != null) {
			next.reset();
		}

		next = null;
		start = 0;
		length = 0;
		width = 0;
		top = 0;
	}
}
