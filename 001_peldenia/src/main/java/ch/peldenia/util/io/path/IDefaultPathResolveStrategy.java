/*
 * Fallback resolver that turns a path split into base and remainder into a URL.
 */
package ch.peldenia.util.io.path;

import java.net.URL;

public interface IDefaultPathResolveStrategy {
	
	URL resolve(String pathBase, String pathRest);

}
