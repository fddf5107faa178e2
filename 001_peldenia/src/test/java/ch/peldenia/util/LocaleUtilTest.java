/*
 * Checks LocaleUtil's locale suffixes and its lookup of resources next to this class. For de_CH
 * the lookup tries name_de_CH, then name_de, then the plain name, and gives null when none of them
 * exists.
 */
package ch.peldenia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class LocaleUtilTest {

	private static final Locale DE_CH = new Locale("de", "CH");

	@Test
	void buildsSuffixesFromMostToLeastSpecific() {
		assertEquals(List.of("_de_CH.txt", "_de.txt"), List.copyOf(LocaleUtil.buildExtensions("a", ".txt", DE_CH)));
		assertTrue(LocaleUtil.isLanguage(DE_CH, "DE"));
		// Only the language is compared, and the DE match shows its case is ignored.
		assertFalse(LocaleUtil.isLanguage(DE_CH, LocaleUtil.en));
	}

	@Test
	void firstExistingResourceWinsAndThePlainNameComesLast() {
		// Which variants exist for a, b, c and d decides the four outcomes below.
		assertTrue(LocaleUtil.loadLocaleFile(getClass(), "a", ".txt", DE_CH).toURLString().endsWith("/a_de_CH.txt"));
		assertTrue(LocaleUtil.loadLocaleFile(getClass(), "b", ".txt", DE_CH).toURLString().endsWith("/b_de.txt"));
		assertTrue(LocaleUtil.loadLocaleFile(getClass(), "c", ".txt", DE_CH).toURLString().endsWith("/c.txt"));
		assertNull(LocaleUtil.loadLocaleFile(getClass(), "d", ".txt", DE_CH));
	}

}
