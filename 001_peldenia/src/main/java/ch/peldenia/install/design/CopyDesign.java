/*
 * Hands one entry of the design list to a copy action: names ending in .jar get a single-file
 * binary copy, and all other names get a recursive folder copy. The name is first normalized to
 * start with a separator and to use the platform separator, because both actions append it
 * directly to a base path.
 */
package ch.peldenia.install.design;

import ch.peldenia.util.string.IStringList;

import java.io.File;

public class CopyDesign implements IStringList.IBlock {

	private static final String JAR_EXTENSION = ".jar";

	private final IStringList.IBlock fCopyFolder;

	private final IStringList.IBlock fCopyJar;

	public CopyDesign(final IPathInfo pathInfo) {
		fCopyFolder = new CopyFolder(pathInfo);
		fCopyJar = new CopyJar(pathInfo);
	}

	@Override
	public void perform(String designFileName) {
		designFileName = normalizeDelims(designFileName);
		final IStringList.IBlock action;
		if (isJar(designFileName)) {
			action = fCopyJar;
		} else {
			action = fCopyFolder;
		}
		action.perform(designFileName);
	}

	private String startWithDelim(final String designFileName) {
		if (designFileName.startsWith("/")) {
			return designFileName;
		}

		if (designFileName.startsWith(File.separator)) {
			return designFileName;
		}

		// Example: "designs/blue" becomes "/designs/blue" on Unix; on Windows it becomes
		// "\designs/blue" here, and normalizeDelims then turns it into "\designs\blue".
		return new StringBuilder(File.separator).append(designFileName).toString();
	}

	private boolean isJar(final String designFileName) {
		return designFileName.endsWith(JAR_EXTENSION);
	}

	private String normalizeDelims(String designFileName) {
		// This runs before the replace, so a leading "/" counts as a separator even where the
		// platform separator is "\".
		designFileName = startWithDelim(designFileName);
		designFileName = designFileName.replace("/", File.separator);
		return designFileName;
	}

}
