package ch.peldenia.util.io;

import java.io.IOException;
import java.io.Writer;

/**
 * Interface for delegate-usage when using a {@link FileIO#createFile(java.io.File, IFileWriterOutputContext)}.
 * 
 */
public interface IFileWriterOutputContext
{
    /**
     * Write characters for a file to output stream. Do not close the stream - this is done by the file io.
     * 
     * @param out
     *            an open, used writer.
     * @throws IOException
     */
    void write(Writer out) throws IOException;
}
