/*
 * Checks HTMLUtil's escaping and HostUtil's URL parsing.
 */
package ch.peldenia.util.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.peldenia.util.assertion.PeldeniaException;

import org.junit.jupiter.api.Test;

class HostUtilTest {

	@Test
	void escapesAndTakesUrlsApart() {
		assertEquals("a &lt; b &amp; &quot;c&quot;", HTMLUtil.encodeTextAsHTML("a < b & \"c\""));
		assertEquals("it\\'s\\n", HTMLUtil.escapeJavaScript("it's\n"));
		assertEquals("a\\\"b\\\\", HTMLUtil.escapePHP("a\"b\\"));
		assertEquals("shop.example", HostUtil.extractHost("https://www.shop.example:4448/index.html"));
		// A missing scheme becomes http, and the first path segment, /a, is dropped before the
		// rest is appended to the host.
		assertEquals("http://test.ch/b/c/hallo.ch", HostUtil.getHostAddress("test.ch/", "/a/b/c/hallo.ch").toString());
		assertEquals("https://test.ch/b", HostUtil.getHostAddress("https://test.ch", "/a/b").toString());
		assertEquals("/a/b", HostUtil.getPathPart("http://h.example/a/b/"));
		assertEquals("", HostUtil.getPathPart("http://h.example/"));
		assertEquals("http://blog.site.example/a/b", HostUtil.toCanonicalURL("blog.site.example\\a\\b"));
		// Without a host part, extraction fails with PeldeniaException.
		assertThrows(PeldeniaException.class, () -> HostUtil.extractHost("/content/filesystem"));
	}

}
