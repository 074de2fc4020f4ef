/*
 * Steps TaskScheduler's worker one pass at a time. The probe signals pass at the end of each pass
 * and then waits on go, so the test can advance Robolectric's clock between passes and read stable
 * run counts. The counts check that a normal task runs only once strictly more than 60 s have
 * passed, and an extended task only after 180 s. stop is then shown to end the worker thread.
 */
package ads;

import static org.junit.Assert.*;

import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.RenvoBex.", "app.", "ui.", "ads." })
public class TaskSchedulerTest {
	static class Task extends TimedTask {
		final boolean extended;
		/**
		 * runs is written on the worker thread and read on the test thread, hence volatile; only
		 * the worker ever increments it.
		 */
		volatile int runs;

		Task(boolean extended) {
			this.extended = extended;
		}

		@Override
		public void execute() {
			runs++;
		}

		@Override
		public boolean usesExtendedTimeout() {
			return extended;
		}
	}

	// Both semaphores start at zero: the worker releases pass once per pass, and the test releases
	// go to let it carry on.
	private final Semaphore pass = new Semaphore(0), go = new Semaphore(0);
	// The probe captures the worker thread so the test can interrupt it and join it.
	private volatile Thread worker;

	/** Scheduled last and always due: ends each pass of the worker by holding it until go. */
	private final Task probe = new Task(false) {
		@Override
		public void execute() {
			worker = Thread.currentThread();
			pass.release();
			go.acquireUninterruptibly();
		}
	};

	/** Advances the app's clock, lets the worker go, cuts its 1 s sleep short and waits for its next pass. */
	private void passAfter(long ms) throws InterruptedException {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		go.release();
		worker.interrupt();
		// The 3 s timeout makes a stuck worker fail the test instead of hanging it.
		assertTrue(pass.tryAcquire(3, TimeUnit.SECONDS));
	}

	@Test
	public void dueAfter60sOr180sWhenExtendedAndStopEndsTheLoop() throws Exception {
		TaskScheduler scheduler = new TaskScheduler();
		Task normal = new Task(false), extended = new Task(true);
		scheduler.schedule(normal);
		scheduler.schedule(extended);
		scheduler.schedule(probe);
		// Backdating the probe far into the past keeps it due on every pass; half of
		// Long.MIN_VALUE keeps "now minus lastRunTime" from overflowing, which using
		// Long.MIN_VALUE itself would.
		probe.lastRunTime = Long.MIN_VALUE / 2;
		scheduler.start();
		assertTrue(pass.tryAcquire(3, TimeUnit.SECONDS));
		// The 60 s must be strictly exceeded before the normal task runs.
		assertEquals(0, normal.runs); // backdated exactly 60 s: not yet over
		// One more millisecond makes 60001 ms, which is over the threshold, so the normal task
		// runs once.
		passAfter(1);
		assertEquals(1, normal.runs);
		assertEquals(0, extended.runs);
		// 1 + 119999 ms on top of the 60 s backdating adds up to 180 s, which is not yet over the
		// extended threshold.
		passAfter(119999); // extended at exactly 180 s
		assertEquals(0, extended.runs);
		passAfter(1);
		assertEquals(1, extended.runs);
		assertEquals(3, normal.runs); // it never updates lastRunTime, so it runs on every pass
		// After stop, releasing go and interrupting the worker frees it from the probe and from
		// its sleep, so it can see the stop and leave its loop; join then waits up to 3 s.
		scheduler.stop();
		go.release();
		worker.interrupt();
		worker.join(3000);
		assertFalse(worker.isAlive());
	}
}
