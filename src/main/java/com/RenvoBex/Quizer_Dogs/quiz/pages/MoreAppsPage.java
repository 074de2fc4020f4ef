/*
 * Builds a modal menu that lists five other apps as labels under a "More apps" title. Each label
 * is added in the constructor at the same x of 85, and the rows run 70 apart from 230 to 510.
 */
package com.RenvoBex.Quizer_Dogs.quiz.pages;


import com.RenvoBex.Quizer_Dogs.QuizView;
import com.RenvoBex.Quizer_Dogs.quiz.Page;
import ui.list.Label;
import ui.list.WrappedText;

public final class MoreAppsPage extends Page {
	public MoreAppsPage(QuizView m) {
		super(m);
		WrappedText title = new WrappedText(-1, "More apps",
				QuizView.titlePaint, 250, (byte) 0, 3);

		addItem(title, 85, 140);
		// The ids used here are 9, 12, 15, 18 and 21. None of them overlaps the ids on the cats
		// page (10, 11) or the countries page (19, 20).
		Label entry = new Label(9, "QuizTutor: Cats", 250, QuizView.dimPaint,
				QuizView.subtitlePaint, QuizView.hintPaint);
		addItem(entry, 85, 230);
		Label entry2 = new Label(12, "HogwardSpells", 250, QuizView.dimPaint,
				QuizView.subtitlePaint, QuizView.hintPaint);
		addItem(entry2, 85, 300);

		Label entry3 = new Label(15, "World Cars", 250, QuizView.dimPaint,
				QuizView.subtitlePaint, QuizView.hintPaint);
		addItem(entry3, 85, 370);
		Label entry4 = new Label(18, "World Countries", 250, QuizView.dimPaint,
				QuizView.subtitlePaint, QuizView.hintPaint);
		addItem(entry4, 85, 440);
		Label entry5 = new Label(21, "World Flags", 250, QuizView.dimPaint,
				QuizView.subtitlePaint, QuizView.hintPaint);
		addItem(entry5, 85, 510);
	}

	/**
	 * Overrides the non-modal Page default.
	 */
	@Override
	public final boolean isModal() {
		return true;
	}
}
