/*
 * Unchecked exception for input and output failures whose user-facing message falls back to the
 * cause's text.
 */
package ch.peldenia.util.assertion;

public class PeldeniaIOException extends PeldeniaException {
	public PeldeniaIOException(String msg) {
		super(msg);
	}

	public PeldeniaIOException(String internalMessage, String uiMessage) {
		super(internalMessage, uiMessage);
	}

	public PeldeniaIOException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public PeldeniaIOException(Throwable throwable) {
		super(throwable);
	}

	@Override
	public String getUIMessage() {

		String uiMessage = super.getUIMessage();
		// A null or empty user-facing message, as left by the single-string or cause-only
		// constructor, is replaced by the cause's localized message, or by "" when there is no
		// cause.
		if (uiMessage == null || uiMessage.isEmpty())
			return getCause() != null ? getCause().getLocalizedMessage() : "";
		return uiMessage;

	};
}
