package ch.peldenia.util.net;

import ch.peldenia.util.assertion.PeldeniaException;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Dient zum Abrufen des Host's <b>Bsp:</b> www.host.example <p> Wichtige
 * Funktionen: <ul> <li>Pfadinformation einer URL extrahieren </li> <li>Host
 * einer URL extrahieren</li> </ul> </p>
 * 
 * 
 */
public final class HostUtil {

    private HostUtil() {
    }

    /**
     * Extrahiert aus einer übergebenen URL den Host (ohne "www.").
     * <p>
     * <b>Bsp:</b><br>
     * <ul>
     * <li> Input: http://www.blick.ch<br>Output: blick.ch</li>
     * <li> Input: http://www.test.ch/oeffentlich/oepnvk/hmvvonline/hmvv_fahrplan_aush.pdf<br>Output: test.ch</li>
     * <li> Input: https://127.0.0.1/oeffentlich/oepnvk/hmvvonline/hmvv_fahrplan_aush.pdf<br>Output: 127.0.0.1</li>
     * <li> Input: https://127.0.0.1 Output: 127.0.0.1</li>
     * <li> Input: https://www.shop.example:4448/index_Umschlagslinien_d.html<br>Output: shop.example</li>
     * <li> Input: www.shop.example<br>Output: Exception</li>
     * <li> Input: /content/filesystem<br>Output: Exception</li>
     * </ul>
     * 
     * @throws PeldeniaException
     *             wird geworfen wenn die übergebene URL nicht korrekt
     *             ausgelesen werden kann. Am häufigsten tritt diese Exception
     *             auf, wenn die URL relativ ist.
     */
    public static String extractHost(final String url) {
        try {
            return new URL(url).getHost().replaceFirst("^www\\.", "");
        } catch (MalformedURLException e) {
            throw new PeldeniaException("This Method only accepts URL ", e);

        }
    }

    private static final String SLASH = "/";

    /**
     * Erstellt aus dem Host und des Pfad der übergebenen, den effektiven
     * URL-Pfad.
     * <p>
     * Bsp: Host: http://test.ch + Pfad /a/b/c/hallo.ch =>
     * http://test.ch/b/c/hallo.ch
     * 
     */
    public static StringBuilder getHostAddress(final String host, final String serverPath) {
        StringBuilder LinkPath = new StringBuilder();

        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            LinkPath.append("http://");
        }

        LinkPath.append(host);

        // Only one trailing slash is removed from the host.
        if (host.endsWith(SLASH)) {
            LinkPath.deleteCharAt(LinkPath.length() - 1);// entfernt vom Host
            // den slash
        }

        if (serverPath.isEmpty()) {
            return LinkPath;
        } else {
            // The first path segment is always dropped. For example, "/a/b/c" keeps "b/c" and
            // "a/b" keeps "b".
            int index = serverPath.indexOf(SLASH);
            if (index == 0) {
                // Index von 2. Slash suchen
                // Beispiel: /a/b/c/d
                // 2. slash im b
                index = serverPath.indexOf(SLASH, index + 1);
            }
            // A path with a single segment and no further slash, such as "abc" or "/abc", yields
            // the host alone.
            if (index == -1) {
                return LinkPath;
            } else {
                // A trailing slash right after the first segment, as in "/a/", also yields the
                // host alone.
                if (index == serverPath.length() - 1)// Wenn letztes Wort
                {
                    return LinkPath;

                } else {
                    LinkPath.append(SLASH).append(serverPath.substring(index + 1));
                    if (LinkPath.charAt(LinkPath.length() - 1) == SLASH.charAt(0)) {
                        LinkPath.deleteCharAt(LinkPath.length() - 1);
                    }
                }
            }
        }
        return LinkPath;
    }

    /**
     * Extrahiert aus dem übergebenen String den Pfad einer URL. Ist der Pfad
     * leer oder /, so wird "" zurückgeliefert. Der Pfad beginnt mit / und endet
     * nicht mit einem /
     * 
     * @param urlAddress
     *            eine gültige URL
     * @return den Pfad als String, beginnt mit "/" und endet nie mit "/"
     */
    public static String getPathPart(String urlAddress) {
        try {
            URL url = new URL(urlAddress);
            String result = url.getPath();
            if (result.equals("/") || result.isEmpty()) {
                return "";
            }
            if (result.endsWith("/")) {
                result = result.substring(0, result.length() - 1);
            }
            if (result.startsWith("/")) {
                return result;
            }
            return "/" + result;
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wandelt den String in eine kanonische URL um.
     * Dabei wird beispielweise Backslash in einen Slash umgewandelt.
     * 
     * Ist die übergebene URL invalid, so wird http:// hinzugefügt und dann erneut getestet.
     * 
     * Ist die URL auch jetzt invalid, so wird "" zurückgegeben.
     * 
     * @param string
     *            eine nicht kanonische URL z.B. blog.site.example
     * @return gültige kanonische URL
     */
    public static String toCanonicalURL(String string) {
        if (string == null)
            return "";
        try {
            URL url = new URL(string.replace("\\", "/"));
            return url.toString();
        } catch (MalformedURLException e) {
            // mal mit http:// versuchen..
            if (string.startsWith("http://"))
                return "";
            return toCanonicalURL("http://" + string);
        }
    }
}
