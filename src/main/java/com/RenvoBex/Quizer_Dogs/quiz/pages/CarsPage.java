/*
 * Builds a fixed-layout modal page that promotes a car-model quiz app. It shows an icon with its
 * title at the top, then a wrapped description, then two action labels. Every item is placed at
 * absolute coordinates through addItem, and all paints come from static fields on QuizView.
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

public final class CarsPage extends Page {
	public CarsPage(QuizView m) {
		super(m);
		Bitmap b = BitmapLoader.getInstance().loadBitmapSized(m.getContext(),
				R.drawable.more_carsi, 3);

		addItem(new BitmapText(b, "World Cars", QuizView.titlePaint), 85, 140);

		// The description gets id -1, as the titles on other pages do, while the Labels carry real
		// ids. At width 350, against the Labels' 250, it starts at x 35 instead of the title's 85.
		WrappedText text = new WrappedText(-1,
				"App&Widget enables you to learn the names of the car models in a form of a quiz.", QuizView.subtitlePaint, 350,
				(byte) 0, 3);

		addItem(text, 35, 280);

		// Ids 16 and 17 follow the 15 that MoreAppsPage gives its World Cars entry.
		Label entry = new Label(16, "Go to AndroMarket", 250, QuizView.dimPaint,
				QuizView.subtitlePaint, QuizView.hintPaint);
		// Rows are 70 apart, at 450 and 520.
		addItem(entry, 85, 450);
		Label entry2 = new Label(17, "See QRCode", 250, QuizView.dimPaint, QuizView.subtitlePaint,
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
