/*
 * Turns a textual path specification into an IPath.
 */
package ch.peldenia.util.io.path;

public interface IPathResolverService {
	IPath resolve(String pathspec);
}
