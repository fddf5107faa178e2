package ch.peldenia.util.model.dispose;

/**
 * Interface für den Auf-Räum-Mechanismus.
 * 
 */
public interface IDisposable {

	/**
	 * Auf-Räum-Method.
	 */
	void dispose();
}
