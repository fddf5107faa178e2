/*
 * Runs the same shell calls of both modules' WindowsPlatform classes, each paired with its own
 * message texts, and checks the commands they issue by polling the log file named by
 * WINDOWS_SHELL_LOG. One case expects a URL, the open-with dialog and the default program to be
 * logged, and a file of unknown type to be refused. The other case, tagged noShell, expects the
 * dialog to be refused.
 */
package ch.peldenia.util.eclipse;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;
import java.util.stream.Stream;

import ch.peldenia.util.assertion.PeldeniaUIException;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Both WindowsPlatform classes against the stand-ins of stubs/ (rundll32, the default program), which
 * the build puts on the PATH and into XDG_DATA_HOME; they record their calls in WINDOWS_SHELL_LOG.
 */
class WindowsPlatformTest {

	/**
	 * Pairs one module's three calls with its two message texts; toString gives just the name, so
	 * each parameterized run is labelled 001 or 002.
	 */
	record Shell(String name, Consumer<String> browser, Consumer<File> defaultProgram, Consumer<File> dialog, String util5,
			String util6) {
		@Override
		public String toString() {
			return name;
		}
	}

	static Stream<Shell> both() {
		return Stream.of(
				new Shell("001", ch.peldenia.util.io.WindowsPlatform::openExternalBrowser,
						ch.peldenia.util.io.WindowsPlatform::openFileWithDefaultProgram,
						ch.peldenia.util.io.WindowsPlatform::openWithDialog, ch.peldenia.util.nls.Messages.util5,
						ch.peldenia.util.nls.Messages.util6),
				new Shell("002", WindowsPlatform::openExternalBrowser, WindowsPlatform::openFileWithDefaultProgram,
						WindowsPlatform::openWithDialog, ch.peldenia.util.eclipse.nls.Messages.util5,
						ch.peldenia.util.eclipse.nls.Messages.util6));
	}

	@TempDir
	Path dir;

	@ParameterizedTest
	@MethodSource("both")
	void handsUrlsAndFilesToTheShell(final Shell shell) throws Exception {
		// Deleting the log first keeps lines from an earlier run from passing the checks below.
		Files.deleteIfExists(log());
		final File text = Files.writeString(dir.resolve("note.txt"), "note").toFile();
		shell.browser().accept("http://www.site.example/a");
		shell.dialog().accept(text);
		shell.defaultProgram().accept(text);
		awaitLogged("rundll32 url.dll,FileProtocolHandler http://www.site.example/a");
		awaitLogged("RUNDLL32.EXE SHELL32.DLL,OpenAs_RunDLL " + text.getAbsolutePath());
		awaitLogged("open-stub " + text.getAbsolutePath());

		// An unknown extension with binary content must make the default-program call fail with a
		// message that begins with the module's util5 text.
		final File unknown = Files.write(dir.resolve("data.unknown-type"), new byte[] { 0, 1, 2, (byte) 0xff }).toFile();
		final String message = assertThrows(PeldeniaUIException.class, () -> shell.defaultProgram().accept(unknown)).getMessage();
		assertTrue(message.startsWith(shell.util5()), message);
	}

	@Tag("noShell")
	@ParameterizedTest
	@MethodSource("both")
	void withoutRundll32TheBrowserOnlyLogsAndTheDialogIsRefused(final Shell shell) {
		shell.browser().accept("http://www.site.example/b");
		final String message = assertThrows(PeldeniaUIException.class, () -> shell.dialog().accept(new File("x.txt"))).getMessage();
		assertTrue(message.startsWith(shell.util6()), message);
	}

	/**
	 * Checks up to 100 times, 50 ms apart, so a line written up to about five seconds after the
	 * call still counts; the file may not exist yet because it was deleted.
	 */
	private static void awaitLogged(final String line) throws Exception {
		final Path log = log();
		for (int i = 0; i < 100; i++) {
			if (Files.exists(log) && Files.readAllLines(log).contains(line)) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("not called: " + line);
	}

	private static Path log() {
		// Paths.get throws NullPointerException if the variable is unset.
		return Paths.get(System.getenv("WINDOWS_SHELL_LOG"));
	}

}
