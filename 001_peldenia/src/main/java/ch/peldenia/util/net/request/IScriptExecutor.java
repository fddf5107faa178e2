/*
 * Sends a prepared request and passes its result to a handler.
 */
package ch.peldenia.util.net.request;

import java.io.IOException;

public interface IScriptExecutor {

	public void execute(IRequestHandler pHandler) throws IOException;
}
