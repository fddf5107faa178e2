/*
 * Checks ByteUtil's MD5 helpers: the hex form is 32 lowercase digits, empty input still has a
 * digest, and a stream gives the same bytes as the array.
 */
package ch.peldenia.util.md5;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class ByteUtilTest {

	@Test
	void md5OfStringsBytesAndStreams() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", ByteUtil.getMD5Hash("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", ByteUtil.md5ToString(ByteUtil.getMD5(new byte[0])));
		assertArrayEquals(ByteUtil.getMD5("abc".getBytes()), ByteUtil.getMD5(new ByteArrayInputStream("abc".getBytes())));
	}

}
