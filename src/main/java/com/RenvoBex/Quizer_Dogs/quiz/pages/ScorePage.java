/*
 * Builds a modal score summary from four counts passed in by the caller. It shows a title and four
 * rows, each made by joining a fixed caption with its number.
 */
package com.RenvoBex.Quizer_Dogs.quiz.pages;


import com.RenvoBex.Quizer_Dogs.QuizView;
import com.RenvoBex.Quizer_Dogs.quiz.Page;
import ui.View2D;
import ui.list.WrappedText;

public final class ScorePage extends Page {
	public ScorePage(View2D v, int questions, int correct, int wrong, int points) {
		super(v);
		WrappedText title = new WrappedText(-1, "Your score",
				QuizView.titlePaint, 250, (byte) 0, 3);

		addItem(title, 85, 140);
		
		// Rows pass 1 where the title passes 0, and they sit 50 apart from 230 to 380. Values are
		// shown as given, so a correct count of 7 reads "Correct : 7", with no check against
		// questions.
		WrappedText entry = new WrappedText(-1, "Questions : "
				+ questions, QuizView.subtitlePaint,  250, (byte) 1, 3);
		
		addItem(entry, 85, 230);
		
		WrappedText entry2 = new WrappedText(-1, "Correct : "
				+ correct, QuizView.subtitlePaint,  250, (byte) 1, 3);
		
		addItem(entry2, 85, 280);
		
		WrappedText entry3 = new WrappedText(-1, "Wrong : "
				+ wrong, QuizView.subtitlePaint,  250, (byte) 1, 3);
		
		addItem(entry3, 85, 330);		
		
		WrappedText entry4 = new WrappedText(-1, "Points : "
				+ points, QuizView.subtitlePaint,  250, (byte) 1, 3);
		
		addItem(entry4, 85, 380);		
	
	}

	/**
	 * Overrides the non-modal Page default.
	 */
	@Override
	public final boolean isModal() {
		return true;
	}
}
