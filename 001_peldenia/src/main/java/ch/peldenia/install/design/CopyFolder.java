/*
 * Copies a design folder recursively from the source base path to the same relative path under the
 * destination base path, logging the name first.
 */
package ch.peldenia.install.design;

import ch.peldenia.util.io.FileIO;
import ch.peldenia.util.string.IStringList;

public class CopyFolder implements IStringList.IBlock {

	private final IPathInfo fPathInfo;

	public CopyFolder(final IPathInfo pathInfo) {
		fPathInfo = pathInfo;
	}

	@Override
	public void perform(final String designFileName) {
		System.out.println("Copy Folder: " + designFileName);
		FileIO.recursiveCopy(fPathInfo.getSourcePath() + designFileName,
				fPathInfo.getDestinationPath() + designFileName, "", true);
	}

}
