package ch.peldenia.util.io;

import java.io.File;

/**
 * preHandle is called before a resource's content is visited and postHandle after it. A false from
 * preHandle skips the resource, and a false from postHandle asks for it to be processed again.
 */
public interface IFileHandler
{
    /**
     * Is invoked as the first notification about a new processing cycle. That is before the content
     * of that file or folder is visited. The presence of the output file should be checked in that
     * method. The output file is often needed for the next three steps (deleting old or broken
     * resources etc.).
     * 
     * @param file
     *            the file to be precessed.
     * @param depth
     *            the depth of the file in the requested directory structure.
     * @return true, if the whole resource should be processed.
     */
    boolean preHandle(File file, int depth);

    /**
     * Is invoked after the whole content of the resource has been visited. This often starts some
     * last editing steps, e.g. computing checksums or sending a notification.
     * 
     * @param file
     *            the file that has been processed.
     * @param depth
     *            the depth of the file in the requested directory structure.
     * @return true, if the resource has been processed completely, false if it should be
     *         re-processed.
     */
    boolean postHandle(File file, int depth);

}
