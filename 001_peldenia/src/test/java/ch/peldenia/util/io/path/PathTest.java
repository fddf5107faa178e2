/*
 * Checks PathResolverService and the IPath values it returns. A path string may start with @ and a
 * registered strategy name, or with ? and a kind such as directory or file, before the colon; a
 * plain URL string resolves as it is. The tests also cover folder copying through Filesystem,
 * reading with missing or unreadable entries, and edge cases of PathFactory paths.
 */
package ch.peldenia.util.io.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import ch.peldenia.util.io.FileIO;
import ch.peldenia.util.io.path.resolver.IOTempDirStrategy;
import ch.peldenia.util.io.path.resolver.UserHomeStrategy;

import org.junit.jupiter.api.Test;

class PathTest {

	@Test
	void resolvesStrategyAndPlainPathsAndCopiesThroughTheFilesystem() throws Exception {
		final PathResolverService service = new PathResolverService();
		UserHomeStrategy.register(service);
		IOTempDirStrategy.register(service);
		// @userHome: resolves relative to the user.home property.
		assertEquals(new File(System.getProperty("user.home"), "x.txt"), service.resolve("@userHome:x.txt").getFile());

		final IPath folder = service.resolve("@ioTemp?directory:peldenia-path-test/in");
		assertTrue(folder.isDirectory());
		new Filesystem().createFolder(folder);
		FileIO.writeCharacterToFile("a=1\n", new File(folder.getFile(), "p.properties"));
		final IPath copy = folder.getParent().createSubPath("out", PathKind.directory);
		new Filesystem().copyFolder(folder, copy);

		final String file = "?file:" + copy.getURL() + "/p.properties";
		// The second location does not exist; the read still returns the properties of the first.
		final Properties properties = FileIO.readPropertiesSave(service, file, "?file:file:/missing.properties");
		assertEquals("1", properties.getProperty("a"));
		final List<String> lines = new ArrayList<>();
		// The entry that is not a URL is passed over, and the readable file's single line arrives.
		FileIO.readUTF8Files(service, lines::add, file, "not a url");
		assertEquals(List.of("a=1"), lines);
		assertEquals("p", service.resolve(file).getFileNameWithoutExtension());
		FileIO.recursiveDelete(folder.getParent().getFile());
	}

	@Test
	void malformedAndRootPaths() {
		// A string without a scheme gives null, while an unknown kind such as folder throws.
		assertNull(new PathResolverService().resolve("no-scheme/x"));
		assertThrows(IllegalArgumentException.class, () -> new PathResolverService().resolve("?folder:file:/x"));
		final IPath root = PathFactory.createFromURL("file:/", PathKind.directory);
		assertTrue(root.isRoot());
		assertThrows(IllegalStateException.class, root::getParent);
		// Made without a kind, this path is not a directory, and mkDirs refuses it.
		assertThrows(IllegalStateException.class, () -> PathFactory.createFromURL("file:/x").mkDirs());
		// The sub path's leading slash does not double the separator.
		assertEquals("file:/a/b/c.txt", PathFactory.createFromURL("file:/a/b/", PathKind.directory)
				.createSubPath("/c.txt", PathKind.file).toURLString());
		// A parent has no trailing slash, except the root file:/.
		assertEquals("file:/a", PathFactory.createFromURL("file:/a/b/", PathKind.directory).getParent().toURLString());
		assertEquals("file:/", PathFactory.createFromURL("file:/notes.txt").getParent().toURLString());
		final IPath file = PathFactory.createFromURL("file:/a", PathKind.file);
		// Equality and hash ignore the kind, so the file and directory forms of file:/a match.
		assertTrue(new HashSet<>(List.of(file)).contains(PathFactory.createFromURL("file:/a", PathKind.directory)));
	}

	@Test
	void aQuestionMarkAfterTheKindIsPartOfThePath() {
		final PathResolverService service = new PathResolverService();
		// A ? that follows no prefix stays in the path, as the URL's query or inside a file name.
		assertEquals("http://h.example/page?id=4", service.resolve("http://h.example/page?id=4").toURLString());
		UserHomeStrategy.register(service);
		assertEquals(new File(System.getProperty("user.home"), "what?.txt"), service.resolve("@userHome:what?.txt").getFile());
	}

}
