/*
 * Callback that receives each configuration element while an extension point's elements are
 * iterated.
 */
package ch.peldenia.util.extension.point;

import org.eclipse.core.runtime.IConfigurationElement;

public interface IConfigurationElementHandler {
	public void handle(IConfigurationElement configuration);

}
