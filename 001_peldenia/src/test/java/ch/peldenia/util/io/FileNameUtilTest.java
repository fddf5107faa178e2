/*
 * Checks file name normalizing and file size texts.
 */
package ch.peldenia.util.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.NumberFormat;

import ch.peldenia.util.FormatUtil;

import org.junit.jupiter.api.Test;

class FileNameUtilTest {

	@Test
	void normalizesNamesAndFormatsSizes() {
		// Ü becomes Ue, a run of spaces or other disallowed characters one underscore, and the dot
		// an underscore.
		assertEquals("Ueber_Datei_txt", FileNameUtil.normalizeFileName("Über  Datei.txt"));
		assertEquals("a-b_c", FileNameUtil.normalizeFileName("a-b/ c?"));
		assertEquals("1023 Byte", FormatUtil.getFileSizeAsString(1023));
		// 1536 bytes are 1.5 KB, shown as 1 KB.
		assertEquals("1 KB", FormatUtil.getFileSizeAsString(1536));
		assertEquals(NumberFormat.getNumberInstance().format(5000) + " MB", FormatUtil.getFileSizeAsString(5000L * 1048576));
	}

}
