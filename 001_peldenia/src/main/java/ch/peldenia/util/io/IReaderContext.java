package ch.peldenia.util.io;

/**
 * Callback to use when reading line-by-line of a file.
 * 
 */
public interface IReaderContext
{
    /**
     * Handles one line read from the input reader.
     */
    public void handleLine(String line);
}
