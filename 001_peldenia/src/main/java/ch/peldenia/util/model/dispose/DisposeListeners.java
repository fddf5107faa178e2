package ch.peldenia.util.model.dispose;

import ch.peldenia.util.assertion.Assert;

import java.util.LinkedList;
import java.util.List;

/**
 * Implementierungshilfe für Klassen die von IDisposable-Objekten abhängen, um
 * diese korrekt zu disposen.
 * 
 */
public class DisposeListeners {
	/** IDisposables auf welche auf Änderungen reagiert werden muss */
	private final List<IDisposableListener> fDisposables = new LinkedList<IDisposableListener>();

	/**
	 * Fügt den Parameter {@code disposable} zur Liste an
	 * überwachten Objekten hinzu.
	 * 
	 * @param disposable
	 *            IDisposable, welches verfolgt werden solle
	 * @return IDisposable, über welches es dann wieder entfernt werden kann
	 */
	public IDisposable add(final IDisposableListener disposable) {
		Assert.assertParamNotNull(disposable);

		// Duplicates are kept. A listener added twice is notified twice.
		fDisposables.add(disposable);

		return new IDisposable() {

			@Override
			public void dispose() {
				// Removes one matching entry per handle. Calling it again after notifyDispose
				// finds nothing.
				fDisposables.remove(disposable);
			}
		};
	}

	/**
	 * Ruft das Dispose sämtlicher Disposables auf. Führt das Dispose
	 * der Disposables aus und wirft exceptions weg.
	 * 
	 */
	public void notifyDispose() {
		// Liste Disposen
		for (IDisposableListener disposable : new LinkedList<IDisposableListener>(fDisposables)) {
			// Listeners run in the order they were added, from a copy, so a listener may remove
			// itself. A failure is only logged, so later listeners still run.
			disposeObject(disposable);
		}
		// Cleared afterwards, so a second notifyDispose notifies only listeners added since.
		fDisposables.clear();
	}

	/** Disposed ein Listener und loggt wenn was schief gelaufen ist */
	private void disposeObject(IDisposableListener disposable) {
		try {
			disposable.onDispose();
		} catch (Throwable t) {
			Assert.log(t);
		}
	}

}
