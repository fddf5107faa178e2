/*
 * Runs each helper of both modules once with the same inputs and prints one "label: result" line
 * per call, with labels prefixed 001 or 002 so ExampleIT can match them. Calls that must fail go
 * through the Callable overload of show, which prints the exception message instead of ending
 * start. The extension-point lists are shared and cleared between the modules. The two undo
 * operations share one counter that undoAndRedo resets before each run.
 */
package ch.peldenia.example;

import ch.peldenia.util.io.path.IPath;
import ch.peldenia.util.io.path.PathResolverService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Started by the framework: calls each Eclipse helper of both modules and prints
 * one line a result.
 */
public class Activator implements BundleActivator {

	/**
	 * Symbolic name of this bundle; also the prefix of its two extension points and of a resolver
	 * path.
	 */
	private static final String ID = "ch.peldenia.example";

	private static final String GREETING = "files/greeting.txt";

	@Override
	public void start(final BundleContext context) throws Exception {
		// With this locale loadLocaleFile picks the localized greeting, which ExampleIT expects as
		// Grüezi, while getResource yields Hello.
		final Locale swiss = new Locale("de", "CH");
		show("001 BooleanTranslator", ch.peldenia.util.nls.BooleanTranslator.translate(true) + "/"
				+ ch.peldenia.util.nls.BooleanTranslator.translate(false));
		show("002 BooleanTranslator", ch.peldenia.util.eclipse.nls.BooleanTranslator.translate(true) + "/"
				+ ch.peldenia.util.eclipse.nls.BooleanTranslator.translate(false));

		// The stream from openStream is closed by read.
		show("001 getResource", read(ch.peldenia.util.EclipseUtil.getResource(ID, GREETING).openStream()));
		show("002 getResource", read(ch.peldenia.util.eclipse.EclipseUtil.getResource(ID, GREETING).openStream()));
		show("001 loadLocaleFile",
				read(ch.peldenia.util.EclipseUtil.loadLocaleFile(context.getBundle(), "files/greeting", ".txt", swiss)));
		show("002 loadLocaleFile", read(
				ch.peldenia.util.eclipse.EclipseUtil.loadLocaleFile(context.getBundle(), "files/greeting", ".txt", swiss)));
		show("002 getInstallLocation", ch.peldenia.util.eclipse.EclipseUtil.getInstallLocation());
		show("002 getAbsolutePathInInstallationFor", new String(Files.readAllBytes(Paths.get(
				ch.peldenia.util.eclipse.EclipseUtil.getAbsolutePathInInstallationFor("tools/tool.txt"))), StandardCharsets.UTF_8).trim());
		// Goes through the Callable overload, so the expected failure for an unknown bundle is
		// printed as a refusal.
		show("002 resolveEclipseURLFor", () -> ch.peldenia.util.eclipse.EclipseUtil.resolveEclipseURLFor("no.such.bundle", GREETING));

		final String point = ID + ".contributions";
		// Only the first element of each point is used; a point without elements would end start
		// with ArrayIndexOutOfBoundsException.
		final IConfigurationElement element = Platform.getExtensionRegistry().getConfigurationElementsFor(point)[0];
		// The broken point names a class that can't be loaded, for the refusal of createInstance
		// below.
		final IConfigurationElement broken = Platform.getExtensionRegistry().getConfigurationElementsFor(ID + ".broken")[0];
		final List<Object> created = new ArrayList<>();
		final List<String> visited = new ArrayList<>();
		ch.peldenia.util.extension.point.ExtensionPointHelper.instantiateAll(point, created, Object.class);
		ch.peldenia.util.extension.point.ExtensionPointHelper.foreachConfigurationElement(point, e -> visited.add(e.getAttribute("name")));
		show("001 instantiateAll", created);
		show("001 foreachConfigurationElement", visited);
		show("001 AbstractDeclaration", new Declaration(element).create().getClass().getName());
		show("001 AbstractDeclaration missing", () -> new Declaration(broken).create());
		// Cleared so the 002 lines show only what the 002 helpers added.
		created.clear();
		visited.clear();
		ch.peldenia.util.eclipse.extension.point.ExtensionPointHelper.instantiateAll(point, created, Object.class);
		ch.peldenia.util.eclipse.extension.point.ExtensionPointHelper.foreachConfigurationElement(point, e -> visited.add(e.getAttribute("name")));
		show("002 instantiateAll", created);
		show("002 foreachConfigurationElement", visited);
		show("002 AbstractDeclaration", new EclipseDeclaration(element).create().getClass().getName());
		show("002 AbstractDeclaration missing", () -> new EclipseDeclaration(broken).create());

		final PathResolverService resolver = new PathResolverService();
		// Per ExampleIT, @config:settings.txt resolves under the instance location and the bundle
		// path reads as Hello.
		ch.peldenia.util.io.path.resolver.ConfigStrategy.register(resolver);
		ch.peldenia.util.io.path.resolver.EclipseBundleStrategy.registerAsDefault(resolver);
		show("001 @config", resolver.resolve("@config:settings.txt"));
		show("001 @" + ID, read(resolver.resolve("@" + ID + ":" + GREETING)));
		// A second resolver keeps the 002 strategies apart from the 001 ones.
		final PathResolverService eclipseResolver = new PathResolverService();
		ch.peldenia.util.eclipse.io.path.resolver.ConfigStrategy.register(eclipseResolver);
		ch.peldenia.util.eclipse.io.path.resolver.EclipseBundleStrategy.registerAsDefault(eclipseResolver);
		show("002 @config", eclipseResolver.resolve("@config:settings.txt"));
		show("002 @" + ID, read(eclipseResolver.resolve("@" + ID + ":" + GREETING)));

		// A one-element array, because anonymous classes can only capture effectively final
		// locals; both operations share it and undoAndRedo resets it.
		final int[] counter = new int[1];
		// Execute and redo add one and undo takes one away, so a correct history prints 1/0/1.
		undoAndRedo("001", new ch.peldenia.util.operations.AbstractUndoOperation("count 001") {
			@Override
			protected void performExecute() {
				counter[0]++;
			}

			@Override
			protected void performRedo() {
				counter[0]++;
			}

			@Override
			protected void performUndo() {
				counter[0]--;
			}
		}, counter);
		undoAndRedo("002", new ch.peldenia.util.eclipse.operations.AbstractUndoOperation("count 002") {
			@Override
			protected void performExecute() {
				counter[0]++;
			}

			@Override
			protected void performRedo() {
				counter[0]++;
			}

			@Override
			protected void performUndo() {
				counter[0]--;
			}
		}, counter);
	}

	/**
	 * Nothing to release: start keeps no state.
	 */
	@Override
	public void stop(final BundleContext context) {
	}

	/**
	 * The operation must carry GLOBAL_UNDO_CONTEXT, since undo and redo below act on the latest
	 * operation of that context; the counter is read after each step, giving the counts after
	 * execute, undo and redo.
	 */
	private static void undoAndRedo(final String label, final IUndoableOperation operation, final int[] counter) throws Exception {
		final IOperationHistory history = OperationHistoryFactory.getOperationHistory();
		operation.addContext(IOperationHistory.GLOBAL_UNDO_CONTEXT);
		counter[0] = 0;
		history.execute(operation, null, null);
		final int executed = counter[0];
		history.undo(IOperationHistory.GLOBAL_UNDO_CONTEXT, null, null);
		final int undone = counter[0];
		history.redo(IOperationHistory.GLOBAL_UNDO_CONTEXT, null, null);
		show(label + " execute/undo/redo", executed + "/" + undone + "/" + counter[0]);
	}

	private static String read(final IPath path) throws IOException {
		return read(path.openInputStream());
	}

	/**
	 * Closes the stream in all cases and trims, which drops a trailing newline of the file.
	 */
	private static String read(final InputStream in) throws IOException {
		try (InputStream stream = in) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
	}

	private static void show(final String label, final Object result) {
		System.out.println(label + ": " + result);
	}

	/**
	 * Prints the refusal of a call that has to fail.
	 */
	private static void show(final String label, final Callable<?> call) {
		try {
			show(label, "not refused: " + call.call());
		} catch (final Exception e) {
			show(label, "refused: " + e.getMessage());
		}
	}

	/**
	 * Subclassed only to call createInstance with the class attribute of the given element.
	 */
	private static final class Declaration extends ch.peldenia.util.extension.point.AbstractDeclaration {
		Declaration(final IConfigurationElement configuration) {
			super(configuration);
		}

		Object create() {
			return createInstance("class");
		}
	}

	/**
	 * Same for the 002 base class.
	 */
	private static final class EclipseDeclaration extends ch.peldenia.util.eclipse.extension.point.AbstractDeclaration {
		EclipseDeclaration(final IConfigurationElement configuration) {
			super(configuration);
		}

		Object create() {
			return createInstance("class");
		}
	}

}
