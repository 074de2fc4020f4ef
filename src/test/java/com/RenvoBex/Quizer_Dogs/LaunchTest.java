package com.RenvoBex.Quizer_Dogs;

import static org.junit.Assert.*;

import com.RenvoBex.Quizer_Dogs.quiz.QuizSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.RenvoBex.", "app.", "ui.", "ads." })
public class LaunchTest {
	@Test
	public void learnOpensCard() {
		Phone p = new Phone();
		assertTrue(p.activity.quizerView.quizCard.isCurrent(QuizView.menu));
		p.tapItem(85, 230);
		assertEquals(QuizSession.MODE_LEARN, p.activity.quizerView.quizCard.session.getMode());
		assertFalse(p.activity.quizerView.quizCard.isCurrent(QuizView.menu));
	}
}
