/*
 * Packs a folder to a zip, unpacks it elsewhere and compares the content, then unpacks zips built
 * by hand. Entry names are relative to the packed folder, so in/sub/deep.txt comes back as
 * out/sub/deep.txt. The last case checks that an entry pointing outside the target is refused.
 */
package ch.peldenia.util.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompressionUtilTest {

	@TempDir
	Path dir;

	@Test
	void packsAndUnpacksAFolder() throws IOException {
		FileIO.writeCharacterToFile("deep", new File(dir.toFile(), "in/sub/deep.txt"));
		final String zip = dir.resolve("a.zip").toString();
		CompressionUtil.packToZip(dir.resolve("in").toFile(), zip);
		CompressionUtil.unpackZip(new File(zip), dir.resolve("out").toFile());
		assertEquals("deep", Files.readString(dir.resolve("out/sub/deep.txt")));
		// A second unpack into the target the first one filled fails with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class,
				() -> CompressionUtil.unpackZip(new File(zip), dir.resolve("out").toFile()));
		final File plain = dir.resolve("plain.zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(plain))) {
			out.putNextEntry(new ZipEntry("docs/readme.txt"));
			out.write('r');
		}
		// This zip has no entry for the folder docs, so unpacking must create the parent folder
		// itself.
		CompressionUtil.unpackZip(plain, dir.resolve("plain").toFile());
		assertEquals("r", Files.readString(dir.resolve("plain/docs/readme.txt")));
	}

	@Test
	void refusesAnEntryEscapingTheTarget() throws IOException {
		final File zip = dir.resolve("evil.zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("../evil.txt"));
			out.write(1);
		}
		// An entry whose name climbs out of the target with .. makes the unpack fail with
		// IOException, and no file appears outside the target.
		assertThrows(IOException.class, () -> CompressionUtil.unpackZip(zip, dir.resolve("out").toFile()));
		assertFalse(dir.resolve("evil.txt").toFile().exists());
	}

}
