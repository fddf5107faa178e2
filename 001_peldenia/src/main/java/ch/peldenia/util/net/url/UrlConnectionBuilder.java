/*
 * Fluent builder that opens a URLConnection with a user-agent header, an optional accept header
 * and optional timeouts. The setters only record values, and open applies them to a fresh
 * connection on each call, so one builder can open several connections with the same settings.
 * openStream is open followed by getInputStream.
 */
package ch.peldenia.util.net.url;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class UrlConnectionBuilder {

    public static UrlConnectionBuilder createConnectionFor(final URL pUrl) {
        return new UrlConnectionBuilder(pUrl);
    }

    private final URL fUrl;
    private String fUserAgent;
    private String fAccept;
    /**
     * -1 means unset; any value of zero or below leaves the connection's own timeout in place, so
     * 0 cannot be used to request an infinite timeout explicitly.
     */
    private int fReadTimeoutInMillis = -1;
    private int fConnectTimeoutInMillis = -1;

    private UrlConnectionBuilder(final URL pUrl) {
        super();
        this.fUrl = pUrl;
        // The user agent starts at the built-in value, so it is sent even if withUserAgent is
        // never called.
        this.fUserAgent = PROPERTY_USER_AGENT_PELDENIA;
    }

    public UrlConnectionBuilder accepting(final String pMIMEType) {
        this.fAccept = pMIMEType;
        return this;
    }

    public UrlConnectionBuilder acceptingTextHtml() {
        accepting(PROPERTY_ACCEPT_TEXT_HTML);
        return this;
    }

    public URLConnection open() throws IOException {
        // openConnection does not connect yet, so headers and timeouts can still be set here.
        final URLConnection result = fUrl.openConnection();
        setUserAgent(result);
        setAccept(result);
        setReadTimeout(result);
        setConnectTimeout(result);
        return result;
    }

    public InputStream openStream() throws IOException {
        return open().getInputStream();
    }

    public UrlConnectionBuilder withConnectTimeout(final int pTimeoutInMillis) {
        this.fConnectTimeoutInMillis = pTimeoutInMillis;
        return this;
    }

    /**
     * The timeout set in milliseconds.
     *
     * @see URLConnection#setReadTimeout(int)
     */
    public UrlConnectionBuilder withReadTimeout(final int pTimeoutInMillis) {
        this.fReadTimeoutInMillis = pTimeoutInMillis;
        return this;
    }

    public UrlConnectionBuilder withUserAgent(final String pUserAgent) {
        this.fUserAgent = pUserAgent;
        return this;
    }

    private void setAccept(final URLConnection pResult) {
        // A null or empty type sends no accept header at all.
        if (fAccept != null && !fAccept.isEmpty()) {
            pResult.setRequestProperty(PROPERTY_ACCEPT, fAccept);
        }
    }

    private void setConnectTimeout(final URLConnection pResult) {
        // For example, withConnectTimeout(5000) is applied, while withConnectTimeout(0) is
        // ignored.
        if (fConnectTimeoutInMillis > 0) {
            pResult.setConnectTimeout(fConnectTimeoutInMillis);
        }
    }

    private void setReadTimeout(final URLConnection pResult) {
        if (fReadTimeoutInMillis > 0) {
            pResult.setReadTimeout(fReadTimeoutInMillis);
        }
    }

    private void setUserAgent(final URLConnection pResult) {
        pResult.setRequestProperty(PROPERTY_USER_AGENT, fUserAgent);
    }

    private static final String PROPERTY_USER_AGENT_PELDENIA = "peldenia Desktop-CMS"; //$NON-NLS-1$
    private static final String PROPERTY_USER_AGENT = "user-agent"; //$NON-NLS-1$
    private static final String PROPERTY_ACCEPT_TEXT_HTML = "text/html"; //$NON-NLS-1$
    private static final String PROPERTY_ACCEPT = "accept"; //$NON-NLS-1$
}
