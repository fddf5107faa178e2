/*
 * Unchecked exception that carries a user-facing message beside its internal one; the user-facing
 * text stays empty unless a two-string or message-and-cause constructor sets it.
 */
package ch.peldenia.util.assertion;

public class PeldeniaException extends RuntimeException {

	private String	fUIMessage	= "";

	public PeldeniaException(String msg) {
		super(msg);
	}

	public PeldeniaException(String internalMessage, String uiMessage) {
		this(internalMessage);
		// The user-facing text gets a trailing newline, while the message-and-cause constructor
		// stores its message without one.
		fUIMessage = uiMessage + "\n";

	}

	public PeldeniaException(String message, Throwable throwable) {
		super(message, throwable);
		fUIMessage = message;
	}

	public PeldeniaException(Throwable throwable) {
		super(throwable);
	}

	public String getUIMessage() {
		return fUIMessage;
	}
}
