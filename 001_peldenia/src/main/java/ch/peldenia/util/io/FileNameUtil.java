package ch.peldenia.util.io;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility for generating file names from arbitrary parts.
 * 
 */
public final class FileNameUtil
{
    private static final String SEPARATOR = "_";

    /**
     * Characters that are neither ASCII letters nor digits are kept only if listed here, replaced
     * by their value; all others are dropped. Entries mapping to SEPARATOR are the only ones
     * collapsed when repeated.
     */
    private static final Map<Character, String> sCharMappingTable = new HashMap<Character, String>();
    static
    {
        // umlauts
        sCharMappingTable.put(' ', SEPARATOR);
        sCharMappingTable.put('ä', "ae");
        sCharMappingTable.put('Ä', "Ae");
        sCharMappingTable.put('ö', "oe");
        sCharMappingTable.put('Ö', "Oe");
        sCharMappingTable.put('ü', "ue");
        sCharMappingTable.put('Ü', "Ue");
        // accents
        sCharMappingTable.put('É', "E");
        sCharMappingTable.put('é', "e");
        sCharMappingTable.put('È', "E");
        sCharMappingTable.put('è', "e");
        sCharMappingTable.put('à', "a");
        sCharMappingTable.put('á', "a");
        // ç
        sCharMappingTable.put('Ç', "C");
        sCharMappingTable.put('ç', "c");

        // special characters
        sCharMappingTable.put('-', "-");
        sCharMappingTable.put('_', SEPARATOR);
        sCharMappingTable.put('ß', "ss");

        // slashes become separators
        sCharMappingTable.put('\\', SEPARATOR);
        sCharMappingTable.put('/', SEPARATOR);
        // dots and punctuation become separators
        sCharMappingTable.put('.', SEPARATOR);
        sCharMappingTable.put(',', SEPARATOR);
        sCharMappingTable.put(':', SEPARATOR);
        sCharMappingTable.put(';', SEPARATOR);
    }

    /**
     * @param c
     *            the character to test.
     * @return true, if the character is an alphabetic or numeric character.
     */
    public static boolean isAlphaNumeric(char c) {
        // Only ASCII ranges count, so accented letters must go through the mapping table.
        if (c >= 'a' && c <= 'z')
            return true;
        if (c >= 'A' && c <= 'Z')
            return true;
        if (c >= '0' && c <= '9')
            return true;
        return false;
    }

    /**
     * Strategie: <br/>
     * 1. alle characters bleiben erhalten, welche normalen Buchstaben oder
     * Zahlen darstellen <br/>
     * 2. alle characters, für welche aktuell ein mapping existiert, werden
     * ersetzt <br/>
     * 3. alle characters, für welche kein mapping existiert, werden gelöscht
     * <br/>
     * 
     * @param fileName
     * @return a normalized file name.
     */
    public static String normalizeFileName(String fileName)
    {
        // Example: "Über Datei.txt" becomes "Ueber_Datei_txt". An empty name gives "", and a null
        // name throws NullPointerException.
        StringBuilder sb = new StringBuilder(fileName.length());
        for (int i = 0; i < fileName.length(); i++) {
            char c = fileName.charAt(i);
            if (isAlphaNumeric(c)) {
                sb.append(c);
            }
            else {
                String value = sCharMappingTable.get(c);
                if (value != null) {
                    // consecutive separators are collapsed into one
                    if (!value.equals(SEPARATOR)
                        || !lastCharIsSeparator(sb)) {
                        sb.append(value);
                    }
                }

            }
        }
        return sb.toString();
    }

    private static boolean lastCharIsSeparator(StringBuilder sb) {
        if (sb.length() == 0) {
            return false;
        }

        return sb.substring(sb.length() - 1, sb.length()).equals(SEPARATOR);
    }

    private FileNameUtil() {}
}
