/*
 * Reads the design names from custom-designs.wld in the data directory and hands each entry to
 * CopyDesign, which copies it from source to destination.
 */
package ch.peldenia.install.design;

import ch.peldenia.util.string.IStringList;
import ch.peldenia.util.string.StringList;

import java.io.File;
import java.io.IOException;

public class DesignHandler {

	private static final String CUSTOM_DESIGN_FILE = new StringBuilder(File.separator).append("custom-designs.wld")
			.toString();

	private final IStringList fDesignFileNames = new StringList();

	private final IPathInfo fPathInfo;

	public DesignHandler(final IPathInfo pathInfo) {
		fPathInfo = pathInfo;
	}

	public void copy() throws IOException {
		// The list loads first, so a failure here stops copy before any design is copied.
		fDesignFileNames.loadFromFile(new File(fPathInfo.getPeldeniaDataPath() + CUSTOM_DESIGN_FILE));
		final IStringList.IBlock action = new CopyDesign(fPathInfo);
		fDesignFileNames.forEach(action);
	}

}
