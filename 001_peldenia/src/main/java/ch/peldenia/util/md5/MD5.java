package ch.peldenia.util.md5;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest of everything a stream holds, read when the object is created.
 */
public final class MD5 {

	private final byte[] fDigest;

	public MD5(final InputStream inputStream) throws IOException {
		final MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// every Java platform has to support MD5
			throw new IllegalStateException(e);
		}
		final byte[] buffer = new byte[8192];
		int read;
		while ((read = inputStream.read(buffer)) != -1) {
			digest.update(buffer, 0, read);
		}
		fDigest = digest.digest();
	}

	/**
	 * @return the 16 bytes of the digest.
	 */
	public byte[] getDigest() {
		return fDigest;
	}

}
