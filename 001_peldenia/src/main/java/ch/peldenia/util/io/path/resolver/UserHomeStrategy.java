/*
 * Resolves a path relative to the current user's home directory into a file URL. register adds a
 * new instance to a resolver registry under the prefix id userHome.
 */
package ch.peldenia.util.io.path.resolver;

import ch.peldenia.util.io.path.IPathResolverStrategy;
import ch.peldenia.util.io.path.IPathResolverStrategyRegistry;
import ch.peldenia.util.io.FileIO;

import java.io.File;
import java.net.URL;

import org.apache.commons.lang.SystemUtils;

public class UserHomeStrategy implements IPathResolverStrategy {

	public static final String ID = "userHome";

	public static void register(final IPathResolverStrategyRegistry registry) {
		registry.register(ID, new UserHomeStrategy());
	}

	@Override
	public URL resolve(final String path) {
		// The home directory is looked up on every call instead of being kept in a field.
		File userHome = SystemUtils.getUserHome();
		return FileIO.toURL(new File(userHome, path));
	}

}
