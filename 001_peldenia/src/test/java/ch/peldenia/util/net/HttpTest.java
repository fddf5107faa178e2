/*
 * Checks HttpUtil, ScriptExecutor and UrlConnectionBuilder against one echo context. The echo
 * answers with one line of method, raw query and body, then the accept header and the user-agent
 * header on lines of their own, so one readLine sees only the first line and a missing query shows
 * as null. Port 0 lets the system pick a free port, which url then records.
 */
package ch.peldenia.util.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import ch.peldenia.util.io.StreamUtil;
import ch.peldenia.util.net.request.RequestResult;
import ch.peldenia.util.net.request.ScriptExecutor;
import ch.peldenia.util.net.url.UrlConnectionBuilder;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Requests against a server on a free loopback port that answers with what it got.
 */
@SuppressWarnings("deprecation")
class HttpTest {

	private static HttpServer server;

	private static String url;

	@BeforeAll
	static void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/echo", exchange -> {
			final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			final byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body
					+ "\n" + exchange.getRequestHeaders().getFirst("accept") + "\n"
					+ exchange.getRequestHeaders().getFirst("user-agent")).getBytes(StandardCharsets.UTF_8);
			// The answer length is known up front, so it is sent with a fixed length.
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
	}

	@Test
	void httpUtilGetsAndPosts() throws Exception {
		assertTrue(HttpUtil.getHTMLPageSource(url + "?p=1").startsWith("GET p=1 "));
		final BufferedReader get = HttpUtil.getRequest(url, "a", "x y", "b", "ä");
		// Parameters come as name, value pairs and are form-encoded as UTF-8: the space becomes +,
		// ä becomes %C3%A4; the body is empty, hence the trailing space.
		assertEquals("GET a=x+y&b=%C3%A4 ", get.readLine());
		get.close();
		final BufferedReader post = HttpUtil.postRequest(url, "a", "1");
		// A POST sends the pairs as the body and no query, which the echo shows as null.
		assertEquals("POST null a=1", post.readLine());
		post.close();
		// A name without a value is refused with IllegalStateException.
		assertThrows(IllegalStateException.class, () -> HttpUtil.getRequest(url, "odd"));
	}

	@Test
	void scriptExecutorSendsGetAndPostVariables() throws Exception {
		final AtomicReference<String> body = new AtomicReference<>();
		final AtomicReference<Boolean> ok = new AtomicReference<>();
		// The result reaches the callback before execute returns, so the references are read right
		// after.
		ScriptExecutor.create(url + "?").addGetVar("g", "1 2").addPostVar("p", "ü").build().execute(result -> {
			ok.set(result.isOk());
			body.set(result.getResponseAsString());
		});
		assertTrue(ok.get());
		// The request is a POST with the get variables in the query and the post variables in the
		// body, and it sends text/html as accept and its own user agent.
		assertEquals("POST g=1+2 p=%C3%BC\ntext/html\npeldenia Desktop-CMS", body.get());
		ScriptExecutor.create(url).addGetVar("g", "1").build().execute(result -> body.set(result.getResponseAsString()));
		// Even without post variables it posts, and a URL without ? still gets its query.
		assertTrue(body.get().startsWith("POST g=1 \n"), body.get());
		assertEquals("statusCode: 404", new RequestResult(404, null).toString());
		assertThrows(IllegalStateException.class,
				() -> ScriptExecutor.create("file:/tmp/x").build().execute(result -> { }));
	}

	@Test
	void urlConnectionBuilderSetsHeadersAndTimeouts() throws Exception {
		final URLConnection con = UrlConnectionBuilder.createConnectionFor(new URL(url)).acceptingTextHtml()
				.withReadTimeout(1500).withConnectTimeout(500).open();
		assertEquals(1500, con.getReadTimeout());
		assertEquals(500, con.getConnectTimeout());
		final String answer = StreamUtil.readerAsString(new BufferedReader(new java.io.InputStreamReader(con.getInputStream())));
		// The builder's default user agent is the same one ScriptExecutor sends; there is no query
		// and no body.
		assertEquals("GET null \ntext/html\npeldenia Desktop-CMS", answer);
		final String agent = StreamUtil.readerAsString(new BufferedReader(new java.io.InputStreamReader(
				UrlConnectionBuilder.createConnectionFor(new URL(url)).withUserAgent("agent").openStream())));
		// withUserAgent replaces the default agent rather than adding to it.
		assertTrue(agent.endsWith("agent") && !agent.contains("Desktop-CMS"), agent);
	}

}
