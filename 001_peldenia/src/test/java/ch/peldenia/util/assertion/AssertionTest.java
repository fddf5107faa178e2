/*
 * Checks that the Assert guards throw IllegalArgumentException or IllegalStateException with the
 * caller's message, and what the Peldenia exceptions give as UI message.
 */
package ch.peldenia.util.assertion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class AssertionTest {

	@Test
	void failedChecksThrowWithTheGivenMessage() {
		assertEquals("p", assertThrows(IllegalArgumentException.class, () -> Assert.assertParam(false, "p")).getMessage());
		assertThrows(IllegalArgumentException.class, () -> Assert.assertParamNotNull(null, "n"));
		assertThrows(IllegalArgumentException.class, () -> Assert.notNull(null));
		assertEquals("s", assertThrows(IllegalStateException.class, () -> Assert.assertState(false, "s")).getMessage());
		Assert.assertParamNotNull(this);
		Assert.assertState(true, "not thrown");
	}

	@Test
	void uiMessages() {
		assertEquals("cause text", new PeldeniaIOException(new IOException("cause text")).getUIMessage());
		// With only an internal message the UI message is empty; an added user text comes back
		// with a trailing newline.
		assertEquals("", new PeldeniaIOException("internal").getUIMessage());
		assertEquals("for the user\n", new PeldeniaIOException("internal", "for the user").getUIMessage());
		assertEquals("shown", new PeldeniaUIException("shown").getUIMessage());
		// Built from a cause, the exception takes the cause's message as its own.
		assertEquals("cause", new PeldeniaUIException(new IOException("cause")).getMessage());
	}

}
