/*
 * Base for wrappers around one extension configuration element: it reads a class-name attribute,
 * loads that class through the contributing bundle and builds an instance by reflection through a
 * public constructor. The contributing bundle name is read again from the element on every call
 * and is used for class loading, error messages and status plug-in ids. A missing attribute or
 * class leads to IllegalArgumentException, and each constructor failure leads to
 * IllegalStateException, always with a message naming the bundle and the class.
 */
package ch.peldenia.util.extension.point;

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

	public AbstractDeclaration(final IConfigurationElement configuration) {
		fConfiguration = configuration;
	}

	public final <T> Class<T> getDeclaredClass(final String attributeId) {
		String className = getConfiguration().getAttribute(attributeId);
		// A missing attribute fails here, before any class loading, and the message carries the
		// bundle id and the element name.
		Assert.assertParamNotNull(className, "class attribute was not specified: " + getBundleId() + " "
				+ fConfiguration.getName());

		try {
			// The cast is unchecked, so a wrong T shows up only later as a ClassCastException
			// where the caller uses the result.
			@SuppressWarnings("unchecked")
			Class<T> declaredClass = (Class<T>) getBundle().loadClass(className);
			return declaredClass;
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(getInstantiationExceptioMessage(className, "Class not found"), e);
		}
	}

	public final String getInstantiationExceptioMessage(final String problematicClass, final String... message) {
		StringBuilder messageBuilder = new StringBuilder();

		for (String oneMessage : message)
			messageBuilder.append(oneMessage);

		// The message parts are joined with no separator, then the bundle id and the class are
		// added, giving for example "Class not found: my.bundle  problematic class: a.B".
		return messageBuilder.append(": ").append(getBundleId()).append(" ").append(" problematic class: ")
				.append(problematicClass).toString();
	}

	protected final <T> T createInstance(final Class<T> type, final Class<?>[] paramClasses,
			final Object[] paramValues) {
		try {
			// getConstructor finds only public constructors whose parameter types equal
			// paramClasses in order, so paramValues must match them in number and type.
			Constructor<T> constructor = type.getConstructor(paramClasses);
			return constructor.newInstance(paramValues);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(getInstantiationExceptioMessage(type.getName(), "No constrcutor for arguments (or ctor is not public!): " + Arrays.toString(paramValues)));
		} catch (InstantiationException e) {
			throw new IllegalStateException(getInstantiationExceptioMessage(type.getName(), "Could not create Instance, probably Interface or Abstract Class"));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(getInstantiationExceptioMessage(type.getName(), "Illegal Access Exception"));
		} catch (InvocationTargetException e) {
			// Only the target exception's message is kept; the thrown cause is not chained to the
			// new exception.
			throw new IllegalStateException(getInstantiationExceptioMessage(type.getName(), "Constructor throws a Exception: ", e.getTargetException().getMessage()));
		}
	}

	/**
	 * Instantiate Class with only one empty Constructor
	 * 
	 * @param classAttributeName
	 *          - the attribute holding the class name
	 */
	protected final <T> T createInstance(final String classAttributeName) {
		// Empty arrays select the public no-argument constructor.
		return createInstance(classAttributeName, new Class[0], new Object[0]);
	}

	protected final <T> T createInstance(final String classAttributeName, final Class<?>[] classParams, final Object[] paramValues) {
		final Class<T> type = getDeclaredClass(classAttributeName);
		return createInstance(type, classParams, paramValues);
	}

	protected final Bundle getBundle() {
		return Platform.getBundle(getBundleId());
	}

	protected final String getBundleId() {
		return fConfiguration.getDeclaringExtension().getContributor().getName();
	}

	protected final IConfigurationElement getConfiguration() {
		return fConfiguration;
	}

	protected final IStatus getStatus(final int code, final String message, final Throwable e) {
		// Severity is always ERROR, and the plug-in id is the contributing bundle.
		return new Status(IStatus.ERROR, getBundleId(), code, message, e);
	}

}
