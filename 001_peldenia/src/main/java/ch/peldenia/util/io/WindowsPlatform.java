package ch.peldenia.util.io;

import ch.peldenia.util.assertion.Assert;
import ch.peldenia.util.assertion.PeldeniaUIException;
import ch.peldenia.util.nls.Messages;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public final class WindowsPlatform {
	private WindowsPlatform() {
		// util
	}
	
	public static void openExternalBrowser(String url) {
		try {
			// Hands the URL to the Windows shell protocol handler. A launch failure is only
			// logged, never thrown.
			Runtime.getRuntime().exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", url });
		} catch (IOException e) {
			Assert.log(e);
		}
	}
	
	/**
	 * this method opens a file with the by the system registered default
	 * application
	 * 
	 * @param file
	 */
	public static void openFileWithDefaultProgram(final File file) {
		try {
			// Failures such as having no associated application surface as a UI exception with the
			// localized text.
			Desktop.getDesktop().open(file);
		} catch (IOException e) {
			throw new PeldeniaUIException(Messages.util5 + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * opens the Windows "Open With" dialog
	 * 
	 * @param file
	 */
	public static void openWithDialog(final File file) {
		try {
			// The absolute path keeps the dialog independent of the working directory of the
			// process.
			Runtime.getRuntime().exec(new String[] { "RUNDLL32.EXE", "SHELL32.DLL,OpenAs_RunDLL", file.getAbsolutePath() });
		} catch (IOException e) {
			throw new PeldeniaUIException(Messages.util6 + e.getLocalizedMessage(), e);
		}
	}

}
