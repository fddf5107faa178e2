package ch.peldenia.util.model.dispose;

/**
 * dispose does nothing, so it may be called any number of times.
 */
public class NullDisposable implements IDisposable {

	@Override
	public void dispose() {
		// Nicht klar was ein NullDisposable tun soll, nichts...
	}
}
