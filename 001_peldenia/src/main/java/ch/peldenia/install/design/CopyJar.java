/*
 * Copies one jar design file byte for byte from the source base path to the same relative path
 * under the destination base path.
 */
package ch.peldenia.install.design;

import ch.peldenia.util.io.FileIO;
import ch.peldenia.util.string.IStringList;

import java.io.File;

public class CopyJar implements IStringList.IBlock {

	private final IPathInfo fPathInfo;

	public CopyJar(final IPathInfo pathInfo) {
		fPathInfo = pathInfo;
	}

	@Override
	public void perform(final String designFileName) {
		final File source = createFile(fPathInfo.getSourcePath(), designFileName);
		final File destination = createFile(fPathInfo.getDestinationPath(), designFileName);
		FileIO.binaryCopy(source, destination, true);
	}

	private File createFile(final String path, final String designFileName) {
		// This is plain concatenation: CopyDesign makes the name start with a separator, and
		// Main's path info strips any trailing separator from the base path.
		return new File(path + designFileName);
	}

}
