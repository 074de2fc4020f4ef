/*
 * Tests quiz behaviour through Phone: learn-mode paging and saving, the Wikipedia link, challenge
 * counting, the pause after a right answer and end-of-time scoring, the sound switch, and daily
 * unlocks. Private QuizCard fields are read by reflection to find the card shown and so the slot
 * of its right answer. Preferences are preset through MenuJobsTest.prefs() before the Phone
 * launches.
 */
package com.RenvoBex.Quizer_Dogs;

import static com.RenvoBex.Quizer_Dogs.MenuJobsTest.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.RenvoBex.Quizer_Dogs.MenuJobsTest.Screen;
import com.RenvoBex.Quizer_Dogs.cards.CardAssets;
import com.RenvoBex.Quizer_Dogs.quiz.ProgressStore;
import com.RenvoBex.Quizer_Dogs.quiz.QuizCard;
import com.RenvoBex.Quizer_Dogs.quiz.QuizSession;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.RenvoBex.", "app.", "ui.", "ads." })
public class QuizJobsTest {
	// getDeclaredField looks only at the object's own runtime class, not its superclasses.
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The slot (0-3) of the right answer on the challenge card shown, checking it is the only one. */
	private static int rightSlot(Phone p) throws Exception {
		// The shown card's pageIndex comes from QuizCard's private card field. The last four texts
		// drawn are the answers, and the card's caption must appear among them exactly once.
		int n = (Integer) field(field(p.activity.quizerView.quizCard, "card"), "pageIndex");
		List<String> texts = new Screen(p).texts;
		List<String> answers = texts.subList(texts.size() - 4, texts.size());
		String caption = CardAssets.getCardText(p.activity, n);
		assertEquals(1, Collections.frequency(answers, caption));
		return answers.indexOf(caption);
	}

	private static void touchAnswer(Phone p, int slot) {
		// These are the same screen points as tapItem(35, 400 + 60 × slot) but with no frames
		// afterwards, so the state right after answering can be read before the card moves.
		p.touch(MotionEvent.ACTION_DOWN, 85, 445 + 60 * slot);
		p.touch(MotionEvent.ACTION_UP, 85, 445 + 60 * slot);
	}

	@Test
	public void learnShowsLastLearntCardsAndSavesOnLeaving() {
		prefs().edit().putInt("lastLearn", 7).commit();
		Phone p = new Phone();
		// With lastLearn preset to 7, a newest question still counts as unseen.
		assertTrue(p.activity.quizerView.quizCard.session.hasNewQuestion());
		p.tapItem(85, 230);
		// Learn opens on card 7, showing its caption and the Wikipedia label; tapItem(35, 420)
		// pages to card 8.
		assertEquals(Arrays.asList(CardAssets.getCardText(p.activity, 7), "Wikipedia"), new Screen(p).texts);
		p.tapItem(35, 420);
		assertEquals(Arrays.asList(CardAssets.getCardText(p.activity, 8), "Wikipedia"), new Screen(p).texts);
		p.tap(475, 795);
		assertTrue(p.activity.quizerView.quizCard.isCurrent(QuizView.menu));
		// Leaving Learn stores 9 after card 8 was shown, and the stored progress no longer reports
		// a new question.
		assertEquals(9, prefs().getInt("lastLearn", -1));
		ProgressStore stored = new ProgressStore(p.activity);
		assertEquals(9, stored.getLastLearn());
		assertFalse(stored.hasNewQuestion());
	}

	@Test
	public void wikipediaLabelViewsTheCardsArticle() {
		prefs().edit().putInt("lastLearn", 7).commit();
		Phone p = new Phone();
		p.tapItem(85, 230);
		// tapItem(35, 520) is the Wikipedia label; the card shown is index 7, whose article string
		// is wiki_en_8.
		p.tapItem(35, 520);
		Intent started = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse(p.activity.getString(R.string.wiki_en_8)), started.getData());
	}

	@Test
	public void challengeCountsAnswersAndScoresWhenTimeRunsOut() throws Exception {
		Phone p = new Phone();
		QuizCard card = p.activity.quizerView.quizCard;
		p.tapItem(85, 300);
		assertEquals(QuizSession.MODE_CHALANGE, card.session.getMode());
		int right = rightSlot(p);
		Object shown = field(card, "card");

		// The slot after the right one, modulo 4, is always wrong: it counts a wrong answer and
		// keeps the same card.
		p.tapItem(35, 400 + 60 * ((right + 1) % 4));
		assertEquals(1, card.session.getWrong());
		assertEquals(0, card.session.getCorrect());
		assertSame(shown, field(card, "card"));

		touchAnswer(p, right);
		assertEquals(1, card.session.getCorrect());
		// A right answer suspends the card. The loop adds each frame's deltaSeconds until the card
		// leaves that state.
		assertEquals(QuizCard.STATE_SUSPEND, card.getState());
		float waited = 0, last = 0;
		while (card.getState() == QuizCard.STATE_SUSPEND) {
			p.frames(0);
			waited += last = p.activity.deltaSeconds;
		}
		// The suspension lasts just over 0.5 s: the total passes 0.5 s, but without its last frame
		// it does not.
		assertTrue(waited > 0.5f && waited - last <= 0.5f);
		p.frames(1.2f);
		assertNotSame(shown, field(card, "card"));

		// After 55 s the challenge is still running; 5 s more ends it and shows the score page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
		p.frames(0);
		assertEquals(QuizSession.MODE_CHALANGE, card.session.getMode());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		p.frames(1.2f);
		assertEquals(Arrays.asList("Your score", "Questions : 2", "Correct : 1", "Wrong : 1", "Points : 2"),
				new Screen(p).texts);
		// The score is stored as the new best and appears on the menu's third line as " - 2pt.".
		assertEquals(2, prefs().getInt("bestScore", -1));
		p.back();
		assertTrue(new Screen(p).texts.get(2).endsWith(" - 2pt."));
	}

	@Test
	public void soundSwitchGatesAnswerTones() throws Exception {
		Phone p = new Phone();
		// Sound starts off (interstitial inactive), so a wrong answer plays no tone.
		assertFalse(p.activity.interstitial.isActive());
		p.tapItem(85, 300);
		int right = rightSlot(p);
		int tones = ShadowToneGenerator.getPlayedTones().size();
		p.tapItem(35, 400 + 60 * ((right + 1) % 4));
		assertEquals(tones, ShadowToneGenerator.getPlayedTones().size());

		// The lower-left corner tap at 5,795 toggles the sound switch.
		p.tap(5, 795);
		assertTrue(p.activity.interstitial.isActive());
		p.tapItem(35, 400 + 60 * ((right + 2) % 4));
		touchAnswer(p, right);
		List<ShadowToneGenerator.Tone> played = ShadowToneGenerator.getPlayedTones();
		assertEquals(tones + 2, played.size());
		// A wrong answer plays NACK and the right one then plays ACK, one tone each.
		assertEquals(ToneGenerator.TONE_PROP_NACK, played.get(tones).type());
		assertEquals(ToneGenerator.TONE_PROP_ACK, played.get(tones + 1).type());

		p.tap(5, 795);
		assertFalse(p.activity.interstitial.isActive());
	}

	@Test
	public void unlocksThreeQuestionsADayUpTo150() {
		Phone p = new Phone();
		// A first launch has 45 questions unlocked. 10 days later there are 75 (3 a day), and 40
		// days later the 165 is capped at 150.
		assertEquals(45, p.activity.quizerView.quizCard.session.getNewestQuestion() + 1);
		p.controller.pause();
		ShadowSystemClock.advanceBy(Duration.ofDays(10));
		assertEquals(75, new ProgressStore(p.activity).getNewestQuestion() + 1);
		ShadowSystemClock.advanceBy(Duration.ofDays(30));
		assertEquals(150, new ProgressStore(p.activity).getNewestQuestion() + 1);
	}
}
