/*
 * Sends form-style data to a URL: GET variables go into the query string and POST variables into a
 * UTF-8 body, and the response is then handed to a handler. The anonymous builder from create
 * fills one instance through addGetVar and addPostVar. execute then runs openConnection, which
 * builds the URL via createURL, appendGetParams and buildParamString, sets the headers and writes
 * the body, before getReader fetches the response. The reader lives only for the duration of the
 * handler callback.
 */
package ch.peldenia.util.net.request;

import ch.peldenia.util.io.FileIO;
import ch.peldenia.util.io.StreamUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Use this class to send data to an URL just like it was a form passing data.
 *
 *
 *         Example:<br>
 *         <code>IScriptExecutor executor =<br>
 *         {@link ScriptExecutor#create(AUrl).build();}<br>
 *         <br>
 *         executor.execute(new IRequestHandler() {<br>
 *         &nbsp;&nbsp;&nbsp;&nbsp;public void request(
 *         final RequestResult pReqResult) {<br>
 *         &nbsp;&nbsp;&nbsp;&nbsp;System.out.println(
 *         pReqResult.getResponseAsString()); }<br>
 *         });</code>
 */
public final class ScriptExecutor implements IScriptExecutor {

    public static interface IBuilder {
        public IBuilder addGetVar(final String pKey, final String pValue);

        public IBuilder addPostVar(final String pKey, final String pValue);

        public IScriptExecutor build();
    }

    private static final String PROPERTY_USER_AGENT_PELDENIA = "peldenia Desktop-CMS"; //$NON-NLS-1$
    private static final String PROPERTY_USER_AGENT = "user-agent"; //$NON-NLS-1$
    private static final String PROPERTY_ACCEPT_TEXT_HTML = "text/html"; //$NON-NLS-1$
    private static final String PROPERTY_ACCEPT = "accept"; //$NON-NLS-1$

    /**
     * Parameter maps keyed by name; a repeated key keeps its last value, and HashMap gives no
     * fixed parameter order.
     */
    private final Map<String, String> fGet;
    private final Map<String, String> fPost;
    private final String fUrl;

    public static IBuilder create(final String pUrl) {
        return new IBuilder() {
            // build returns this same instance, so add calls made after build still change the
            // executor already handed out.
            private final ScriptExecutor fExecutor;

            {
                fExecutor = new ScriptExecutor(pUrl);
            }

            @Override
            public IBuilder addGetVar(final String pKey, final String pValue) {
                fExecutor.addGetVar(pKey, pValue);
                return this;
            }

            @Override
            public IBuilder addPostVar(final String pKey, final String pValue) {
                fExecutor.addPostVar(pKey, pValue);
                return this;
            }

            @Override
            public IScriptExecutor build() {
                return fExecutor;
            }
        };
    }

    private ScriptExecutor(final String pUrl) {
        fGet = new HashMap<>();
        fPost = new HashMap<>();
        fUrl = pUrl;
    }

    @Override
    public void execute(final IRequestHandler pHandler) throws IOException {
        final HttpURLConnection con = openConnection();
        final BufferedReader reader = getReader(con);
        final RequestResult requestResult = new RequestResult(con.getResponseCode(), reader);
        try {
            pHandler.request(requestResult);
        }
        finally {
            StreamUtil.close(reader);
        }
    }

    protected void addGetVar(final String pKey, final String pValue) {
        fGet.put(pKey, pValue);
    }

    protected void addPostVar(final String pKey, final String pValue) {
        fPost.put(pKey, pValue);
    }

    private void appendGetParams(final StringBuilder pBuilder) {
        if (!fGet.isEmpty() && pBuilder.indexOf("?") < 0) {
            pBuilder.append('?');
        }
        pBuilder.append(buildParamString(fGet.entrySet().iterator()));
    }

    private void appendPostParams(final URLConnection pCon) throws IOException {
        // Output must be enabled before getOutputStream, and this also makes HttpURLConnection
        // send a POST; it runs for every request, so an empty map yields an empty body.
        pCon.setDoOutput(true);

        final OutputStreamWriter out = new OutputStreamWriter(pCon.getOutputStream(), "UTF-8"); //$NON-NLS-1$
        try {
            out.append(buildParamString(fPost.entrySet().iterator()));
        }
        finally {
            StreamUtil.close(out);
        }
    }

    private StringBuilder buildParamString(final Iterator<Entry<String, String>> pIter) {
        final StringBuilder sb = new StringBuilder();
        while (pIter.hasNext()) {
            final Entry<String, String> e = pIter.next();

            sb.append(e.getKey()).append("=").append(encode(e)); //$NON-NLS-1$
            // '&' goes only between entries, so {a=1, b=2} gives a=1&b=2 and an empty map gives an
            // empty string.
            if (pIter.hasNext()) {
                sb.append("&"); //$NON-NLS-1$
            }
        }
        return sb;
    }

    private URL createURL() {
        final StringBuilder sb = new StringBuilder(fUrl);
        appendGetParams(sb);

        try {
            return new URL(sb.toString());
        }
        catch (final MalformedURLException e) {
            // Wrapped unchecked, so execute may also fail with a RuntimeException, not only with
            // IOException.
            throw new RuntimeException(e);
        }
    }

    private String encode(final Entry<String, String> pVar) {
        try {
            // Only the value is encoded; buildParamString appends the key unchanged.
            return URLEncoder.encode(pVar.getValue(), "UTF-8"); //$NON-NLS-1$
        }
        catch (final UnsupportedEncodingException e) {
            // Can't happen because we always use UTF-8
            throw new RuntimeException(e);
        }
    }

    private BufferedReader getReader(final HttpURLConnection pCon) throws IOException {
        return FileIO.getUTF8Reader(pCon.getInputStream());
    }

    private HttpURLConnection openConnection() throws IOException {
        final URL url = createURL();
        final URLConnection con = url.openConnection();
        // Headers are set before appendPostParams, since opening the output stream connects and
        // request properties can no longer be set afterwards.
        con.setRequestProperty(PROPERTY_ACCEPT, PROPERTY_ACCEPT_TEXT_HTML);
        con.setRequestProperty(PROPERTY_USER_AGENT, PROPERTY_USER_AGENT_PELDENIA);

        if (con instanceof HttpURLConnection) {
            final HttpURLConnection httpcon = (HttpURLConnection) con;
            appendPostParams(httpcon);
            return httpcon;
        }
        // Reached for non-HTTP URLs such as file: ones, in which case nothing is sent.
        throw new IllegalStateException("URL was not a HTTP-URL. URL: " + fUrl); //$NON-NLS-1$
    }

}
