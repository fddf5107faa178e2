package ch.peldenia.util.md5;

import ch.peldenia.util.assertion.PeldeniaException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Formatter;

/**
 * Hilfsklasse für MD5 Wert.
 */
public final class ByteUtil {

    private ByteUtil() {

    }

    /** Liefert den MD5 Wert als byte[] */
    public static byte[] getMD5(final byte[] data) {
        return getMD5(new ByteArrayInputStream(data));
    }

    /** Liefert den MD5-Wert als byte[] */
    public static byte[] getMD5(final InputStream inputStream) {
        // An IOException while reading the stream is rethrown unchecked as PeldeniaException.
        try {
            return new MD5(inputStream).getDigest();

        } catch (IOException e) {
            throw new PeldeniaException(e);
        }
    }

    /** Liefert den MD5-Wert als String */
    public static String getMD5Hash(final String input) {
        try {
            // UTF-8 is supported by every JVM, so this catch is not expected to run.
            return md5ToString(getMD5(input.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new PeldeniaException(e);
        }
    }

    /** Wandelt byte[] in einen String um */
    public static String md5ToString(final byte[] md5) {
        // Each byte becomes two hex digits, so a 16-byte digest gives 32 characters.
        StringBuilder sb = new StringBuilder(md5.length * 2);
        Formatter f = new Formatter(sb);

        for (byte b : md5) {
            // Formatter prints a negative byte as unsigned lowercase hex, for example (byte) -1 as
            // "ff" and 10 as "0a".
            f.format("%02x", b);
        }

        return sb.toString();
    }
}
