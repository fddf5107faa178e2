/*
 * Maps a boolean to its localized text from the util message bundle.
 */
package ch.peldenia.util.nls;

public final class BooleanTranslator {

	private BooleanTranslator() {
	}

	public static final String translate(final boolean b) {
		return b ? Messages.util3 : Messages.util4;
	}
}
