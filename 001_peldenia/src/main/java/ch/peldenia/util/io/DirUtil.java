package ch.peldenia.util.io;

import ch.peldenia.util.PlatformUtil;
import ch.peldenia.util.assertion.PeldeniaIOException;
import ch.peldenia.util.io.path.PathKind;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * directory handling utilities.
 * 
 */
public final class DirUtil {
	private static final String APP_DATA_ENV_VAR_NAME = "APPDATA";
	private static final String ALL_USER_PROFILE_ENV_VAR_NAME = "ALLUSERSPROFILE";
	/**
	 * @return returns the application data directory.
	 */
	public static String getAppDir() {
		// On Vista the all-users profile itself is returned. Elsewhere the last segment of APPDATA
		// is appended to it.
		if (PlatformUtil.isVista()) {
			return System.getenv(ALL_USER_PROFILE_ENV_VAR_NAME);
		}
		final String allUserPath = System.getenv(ALL_USER_PROFILE_ENV_VAR_NAME);
		final String appData = System.getenv(APP_DATA_ENV_VAR_NAME);
		if (appData == null) {
			return allUserPath;
		}
		// The substring keeps its leading separator. For example, "C:\Docs\All Users" with
		// "C:\Docs\me\Application Data" gives "C:\Docs\All Users\Application Data".
		return allUserPath + appData.substring(appData.lastIndexOf(File.separator));
	}
	
	/**
	 * creates a relative path from the source path to the destination path.
	 * @param source
	 * @param sourcePathKind 
	 * @param destination
	 * @return the path
	 */
	public static String getRelativePath(final String source, final PathKind sourcePathKind, final String destination){
		final String destPath = destination.replace(File.separator, "/");
		String sourcePath = source.replace(File.separator, "/"); // conversion to url
		// Relative paths start from a directory, so the source is first reduced to the one
		// PathKind considers nearest.
		sourcePath = sourcePathKind.getNearestDirectory(sourcePath);
		final List<String> destPathList = getPathList(destPath);
		final List<String> sourcePathList = getPathList(sourcePath);
		return matchPathLists(sourcePathList, destPathList);
	}
	/**
	 * creates all directories.
	 * @param directory
	 */
	public static void mkDirs(final File directory) {
		if (directory.exists()) {
			return;
		}
		// This is reached only when the directory is missing, so false means creation failed
		// rather than that it already existed.
		final boolean result = directory.mkdirs();
		if (!result) {
			throw new PeldeniaIOException("could not create Directory: " + directory);
		}		
	}


	/**
	 * deletes all files and folders beneath the path spec'ed.
	 * @param node path to content to delete
	 * @return true iff all deletions were successful
	 */
	@SuppressWarnings("PMD")
	public static boolean recursiveDelete(final File node) {
		return recursiveDelete(node, new IFileFilter() {
			@Override
			public boolean process(final File file, final int recursionDepth) {
			    //CHECKSTYLE:OFF
				// we always delete!
			    return true;
			  //CHECKSTYLE:ON
			}
		});
	}
	
	/**
	 * deletes all files and folders beneath the path spec'ed, with a filter
	 * rule to prune trees.
	 * @param node path to content to delete
	 * @param filter the filter to use
	 * @return true iff all deletions were successful
	 */
	public static boolean recursiveDelete(final File node, final IFileFilter filter) {
		return recursiveList(node, 0, new IFileHandler() {
			@Override
			public boolean postHandle(final File file, final int recursionDepth) {
				// Deletion happens after the children were visited, because File.delete fails on a
				// non-empty directory.
				return file.delete();
			}
			@Override
			public boolean preHandle(final File file, final int recursionDepth) {
				return filter.process(file, recursionDepth);
			}
		});
	}
	
	/**
	 * 
	 * @param node file to list recursively
	 * @param level the level as index, first is 0, ...
	 * @param handler the handler to use.
	 * @return true, iff everything <em>after</em> this callback was clean processed.
	 */
	public static boolean recursiveList(final File node, final int level, final IFileHandler handler) {
		if (!node.exists()) {
			return true;
		}
		// A rejected node is skipped together with its whole subtree and still counts as success.
		if (!handler.preHandle(node, level)) {
			return true;
		}
		final boolean result = visitChildren(node, level, handler);
		// When something below failed, postHandle is not called for this node. A directory is
		// never deleted while a child could not be.
		if (!result) {
			return false;
		}
		return handler.postHandle(node, level);
	}
	
	private static List<String> getPathList(final String string) {
		// The list is reversed so the root-most segment sits at the highest index, which
		// matchPathLists walks downward from.
		final List<String> list = Arrays.asList(string.split("/"));
		Collections.reverse(list);
		return list;
	}
	
	private static String matchPathLists(final List<String> source, final List<String> destination) {
		final StringBuilder s = new StringBuilder();
		// Example: source "a/b/c" and destination "a/x/y.html". The shared "a" is skipped, b and c
		// give "../../", then "x/" and "y.html" follow, giving "../../x/y.html". The last
		// destination segment gets no trailing slash.
		int sourceIndex = source.size() - 1;
		int destinationIndex = destination.size() - 1;
		// skip the common leading segments
		while (sourceIndex >= 0 && destinationIndex >= 0 && source.get(sourceIndex).equals(destination.get(destinationIndex))) {
			sourceIndex--;
			destinationIndex--;
		}
		while (sourceIndex >= 0) {
			s.append("../");
			sourceIndex--;
		}		
		while (destinationIndex >= 1) {
			s.append(destination.get(destinationIndex));
			s.append("/");
			destinationIndex--;
		}
		if (destinationIndex == 0) {
			s.append(destination.get(destinationIndex));
		}
		return s.toString();
	}
	
	private static boolean visitChildren(final File node, final int level, final IFileHandler handler) {
		final String[] children = node.list();

		// list() returns null for a plain file or on an I/O error. Such a node is treated as
		// having no children.
		if (children == null) {
			return true;
		}

		boolean result = true;
		for (final String child : children) {
			// All siblings are still visited after a failure, and only the returned flag records
			// it.
			if (!recursiveList(new File(node, child), level + 1, handler)) {
				result = false;
			}
		}
		return result;	    
	}
	
	private DirUtil() {
		super();
	}
}
