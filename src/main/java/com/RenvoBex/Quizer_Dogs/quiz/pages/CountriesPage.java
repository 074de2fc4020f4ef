/*
 * Builds the same promo layout as the cats page, this time for a countries quiz: a bitmap heading,
 * a wrapped blurb and two labels, shown modally.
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

public final class CountriesPage extends Page {
	public CountriesPage(QuizView m) {
		super(m);
		Bitmap b = BitmapLoader.getInstance().loadBitmapSized(m.getContext(),
				R.drawable.more_countri, 3);

		addItem(new BitmapText(b, "World Countries", QuizView.titlePaint), 85, 140);

		WrappedText text = new WrappedText(-1,
				"App&Widget enables you to learn the names of the countries in a form of a quiz.",
				QuizView.subtitlePaint, 350, (byte) 0, 3);

		// The blurb sits at 280, lower than the 240 used on the cats page, while the label rows
		// stay at 450 and 520.
		addItem(text, 35, 280);

		// Ids 19 and 20 differ from every other label id in these pages, which together run over
		// 9, 10, 11, 12, 15, 18, 19, 20 and 21.
		Label entry = new Label(19, "Go to AndroMarket", 250, QuizView.dimPaint,
				QuizView.subtitlePaint, QuizView.hintPaint);
		addItem(entry, 85, 450);
		Label entry2 = new Label(20, "See QRCode", 250, QuizView.dimPaint, QuizView.subtitlePaint,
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
