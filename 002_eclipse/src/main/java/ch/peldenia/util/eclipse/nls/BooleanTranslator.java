package ch.peldenia.util.eclipse.nls;

/**
 * Übersetzt einen Wahrheitswert in seine lokalisierte Textdarstellung.
 */
public final class BooleanTranslator {

    public static final String translate(boolean value) {
        // true maps to Messages.util3, and false maps to Messages.util4.
        return value ? Messages.util3 : Messages.util4;
    }

    private BooleanTranslator() {
    }

}
