package ch.peldenia.util.io.path;

import ch.peldenia.util.io.FileIO;

public class Filesystem implements IFilesystem
{

    /**
     * Works on absolute file paths, so both IPaths must map to local files.
     */
    public void copyFolder(IPath source, IPath destination)
    {
        FileIO.recursiveCopy(source.getAbsoluteFilePath(), destination.getAbsoluteFilePath(), "");
    }

    /**
     * Creates the directory <tt>folder</tt>. All missing directories in between
     * will also be created.
     * 
     * @throws PeldeniaIOException an IOERROR has occured.
     */
    public void createFolder(IPath folder)
    {
        // For a Path, this throws IllegalStateException unless it is of directory kind, and does
        // nothing if the directory already exists.
        folder.mkDirs();
    }

}
