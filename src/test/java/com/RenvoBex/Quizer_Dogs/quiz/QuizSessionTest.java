/*
 * Robolectric tests of how QuizSession picks the next card. In learn mode the argument to nextCard
 * is the card on screen: it is skipped, and the count wraps from newestQuestion − 1 to 0. In
 * challenge mode each pick differs from the previous one and lies in [0, newestQuestion).
 */
package com.RenvoBex.Quizer_Dogs.quiz;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.RenvoBex.Quizer_Dogs.A_Quizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizSessionTest {
	private QuizSession s;

	@Before
	public void setUp() {
		phone.Wallpaper.give(480, 800);
		s = new QuizSession(Robolectric.setupActivity(A_Quizer.class));
		// Setting newestQuestion after construction fixes the wrap point at 45 whatever the
		// activity loaded, so learn mode wraps from 44 to 0.
		s.newestQuestion = 45;
	}

	@Test
	public void learnSkipsTheCardJustShownAndWrapsAtNewestQuestion() {
		// getLastLearn holds the card learn mode will give next, so each assert is one past the
		// card named in the comment beside it.
		s.setMode(QuizSession.MODE_LEARN);
		s.lastLearn = 10;
		s.nextCard(10); // 10 is showing: gives 11
		assertEquals(12, s.getLastLearn());
		s.lastLearn = 44;
		s.nextCard(3); // gives 44, then wraps
		assertEquals(0, s.getLastLearn());
		s.nextCard(44); // gives 0
		assertEquals(1, s.getLastLearn());
		s.lastLearn = 44;
		s.nextCard(44); // skipping 44 wraps: gives 0
		assertEquals(1, s.getLastLearn());
	}

	@Test
	public void challengeNeverRepeatsAndStaysBelowNewestQuestion() {
		s.newestQuestion = 4; // the fewest a card's three wrong answers allow
		s.setMode(QuizSession.MODE_CHALANGE);
		Bundle b = new Bundle();
		int last = 0; // a new session starts from question 0
		// With only four questions, thirty draws give a repeat many chances to show up.
		for (int i = 0; i < 30; i++) {
			// -1 is no question index, so no card is skipped and only the previous pick must
			// differ.
			s.nextCard(-1);
			// saveState stores the current question under PaperStack_lastQuestion, which is read
			// back to see each pick.
			s.saveState(b);
			int q = b.getInt("PaperStack_lastQuestion");
			assertNotEquals(last, q);
			assertTrue(q >= 0 && q < 4);
			last = q;
		}
	}
}
