/*
 * Multi-line text item. wrapText splits a char array into a chain of TextLine spans that fit the
 * item width, preferring breaks after a space, newline or semicolon. It then sets the height from
 * the line baselines and measures each line for alignment. Both draw routines walk the chain:
 * alignment 2 right-aligns, 0 centres, and anything else left-aligns. wrapText and the draws are
 * synchronized, so a frame never sees a half-built chain.
 */
package ui.list;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.base.ScreenScaler;

import ui.View2D;

public class WrappedText extends Item {
	private static Paint defaultPaint = new Paint();

	public Paint paint;
	public byte align;

	private TextLine firstLine = null;
	private boolean underlined = false;
	private char[] text;

	/**
	 * text must be non-null whenever the scaled width is at least 5, since it is converted with
	 * toCharArray.
	 */
	public WrappedText(int itemId, String text, Paint paint, int width, byte align, int scale) {
		super(itemId);

		if (paint != null)
			this.paint = paint;
		else
			this.paint = defaultPaint;

		this.height = 20;
		this.width = (int) ScreenScaler.scale(width, scale);
		this.align = align;
		this.firstLine = new TextLine();

		// Below 5 pixels of scaled width nothing is wrapped or drawn and the height stays 20.
		if (this.width >= 5)
			wrapText(text.toCharArray());
		else
			this.text = new char[0];
	}

	private synchronized void measureLines() {
		TextLine line = firstLine;

		while (line != null) {
			line.width = TextMeasure.measureWidth(new String(text, line.start, line.length), paint);
			line = line.next;
		}
	}

	@Override
	public void layout() {
	}

	/**
	 * Draws straight on the canvas, underlining whenever selected. Unlike drawAligned, a centred
	 * line wider than the item gets a negative offset here.
	 */
	public synchronized void draw(Canvas canvas, int startX, int startY, byte alignment, int scale) {
		startX = (int) ScreenScaler.scale(startX, scale);
		startY = (int) ScreenScaler.unscale(startY, scale);

		paint.setUnderlineText(selected);
		if (text.length > 0) {
			TextLine line = firstLine;
			while (line != null) {
				switch (alignment) {
				case 2:
					canvas.drawText(text, line.start, line.length, startX + (width - line.width), startY + line.top,
							paint);
					break;
				case 0:
					canvas.drawText(text, line.start, line.length, startX + (width - line.width) / 2, startY + line.top,
							paint);
					break;
				default:
					canvas.drawText(text, line.start, line.length, startX, startY + line.top, paint);
					break;
				}

				line = line.next;
			}
		}
	}

	@Override
	public void draw(View2D view) {
		drawAligned(view, 0, 0, align, 100);
	}

	public synchronized void drawAligned(View2D view, int startX, int startY, byte alignment, int scale) {
		startX = (int) ScreenScaler.scale(startX, scale);
		startY = (int) ScreenScaler.unscale(startY, scale);

		if (underlined)
			paint.setUnderlineText(selected);
		else
			paint.setUnderlineText(false);
		if (text.length > 0) {

			TextLine line = firstLine;
			while (line != null) {
				switch (alignment) {
				case 2:
					view.drawChars(text, line.start, line.length, startX + (width - line.width), startY + line.top,
							paint);
					break;
				case 0:
					// Width 200 and a 150-pixel line give 25; a wider line is clamped to 0 and
					// starts at the left edge.
					int offset = (width - line.width) / 2;
					if (offset < 0)
						offset = 0;
					view.drawChars(text, line.start, line.length, startX + offset, startY + line.top, paint);
					break;
				default:
					view.drawChars(text, line.start, line.length, startX, startY + line.top, paint);
					break;
				}

				line = line.next;
			}
		}
	}

	public final synchronized void wrapText(char[] text) {
		TextLine currentLine = null;

		firstLine.reset();
		this.text = text;
		int textPtr = 0;
		int lineTop = 0;
		boolean newLine = false;

		// The gap between lines is an eighth of the text size, at least 2: size 24 gives 3 and
		// size 12 gives 2.
		int spacing = ((int) paint.getTextSize()) >> 3;
		if (spacing < 2)
			spacing = 2;

		int lineSpacing = (int) paint.getTextSize();

		while (textPtr < text.length) {
			int len = paint.breakText(text, textPtr, text.length - textPtr, width, null);
			// A glyph wider than the item still takes a line of its own, so the text always advances.
			if (len == 0)
				len = 1;

			newLine = false;
			// Scanning down to index 0 leaves len just past the earliest newline: for ab, newline,
			// cd with len 5, it becomes 3.
			for (int i = len - 1; i >= 0; i--) {
				if (text[textPtr + i] == '\n') {
					len = i + 1;
					newLine = true;
				}
			}

			int end = 0;

			// break after the last separator instead of inside a word
			if (textPtr + len > 0 && textPtr + len < text.length && text[textPtr + len - 1] != ' '
					&& text[textPtr + len - 1] != '\n' && text[textPtr + len - 1] != ';') {
				end = len - 1;

				// For "hello world again" with 8 characters fitting, the scan finds the space at 5
				// and the line becomes "hello" plus the space. A word with no separator after
				// index 0 is cut where it fits.
				while ((end > 0) && !(text[textPtr + end] == ' ' || text[textPtr + end] == '\n'
						|| text[textPtr + end] == ';')) {
					end--;
				}

				if (end > 0) {
					len = end + 1;
				}
			}

			// the newline itself is consumed but not drawn
			int lineLength = len;
			if (newLine)
				lineLength--;

			// lineTop is a baseline and advances even for empty lines. Size 20 with spacing 2 puts
			// baselines at 20, 42 and 64 and leaves the height at 66.
			lineTop += lineSpacing;

			if (lineLength > 0) {
				if (currentLine == null) {
					currentLine = firstLine;
				} else {
					currentLine.next = new TextLine();
					currentLine = currentLine.next;
				}

				currentLine.start = textPtr;
				currentLine.top = lineTop;
				currentLine.length = lineLength;
			}

			lineTop += spacing;

			textPtr += len;
		}

		this.height = lineTop;

		measureLines();
	}
}
