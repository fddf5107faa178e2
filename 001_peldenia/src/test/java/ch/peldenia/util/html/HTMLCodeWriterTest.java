/*
 * Checks HTMLCodeWriter's chained building of tags and text.
 */
package ch.peldenia.util.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class HTMLCodeWriterTest {

	@Test
	void writesTagsAndClosesOpenOnes() {
		final HTMLCodeWriter writer = new HTMLCodeWriter().tag("div", "class", "x").tag("p").text("hi").endTag()
				.selfClosingTag("br").tag("b").text("gone").endTag();
		// removeLastTag drops the whole last element, <b>gone</b>, and getCode then closes the
		// still open div.
		writer.removeLastTag();
		assertEquals("<div class=\"x\"><p>hi</p><br /></div>", writer.getCode());
		assertEquals("", new HTMLCodeWriter().tag("i").removeLastTag());
	}

	@Test
	void refusesAnOddAttributeList() {
		// An attribute name without its value is refused.
		assertThrows(IllegalArgumentException.class, () -> new HTMLCodeWriter().tag("a", "href"));
	}

}
