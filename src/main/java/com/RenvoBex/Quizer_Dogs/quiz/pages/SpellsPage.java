/*
 * Assembles a modal promo page for a spells quiz app from a loaded icon with its title, a
 * two-paragraph description and two Label rows. Every item gets an absolute position from addItem,
 * and the paints are static QuizView fields shared with the other pages.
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

public final class SpellsPage extends Page {
	public SpellsPage(QuizView m) {
		super(m);
		Bitmap b = BitmapLoader.getInstance().loadBitmapSized(m.getContext(),
				R.drawable.more_hogwardi, 3);

		addItem(new BitmapText(b, "Hogward Spells", QuizView.titlePaint), 85, 140);

		// The two \n sequences leave a blank line between the paragraphs. The 350 width and x 35
		// match the body text of the other product pages.
		WrappedText text = new WrappedText(-1,
				"Hogward Spells is a FREE app for all Harry Potter fans !\n\nCheck how good wizard you are !!", QuizView.subtitlePaint, 350,
				(byte) 0, 3);

		addItem(text, 35, 280);

		// Ids 13 and 14 follow the 12 that MoreAppsPage gives its HogwardSpells entry.
		Label entry = new Label(13, "Go to AndroMarket", 250, QuizView.dimPaint,
				QuizView.subtitlePaint, QuizView.hintPaint);
		// Rows are 70 apart, at 450 and 520.
		addItem(entry, 85, 450);
		Label entry2 = new Label(14, "See QRCode", 250, QuizView.dimPaint, QuizView.subtitlePaint,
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
