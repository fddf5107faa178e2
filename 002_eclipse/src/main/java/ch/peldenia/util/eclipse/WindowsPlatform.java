package ch.peldenia.util.eclipse;

import ch.peldenia.util.assertion.Assert;
import ch.peldenia.util.assertion.PeldeniaUIException;
import ch.peldenia.util.eclipse.nls.Messages;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public final class WindowsPlatform {

	/**
	 * Only logs a failure to start the handler and never throws. The URL is concatenated into the
	 * command string.
	 */
	public static void openExternalBrowser(String url){
		try {
			Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+url);
		} catch (IOException e) {
			Assert.log(e);
		}
	}
	
	/**
	 * A failure to open is rethrown as PeldeniaUIException, with Messages.util5 prefixed to the
	 * message.
	 */
	public static void openFileWithDefaultProgram(File file){
		try {
			Desktop.getDesktop().open(file);
		} catch (IOException e) {
			throw new PeldeniaUIException(Messages.util5+e.getLocalizedMessage(),e);
		}
	}



	/* Erzeugt einen Dialog der nachfragt welches Programm zum öffnen 
	 * der gegebenen Datei verwendet werden soll. 
	 */
	public static void openWithDialog(File file){
		// Like openFileWithDefaultProgram, a failure to start is rethrown rather than only logged.
		try { 
			Runtime.getRuntime().exec("RUNDLL32.EXE SHELL32.DLL,OpenAs_RunDLL "+file.getAbsolutePath());
		} catch (IOException e) { 
			throw new PeldeniaUIException(Messages.util6+e.getLocalizedMessage(),e);
		}
	}

	private WindowsPlatform() {
	}

}
