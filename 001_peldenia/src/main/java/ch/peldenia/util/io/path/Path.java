/*
 * Wraps a URL with a PathKind that marks it as a file or a directory, and offers navigation and
 * I/O on it. Child paths are built by joining text onto the URL string and passing the result to
 * PathFactory. Parents, file names and roots come from string work on the URL path, partly
 * delegated to the kind. Conversion to java.io.File goes through commons-io and works only for
 * URLs it can map to a file, whereas opening a stream goes through the URL itself. Both fields are
 * final and set once in the constructor.
 */
package ch.peldenia.util.io.path;

import ch.peldenia.util.assertion.PeldeniaIOException;
import ch.peldenia.util.io.DirUtil;
import ch.peldenia.util.text.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.input.NullInputStream;
import org.apache.commons.lang.NullArgumentException;

/**
 * an immutable path object, which assigns a kind (file, directory).
 * If it is a file, you can create an IReaderContext, if you like to.
 * 
 */
public class Path implements IPath
{
    private final static int BUFFER_SIZE = 4098;
    private final URL fUrl;
    private final PathKind fKind;

    public Path(URL url) {
        this(url, PathKind.file);
    }

    /**
     * The URL is required, and null raises NullArgumentException; the kind is stored as given
     * without a check.
     */
    public Path(URL url, PathKind kind) {
        if (url == null) {
            throw new NullArgumentException("url");
        }

        fUrl = url;
        fKind = kind;
    }

    public IPath addDirectory(String dirName) {
        return createSubPath(dirName, PathKind.directory);
    }

    public IPath addFile(String fileName) {
        return createSubPath(fileName, PathKind.file);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Any IPath implementation qualifies, and its toString is compared with this URL string.
        if ( !(obj instanceof IPath)) {
            return false;
        }
        return toString().equals(obj.toString());
    }

    /**
     * @return true, if files exist.
     */
    public boolean exists() {
        // Goes through getFile, so a URL that commons-io cannot map to a file raises
        // PeldeniaIOException instead of returning false.
        return Files.exists(Paths.get(getAbsoluteFilePath()));
    }

    /**
     * @return the OS dependent absolute file path.
     */
    @Override
    public String getAbsoluteFilePath() {
        return getFile().getAbsolutePath();
    }

    /**
     * convert to a {@link File} object.
     * 
     * @return the path as {@link File} object.
     * @throws {@link PeldeniaIOException}, when the url can not be handled.
     */
    @Override
    public File getFile() {
        // FileUtils.toFile yields null for URLs that do not use the file protocol, such as a
        // resource inside a jar, and that case becomes PeldeniaIOException; a
        // NumberFormatException during conversion is reported the same way.
        try {
            final File file = FileUtils.toFile(fUrl);
            if (file == null) {
                throw new PeldeniaIOException("can not handle path: " + fUrl);
            }
            return file;
        } catch (NumberFormatException e) {
            throw new PeldeniaIOException("can not handle path: " + fUrl);
        }
    }

    public String getFileNameWithoutExtension() {
        return fKind.getFileNameWithoutExtension(getURLPath());
    }

    public IPath getParent() {
        if (isRoot()) {
            throw new IllegalStateException("root directory does not have a parent. " + this);
        }

        // Both kinds compute the parent from the URL string, and the returned path always has the
        // directory kind.
        return fKind.getParent(this);
    }

    /**
     * if path ends with '/', the method returns the toplevel dir. otherwise it returns the
     * relative file.
     */
    public String getRelativePathPart(IPath path) {
        // DirUtil receives only the path parts of both URLs plus this path's kind, so protocol and
        // host play no role.
        return DirUtil.getRelativePath(getURLPath(), fKind, path.getURLPath());
    }

    /**
     * @return url JavaDoc: @link{IPath#getURL()}
     */
    public URL getURL() {
        return fUrl;
    }

    /**
     * @return the path part of the URL. JavaDoc: @link{IPath#getURLPath()}
     */
    @Override
    public String getURLPath() {
        return fUrl.getPath();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Like equals, this takes the URL string alone, so paths of either kind with one URL match.
        result = prime * result + toString().hashCode();
        return result;
    }

    public boolean isDirectory() {
        return fKind.equals(PathKind.directory);
    }

    public boolean isFile() {
        return fKind.equals(PathKind.file);
    }

    @Override
    public boolean isRoot() {
        // Only the URL path is examined, so the protocol and host do not affect the result.
        String path = getURLPath();
        if ( !isNixRoot(path) && !isWindowsRoot(path)) {
            return false;
        }
        return true;
    }

    @Override
    public void mkDirs() {
        if ( !isDirectory()) {
            throw new IllegalStateException("Not a directory: " + fUrl.toString());
        }

        // Only directory-kind paths may be created here. If anything already exists at the
        // location, the call returns without touching it, and a false result from File.mkdirs
        // becomes PeldeniaIOException.
        File file = getFile();
        if (file.exists()) {
            return;
        }

        boolean success = file.mkdirs();
        if ( !success) {
            throw new PeldeniaIOException("could not create dir: " + file);
        }
    }

    public BufferedInputStream openBufferedInputStream() {
        return new BufferedInputStream(openInputStream(), BUFFER_SIZE);
    }

    public InputStream openInputStream() {
        if ( !isFile()) {
            throw new IllegalStateException("I'm not a file: " + fUrl.toString());
        }

        try {
            // Opens through the URL itself, so unlike getFile this also reads classpath resources
            // inside jars; only the kind check runs first.
            return fUrl.openStream();
        } catch (IOException e) {
            throw new PeldeniaIOException(e);
        }
    }

    @Override
    public InputStream openSaveInputStream() {
        // Any failure, including the IllegalStateException for a directory-kind path, yields an
        // empty zero-byte stream instead of an exception, so a caller sees a missing file as an
        // empty one.
        try {
            return openInputStream();
        } catch (Exception e) {
            return new NullInputStream(0);
        }
    }

    @Override
    public String toString() {
        return toURLString();
    }

    /**
     * @return a human-readable string representation of that URL.
     */
    @Override
    public String toURLString() {
        return fUrl.toString();
    }

    /**
     * The segment is joined with one '/' at the seam. For base "file:/a/" and segment "/b" the
     * base's slash is dropped, giving "file:/a/b". For "file:/a" and "b" a '/' is inserted, and
     * when only one side has the slash it is kept. The text is then parsed again by PathFactory,
     * so a malformed result raises PeldeniaIOException.
     */
    public IPath createSubPath(String dirOrFileSegmentName, PathKind kind) {
        StringBuilder path = new StringBuilder(fUrl.toString());
        if (hasBothTrailingSlash(path, dirOrFileSegmentName)) {
            path.deleteCharAt(path.length() - 1).append(dirOrFileSegmentName);
        } else if (hasTrailingSlash(path)) {
            path.append(dirOrFileSegmentName);
        } else if (hasTrailingSlash(dirOrFileSegmentName)) {
            path.append(dirOrFileSegmentName);
        } else {
            path.append("/").append(dirOrFileSegmentName);
        }

        return PathFactory.createFromURL(path.toString(), kind);
    }

    private boolean hasBothTrailingSlash(StringBuilder path, String segment) {
        if (hasTrailingSlash(path) && hasTrailingSlash(segment)) {
            return true;
        }
        return false;
    }

    /**
     * This overload checks the segment's first character, the side that meets the base URL.
     */
    private boolean hasTrailingSlash(String segment) {
        return segment.startsWith("/");
    }

    private boolean hasTrailingSlash(StringBuilder path) {
        return StringUtil.endsWith(path, "/");
    }

    private boolean isNixRoot(String path) {
        return path.equals("/");
    }

    private boolean isWindowsRoot(String path) {
        // Matches URL paths of three or four characters such as "/C:" or "/C:/", with a letter at
        // index 1 and a colon at index 2.
        if (path.length() >= 3 && path.length() <= 4 && Character.isLetter(path.charAt(1)) && path.charAt(2) == ':') {
            return true;
        }
        return false;
    }

}
