/*
 * Drives Main.main with three paths: a source folder, a destination folder and a data folder. The
 * data folder's custom-designs.wld names, one per line, what to copy from source to destination,
 * here the folder blue and the file name.jar. The checks cover copied content, kept modification
 * times and the refusal of a wrong argument count.
 */
package ch.peldenia.install.design;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	@TempDir
	Path dir;

	@Test
	void copiesFoldersAndJarsListedInTheDataFileKeepingDates() throws Exception {
		final Path source = Files.createDirectories(dir.resolve("src/blue/css"));
		final File css = Files.writeString(source.resolve("main.css"), "body{}").toFile();
		final File jar = Files.writeString(dir.resolve("src/name.jar"), "jar").toFile();
		// Two different times make it visible that each copy takes its own source file's time.
		css.setLastModified(1_000_000_000L);
		jar.setLastModified(2_000_000_000L);
		Files.createDirectories(dir.resolve("data"));
		Files.writeString(dir.resolve("data/custom-designs.wld"), "blue\nname.jar\n");

		// The destination ends with a slash and the source does not, and both spellings work.
		Main.main(new String[] { dir + "/src", dir + "/dst/", dir + "/data" });

		assertEquals("body{}", Files.readString(dir.resolve("dst/blue/css/main.css")));
		assertEquals(1_000_000_000L, dir.resolve("dst/blue/css/main.css").toFile().lastModified());
		assertEquals("jar", Files.readString(dir.resolve("dst/name.jar")));
		assertEquals(2_000_000_000L, dir.resolve("dst/name.jar").toFile().lastModified());
	}

	@Test
	void refusesAnotherNumberOfArguments() {
		assertThrows(IllegalArgumentException.class, () -> Main.main(new String[] { "a", "b" }));
	}

}
