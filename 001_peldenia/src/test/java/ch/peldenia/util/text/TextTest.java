/*
 * Checks DomIterator, StringUtil, the two writers and StringList. DomIterator walks the tags of
 * one kind, reads the number in their attribute and edits the text, which getResult returns.
 */
package ch.peldenia.util.text;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import ch.peldenia.util.io.path.PathFactory;
import ch.peldenia.util.mail.UnixNewLineWriter;
import ch.peldenia.util.string.IStringList;
import ch.peldenia.util.string.StringList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextTest {

	@TempDir
	Path dir;

	@Test
	void domIteratorReplacesAndRemovesTags() {
		final DomIterator links = DomIterator.linkIterator("<a href=\"5\">x</a><a href=\"7\">y</a>");
		assertEquals(1, links.countId(5));
		// countId runs through all links, so reset is needed before walking them again.
		links.reset();
		links.next();
		links.replace(9);
		links.next();
		// removeTag removes only the opening tag; the text y and the closing </a> stay.
		links.removeTag();
		assertEquals("<a href=\"9\">x</a>y</a>", links.getResult());
		assertFalse(DomIterator.imageIterator("<img src=\"a.png\">").containsId(1));
		// Only the first tag with id 7 changes to 8.
		assertEquals("<img src=\"8\"><img src=\"7\">", TextUtil.replaceId("<img src=\"7\"><img src=\"7\">", "img", "src", 7, 8));
	}

	@Test
	void stringHelpers() {
		assertTrue(StringUtil.endsWith(new StringBuilder("abc"), "bc"));
		assertFalse(StringUtil.endsWith(new StringBuilder("ab"), "xab"));
		// Line breaks split the text, and the empty line between a and b is dropped.
		assertArrayEquals(new String[] { "a", "b" }, StringUtil.extract("a\r\n\r\nb"));
		assertEquals("<p/>", StringUtil.removeHeadTags("<HEAD><p/></head>"));
		// All trailing slashes go, not just one.
		assertEquals("a/b", StringUtil.removeTrailingSlash("a/b//"));
		final StringBuilder b = new StringBuilder("  x y \n");
		StringUtil.trim(b);
		assertEquals("x y", b.toString());
		// trim works in place on the builder, and all blanks leave it empty.
		final StringBuilder blanks = new StringBuilder("   ");
		StringUtil.trim(blanks);
		assertEquals("", blanks.toString());
		assertEquals("a\n", new WriterBase().writeln("a").getWriter().toString());
		final StringWriter out = new StringWriter();
		new UnixNewLineWriter(out).println("line");
		assertEquals("line\n", out.toString());
		final StringWriter flushed = new StringWriter();
		// The second argument makes println flush, so the text passes the BufferedWriter without a
		// close.
		new UnixNewLineWriter(new BufferedWriter(flushed), true).println("x");
		assertEquals("x\n", flushed.toString());
	}

	@Test
	void stringListKeepsNoDuplicatesAndSurvivesSaveAndLoad() throws Exception {
		final StringList list = new StringList();
		assertTrue(list.add("a"));
		// A duplicate is rejected and add reports false.
		assertFalse(list.add("a"));
		list.add("b");
		final File file = dir.resolve("list.txt").toFile();
		list.saveToFile(PathFactory.createFromFile(file));
		final StringList loaded = new StringList();
		loaded.loadFromFile(file);
		// The file holds one entry per line in insertion order.
		assertEquals(java.util.List.of("a", "b"), Files.readAllLines(file.toPath()));
		assertTrue(loaded.contains("b"));
		loaded.remove("a");
		// The cast picks the forEach that takes an IStringList.IBlock.
		loaded.forEach((IStringList.IBlock) item -> assertEquals("b", item));
	}

}
