/*
 * Sums per-character widths, each truncated to int, so results can fall short of the true width;
 * null text or paint gives -1.
 */
package ui.list;

import android.graphics.Paint;

public final class TextMeasure {
	static Paint paint = new Paint();

	public static int measureWidth(String text, Paint paint) {
		if (text == null || paint == null)
			return -1;

		float[] s = new float[text.length()];

		paint.getTextWidths(text, s);

		int totalLen = 0;
		for (int i = 0; i < s.length; i++)
			totalLen += (int) s[i];

		return totalLen;
	}

}
