/*
 * Item that shows a bitmap and takes its size from it. When the item is selected and a hoverImage
 * exists, the hover bitmap is drawn, on top of the base image only if hasOverlay is set. Otherwise
 * only the base image is drawn. A null paint falls back to one shared default.
 */
package ui.list;

import android.graphics.Bitmap;
import android.graphics.Paint;

import ui.View2D;

public class ImageItem extends Item {
	private static Paint defaultPaint = new Paint();

	private Bitmap image;
	private Bitmap hoverImage;
	private boolean hasOverlay;
	private Paint paint;

	public ImageItem(int itemId, Bitmap image, Paint paint) {
		super(itemId);

		this.image = image;
		this.hoverImage = null;
		this.hasOverlay = false;

		if (paint != null)
			this.paint = paint;
		else
			this.paint = defaultPaint;

		layout();
	}

	@Override
	public final void layout() {
		width = image.getWidth();
		height = image.getHeight();
	}

	@Override
	public final void draw(View2D view) {
		if (hoverImage != null && selected) {
			if (hasOverlay)
				view.drawBitmap(image, 0, 0, paint, 100);

			view.drawBitmap(hoverImage, 0, 0, paint, 100);
		} else {
			view.drawBitmap(image, 0, 0, paint, 100);
		}
	}
}
