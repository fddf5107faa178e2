package ch.peldenia.example;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * The class both contributions of plugin.xml name; it remembers its element's name.
 */
public class Contribution implements IExecutableExtension {

	private String fName;

	@Override
	public void setInitializationData(final IConfigurationElement config, final String propertyName, final Object data) {
		fName = config.getAttribute("name");
	}

	@Override
	public String toString() {
		return "Contribution " + fName;
	}

}
