/*
 * Maps a path part to a URL; implementations are registered under an id.
 */
package ch.peldenia.util.io.path;

import java.net.URL;

public interface IPathResolverStrategy {
	URL resolve(String pathPart);

}
