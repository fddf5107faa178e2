/*
 * Launches the framework in a separate JVM from the parent of the working directory and captures
 * its merged output in a temp file. It then checks that the run exits with 0 and prints each
 * expected line exactly. Lines common to both modules are checked once per module, and three more
 * for 002 only.
 */
package ch.peldenia.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Runs the README's launch of Equinox with the example bundle and checks what it prints.
 */
class ExampleIT {

	@Test
	void runsEachEclipseHelperOfBothModules() throws Exception {
		// The launch paths below are relative to this directory.
		final File root = new File("..").getCanonicalFile();
		final Path out = Files.createTempFile("equinox", ".txt");
		final Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Dosgi.install.area=example/install", "-jar", "example/target/org.eclipse.osgi.jar",
				"-configuration", "example/target/configuration", "-data", "example/target/instance")
				.directory(root).redirectErrorStream(true).redirectOutput(out.toFile()).start();
		// waitFor returns false once three minutes pass without an exit.
		assertTrue(process.waitFor(3, TimeUnit.MINUTES), "Equinox did not exit");
		final String printed = Files.readString(out, StandardCharsets.UTF_8);
		// The whole output is the failure message.
		assertEquals(0, process.exitValue(), printed);
		// The -data location as a file URI ending in a slash, under which @config paths resolve.
		final String instance = root.toURI() + "example/target/instance/";
		for (final String module : new String[] { "001", "002" }) {
			assertLine(printed, module + " BooleanTranslator: true/false");
			assertLine(printed, module + " getResource: Hello");
			assertLine(printed, module + " loadLocaleFile: Grüezi");
			assertLine(printed, module + " instantiateAll: [Contribution first, Contribution second]");
			assertLine(printed, module + " foreachConfigurationElement: [first, second]");
			assertLine(printed, module + " AbstractDeclaration: ch.peldenia.example.Contribution");
			// The message text has two spaces between the bundle name and "problematic".
			assertLine(printed, module + " AbstractDeclaration missing: refused: Class not found: "
					+ "ch.peldenia.example  problematic class: ch.peldenia.example.Missing");
			assertLine(printed, module + " @config: " + instance + "settings.txt");
			assertLine(printed, module + " @ch.peldenia.example: Hello");
			assertLine(printed, module + " execute/undo/redo: 1/0/1");
		}
		assertLine(printed, "002 getInstallLocation: " + root.toURI() + "example/install/");
		assertLine(printed, "002 getAbsolutePathInInstallationFor: tool of the installation");
		assertLine(printed, "002 resolveEclipseURLFor: refused: bundle not found: no.such.bundle");
	}

	private static void assertLine(final String printed, final String line) {
		// Compares whole lines; the message listing the output is built only on failure.
		assertTrue(printed.lines().anyMatch(line::equals), () -> "missing \"" + line + "\" in:\n" + printed);
	}

}
