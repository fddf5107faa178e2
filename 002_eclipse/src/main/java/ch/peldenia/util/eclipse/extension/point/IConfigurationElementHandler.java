/*
 * Callback run once per element by ExtensionPointHelper.foreachConfigurationElement.
 */
package ch.peldenia.util.eclipse.extension.point;

import org.eclipse.core.runtime.IConfigurationElement;

public interface IConfigurationElementHandler {

	public void handle(IConfigurationElement c);
}
