/*
 * Each kind supplies its own string handling for a path: extracting a bare file name, finding the
 * enclosing directory and building the parent path. The file kind does the actual slash and dot
 * scanning. The directory kind refuses file names, returns its input as its own nearest directory,
 * and reuses the file-kind logic for its parent after a root check.
 */
package ch.peldenia.util.io.path;

/**
 * represents the status combination of a file or directory type, identified
 * by the help of an URL.
 * 
 */
public enum PathKind
{
    file
    {
        @Override
        public String getFileNameWithoutExtension(String path) {
            int endIndex = path.length() - 1;
            if (path.endsWith("/")) {
                // trailing / does not count
                endIndex -= 1;
            }
            // For "/a/b/c.tar.gz" the last '/' is at index 4 and the first '.' after it is at
            // index 6, giving "c", so everything from the first dot on counts as extension. For
            // "/a/b/" the trailing slash is skipped and no dot is found, giving "b".
            int dirChangeIndex = path.lastIndexOf("/", endIndex);
            int extensionChangeIndex = path.indexOf(".", dirChangeIndex);
            if (extensionChangeIndex < 0) {
                // no extension
                extensionChangeIndex = endIndex + 1;
            }

            return path.substring(dirChangeIndex + 1, extensionChangeIndex);
        }

        @Override
        public String getNearestDirectory(String path) {
            int endIndex = path.length() - 1;
            if (path.endsWith("/")) {
                // trailing / does not count
                endIndex -= 1;
            }

            // Example: "file:/a/b/c.txt" gives "file:/a/b", without a trailing '/'. The root keeps
            // its '/': "file:/c.txt" gives "file:/".
            int dirChangeIndex = path.lastIndexOf("/", endIndex);
            // A trailing slash is skipped here as well, so "file:/a/b/" gives "file:/a".
            if (dirChangeIndex == path.indexOf(":/") + 1) {
                dirChangeIndex++;
            }
            return path.substring(0, dirChangeIndex);
        }

        @Override
        public IPath getParent(IPath path) {
            // Works on the full URL string, not just the URL path, and returns a directory-kind
            // path that PathFactory parses again.
            return PathFactory.createFromURL(getNearestDirectory(path.toURLString()), PathKind.directory);
        }
    },
    directory
    {
        @Override
        public String getFileNameWithoutExtension(String path) {
            throw new IllegalArgumentException("a Directory does not have a file name. " + path);
        };

        @Override
        public String getNearestDirectory(String path) {
            return path;
        };

        @Override
        public IPath getParent(IPath path) {
            // Root directories are rejected here; any other directory reuses the file-kind
            // computation, which drops the last segment.
            if (path.isRoot()) {
                throw new IllegalArgumentException("a root does not have a parent. " + path);
            }
            return file.getParent(path);
        };
    };

    public static PathKind resolve(String pathKindName) {
        try {
            // The name must match a constant exactly, "file" or "directory", and the rethrown
            // exception carries the unknown name in its message.
            return valueOf(pathKindName);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("unknown pathKind: " + pathKindName, e);
        }
    }

    public abstract String getFileNameWithoutExtension(String path);

    public abstract String getNearestDirectory(String path);

    public abstract IPath getParent(IPath path);
}
