/*
 * Default path resolver strategy: it looks up a named bundle, finds the given path inside it and
 * converts the result through EclipseUtil.resolveEclipseURL. An unknown bundle throws
 * IllegalArgumentException, while a missing resource or failed resolve yields null.
 */
package ch.peldenia.util.eclipse.io.path.resolver;

import ch.peldenia.util.io.path.IDefaultPathResolveStrategy;
import ch.peldenia.util.io.path.IPathResolverStrategyRegistry;
import ch.peldenia.util.eclipse.EclipseUtil;

import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public final class EclipseBundleStrategy implements IDefaultPathResolveStrategy {
    
    public static void registerAsDefault(IPathResolverStrategyRegistry registry){
        // The constructor is private, so this registration is the only way an instance is created.
        registry.registerDefaultStrategy(new EclipseBundleStrategy());
    }
    
    private EclipseBundleStrategy(){
    }
    
    @Override
    public URL resolve(String bundleName, String pathPart){
        Bundle bundle = Platform.getBundle(bundleName);
        
        if(bundle == null)
            throw new IllegalArgumentException("bundle not found: "+bundleName);

        URL url = bundle.getResource(pathPart);
        return EclipseUtil.resolveEclipseURL(url);
    }

}
