/*
 * Sends a plain-text mail by posting recipient, subject, message and sender as form fields to a
 * remote mail script through HttpUtil.postRequest. The call counts as successful only when the
 * first response line is exactly sent. Any exception is logged together with the message text, and
 * the call then returns false. The two-argument overload fills in fixed sender and recipient
 * constants.
 */
package ch.peldenia.util.mail;

import ch.peldenia.util.assertion.Assert;
import ch.peldenia.util.net.HttpUtil;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Sendet Mails über ein Mail-Skript auf dem Server.
 */
public final class Mail {
	public static final String MAIL_SCRIPT_URL = "http://www.mailer.example/_scripts/mail_1_3_5.php";
	private static final String SENT = "sent";
	private static final String FROM = "bug@mailer.example";
	private static final String TO = "bug@mailer.example";

	public static boolean sendTextMail(final String message, final String subject) {
		return sendTextMail(TO, subject, message, FROM);
	}

	public static boolean sendTextMail(final String recipient, final String subject, final String message,
			final String sender) {
		// Names and values alternate, because HttpUtil pairs each even entry with the one after
		// it.
		List<String> params = new ArrayList<String>();
		params.add("recipient");
		params.add(recipient);
		params.add("subject");
		params.add(subject);
		params.add("message");
		params.add(message);
		params.add("sender");
		params.add(sender);

		try {
			BufferedReader result = null;
			try {
				result = HttpUtil.postRequest(MAIL_SCRIPT_URL, params.toArray(new String[params.size()]));
				String line = result.readLine();
				// An empty response yields a null line and therefore false.
				return line != null && line.equals(SENT);
			} finally {
				if (result != null) {
					result.close();
				}
			}

		} catch (Exception e) {
			Assert.log("Folgende Nachricht konnte nicht gesandt werden: " + message);
			Assert.log(e);
		}

		return false;
	}

}
