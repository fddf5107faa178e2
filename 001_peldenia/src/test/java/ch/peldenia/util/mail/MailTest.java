/*
 * Starts a local MailScript server that writes what it receives to outbox.txt and points Mail's
 * requests at it. The http proxy properties send plain HTTP connections to remote hosts through
 * that server, and they are cleared again after each test. An accepted mail lands in the outbox
 * file, a refused one leaves no file.
 */
package ch.peldenia.util.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import mailscript.MailScript;

class MailTest {

	@TempDir
	Path dir;

	private HttpServer script;

	@BeforeEach
	void startMailScript() throws Exception {
		script = MailScript.start(0, dir.resolve("outbox.txt"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(script.getAddress().getPort()));
	}

	@AfterEach
	void stopMailScript() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		script.stop(0);
	}

	@Test
	void sendsTheMailToTheScript() throws Exception {
		// Umlaut, ampersand and equals sign arrive unchanged in the stored text, after From, To
		// and Subject headers.
		assertTrue(Mail.sendTextMail("Crash: ä & =", "Bug report"));
		assertEquals("From: bug@mailer.example\nTo: bug@mailer.example\nSubject: Bug report\n\nCrash: ä & =\n\n",
				Files.readString(dir.resolve("outbox.txt")));
	}

	@Test
	void anotherAnswerThanSentGivesFalse() {
		// With an empty first argument the call returns false and nothing reaches the outbox.
		assertFalse(Mail.sendTextMail("", "subject", "message", "sender"));
		assertFalse(Files.exists(dir.resolve("outbox.txt")));
	}

}
