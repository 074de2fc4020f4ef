/*
 * Checks WrappedText line breaking by drawing into a Canvas that records each drawText as
 * text@baseline. The test paint's breakText fits one glyph per 10 px. A line breaks after the last
 * space or ';' that fits, at a newline, or mid-word when a word is wider than the item. Each
 * baseline is 22 below the one before: text size 20 plus a gap of 2.
 */
package ui.list;

import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrappedTextTest {
	/** Text size 20; every character 10 px wide, so a width of 60 holds six. */
	static final class MonoPaint extends Paint {
		MonoPaint() {
			setTextSize(20);
		}

		@Override
		public int breakText(char[] text, int index, int count, float maxWidth, float[] measured) {
			// The text itself is ignored: maxWidth 60 gives 6, and min with count stops at the end
			// of the remaining text.
			return Math.min(count, (int) (maxWidth / 10));
		}
	}

	private int height;

	/** The lines drawn, each as text@baseline (scale code 100 leaves sizes unscaled). */
	private List<String> lines(String text, int width) {
		WrappedText t = new WrappedText(1, text, new MonoPaint(), width, (byte) 1, 100);
		height = t.getHeight();
		final List<String> out = new ArrayList<>();
		// Only the drawText overload WrappedText calls here is overridden.
		t.draw(new Canvas() {
			@Override
			public void drawText(char[] c, int start, int len, float x, float y, Paint p) {
				out.add(new String(c, start, len) + "@" + (int) y);
			}
		}, 0, 0, (byte) 1, 100);
		return out;
	}

	@Test
	public void breaksAfterTheLastSeparatorThatFits() {
		assertEquals(Arrays.asList("aaa @20", "bbb @42", "ccc@64"), lines("aaa bbb ccc", 60));
		assertEquals(66, height); // spacing 20 >> 3 = 2 after each line
		// Width 40 fits four glyphs, "ab;c"; the break falls after ';', and "cdef" fits on the
		// next line.
		assertEquals(Arrays.asList("ab;@20", "cdef@42"), lines("ab;cdef", 40));
	}

	@Test
	public void newlineEndsTheLineAndABlankLineKeepsItsSpace() {
		// The second newline makes an empty line that draws nothing but still takes 22 px, so cd
		// sits at 44 + 20 = 64.
		assertEquals(Arrays.asList("ab@20", "cd@64"), lines("ab\n\ncd", 100));
	}

	@Test
	public void wordLongerThanTheWidthIsCutAtTheWidth() {
		// "ab c" fits, so the line breaks after the space; "cdefghijk" has no separator and is cut
		// every four glyphs.
		assertEquals(Arrays.asList("ab @20", "cdef@42", "ghij@64", "k@86"), lines("ab cdefghijk", 40));
	}

	@Test
	public void narrowItemsStillDrawAndWrapEnds() throws Exception {
		assertEquals(Arrays.asList(), lines("abc", 4)); // below 5 px nothing is wrapped
		// With no line drawn, the height is still one text size, 20, with no gap.
		assertEquals(20, height);
		final List<List<String>> got = new ArrayList<>();
		// At width 5, breakText returns 0, so WrappedText must force one glyph per line. The
		// daemon thread and the 5 s join keep a loop that never advances from hanging the run: got
		// then stays empty and the assert fails.
		Thread t = new Thread(() -> got.add(lines("ab", 5))); // no glyph fits: one to a line
		t.setDaemon(true);
		t.start();
		t.join(5000);
		assertEquals(Arrays.asList(Arrays.asList("a@20", "b@42")), got);
	}
}
