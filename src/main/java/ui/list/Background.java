/*
 * Paints a window frame filling (0,0) to (width,height) on the given canvas. With Skin.fillTile
 * set, it tiles a nine-part skin of corners, edges and centre, with every piece sized as fillTile.
 * Each stage is clipped with REPLACE so partial tiles cannot spill over the corners. Without
 * fillTile it fills black and draws a white one-pixel border. Both paths save and restore the
 * clip, leaving the caller's clip as it was.
 */
package ui.list;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

public final class Background {
	private static Paint borderPaint = new Paint();

	private static Bitmap placeholder = null;

	public static void drawBackground(Canvas canvas, int width, int height) {

		if (Skin.fillTile != null) {
			// save the clip state
			canvas.save(Canvas.CLIP_SAVE_FLAG);
			canvas.clipRect(0, 0, width, height, Region.Op.REPLACE);

			// Ceiling division minus two for the corners gives the edge and centre tile counts.
			// Width 100 with 32-pixel tiles gives 4, then 2, placed at 32 and 64, and the clip
			// trims the second tile at 68. With two tiles or fewer the count is zero or negative
			// and those loops draw nothing.
			int numTilesW = width / Skin.fillTile.getWidth();
			if (width % Skin.fillTile.getWidth() > 0)
				numTilesW++;

			int numTilesH = height / Skin.fillTile.getHeight();
			if (height % Skin.fillTile.getHeight() > 0)
				numTilesH++;

			numTilesW -= 2;
			numTilesH -= 2;

			drawTile(canvas, Skin.cornerTopLeft, 0, 0);
			drawTile(canvas, Skin.cornerBottomLeft, 0, height - Skin.fillTile.getHeight());
			drawTile(canvas, Skin.cornerTopRight, width - Skin.fillTile.getWidth(), 0);
			drawTile(canvas, Skin.cornerBottomRight, width - Skin.fillTile.getWidth(),
					height - Skin.fillTile.getHeight());

			// Top & bottom
			canvas.clipRect(Skin.fillTile.getWidth(), 0, width - Skin.fillTile.getWidth(), height, Region.Op.REPLACE);
			for (int tileX = 0; tileX < numTilesW; tileX++) {
				int pos = Skin.fillTile.getWidth() + (tileX * Skin.fillTile.getWidth());
				drawTile(canvas, Skin.edgeTop, pos, 0);
				drawTile(canvas, Skin.edgeBottom, pos, height - Skin.fillTile.getHeight());
			}

			// Left & right
			canvas.clipRect(0, Skin.fillTile.getHeight(), width, height - Skin.fillTile.getHeight(), Region.Op.REPLACE);
			for (int tileY = 0; tileY < numTilesH; tileY++) {
				int pos = Skin.fillTile.getHeight() + (tileY * Skin.fillTile.getHeight());
				drawTile(canvas, Skin.edgeLeft, 0, pos);
				drawTile(canvas, Skin.edgeRight, width - Skin.fillTile.getWidth(), pos);
			}

			// Center
			canvas.clipRect(Skin.fillTile.getWidth(), Skin.fillTile.getHeight(),
					width - Skin.fillTile.getWidth(), height - Skin.fillTile.getHeight(), Region.Op.REPLACE);

			for (int tileY = 0; tileY < numTilesH; tileY++) {
				int posY = Skin.fillTile.getHeight() + (tileY * Skin.fillTile.getHeight());

				for (int tileX = 0; tileX < numTilesW; tileX++) {
					int posX = Skin.fillTile.getWidth() + (tileX * Skin.fillTile.getWidth());

					drawTile(canvas, Skin.fillTile, posX, posY);
				}
			}

			canvas.restore();
		} else {
			canvas.save(Canvas.CLIP_SAVE_FLAG);
			canvas.clipRect(0, 0, width, height, Region.Op.REPLACE);

			canvas.drawARGB(255, 0, 0, 0);
			borderPaint.setARGB(255, 255, 255, 255);
			borderPaint.setStyle(Paint.Style.STROKE);
			// Insetting by one keeps the stroked border inside the clip.
			canvas.drawRect(0, 0, width - 1, height - 1, borderPaint);

			canvas.restore();
		}
	}

	/**
	 * A null piece is skipped, leaving its area undrawn.
	 */
	private static void drawTile(Canvas canvas, Bitmap tile, int x, int y) {
		if (tile != null)
			canvas.drawBitmap(tile, x, y, borderPaint);
	}
}
