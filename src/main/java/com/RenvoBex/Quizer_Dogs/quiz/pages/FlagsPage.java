/*
 * Shows a modal page about a country-flag quiz app, laid out like the other product pages. It has
 * a loaded icon and title, a wrapped description and two Label rows below. Positions are absolute
 * and passed to addItem in construction order, with paints shared as QuizView statics.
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

public final class FlagsPage extends Page {
	public FlagsPage(QuizView m) {
		super(m);
		Bitmap b = BitmapLoader.getInstance().loadBitmapSized(m.getContext(),
				R.drawable.more_flagsi, 3);

		addItem(new BitmapText(b, "World Flags", QuizView.titlePaint), 85, 140);

		// The body text is 350 wide against the Labels' 250, so it sits at x 35 rather than 85.
		// Its id is -1, not one of the row ids.
		WrappedText text = new WrappedText(-1,
				"App&Widget enables you to learn the flags of the countries in a form of a quiz.",
				QuizView.subtitlePaint, 350, (byte) 0, 3);

		addItem(text, 35, 280);

		// Ids 22 and 23 follow the 21 that MoreAppsPage gives its World Flags entry.
		Label entry = new Label(22, "Go to AndroMarket", 250, QuizView.dimPaint,
				QuizView.subtitlePaint, QuizView.hintPaint);
		// Rows are 70 apart, at 450 and 520.
		addItem(entry, 85, 450);
		Label entry2 = new Label(23, "See QRCode", 250, QuizView.dimPaint, QuizView.subtitlePaint,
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
