package ch.peldenia.util.assertion;

/**
 * An exception thats message should be displayed to the user.
 */
public class PeldeniaUIException extends PeldeniaException {

	public PeldeniaUIException(String uiMessage) {
		this(uiMessage, null);
	}

	public PeldeniaUIException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public PeldeniaUIException(Throwable throwable) {
		// Takes the message from the cause, so throwable must not be null.
		this(throwable.getLocalizedMessage(), throwable);
	}

}
