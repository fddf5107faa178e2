/*
 * Callback run by DisposeListeners.notifyDispose; anything it throws is only logged.
 */
package ch.peldenia.util.model.dispose;

public interface IDisposableListener {

	public void onDispose();

}
