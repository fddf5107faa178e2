package ch.peldenia.util;

import ch.peldenia.util.io.path.IPath;
import ch.peldenia.util.io.path.PathFactory;
import ch.peldenia.util.io.path.PathKind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Simple locale util to support locale file
 */
public final class LocaleUtil {

    public static final String en = "en";
    public static final String de = "de";

    /**
     * Builds the extensions locale list.
     * 
     * @param ext
     *            the extension of this locale file, e.g. ".xml"
     * @param locale
     *            the locale to build the file extension
     * @return list of extension name without name
     */
    public static Collection<String> buildExtensions(final String resourceName, final String ext, final Locale locale) {
        // Suffixes run from most to least specific. Locale de_CH with ".xml" gives "_de_CH.xml",
        // then "_de.xml".
        String name = locale.toString();

        final Collection<String> result = new ArrayList<>(4);
        while (true) {
            result.add(new StringBuilder().append('_').append(name).append(ext).toString());
            // Each pass drops the last "_"-separated part; the loop ends once no "_" is left.
            final int index = name.lastIndexOf('_');
            if (index == -1)
                return result;
            name = name.substring(0, index);
        }
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * Checks if the given locale string is the default app language.
     * 
     * @param lang
     *            the locale string, e.g. "de"
     * @return <code>true</code> if the default selected language is equal with
     *         the given one, otherwise <code>false</code>
     */
    public static boolean isDefaultLanguage(final String lang) {
        // new Locale normalizes the language code, so "DE" matches a default of "de".
        return Locale.getDefault().getLanguage().equals(new Locale(lang).getLanguage());
    }

    /**
     * Checks if the given locale is the desired locale language.
     * 
     * @param locale
     * @param lang
     *            the locale language e.g. "de"
     * @return <code>true</code> if the locale is the desired one, otherwise
     *         <code>false</code>
     */
    public static boolean isLanguage(final Locale locale, final String lang) {
        return locale.getLanguage().equals(new Locale(lang).getLanguage());
    }

    /**
     * Loads the locale file named <code>name + "_" + locale + ext</code>,
     * falling back to <code>name + ext</code>. <code>ext</code> is an
     * extension of the desired file, e.g., <code>.xml</code>.
     * 
     * @param context
     *            the context to get the class path of the resource
     * @param name
     *            the resource name, e.g. properties or xml file
     * @param ext
     *            the extension of the file
     * @param locale
     *            the locale of the file
     * 
     * @return the path to the resource file
     */
    public static IPath loadLocaleFile(final Class<?> context, final String name, final String ext, final Locale locale) {
        final Collection<String> extLocales = buildExtensions(name, ext, locale);
        // The first resource found wins, so more specific locale files shadow general ones.
        for (final String extLocale : extLocales) {
            final IPath path = PathFactory.createFromClassResourceNull(context, new StringBuilder().append(name).append(extLocale).toString(), PathKind.file);
            if (path != null)
                return path;
        }
        // Plain name + ext is tried last; the result can still be null when nothing exists.
        return PathFactory.createFromClassResourceNull(context, new StringBuilder().append(name).append(ext).toString(), PathKind.file);
    }

    private LocaleUtil() {
    }
}
