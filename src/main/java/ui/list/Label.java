/*
 * One-line text box with an optional border and a fill shown while selected, its text centred
 * horizontally. setText and draw are synchronized, so a frame never pairs new text with the old
 * measured width.
 */
package ui.list;

import android.graphics.Paint;
import android.graphics.Rect;

import app.base.ScreenScaler;

import ui.View2D;

public class Label extends Item {
	protected String text;
	protected int textWidth;
	protected int textOffsetX;

	public Paint borderPaint = TextMeasure.paint;

	public Paint textPaint = TextMeasure.paint;

	public Paint fillPaint = TextMeasure.paint;

	/**
	 * Any paint argument may be null, and each null one skips its part of draw.
	 */
	public Label(int itemId, String text, int width, Paint border, Paint textPaint, Paint fillPaint) {
		super(itemId);

		this.borderPaint = border;
		this.textPaint = textPaint;
		this.fillPaint = fillPaint;

		this.width = (int) ScreenScaler.scale(width, 3);
		this.height = (int) ScreenScaler.unscale(50, 3);

		setText(text);
	}

	@Override
	public final void layout() {
		textWidth = TextMeasure.measureWidth(text, textPaint);
		// Half the spare width: width 200 and text 120 give 40, and text wider than the box is
		// left-aligned at 0.
		textOffsetX = (width - textWidth) >> 1;
		if (textOffsetX < 0)
			textOffsetX = 0;
	}

	@Override
	public synchronized void draw(View2D view) {
		// The old clip is restored at the end with REPLACE, undoing the clip to the label's box.
		Rect oldClip = view.getClipBounds();

		view.clipWidth(0.0f, width, height);

		if (selected && fillPaint != null) {
			view.drawRect(width, height, fillPaint);
		}

		if (borderPaint != null) {
			view.drawLine(0, 0, width - 1, 0, borderPaint);
			view.drawLine(width - 1, 0, width - 1, height - 1, borderPaint);
			view.drawLine(width - 1, height - 1, 0, height - 1, borderPaint);
			view.drawLine(0, height - 1, 0, 0, borderPaint);
		}

		if (textPaint != null)
			view.drawText(text, textOffsetX, ((height + (int) textPaint.getTextSize()) >> 1), textPaint);

		view.clipRect(oldClip);
	}

	public final synchronized void setText(String text) {
		this.text = text;

		layout();
	}
}
