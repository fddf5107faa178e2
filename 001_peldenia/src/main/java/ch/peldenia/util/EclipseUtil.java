package ch.peldenia.util;

import ch.peldenia.util.io.path.IPath;
import ch.peldenia.util.io.path.PathFactory;
import ch.peldenia.util.io.path.PathKind;

import java.net.URL;
import java.util.Collection;
import java.util.Locale;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Static helpers for finding resources inside OSGi bundles and turning bundle URLs into URLs the
 * platform can resolve.
 */
public final class EclipseUtil {
	private EclipseUtil() {
	}

	/**
	 * The bundle is looked up by symbolic name. The result is null when the bundle or the resource is
	 * absent or resolving fails.
	 */
	public static URL getResource(final String bundleName, final String path) {
		Bundle bundle = Platform.getBundle(bundleName);
		if (bundle == null)
			return null;
		URL u = bundle.getResource(path);

		return resolveEclipseURL(u);
	}

	/**
	 * load locale specific Properties File form bundle. example: base name is
	 * "/ch/peldenia/editor/nls/I18n" extension is ".properties", locale is Locale
	 * .GERMAN the loaded file would be "/ch/peldenia/editor/nls/I18n_de.properties"
	 * 
	 * it tries to load the following files in the order returned by
	 * {@link LocaleUtil#buildExtensions(String, String, Locale)}
	 * 
	 * then the fallthrough: baseName + extension (File without locale specific
	 * extension)
	 * 
	 * @param bundle
	 *          - the bundle where to load the files
	 * @param baseName
	 *          - the base path (without file extension)
	 * @param extension
	 *          - the extension of the properties file (with .)
	 * @param locale
	 *          - the Locale
	 * @return - the path of the first file found, else the path of the fallthrough
	 */
	public static IPath loadLocaleFile(final Bundle bundle, final String baseName, final String extension,
			final Locale locale) {
		final Collection<String> localeExtensions = LocaleUtil.buildExtensions(baseName, extension, locale);
		for (String localeExtension : localeExtensions) {
			URL url = bundle.getResource(baseName + localeExtension);
			if (url != null)
				return PathFactory.createFromURL(url, PathKind.file);
		}

		// Reached only when none of the locale-specific names exists in the bundle.
		return PathFactory.createFromURL(bundle.getResource(baseName + extension), PathKind.file);
	}

	public static URL resolveEclipseURL(final URL u) {
		// A missing resource gives null instead of an exception, so a getResource result can be
		// passed in directly.
		if (u == null)
			return null;
		try {
			return FileLocator.resolve(u);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
