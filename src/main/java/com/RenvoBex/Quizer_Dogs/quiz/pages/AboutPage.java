/*
 * Builds a fixed info screen with a title, a wrapped description that ends with the number of
 * available questions out of 150, and a bitmap near the bottom. Every item is placed once in the
 * constructor through addItem, and the page reports itself as modal.
 */
package com.RenvoBex.Quizer_Dogs.quiz.pages;

import android.graphics.Bitmap;

import app.bitmap.BitmapLoader;
import com.RenvoBex.Quizer_Dogs.QuizView;
import com.RenvoBex.Quizer_Dogs.R;
import com.RenvoBex.Quizer_Dogs.quiz.Page;
import ui.View2D;
import ui.list.ImageItem;
import ui.list.WrappedText;

public final class AboutPage extends Page {
	public AboutPage(View2D v, int qcount) {
		super(v);
		WrappedText title = new WrappedText(-1, "Info", QuizView.titlePaint,
				250, (byte) 0, 3);

		addItem(title, 85, 140);

		// qcount is joined as is before the fixed total, so 45 gives "Avalaible Questions :
		// 45/150". No range check is made.
		WrappedText text = new WrappedText(
				-1,
				"QuizTutor: Dogs is FREE app that allows you to test your knowledge of dog breeds. For a start you get 45 questions and then a new 3 each day. This application contains also home screen widget, that will remind you about new questions added to the app everyday. \n\n Informations about dog breeds come from wikipedia.\n\n Avalaible Questions : "
						+ qcount + "/150", QuizView.subtitlePaint, 350, (byte) 0, 3);

		addItem(text, 35, 200);

		Bitmap b = BitmapLoader.getInstance().loadBitmapSized(v.getContext(),
				R.drawable.qr_ico, 3);
		addItem(new ImageItem(24, b, QuizView.sharedPaint), 20, 560);
	}

	/**
	 * Overrides the non-modal Page default.
	 */
	@Override
	public final boolean isModal() {
		return true;
	}
}
