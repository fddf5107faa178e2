/*
 * Checks FileIO copying, deleting, reading and path string helpers in a temporary folder. The copy
 * test covers ignored folder names, kept modification times and a file whose relative path holds
 * the source path text. The last test switches os.name to reach both results of getAppDir.
 */
package ch.peldenia.util.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import ch.peldenia.util.io.path.PathKind;

import org.apache.commons.lang.IncompleteArgumentException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileIOTest {

	@TempDir
	Path dir;

	@Test
	void recursiveCopySkipsIgnoredPartsAndKeepsDates() throws Exception {
		final File kept = new File(dir.toFile(), "src/a/kept.txt");
		FileIO.writeCharacterToFile("kept", kept);
		FileIO.writeCharacterToFile("skipped", new File(dir.toFile(), "src/CVS/skipped.txt"));
		kept.setLastModified(1_000_000_000L);
		// The relative path is b followed by the whole source path, and both copies must keep that
		// text inside the name.
		final String nested = "b" + dir + "/src/n.txt";
		FileIO.writeCharacterToFile("n", new File(dir + "/src", nested));

		// The ignore list is comma separated with spaces, and the folder CVS is skipped.
		assertTrue(FileIO.recursiveCopy(dir + "/src", dir + "/dst", "CVS, .svn", true));
		assertTrue(FileIO.recursiveCopy(dir + "/src", dir + "/dst2"));

		final File copy = new File(dir.toFile(), "dst/a/kept.txt");
		assertEquals("kept\n", FileIO.readFileAsString(copy.getPath()));
		assertEquals(1_000_000_000L, copy.lastModified());
		assertTrue(new File(dir + "/dst", nested).exists());
		assertTrue(new File(dir + "/dst2", nested).exists());
		assertFalse(new File(dir.toFile(), "dst/CVS").exists());
		assertTrue(FileIO.recursiveDelete(new File(dir.toFile(), "dst")));
		assertFalse(new File(dir.toFile(), "dst").exists());
	}

	@Test
	void readsUtf8LinesSkippingComments() throws Exception {
		final File file = dir.resolve("f.txt").toFile();
		FileIO.writeCharacterToFile("# comment\näöü\n", file);
		final List<String> lines = new ArrayList<>();
		FileIO.readUTF8File(file.getPath(), new LineCommentReaderContext(lines::add));
		assertEquals(List.of("äöü"), lines);
		assertEquals("x\ny", StreamUtil.readerAsString(FileIO.getUTF8Reader(new ByteArrayInputStream("x\ny\n".getBytes()))));
		// f.txt exists, so the first free name gets _1 before the extension.
		assertEquals(new File(dir.toFile(), "f_1.txt"), FileIO.computeUniqueFileLocation(file));
		final File spaced = dir.resolve("a b.txt").toFile();
		FileIO.writeCharacterToFile("x", spaced);
		// The URL carries the space as %20, and the path returned has it as a space again.
		assertEquals(spaced.getPath(), FileIO.getFilePathFromFileURL(spaced.toURI().toURL()));
		assertTrue(FileIO.exists(spaced.toURI().toURL()));
	}

	@Test
	void pathStringHelpers() {
		// One ../ per level of depth, the path's leading slash dropped; depth 0 gives ./ instead.
		assertEquals("../../img/a.png", FileIO.buildRelativePath(2, "/img/a.png"));
		assertEquals("./x", FileIO.buildRelativePath(0, "x"));
		// Leading segments both paths share are removed from the first: a/b leaves c, a/x matches
		// only a and leaves b/c.
		assertEquals("c", FileIO.removeMatchingSegments("a/b/c", "a/b"));
		assertEquals("b/c", FileIO.removeMatchingSegments("a/b/c", "a/x"));
		assertThrows(IncompleteArgumentException.class, () -> FileIO.removeMatchingSegments("/", "a"));
		assertThrows(IllegalArgumentException.class, () -> FileIO.buildRelativePath(1, null));
		assertEquals("jpg", FileIO.extractExtension("A/b.JPG"));
		// A leading dot does not start an extension, so only .jpeg is cut off.
		assertEquals(".test", FileIO.extractFileNameWithoutExtension("/x/.test.jpeg"));
		assertTrue(FileIO.isValidPathSegment("ok"));
		assertFalse(FileIO.isValidPathSegment("no."));
		// The two paths share only a, so one ../ for each of b and c leads to x/y.html.
		assertEquals("../../x/y.html", DirUtil.getRelativePath("a/b/c/", PathKind.directory, "a/x/y.html"));
	}

	@Test
	void appDirDependsOnTheWindowsVersion() {
		final String osName = System.getProperty("os.name");
		try {
			// PlatformUtil.isVista reads os.name on every call, so setting the property changes
			// the result; the finally block restores the real value.
			assertEquals("/profiles/all/AppData", FileIO.getAppDir());
			System.setProperty("os.name", "Windows Vista");
			assertEquals("/profiles/all", FileIO.getAppDir());
		} finally {
			System.setProperty("os.name", osName);
		}
	}

}
