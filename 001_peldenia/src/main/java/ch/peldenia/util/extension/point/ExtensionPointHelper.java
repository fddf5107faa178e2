package ch.peldenia.util.extension.point;

import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public final class ExtensionPointHelper {

	/**
	 * Hands every configuration element of the point to the handler. An exception from the handler
	 * ends the loop.
	 */
	public static final void foreachConfigurationElement(final String extensionPointId,
			final IConfigurationElementHandler handler) {
		final IExtensionPoint extensionPoint = getExtensionPoint(extensionPointId);

		for (IConfigurationElement configuration : extensionPoint.getConfigurationElements())
			handler.handle(configuration);
	}

	/**
	 * adds all instances of elements which are specified within the
	 * configurationelements of the given point
	 * 
	 * @param extensionPointId
	 *          - the point to scan for
	 * @param elements
	 *          - the list to add the elements to
	 * @param elementType
	 *          - the type of the instances
	 */
	public static <T> void instantiateAll(final String extensionPointId, final List<T> elements,
			final Class<T> elementType) {
		foreachConfigurationElement(extensionPointId, new IConfigurationElementHandler() {
			@Override
			public void handle(final IConfigurationElement configuration) {
				try {
					// Each element must declare a "class" attribute. The created object must be an
					// instance of elementType.
					Object object = configuration.createExecutableExtension("class");
					elements.add(elementType.cast(object));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	private static IExtensionPoint getExtensionPoint(final String extensionPointId) {
		final IExtensionRegistry registry = Platform.getExtensionRegistry();
		return registry.getExtensionPoint(extensionPointId);
	}

	private ExtensionPointHelper() {
	}

}
