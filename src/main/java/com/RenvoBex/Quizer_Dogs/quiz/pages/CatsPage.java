/*
 * Builds a promo screen for another quiz app, made of a bitmap heading, a wrapped description and
 * two labels. All of them are added in the constructor, and the page is shown as modal.
 */
package com.RenvoBex.Quizer_Dogs.quiz.pages;

import android.graphics.Bitmap;

import app.bitmap.BitmapLoader;
import com.RenvoBex.Quizer_Dogs.QuizView;
import com.RenvoBex.Quizer_Dogs.R;
import com.RenvoBex.Quizer_Dogs.quiz.Page;
import ui.list.BitmapText;
import ui.list.Label;
import ui.list.WrappedText;

public final class CatsPage extends Page {
	public CatsPage(QuizView m) {
		super(m);
		Bitmap b = BitmapLoader.getInstance().loadBitmapSized(m.getContext(),
				R.drawable.more_catsi, 3);

		addItem(new BitmapText(b, "QuizTutor : Cats", QuizView.titlePaint), 85, 140);

		WrappedText text = new WrappedText(
				-1,
				"QuizTutor: Cats is FREE app that allows you to test your knowledge of cat breeds. \n\nIf You love cats ? \n\nYOU MUST HAVE IT !",
				QuizView.subtitlePaint, 350, (byte) 0, 3);

		addItem(text, 35, 240);

		// Each label carries its own id (10 and 11 here), unlike the -1 given to text items. A
		// label also takes three paints where a text item takes one.
		Label entry = new Label(10, "Go to AndroMarket", 250, QuizView.dimPaint,
				QuizView.subtitlePaint, QuizView.hintPaint);
		addItem(entry, 85, 450);
		Label entry2 = new Label(11, "See QRCode", 250, QuizView.dimPaint, QuizView.subtitlePaint,
				QuizView.hintPaint);
		addItem(entry2, 85, 520);

	}

	/**
	 * Overrides the non-modal Page default.
	 */
	@Override
	public final boolean isModal() {
		return true;
	}
}
