/*
 * Resolver strategy registered under the id "config" that maps a path part to a URL inside the
 * platform instance location. Instances are created only through register.
 */
package ch.peldenia.util.io.path.resolver;

import ch.peldenia.util.assertion.Assert;
import ch.peldenia.util.io.path.IPathResolverStrategy;
import ch.peldenia.util.io.path.IPathResolverStrategyRegistry;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

public final class ConfigStrategy implements IPathResolverStrategy {
	private static final String CONFIG_ID = "config";

	public static void register(final IPathResolverStrategyRegistry registry) {
		registry.register(CONFIG_ID, new ConfigStrategy());
	}

	private ConfigStrategy() {
	}

	@Override
	public URL resolve(final String pathPart) {
		Location configLocation = Platform.getInstanceLocation();
		try {
			// pathPart is appended to the location URL text unchanged, so a location file:/ws/
			// with the part a.txt gives file:/ws/a.txt; a malformed result is logged and null is
			// returned.
			return new URL(configLocation.getURL().toString() + pathPart);
		} catch (MalformedURLException e) {
			Assert.log(e);
		}

		return null;
	}

}
