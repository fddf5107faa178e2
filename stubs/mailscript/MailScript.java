/*
 * Stand-in for the mail script on the mail server (Mail.MAIL_SCRIPT_URL), which can't be reached from
 * here. It serves the script's path on a loopback port, takes the form fields recipient, subject,
 * message and sender (UTF-8, URL-encoded), appends each mail to an outbox file and answers "sent".
 * A request lacking a field gets "missing field: NAME" with status 400.
 *
 * Start: java stubs/mailscript/MailScript.java PORT OUTBOX
 * Callers reach it through the proxy setting -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
package mailscript;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class MailScript {

	public static final String SCRIPT_PATH = "/_scripts/mail_1_3_5.php";

	private static final String[] FIELDS = { "recipient", "subject", "message", "sender" };

	public static void main(final String[] args) throws IOException {
		final HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("mail script stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Starts serving on the given loopback port (0 picks a free one).
	 */
	public static HttpServer start(final int port, final Path outbox) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(SCRIPT_PATH, exchange -> handle(exchange, outbox));
		server.start();
		return server;
	}

	private static void handle(final HttpExchange exchange, final Path outbox) throws IOException {
		final Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		for (final String field : FIELDS) {
			if (form.getOrDefault(field, "").isEmpty()) {
				answer(exchange, 400, "missing field: " + field);
				return;
			}
		}
		final String mail = "From: " + form.get("sender") + "\nTo: " + form.get("recipient") + "\nSubject: "
				+ form.get("subject") + "\n\n" + form.get("message") + "\n\n";
		synchronized (MailScript.class) {
			Files.writeString(outbox, mail, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		answer(exchange, 200, "sent");
	}

	private static Map<String, String> parse(final String body) {
		final Map<String, String> form = new HashMap<>();
		for (final String pair : body.split("&")) {
			final int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(final HttpExchange exchange, final int status, final String text) throws IOException {
		final byte[] bytes = (text + "\n").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

}
