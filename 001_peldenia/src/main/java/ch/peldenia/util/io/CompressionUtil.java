/*
 * Packs a directory's content into a zip file and unpacks a zip file into a directory that must
 * not exist yet. Packing lists only the directory's children, so entry names are relative to it
 * and the directory itself gets no entry. compress opens the output and closes it in a finally
 * block, while compressFiles recurses with dirContext as the entry-name prefix. Unpacking walks
 * every entry and writes each one below the destination after a canonical-path check.
 */
package ch.peldenia.util.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * helper to compress files in a package.
 * 
 */
public final class CompressionUtil {
	/**
	 * pack a zip from the directories content.
	 * @param dir
	 * @param fileName 
	 * @throws IOException 
	 */
	public static void packToZip(final File dir, final String fileName) throws IOException {
		// A fresh ICompressionListener.Adapter is passed so that callers need not supply a
		// listener.
		packToZip(dir, fileName, new ICompressionListener.Adapter());
	}
	/**
	 * pack a zip from the directories content.
	 * @param dir
	 * @param name 
	 * @param listener 
	 * @throws IOException 
	 */
	public static void packToZip(final File dir, final String name, final ICompressionListener listener) throws IOException {
		if (!dir.isDirectory()) {
			throw new IllegalArgumentException("Expected directory but was a file: " + dir);
		}
		final File[] files = dir.listFiles(); 
		compress(files, name, listener);
	}
	/**
	 * unpack a zip.
	 * @param zipFile
	 * @param destDir 
	 * @throws ZipException 
	 * @throws IOException 
	 */
	public static void unpackZip(final File zipFile, final File destDir) throws ZipException, IOException {
		if (!zipFile.exists()) {
			throw new IllegalArgumentException("Zip-File does not exist: " + zipFile.getPath());
		}
		// An existing destination is rejected, so unpacked files never mix with older content.
		if (destDir.exists()) {
			throw new IllegalArgumentException("Can only unpack to non existing directory: " + destDir.getPath());
		}
		destDir.mkdirs();
		uncompress(zipFile, destDir);
	}
	private static void compress(final File[] files, final String name, final ICompressionListener listener) throws IOException {
		final ZipOutputStream zip = new ZipOutputStream(FileIO.getFileOutputStream(name));
		try {
			compressFiles(files, listener, zip, "");
		} finally {
			zip.close();
		}
	}
	private static void compressFiles(final File[] files, final ICompressionListener listener, final ZipOutputStream zip, final String dirContext) throws IOException {
		for (final File file : files) {
			if (file.isDirectory()) {
				// recurse for directories
				String dirName = file.getName();
				// A trailing slash is what marks a zip entry as a directory, and getName never
				// ends with one, so it is appended here. Example: context "a/" and directory "b"
				// give the entry "a/b/".
				dirName = dirName.endsWith("/") ? dirName : dirName + "/";
				final ZipEntry entry = createZipEntry(dirContext + dirName, file.lastModified());
				zip.putNextEntry(entry);
				// The listener is told only about regular files, never about directories.
				compressFiles(file.listFiles(), listener, zip, dirContext + dirName);
			} else {
				listener.beginZip(file.getName());
				final InputStream fileStream = FileIO.getFileInputStream(file.getPath());				
				try {
					final ZipEntry entry = createZipEntry(dirContext + file.getName(), file.lastModified());
					try {
						zip.putNextEntry(entry);
						// The zip stream must stay open for the following entries, so only the
						// file stream is closed, in the outer finally.
						StreamUtil.copyStreamsWithoutClose(fileStream, zip);
					} finally {
						// closeEntry runs even when the copy fails, so the entry is finished
						// before the exception propagates.
						zip.closeEntry();
					}
				} finally {
					fileStream.close();
				}
				listener.fileZipped();
			}
		}
	}
	private static ZipEntry createZipEntry(final String name, final long timestamp) {
		final ZipEntry result = new ZipEntry(name);
		result.setTime(timestamp);
		return result;
	}
	
	private static void uncompress(final File zipFile, final File destDir) throws ZipException, IOException {
		final ZipFile zip = new ZipFile(zipFile);
		try {
			final Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				final ZipEntry entry = entries.nextElement();
				uncompressFile(zip, entry, destDir);
			}
		} finally {
			zip.close();
		}
	}
	
	private static void uncompressFile(final ZipFile file, final ZipEntry entry, final File destRoot) throws IOException {
		final File targetFile = new File(destRoot, entry.getName());
		// reject entries that would end up outside the destination directory
		final String rootPath = destRoot.getCanonicalPath();
		final String targetPath = targetFile.getCanonicalPath();
		// Canonical paths resolve "..", so with root /out an entry "../x" becomes /x and is
		// rejected. The appended separator stops a sibling such as /out2 from passing the prefix
		// test.
		if (!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + File.separator)) {
			throw new IOException("Zip entry outside of target directory: " + entry.getName());
		}
		// Entries ending in the platform separator are treated as directories as well as those
		// ending in "/".
		if (entry.isDirectory() || entry.getName().endsWith(File.separator)) {
			targetFile.mkdirs();
		} else {
			// An archive need not hold an entry for each directory, so the parent is made here.
			targetFile.getParentFile().mkdirs();
			final InputStream in = FileIO.bufferInputStream(file.getInputStream(entry));
			final OutputStream out = FileIO.getFileOutputStream(targetFile.getPath());
			StreamUtil.copyStreams(in, out);
		}
	}
	
	private CompressionUtil() {
		super();		
	}
}
