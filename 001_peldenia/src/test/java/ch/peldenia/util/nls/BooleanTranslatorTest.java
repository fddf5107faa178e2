/*
 * Checks that BooleanTranslator turns true and false into the texts true and false.
 */
package ch.peldenia.util.nls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BooleanTranslatorTest {

	@Test
	void translatesFromTheBundle() {
		assertEquals("true", BooleanTranslator.translate(true));
		assertEquals("false", BooleanTranslator.translate(false));
	}

}
