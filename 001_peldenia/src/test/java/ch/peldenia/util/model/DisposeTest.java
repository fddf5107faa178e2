/*
 * Checks that AtomicDisposable runs its action once and how DisposeListeners notifies, removes and
 * survives failing listeners.
 */
package ch.peldenia.util.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ch.peldenia.util.model.dispose.AtomicDisposable;
import ch.peldenia.util.model.dispose.DisposeListeners;
import ch.peldenia.util.model.dispose.IDisposable;
import ch.peldenia.util.model.dispose.NullDisposable;

import org.junit.jupiter.api.Test;

class DisposeTest {

	@Test
	void atomicDisposableRunsItsActionOnce() {
		final AtomicInteger calls = new AtomicInteger();
		final AtomicDisposable disposable = new AtomicDisposable(calls::incrementAndGet);
		// The second dispose does nothing, so the action runs once.
		disposable.dispose();
		disposable.dispose();
		assertEquals(1, calls.get());
		assertTrue(disposable.isDisposed());
		new NullDisposable().dispose();
	}

	@Test
	void listenersGoOnPastAFailingOneAndHandlesRemove() {
		final List<String> notified = new ArrayList<>();
		final DisposeListeners listeners = new DisposeListeners();
		// This listener throws, yet the ones after it still run.
		listeners.add(() -> {
			throw new IllegalStateException("failing listener");
		});
		final IDisposable handle = listeners.add(() -> notified.add("removed"));
		listeners.add(() -> notified.add("last"));
		// Disposing the handle that add returned removes that listener before any notification, so
		// removed never appears.
		handle.dispose();
		final IDisposable[] self = new IDisposable[1];
		// This listener removes itself while listeners are being notified, and the next one still
		// runs.
		self[0] = listeners.add(() -> self[0].dispose());
		listeners.add(() -> notified.add("after self-removal"));
		listeners.notifyDispose();
		// The second notifyDispose reaches no listener, so each text appears once.
		listeners.notifyDispose();
		assertEquals(List.of("last", "after self-removal"), notified);
	}

}
