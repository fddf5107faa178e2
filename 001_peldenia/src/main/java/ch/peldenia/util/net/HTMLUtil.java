package ch.peldenia.util.net;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class HTMLUtil
{
    /**
     * Must stay parallel to PHP_ESCAPE_STRINGS: each entry is replaced by the entry at the same
     * index.
     */
    private static final String[] PHP_STRINGS_TO_ESCAPE = new String[] {
            "\"",
            "\\" };
    private static final String[] PHP_ESCAPE_STRINGS = new String[] {
            "\\\"",
            "\\\\" };

    /** Konvertiert einen String zu HTML-konformen Text */
    public static String encodeTextAsHTML(final String text)
    {
        return StringEscapeUtils.escapeHtml(text);
    }

    /** Markiert alle Steuerzeichen innerhalb des Strings als Control-Chars (für Javascript) **/
    public static String escapeJavaScript(final String text)
    {
        return StringEscapeUtils.escapeJavaScript(text);
    }

    /** Escaped den String als PHP String, d.h. behandelt \\ und " */
    public static String escapePHP(final String text)
    {
        // replaceEach works in one pass, so inserted backslashes are not escaped again. For
        // example, a"b\ becomes a\"b\\. A null text gives null.
        return StringUtils.replaceEach(text, PHP_STRINGS_TO_ESCAPE, PHP_ESCAPE_STRINGS);
    }

}
