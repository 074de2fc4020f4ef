/*
 * Shared bitmaps for the nine-part frame that Background draws. fillTile alone decides whether
 * skinned tiling or the plain fallback is used, and its size sets the size of every piece.
 */
package ui.list;

import android.graphics.Bitmap;

public final class Skin {

	static Bitmap edgeLeft = null;
	static Bitmap edgeRight = null;
	static Bitmap edgeTop = null;
	static Bitmap edgeBottom = null;
	static Bitmap fillTile = null;
	static Bitmap cornerBottomRight = null;
	static Bitmap cornerTopRight = null;
	static Bitmap cornerBottomLeft = null;
	static Bitmap cornerTopLeft = null;

	private static Bitmap reserve1 = null;
	private static Bitmap reserve2 = null;
	private static Bitmap reserve3 = null;
	private static Bitmap reserve4 = null;
	private static Bitmap reserve5 = null;
	private static Bitmap reserve6 = null;
}
