package ch.peldenia.util.io.path;

/**
 * Folder operations on paths that map to local files.
 */
public interface IFilesystem {

	void copyFolder(IPath source, IPath destination);

	void createFolder(IPath folder);

}
