package ch.peldenia.util.io;

import java.io.File;

/**
 * Gets the depth with each file, so implementations can limit processing by level.
 */
public interface IFileFilter
{
    /**
     * @param file
     *            the file to be tested.
     * @param depth
     *            the depth of the file in the requested directory structure.
     * @return true, if the file should be processed.
     */
    boolean process(File file, int depth);

}
