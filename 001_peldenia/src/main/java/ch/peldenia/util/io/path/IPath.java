/*
 * A location that can be reached both as a URL and as a local file, with navigation to the parent
 * and to sub-paths, extraction of relative path parts and several ways to open streams; mkDirs
 * creates the path itself as a directory.
 */
package ch.peldenia.util.io.path;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

public interface IPath {

	IPath createSubPath(String subPath, PathKind kind);

	URL getURL();

	String getURLPath();

	File getFile();

	String getAbsoluteFilePath();

	String getFileNameWithoutExtension();

	IPath getParent();

	String getRelativePathPart(final IPath subPath);

	boolean isFile();

	boolean isDirectory();

	boolean isRoot();

	String toURLString();

	InputStream openInputStream();

	InputStream openSaveInputStream();

	BufferedInputStream openBufferedInputStream();

	/**
	 * creates all directories to this path the path has to be a directory
	 */
	void mkDirs();
}
