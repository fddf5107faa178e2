package ch.peldenia.util.io;

import org.apache.commons.lang.NullArgumentException;

/**
 * Utility class to delegate all handled lines to another {@link IReaderContext} but ignoring all line that start with '#'.
 * 
 */
public final class LineCommentReaderContext implements IReaderContext
{
    private final IReaderContext fContext;

    public LineCommentReaderContext(IReaderContext context) {
        if (context == null) {
            throw new NullArgumentException("context");
        }
        fContext = context;
    }

    @Override
    public void handleLine(String line) {
        // Only a '#' in the first column marks a comment, so indented lines are forwarded. A null
        // line throws NullPointerException.
        if (line.startsWith("#")) {
            return;
        }
        fContext.handleLine(line);
    }
}
