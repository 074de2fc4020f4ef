/*
 * A wrapped text item with a bitmap drawn at its left. The wrap width is 250 minus the bitmap
 * width, layout raises the height to at least the bitmap's height, and both draw paths paint the
 * bitmap first and then shift x past it for the text.
 */
package ui.list;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import ui.View2D;

public final class BitmapText extends WrappedText {
    private Bitmap icon;

    public BitmapText(Bitmap bitmap, String text, Paint paint) {
      // The bitmap must be non-null here; a 64-pixel icon leaves 186 for the text.
      super(-1, text, paint, 250 - bitmap.getWidth(), (byte)0, 3);
      this.icon = bitmap;
    }

    @Override
    public final void layout() {
      super.layout();
      if (this.icon != null) {
        int iconHeight = this.icon.getHeight();
        if (this.height < iconHeight) this.height = iconHeight;
      }
    }

    @Override
    public final synchronized void draw(Canvas viewCanvas, int x, int y, byte alignment, int scale) {
      if (this.icon != null) {
        viewCanvas.drawBitmap(this.icon, x, y, this.paint);
        x += this.icon.getWidth();
      }
      super.draw(viewCanvas, x, y, alignment, scale);
    }

    @Override
    public final void draw(View2D view) {
      drawAligned(view, 0, 0, this.align, 100);
    }

    @Override
    public final synchronized void drawAligned(View2D view, int x, int y, byte alignment, int scale) {
      if (this.icon != null) {
        view.drawBitmap(this.icon, x, y, this.paint, scale);
        x += this.icon.getWidth();
      }
      super.drawAligned(view, x, y, alignment, scale);
    }
}
