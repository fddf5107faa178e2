/*
 * Path resolver strategy registered under the id "config". It resolves a suffix by appending it to
 * the platform instance location URL.
 */
package ch.peldenia.util.eclipse.io.path.resolver;

import ch.peldenia.util.io.path.IPathResolverStrategy;
import ch.peldenia.util.io.path.IPathResolverStrategyRegistry;
import ch.peldenia.util.assertion.Assert;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

public final class ConfigStrategy implements IPathResolverStrategy{

	private static final String CONFIG_ID = "config";
	
	public static void register(IPathResolverStrategyRegistry registry){
		// The constructor is private, so register is the only way an instance is created.
		registry.register(CONFIG_ID, new ConfigStrategy());
	}
	
	private ConfigStrategy(){
	}

	@Override
	public URL resolve(String suffix){
		Location location = Platform.getInstanceLocation();
		
		try {
			// Plain string concatenation: file:/ws/ plus conf/a.xml gives file:/ws/conf/a.xml.
			return new URL(location.getURL().toString()+suffix);
		} catch (MalformedURLException e) {
			Assert.log(e);
			// Malformed results are logged and returned as null.
			return null;
		}
		
	}
}
