/*
 * Feeds PointerTracker with updates by pointer id, using the state codes 0 down, 1 up and 4 move,
 * and checks its tap flag and drag totals.
 */
package app.touch;

import static org.junit.Assert.*;

import org.junit.Test;

public class PointerTrackerTest {
	private static final byte DOWN = 0, UP = 1, MOVE = 4;

	@Test
	public void tapSurvives20pxOnEitherAxisButNot21() {
		PointerTracker t = new PointerTracker();
		t.update(0, DOWN, 100, 100);
		// A 20 px offset on both axes still counts as a tap; the next move, 21 px off on y, breaks
		// it.
		t.update(0, MOVE, 120, 80);
		assertTrue(t.isTap(0));
		t.update(0, MOVE, 100, 121);
		assertFalse(t.isTap(0));
		t.update(0, MOVE, 100, 100); // moving back does not restore it
		assertFalse(t.isTap(0));
		t.update(0, DOWN, 100, 100);
		assertTrue(t.isTap(0));
	}

	@Test
	public void dragAddsOnlyWhileDownAndANewDownResetsIt() {
		PointerTracker t = new PointerTracker();
		t.update(1, DOWN, 100, 100);
		t.update(1, MOVE, 130, 90);
		t.update(1, UP, 140, 90);
		// Drag sums every move from down through up: 140 − 100 = 40 and 90 − 100 = −10.
		assertEquals(40, t.getDragDx(1));
		assertEquals(-10, t.getDragDy(1));
		t.update(1, MOVE, 300, 300); // hovering after up
		assertEquals(40, t.getDragDx(1));
		t.update(1, DOWN, 300, 300);
		assertEquals(0, t.getDragDx(1));
		assertEquals(0, t.getDragDy(1));
		// This passes as long as id 3 is accepted without throwing.
		t.update(3, DOWN, 1, 1); // ids above 2 are ignored
	}
}
