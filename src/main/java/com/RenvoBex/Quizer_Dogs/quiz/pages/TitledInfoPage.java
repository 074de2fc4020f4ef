package com.RenvoBex.Quizer_Dogs.quiz.pages;

import android.graphics.Bitmap;

import app.bitmap.BitmapLoader;
import app.base.ScreenScaler;
import com.RenvoBex.Quizer_Dogs.QuizView;
import com.RenvoBex.Quizer_Dogs.quiz.Page;
import text.TextRenderer;
import ui.View2D;
import ui.list.BitmapText;
import ui.list.ImageItem;

/**
 * Generic info page that takes its icon, title and body from the caller.
 */
public final class TitledInfoPage extends Page {
	public TitledInfoPage(View2D v, int img, String title, String body) {
		super(v);

		Bitmap b = BitmapLoader.getInstance().loadBitmapSized(v.getContext(),
				img, 3);
		addItem(new BitmapText(b, title, QuizView.titlePaint), 85, 140);
		// The body (a market address) is drawn as a QR code, a square of the scaled 350 width. The
		// int cast truncates, so a scaled 437.5 gives 437.
		ImageItem qrCode = new ImageItem(-1, TextRenderer.renderQrCode(body,
				(int) ScreenScaler.scaleFont(350.0F, 3)), QuizView.sharedPaint);
		// The body starts at 220 because there are no action rows below it.
		addItem(qrCode, 40, 220);
	}

	@Override
	public final boolean isModal() {
		return true;
	}
}
