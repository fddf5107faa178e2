/*
 * Walks the configuration elements contributed to one extension point, identified by its id, and
 * hands each to a handler. instantiateAll builds on this: it creates the executable extension
 * named by each element's "class" attribute and adds it, cast to the given type, to the caller's
 * list.
 */
package ch.peldenia.util.eclipse.extension.point;

import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public final class ExtensionPointHelper {

	public static final void foreachConfigurationElement(String extensionPointID, IConfigurationElementHandler handler){
		IExtensionPoint ep = getExtensionPoint(extensionPointID);
		// The handler is called once per element; an exception from it stops the loop, leaving
		// later elements unvisited.
		for (IConfigurationElement c: ep.getConfigurationElements()) { handler.handle(c); }
	}
	
	/**
	 * Instanziert die im Attribut "class" angegebenen Klassen aller angemeldeten
	 * Extensions und fügt sie, gecastet auf den gegebenen Typ, der Liste hinzu.
	 */
	public static <T> void instantiateAll(String extensionPoint, final List<T> elements, final Class<T> clazz){
		foreachConfigurationElement(extensionPoint, new IConfigurationElementHandler() {
			
			@Override
			public void handle(IConfigurationElement element) {
				try {
					Object obj = element.createExecutableExtension("class");
					// A wrong type makes cast throw ClassCastException, which is wrapped below;
					// instances added before the failure stay in the list.
					elements.add(clazz.cast(obj));
					
				} catch (Exception e) {
					throw new RuntimeException(e);
				}				
			}
		});
	}
	
	private static IExtensionPoint getExtensionPoint(String id) {
	    IExtensionRegistry registry = Platform.getExtensionRegistry();
	    return registry.getExtensionPoint(id);
	}
	
	private ExtensionPointHelper(){
		
	}
	
}
