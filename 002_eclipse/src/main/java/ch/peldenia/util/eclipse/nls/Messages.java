/*
 * Localized strings loaded through NLS: on class load, each public static field receives the value
 * of the same-named key from the I18n properties bundle.
 */
package ch.peldenia.util.eclipse.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "ch.peldenia.util.eclipse.nls.I18n";

    public static String util0;
    
    public static String util1;
    
    public static String util2;
    
    public static String util3;
    
    public static String util4;
    
    public static String util5;
    
    public static String util6;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
