/*
 * Tests the XML helper in two ways: a map survives conversion to text and back, and attributes of
 * a parsed document are read as int, boolean or string. Missing attributes take the given default,
 * and IllegalStateException is thrown where no default is given or a value doesn't parse.
 */
package ch.peldenia.util.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class XmlHelperTest {

	@TempDir
	Path dir;

	@Test
	void mapSurvivesTheRoundTrip() {
		// The value "<&>" holds characters that must be escaped to survive the round trip.
		final Map<String, String> map = Map.of("a", "1", "b", "<&>");
		assertEquals(map, XmlHelper.stringToMap(XmlHelper.mapToString(map)));
		assertTrue(XmlHelper.stringToMap("").isEmpty());
		// An entry without a key is refused.
		assertThrows(RuntimeException.class, () -> XmlHelper.stringToMap("<map><entry><value>1</value></entry></map>"));
	}

	@Test
	void readsAttributesWithDefaultsAndErrors() throws Exception {
		final Path file = Files.writeString(dir.resolve("d.xml"), "<r><t n=\"4\" b=\"true\" s=\"x\"/></r>");
		final Element tag = XmlHelper.readSingleTag(XmlHelper.parseDocument(file.toUri().toURL()), "t");
		assertEquals(4, XmlHelper.readIntAttribute(tag, "n"));
		assertEquals(7, XmlHelper.readIntAttribute(tag, "m", 7));
		assertTrue(XmlHelper.readBooleanAttribute(tag, "b"));
		assertFalse(XmlHelper.readBooleanAttribute(tag, "m", false));
		assertEquals("d", XmlHelper.readStringAttribute(tag, "m", "d"));
		assertThrows(IllegalStateException.class, () -> XmlHelper.readStringAttribute(tag, "m"));
		assertThrows(IllegalStateException.class, () -> XmlHelper.readSingleTag(tag.getOwnerDocument(), "u"));
		// A non-numeric value is reported as IllegalStateException, not as a number format error.
		assertThrows(IllegalStateException.class, () -> XmlHelper.readIntAttribute(tag, "s"));
		assertEquals("r", XmlHelper.parseDocument(new ByteArrayInputStream("<r/>".getBytes())).getDocumentElement().getTagName());
		// The cast selects the URL overload; null is refused.
		assertThrows(IllegalArgumentException.class, () -> XmlHelper.parseDocument((java.net.URL) null));
		// Only checked not to throw.
		NodePrinter.print(tag);
	}

}
