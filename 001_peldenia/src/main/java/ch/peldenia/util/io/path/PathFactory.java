/*
 * Creates Path objects from a class-relative resource name, a java.io.File, a URL string or a URL
 * object, using the file kind when the caller gives none. Resource lookup comes in a
 * null-returning form and a throwing form that wraps it.
 */
package ch.peldenia.util.io.path;

import ch.peldenia.util.assertion.PeldeniaIOException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * All Path objects creation must occur with this factory.
 * If a URL, which is passed as argument, is malformed, the
 * factory throws a {@link PeldeniaIOException}.
 * 
 */
public final class PathFactory
{
    // ************************ public methods *************************
    public static IPath createFromClassResource(Class<?> cls, String url) {
        return createFromClassResource(cls, url, PathKind.file);
    }

    public static IPath createFromClassResource(Class<?> cls, String url, PathKind kind) {
        IPath result = createFromClassResourceNull(cls, url, kind);
        if (result == null) {
            throw new IllegalArgumentException("can not locate url-resource: " + url);
        }
        return result;
    }

    public static IPath createFromClassResourceNull(Class<?> cls, String url, PathKind kind) {
        // Class.getResource resolves a name without a leading '/' relative to the class's package,
        // and a name with one from the classpath root; null means not found.
        URL resource = cls.getResource(url);
        if (resource == null) {
            return null;
        }
        return new Path(resource, kind);
    }

    public static IPath createFromFile(File filePath) {
        return createFromFile(filePath, PathKind.file);
    }

    public static IPath createFromFile(File filePath, PathKind kind) {
        try {
            // File.toURI appends a trailing '/' when the file exists as a directory, so the URL
            // text, and with it Path equality, can differ by that slash whatever kind is passed.
            return new Path(filePath.toURI().toURL(), kind);
        } catch (MalformedURLException e) {
            throw new RuntimeException("should not happen", e);
        }
    }

    public static IPath createFromURL(String urlString) {
        return createFromURL(urlString, PathKind.file);
    }

    public static IPath createFromURL(String urlString, PathKind kind) {
        try {
            // A malformed string or an unknown protocol ends in PeldeniaIOException.
            URL url = new URL(urlString);
            return new Path(url, kind);
        } catch (MalformedURLException e) {
            throw new PeldeniaIOException("can not handle path: " + urlString, e);
        }
    }

    public static IPath createFromURL(URL url, PathKind kind) {
        // Unlike the string overload this parses nothing, so only the Path constructor's null
        // check applies.
        return new Path(url, kind);
    }

    // ****************************** private block ********************

    private PathFactory() {}

}
