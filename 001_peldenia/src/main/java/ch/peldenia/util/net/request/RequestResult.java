/*
 * Holds an HTTP status code and the reader over the response body, and offers that body raw, as a
 * string or fed into a reader context.
 */
package ch.peldenia.util.net.request;

import ch.peldenia.util.io.FileIO;
import ch.peldenia.util.io.IReaderContext;
import ch.peldenia.util.io.StreamUtil;

import java.io.BufferedReader;
import java.net.HttpURLConnection;

public class RequestResult {
	private final int fResponseCode;
	private final BufferedReader fResponse;

	public RequestResult(final int pResponseCode, final BufferedReader pReader) {
		fResponseCode = pResponseCode;
		fResponse = pReader;
	}

	/**
	 * The reader is shared with getResponseAsString and proccessResponse, so whichever reads first
	 * consumes the body.
	 */
	public BufferedReader getResponse() {
		return fResponse;
	}

	public String getResponseAsString() {
		return StreamUtil.readerAsString(fResponse);
	}

	public int getResponseCode() {
		return fResponseCode;
	}

	/**
	 * Only status 200 counts as ok, so 201 or 204 give false.
	 */
	public boolean isOk() {
		if (fResponseCode == HttpURLConnection.HTTP_OK) {
			return true;
		}
		return false;
	}

	public <T extends IReaderContext> T proccessResponse(final T pContext) {
		return FileIO.readUTF8Files(pContext, fResponse);
	}

	@Override
	public String toString() {
		return new StringBuilder().append("statusCode: ").append(fResponseCode).toString();
	}
}
