/*
 * Checks that a PeldeniaWorker runs queued jobs in put order and keeps going after a job throws.
 */
package ch.peldenia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class PeldeniaWorkerTest {

	@Test
	void runsJobsInOrderAndGoesOnAfterAFailingJob() throws InterruptedException {
		// Jobs run on another thread, so a copy-on-write list takes their additions and the loop
		// polls isFinish for up to 5 s (500 × 10 ms).
		final List<String> done = new CopyOnWriteArrayList<>();
		final PeldeniaWorker<Runnable> worker = new PeldeniaWorker<>("test");
		worker.put(() -> done.add("first"));
		worker.put(() -> {
			throw new IllegalStateException("failing job");
		});
		worker.put(() -> done.add("third"));
		for (int i = 0; i < 500 && !worker.isFinish(); i++) {
			Thread.sleep(10);
		}
		assertTrue(worker.isFinish());
		assertEquals(List.of("first", "third"), done);
		worker.dispose();
	}

}
