/*
 * Localized strings of the util bundle, which NLS fills in when the class is first loaded from the
 * I18n properties files; each public static field is matched to the key of the same name.
 */
package ch.peldenia.util.nls;

import org.eclipse.osgi.util.NLS;

/**
 * Localized messages of the util bundle
 * 
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ch.peldenia.util.nls.I18n"; //$NON-NLS-1$

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

	public static String util0;
	public static String util1;
	public static String util2;

	public static String util3;
	public static String util4;
	public static String util5;
	public static String util6;
}
