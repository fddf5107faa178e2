package ch.peldenia.util.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Interface for delegate-usage when using a {@link FileIO#createFile(java.io.File, IFileOutputContext)}.
 * 
 */
public interface IFileOutputContext
{
    /**
     * Write bytes for a file to output stream. Do not close the stream - this is done by the file io.
     * 
     * @param out an open, used output stream.
     * @throws IOException
     */
    void write(OutputStream out) throws IOException;
}
