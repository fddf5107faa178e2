/*
 * Sends HTTP GET and POST requests through URLConnection and returns each response as a UTF-8
 * BufferedReader, which the caller reads and closes. Parameters are passed as alternating name and
 * value strings. getParams joins them into a single name=value&... string, which becomes the query
 * for a GET and the body for a POST. getHTMLPageSource instead reads a whole page into one string.
 */
package ch.peldenia.util.net;

import ch.peldenia.util.assertion.Assert;
import ch.peldenia.util.io.StreamUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Mit Hilfe von URLConnection, welches wiederum ein Teil des
 * JDK ist, wird mit dieser Klasse eine URL generiert.
 * @deprecated
 */
@Deprecated
public class HttpUtil {

    public static String getHTMLPageSource(final String urlAddress) {
        try {
            URL url = new URL(urlAddress);
            InputStream is = url.openStream();
            // The response is always decoded as UTF-8, and an IOException is rethrown unchecked.
            return StreamUtil.readerAsString(new BufferedReader(new InputStreamReader(is, "UTF-8")));
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
    }

    public static String getMailString(final String url, final String... args) throws UnsupportedEncodingException {
        // Example: getMailString("u", "a", "1") gives u?a=1, and with no args the result is u?.
        return url + "?" + getParams(args);
    }

    public static BufferedReader getRequest(final String url, String... args) throws Exception {
        return getRequest(getMailString(url, args));
    }

    /** Schickt einen Post Request an die angegebene URL */
    public static BufferedReader postRequest(final String url, String... args) throws IOException {
        URL targetUrl = new URL(url);
        URLConnection connection = targetUrl.openConnection();
        connection.setDoOutput(true);

        // The body is written and the writer closed before getInputStream is called, so the
        // response that is read belongs to the parameters that were sent.
        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
        String params = getParams(args);
        // write parameters
        writer.append(params);
        writer.close();

        return new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

    }

    /** Selbe Methode wie postRequest, hängt aber den Dateinamen zur URL hinzu */
    public static BufferedReader postRequestWithFilename(final String filename, final String url, String... args)
            throws Exception {
        // The filename is appended with no separator, so the url must already end with one if a
        // separator is needed.
        return postRequest(url + filename, args);
    }

    private static String getParams(String... args) throws UnsupportedEncodingException {
        // An odd count fails this assertion, since every name needs a value.
        Assert.assertState(args.length % 2 == 0, "even number or args expected: " + args.length);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < args.length; i += 2) {
            // Only the value is URL-encoded, so "q","a b" gives q=a+b, while the name is appended
            // as given.
            s.append(args[i]).append("=").append(URLEncoder.encode(args[i + 1], "UTF-8"));
            // This keeps a trailing & off the last pair: with four args, i=0 appends one and i=2
            // does not.
            if (i < args.length - 2) {
                s.append("&");
            }
        }
        return s.toString();
    }

    private static BufferedReader getRequest(final String completeUrl) throws UnsupportedEncodingException,
            MalformedURLException, IOException {
        return new BufferedReader(new InputStreamReader(new URL(completeUrl).openConnection().getInputStream(), "UTF-8"));
    }

}
