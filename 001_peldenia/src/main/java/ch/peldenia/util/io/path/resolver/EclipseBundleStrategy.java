/*
 * Default resolver strategy that treats the path base as a bundle symbolic name and resolves the
 * rest of the path as a resource inside that bundle.
 */
package ch.peldenia.util.io.path.resolver;

import ch.peldenia.util.EclipseUtil;
import ch.peldenia.util.io.path.IDefaultPathResolveStrategy;
import ch.peldenia.util.io.path.IPathResolverStrategyRegistry;

import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public final class EclipseBundleStrategy implements IDefaultPathResolveStrategy {

	public static void registerAsDefault(final IPathResolverStrategyRegistry registry) {
		registry.registerDefaultStrategy(new EclipseBundleStrategy());
	}

	private EclipseBundleStrategy() {
	}

	@Override
	public URL resolve(final String pathBase, final String pathRest) {
		// An unknown bundle throws, whereas a resource missing from a bundle that was found yields
		// null through resolveEclipseURL, which also returns null when resolving fails.
		Bundle bundle = Platform.getBundle(pathBase);
		if (bundle == null)
			throw new IllegalArgumentException("bundle not found: " + pathBase);

		URL u = bundle.getResource(pathRest);
		return EclipseUtil.resolveEclipseURL(u);
	}

}
