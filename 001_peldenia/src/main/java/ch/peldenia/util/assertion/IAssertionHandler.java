/*
 * Receives a throwable, a message or both for an implementation to log.
 */
package ch.peldenia.util.assertion;

public interface IAssertionHandler {

	void log(Throwable exception);

	void log(String msg);

	void log(Throwable exception, String msg);

}
