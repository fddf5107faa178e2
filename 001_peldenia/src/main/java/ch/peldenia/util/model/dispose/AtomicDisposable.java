package ch.peldenia.util.model.dispose;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implementierungshilfe für Thread-Safe Disposables.
 * Das Dispose des Objekts ist Thread-Safe und non-blocking. Die Codeausführung bei 
 * dispose bzw. wie man Listener hinzufügt, ist beliebig.
 * <p>
 * Mehrfaches dispose ist ebenfalls möglich.
 * 
 * <h5>Ausführungsablauf von dispose</h5>
 * <ol>
 * <li>v := AtomicBool.compareAndSet(false,true)</li>
 * <li>Wenn v==false return</li>
 * <li>Andernfalls start Action</li>
 * </ol>
 * 
 */
public final class AtomicDisposable implements IDisposable {
	/** Aktion welche Ausgeführt wird, wenn dispose aufgerufen wird **/
	private final Action fDisposeAction;

	/** Gibt an ob das Objekt bereits disposed wurde **/
	private final AtomicBoolean fDisposed = new AtomicBoolean(false);

	/**
	 * Erzeugt ein neues Disposable, das beim ersten Dispose die übergebene Action
	 * aufruft.
	 * 
	 * @param disposeAction
	 *            die Aktion die bei Dispose aufgerufen wird.
	 */
	public AtomicDisposable(final Action disposeAction) {
		// A null action is accepted here and only fails with a NullPointerException on the first
		// dispose.
		fDisposeAction = disposeAction;
	}

	/**
	 * compareAndSet lets exactly one caller through, even when calls are concurrent; every later
	 * call returns at once.
	 */
	@Override
	public void dispose() {
		// Das ist unser Mutex (ein Einzelner wird zum Thread-Punkt der Code ausführt)
		if (!fDisposed.compareAndSet(false, true)) {
			return;
		}

		// The flag is set before the action runs, so isDisposed is already true inside it. If the
		// action throws, it is never run again.
		fDisposeAction.call();
	}

	/**
	 * @return liefert true wenn das aktuelle Objekt bereits disposed worden ist.
	 */
	public boolean isDisposed() {
		return fDisposed.get();
	}

	/**
	 * Alles was dispose tun soll.
	 * Disposed wird auf true gesetzt bevor diese Funktion gerufen wird.
	 */
	public static interface Action {
		void call();
	}

}
