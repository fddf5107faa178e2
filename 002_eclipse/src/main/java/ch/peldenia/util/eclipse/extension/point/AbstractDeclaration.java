/*
 * Base for objects built from one extension configuration element, with the contributing plug-in's
 * name used as the bundle id throughout. Subclasses call createInstance with an attribute name.
 * That call reads a class name from the element, loads the class through the contributing bundle,
 * and then invokes a public constructor reflectively. Failures become IllegalArgumentException or
 * IllegalStateException, with messages built by getInstantiationExceptioMessage that name the
 * bundle and class. getStatus wraps errors as ERROR statuses under the same bundle id.
 */
package ch.peldenia.util.eclipse.extension.point;

import ch.peldenia.util.assertion.Assert;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;

public abstract class AbstractDeclaration {
	
	private final IConfigurationElement fConfiguration;

	public AbstractDeclaration(IConfigurationElement configuration) {
		fConfiguration = configuration;
	}
	
	@SuppressWarnings("unchecked")
	public final <T>  Class<T> getDeclaredClass(String attribute){
		String className = getConfiguration().getAttribute(attribute);
		// A missing attribute is reported with the bundle id and the element name.
		Assert.assertParamNotNull(className, "class attribute was not specified: "+getBundleId()+" "+fConfiguration.getName());
		
		try {
			// The class is loaded by the declaring bundle, so classes visible only there still
			// resolve. The cast to Class<T> is unchecked, so a type mismatch only surfaces when
			// the instance is used.
			return (Class<T>) getBundle().loadClass(className);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(getInstantiationExceptioMessage(className, "Class not found"),e);
		}
	}
	
	public final String getInstantiationExceptioMessage(String className, String... messages){
		StringBuilder builder = new StringBuilder();
		for (String message : messages) {
			builder.append(message);
		}
		
		// Messages are joined without separators before the suffix, so ("a.B", "Class not found")
		// from bundle x.y gives "Class not found: x.y  problematic class: a.B", with two spaces.
		return builder.append(": ").append(getBundleId()).append(" ").append(" problematic class: ").append(className).toString();
	}
	
	protected final <T> T createInstance(Class<T> type, Class<?>[] argumentTypeArray, Object[] arguments){
		try{
			// getConstructor matches only public constructors whose declared parameter types equal
			// argumentTypeArray exactly, not the runtime types of arguments.
			Constructor<T> constructor = type.getConstructor(argumentTypeArray);
			return constructor.newInstance(arguments);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(getInstantiationExceptioMessage(type.getName(), "No constrcutor for arguments (or ctor is not public!): "+ Arrays.toString(arguments)));
		} catch (InstantiationException e) {
			throw new IllegalStateException(getInstantiationExceptioMessage(type.getName(), "Could not create Instance, probably Interface or Abstract Class"));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(getInstantiationExceptioMessage(type.getName(), "Illegal Access Exception"));
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(getInstantiationExceptioMessage(type.getName(), "Constructor throws a Exception: ", e.getTargetException().getMessage()));
		}
	}
	
	
	/**
	 *  Benötigt einen öffentlichen parameterlosen Konstruktor der deklarierten Klasse.
	 */
	protected final <T> T createInstance(String attribute){
		// Empty arrays select the public no-argument constructor.
		return createInstance(attribute, new Class<?>[0], new Object[0]);
	}
	
	protected final <T> T createInstance(String attribute, Class<?>[] argumentTypeArray, Object[] arguments){
		Class<T> type = getDeclaredClass(attribute);
		return createInstance(type,argumentTypeArray, arguments);
	}
	
	protected final Bundle getBundle(){
		return Platform.getBundle(getBundleId());
	}
	
	protected final String getBundleId(){
		return fConfiguration.getDeclaringExtension().getContributor().getName();
	}
	
	protected final IConfigurationElement getConfiguration(){
		return fConfiguration;
	}
	
	/**
	 * @param errorCode the status code
	 * @param msg the message to log
	 * @param cause the cause of error, can be null
	 * @return an error status object
	 */
	protected final IStatus getStatus(int errorCode, String msg, Throwable cause){
		return new Status(IStatus.ERROR,getBundleId(),errorCode,msg,cause);
	}
	
}
