/*
 * Resolves a path relative to the JVM temporary directory (java.io.tmpdir) into a file URL. It
 * registers itself with a resolver registry under the prefix id ioTemp.
 */
package ch.peldenia.util.io.path.resolver;

import ch.peldenia.util.io.path.IPathResolverStrategy;
import ch.peldenia.util.io.path.IPathResolverStrategyRegistry;
import ch.peldenia.util.io.FileIO;

import java.io.File;
import java.net.URL;

import org.apache.commons.lang.SystemUtils;

public final class IOTempDirStrategy implements IPathResolverStrategy {

	/** Eindeutige Id die am Prefix des Pfads zugeordnet wird **/
	public static final String ID = "ioTemp";

	public static void register(final IPathResolverStrategyRegistry registry) {
		// The constructor is private, so this is the only way an instance is created.
		registry.register(ID, new IOTempDirStrategy());
	}

	private IOTempDirStrategy() {
	}

	@Override
	public URL resolve(final String path) {
		File tempDir = SystemUtils.getJavaIoTmpDir();
		return FileIO.toURL(new File(tempDir, path));
	}

}
