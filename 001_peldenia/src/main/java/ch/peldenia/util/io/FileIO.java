package ch.peldenia.util.io;

import ch.peldenia.util.io.path.IPath;
import ch.peldenia.util.io.path.IPathResolverService;
import ch.peldenia.util.assertion.Assert;
import ch.peldenia.util.assertion.PeldeniaException;
import ch.peldenia.util.assertion.PeldeniaIOException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.IncompleteArgumentException;
import org.apache.commons.lang.NullArgumentException;
import org.apache.commons.lang.StringUtils;

/**
 * help i/o operations.
 * Just a facade which delegates to {@link StreamUtil}, {@link DirUtil} 
 * and other basic IO classes.
 * This class is here to have a central place for basic BIO operations.
 * 
 */
@SuppressWarnings("PMD.TooManyMethods")
public final class FileIO {
	/**
	 * .svn directory name.
	 */
	private static final String SVN_IGNORE_PATH = ".svn";

	/**
	 * copies a file.
	 * @param source
	 * @param target 
	 */
	public static void binaryCopy(final File source, final File target) {
		binaryCopy(source, target, false);
	}
	/**
	 * copies a file.
	 * @param source
	 * @param target 
	 * @param preserveFileDate 
	 */
	public static void binaryCopy(final File source, final File target, //NOPMD preserve time
			final boolean preserveFileDate) {
		try {
			// The date is copied only after the content is written, since writing would update the
			// target's modification time again.
			binaryCopy(new FileInputStream(source), target);
			preserveFileDateIfNecessary(source, target, preserveFileDate);			
		} catch (final FileNotFoundException e) {
			throw new PeldeniaIOException(e.getLocalizedMessage(), e);
		}
	}
	/**
	 * copies from a inputstream.
	 * @param source
	 * @param target 
	 */
	public static void binaryCopy(final InputStream source, final File target) {
		final OutputStream out;
		try {
			out = getFileOutputStream(target.getPath());
		} catch (final PeldeniaIOException e) {
			// The source is closed here, since copyStreams, which would close it, is never reached.
			StreamUtil.close(source);
			throw e;
		}
		StreamUtil.copyStreams(bufferInputStream(source), out);
	}
	/**
	 * binary copy from url.
	 * @param source
	 * @param target 
	 */
	public static void binaryCopy(final URL source, final File target) {
		try {
			binaryCopy(source.openStream(), target);
		} catch (final IOException e) {
			throw new PeldeniaIOException(e.getLocalizedMessage(), e);
		}
	}
	/**
	 * uses a buffer of 240800 bytes.
	 * @param stream 
	 * @return the buffered input stream.
	 */
	public static BufferedInputStream bufferInputStream(final InputStream stream) {
		return new BufferedInputStream(stream, 240800);
	}
	/**
	 * uses a buffer of 240800 bytes.
	 * @param stream
	 * @return the buffered output stream.
	 */
	public static BufferedOutputStream bufferOutputStream(final OutputStream stream) {
		return new BufferedOutputStream(stream, 240800);
	}
	/**
	 * builds a <strong>valid</strong> relative filesystem path.
	 * Handles the special case of a slash as path!
	 * @param depth the depth from the root
	 * @param path the relative path for which a relative path to root has to be build 
	 * @return the path as &quot;../..path&quot;; WARNING the expected path can contain a slash as  
	 * first char, construction of the path always implies a leading slash!.
	 * @see FileIO#computeUpPathPart(int)
	 */
	public static String buildRelativePath(final int depth, final String path) {
		Assert.assertParam(path != null, "path may not be null");
		// Examples: depth 2 with "/img/a.png" gives "../../img/a.png", and depth 0 with "x" gives
		// "./x". Depth 1 with "/" gives "../". The leading slash is dropped because the up part
		// already ends with one.
		String upPathPart = getUpPathPart(depth);
		upPathPart = upPathPart.isEmpty() ? "./" : upPathPart;
		if (path.startsWith("/")) {
			return path.length() > 1 ? upPathPart + path.substring(1) : upPathPart;
		}
		return upPathPart + path;
	}
	/**
	 * compute the destination file.<br>
	 * if the location already exists, append a suffix to the filename.
	 * 
	 * @param location the location on the filsysstem.
	 * @return the new filename.
	 */
	public static File computeUniqueFileLocation(final File location) {
		// A free location is returned unchanged. Otherwise suffixes _1, _2, … are tried in the
		// same directory until a name does not exist.
		if (!location.exists()) {
			return location;
		}
		return computeDestPathWithIndex(location, 1);
	}
	/**
	 * computes up &quot;../&quot;-pathes.
	 * @param depth the depth of ".." segments
	 * @return the computed up path from path.
	 * @deprecated use {@link FileIO#getUpPathPart(int)}
	 */
	@Deprecated
	public static String computeUpPathPart(final int depth) {
		return getUpPathPart(depth);
	}
	/**
	 * concat a file path.
	 * @param paths 
	 * @return the concatination of path segments.
	 */
	public static String concatFilePath(final String... paths) {
		// Separators are placed only between elements. No arguments give "", and a single path
		// comes back unchanged.
		final StringBuilder builder = new StringBuilder(20);
		for (int i = 0; i < paths.length; i++) {
			builder.append(paths[i]);
			if (i+1 < paths.length) {
				builder.append(File.separator);
			}
		}
		return builder.toString();
	}
	/**
	 * file existence.
	 * @param filePath 
	 * @return the condition on filesystem.
	 */
	public static boolean exists(final String filePath) {
		return new File(filePath).exists();
	}
	/**
	 * filePath existence.
	 * @param filePath 
	 * @return the condition on filesystem.
	 */
	public static boolean exists(final URL filePath) {
		return exists(getFilePathFromFileURL(filePath));
	}
	/**
	 * remove the suffix if present.<br>
	 * Example:<br>test.jpeg -> test<br>.test -> ''<br>.test.jpeg -> .test<br> /local/there/t.tif -> /local/there/t.
	 * @param name 
	 * @return the removed name
	 * @see StringUtils#substringBeforeLast(String, String)
	 */
	public static String extractEverythingButExtension(final String name) {
		// The cut is made at the last dot anywhere in the string, so ".test" yields "".
		final int dot = name.lastIndexOf(".");
		if (dot == -1) {
			return name;
		}
		return name.substring(0, dot);
	}
	/**
	 * extracts the extension of the filename or path.
	 * @param location 
	 * @return the modified path as String.
	 */
	public static String extractExtension(final String location) {
		// Only the last path segment is inspected. The result has no dot and is lower-cased, so
		// "A/b.JPG" yields "jpg".
		final String result = extractFileNameAndExtension(location);
		final int lastDot = result.lastIndexOf('.');
		if (lastDot == -1) {
			return "";
		}
		return result.substring(lastDot + 1, result.length()).toLowerCase();
	}
	
	/**
	 * remove all segments until the last+1 file path separator.
	 * 
	 * @param location
	 * @return modified String.
	 */
	public static String extractFileNameAndExtension(final String location) {
		// Normalizing turns "/" into the platform separator and drops a trailing one, so "a/b/"
		// yields "b".
		final String result = normalizePath(location);

		final int lastSep = result.lastIndexOf(File.separatorChar);
		if (lastSep == -1) {
			return result;
		}
		return result.substring(lastSep + 1, result.length());
	}
	/**
	 * extract only filename of a path.
	 * Example:<br>test -> test<br>test.jpeg -> test<br>.test -> ''<br>.test.jpeg -> .test<br>
	 * @param location 
	 * @return the name without leading and trailing path segments, slashes and file extension
	 * @see #extractFileNameAndExtension(String)
	 */
	public static String extractFileNameWithoutExtension(final String location) {
		final String result = extractFileNameAndExtension(location);
		final int lastDot = result.lastIndexOf('.');
		if (lastDot == -1) {
			return result;
		}
		return result.substring(0, lastDot);
	}
	/**
	 * @return returns the application data directory.
	 */
	public static String getAppDir() {
		return DirUtil.getAppDir();
	}
	/**
	 * @param reader 
	 * @return returns the reader as {@link StringWriter}
	 */
	public static StringWriter getAsWriter(final Reader reader) {
		final StringWriter writer = new StringWriter();
		final BufferedReader bufferedReader = new BufferedReader(reader);
		String line;
		try {
			while ((line = bufferedReader.readLine()) != null) {
				// readLine strips terminators, so every line, including the last, ends with "\n",
				// and "\r\n" becomes "\n".
				writer.append(line + "\n");
			}
			return writer;
		} catch (final IOException e) {
			throw new PeldeniaIOException(e.getLocalizedMessage(), e);
		} finally {
			StreamUtil.close(bufferedReader);
		}
	}	
	/**
	 * converts a file to a canonical representation.
	 * @param file
	 * @return returns the canonical file.
	 */
	public static File getCanonicalFile(final File file) {
		try {
			// The IOException is rethrown unchecked so callers need not declare it.
			return file.getCanonicalFile();
		} catch (final IOException e) {
			throw new PeldeniaException(e);
		}
	}
	/**
	 * converts a file to a canonical representation.
	 * @param file
	 * @return returns the canonical path.
	 */
	public static String getCanonicalPath(final File file) {
		try {
			return file.getCanonicalPath();
		} catch (final IOException e) {
			throw new PeldeniaException(e);
		}
	}
	/**
	 * get an buffered inputstream.
	 * @param fileName 
	 * @return buffered inputstream.
	 */
	public static BufferedInputStream getFileInputStream(final String fileName) {
		try {
			return bufferInputStream(new FileInputStream(fileName));
		} catch (final FileNotFoundException e) {
			throw new PeldeniaIOException(e.getLocalizedMessage(), e);
		}
	}
	/**
	 * get an buffered outputstream.
	 * @param fileName 
	 * @return buffered outputstream.
	 */
	public static BufferedOutputStream getFileOutputStream(final String fileName) {
		try {
			// FileOutputStream truncates an existing file and fails when the parent directory is
			// missing. Both cases surface as PeldeniaIOException.
			return bufferOutputStream(new FileOutputStream(fileName));
		} catch (final FileNotFoundException e) {
			throw new PeldeniaIOException(e.getLocalizedMessage(), e);
		}
	}

	/**
	 * @param url file url to tranform to filename.
	 * @return returns the string representing the filepath of an url
	 */
	public static String getFilePathFromFileURL(final URL url) {
		// FileUtils.toFile decodes percent escapes, so "%20" in the URL becomes a space.
		return FileUtils.toFile(url).getPath();
	}

	/**
	 * @param path
	 * @param encoding 
	 * @return a file writer, {@link #getWriter(OutputStream, String)}.
	 */
	public static Writer getFileWriter(final String path, final String encoding) {
		try {
			return getWriter(getFileOutputStream(path), encoding);
		} catch (final Exception e) {
			throw new PeldeniaIOException(e);
		}
	}
	
	/**
	 * split.
	 * @param input 
	 * @return the splitting as path segments without path separators.
	 * @see String#split(String)
	 */
	public static ArrayList<String> getSegments(final String input) {
		// split takes a regex, hence the escaped separator. A path made only of separators, such
		// as "/", yields an empty list.
		return new ArrayList<String>(Arrays.asList(normalizePath(input).split(getFileSeparatorAsRegex())));
	}
	/**
	 * @param path 
	 * @return file writer with determined charset.
	 * @see #getFileWriter(String, String)
	 */
	public static Writer getUTF8FileWriter(final String path) {
		return getFileWriter(path, "UTF-8");
	}
	/**
	 * converts the inputstream to a buffered Reader, based on UTF8 encoding.
	 * @param stream 
	 * @return stream data as buffered reader, charset: UTF8
	 * @see #getUTF8Reader(String)
	 */
	public static BufferedReader getUTF8Reader(final InputStream stream) {
		try {
			// UTF-8 is always supported by the platform, so this catch is not expected to run.
			return new BufferedReader(new InputStreamReader(stream, "UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * converts the file content to buffered reader. 
	 * @param file 
	 * @return the reader data as buffered reader. charset: UTF8
	 * @see #getUTF8Reader(InputStream)
	 */
	public static BufferedReader getUTF8Reader(final String file) {
		try { // assume UTF-8 by default   
			return getUTF8Reader(new FileInputStream(file));
		} catch (final FileNotFoundException e) {
			throw new PeldeniaIOException(e);
		}
	}
	/**
	 * returns the UTF8 endcoded writer, buffered! <em>WARNING:</em> do not use
	 * on a fileoutputstream. It is buffered and should be flushed before you can
	 * be sure all data was written.
	 * @param stream 
	 * @return writer with specified encoding, UTF8.
	 * @see #getWriter(OutputStream, String)
	 */
	public static BufferedWriter getUTF8Writer(final OutputStream stream) {
		return getWriter(stream, "UTF-8");
	}
	/**
	 * returns the encoded writer, buffered! <em>WARNING:</em> do not use
	 * on a fileoutputstream. It is buffered and should be flushed before you can
	 * be sure all data was written.
	 * @param stream
	 * @param encoding 
	 * @return writer with specified encoding.
	 */
	public static BufferedWriter getWriter(final OutputStream stream, final String encoding) {
		try {
			return new BufferedWriter(new OutputStreamWriter(stream, encoding));
		} catch (final UnsupportedEncodingException e) {
			throw new PeldeniaIOException(e);
		}
	}
	/**
	 * checks if a folder is empty.
	 * 
	 * @param path - the folder to be checked
	 * @return true if folder exists and is empty, false otherwise
	 */
	public static boolean isEmptyFolder(final File path) {
		if (path.isDirectory()) {
			if (path.list().length == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	/**
	 * checks a path segment for invalid characters, a trailing dot or emptiness.
	 * @param path 
	 * @return path segment validation.
	 */
	public static boolean isValidPathSegment(final String path) {
		// Rejects any of / \ : * ? " ' < > |, a trailing dot, and the empty string (the "()"
		// branch). matches must cover the whole string, hence the ".*" around the class.
		return !path.matches("(.*[/\\\\:*?\"'<>|].*)|(.*\\.)|()");
	}
	/**
	 * creates the directory and all missing parent directories.
	 * @param fileName 
	 * @see File
	 */
	public static void makeDirs(final String fileName) {
		DirUtil.mkDirs(new File(fileName));
	}
	/**
	 * creates the parent directories of the file, see {@link File#mkdirs()}.
	 * @param fileName 
	 */
	public static void makeDirsFromFileName(final String fileName) {
		// Example: "a/b/c.txt" creates "a/b".
		makeDirs(removeLastSegment(fileName));
	}
	/**
	 * returns the normalized path.
	 * @param path 
	 * @return cleaned path for filesystem.
	 */
	public static String normalizePath(final String path) {
		if (path.isEmpty()) {
			return "";
		}
		return new File(path).getPath();
	}
	/** 
	 * open filestream for <em>only</em> writing and use the {@link IFileOutputContext} for content.
	 * 
	 * @param path the file to write to
	 * @param context context.
	 * @param <T> outputcontext type.
	 * @return context.
	 */
	public static <T extends IFileOutputContext> T openFileOutputStream(final String path, final T context) {
		// The stream is opened before the try. From then on it is always closed, even when write
		// throws.
		final BufferedOutputStream fileOutputStream = getFileOutputStream(path);
		try {
			context.write(fileOutputStream);
		} catch (final IOException e) {
			throw new PeldeniaIOException(e);
		} finally {
			StreamUtil.close(fileOutputStream);				
		}
		
		return context;
	}
	/** 
	 * open filestream for <em>only</em> writing and use the {@link IFileWriterOutputContext} for content.
	 * 
	 * @param path the file to write to
	 * @param context context.
	 * @param <T> outputcontext type.
	 * @return context.
	 */
	public static <T extends IFileWriterOutputContext> T openUTF8FileWriter(final String path, final T context) {
		Writer writer = null;
		try {
			writer = getUTF8FileWriter(path);
			context.write(writer);
		} catch (final IOException e) {
			throw new PeldeniaIOException(e);
		} finally {
			StreamUtil.close(writer);
		}
		return context;
	}
	/**
	 * reads the file as string.
	 * @param inputStream 
	 * @return the complete content as String representation.
	 */
	public static String readFileAsString(final InputStream inputStream) {
		final StringBuilder stringBuilder = new StringBuilder();
		final IReaderContext context = new IReaderContext() {
			@Override
			public void handleLine(final String line) {
				// Each line gets "\n" appended, so the result ends with one even if the input did
				// not.
				stringBuilder.append(line).append("\n");
			}
		};
		// readUTF8Files closes the reader once it is consumed.
		readUTF8Files(context, getUTF8Reader(inputStream));
		return stringBuilder.toString();
	}
	/**
	 * reads the file as string.
	 * @param filename
	 * @return the complete content as String representation.
	 */
	public static String readFileAsString(final String filename) {
		if (filename == null) {
			throw new NullArgumentException("filename");
		}
		return readFileAsString(FileIO.getFileInputStream(filename));
	}
	
	/**
	 * read several property files. 
	 * @param pathResolverService resolves the paths. 
	 * @param paths one or more paths to read.
	 * @return the read property files into one big Properties objekt, if key exists in multiple property files, only last one in specified order counts.
	 * @see IPathResolverService#resolve(String)
	 * @see IPath#openSaveInputStream()
	 */
	public static Properties readPropertiesSave(final IPathResolverService pathResolverService, final String... paths) {
		final Properties properties = new Properties();
		try {
			for (final String pathString : paths) {
				final IPath path = pathResolverService.resolve(pathString);
				if (path != null) {
					// Keys from later paths overwrite earlier ones, and unresolved (null) paths
					// are skipped. An exception only gets logged and stops loading the remaining
					// paths, so the result can be partial.
					try (InputStream in = path.openSaveInputStream()) {
						properties.load(in);
					}
				}
			}
		} catch (final Exception e) {
			Assert.log(e);
		}
		return properties;
	}
	/** 
	 * open filestream for reading and use the {@link IReaderContext} for content.
	 * 
	 * @param path the file to read from
	 * @param context context.
	 * @param <T> readercontexttype.
	 * @return context.
	 */
	public static <T extends IReaderContext> T readUTF8File(final String path, final T context) {
		final BufferedReader reader = getUTF8Reader(path);
		return readUTF8Files(context, reader);
	}
	/**
	 * resolves the paths and passes their reader to the {@link IReaderContext}.
	 * @param pathResolverService 
	 * @param context 
	 * @param paths 
	 * @param <T> readercontexttype.
	 * @return context
	 */
	public static <T extends IReaderContext> T readUTF8Files(
			final IPathResolverService pathResolverService, final T context, 
			final String... paths) {
		// The array stays parallel to paths. Slots for unresolved paths stay null, and
		// readUTF8Files skips them. Every stream is opened before any reading starts.
		final BufferedReader[] readers = new BufferedReader[paths.length];
		for (int i = 0; i < paths.length; i++) {
			final IPath path = pathResolverService.resolve(paths[i]);
			if (path != null) {								
				readers[i] = getUTF8Reader(path.openSaveInputStream());
			}
		}
		return readUTF8Files(context, readers);
	}
	/** 
	 * open filestream for reading and use the {@link IReaderContext} for content.
	 * Guarantees to close the readers.
	 * @param context context.
	 * @param readers the readers to read all the content from
	 * @param <T> readercontexttype.
	 * @return context.
	 */
	public static <T extends IReaderContext> T readUTF8Files(final T context, final BufferedReader... readers) {
		try {
			for (final BufferedReader reader : readers) {				
				if (reader == null) {
					// unresolved path
					continue;
				}
				try {
					String line;
					while ((line = reader.readLine()) != null) {
						context.handleLine(line);
					}				
				} finally {
					// Each reader is closed right after its own lines, even when handleLine
					// throws.
					reader.close();
				}
			}
		} catch (final IOException e) {
			throw new PeldeniaIOException(e);
		}
		return context;
	}
	/**
	 * recursively copies a directories content to an output path.
	 * Will create all target subdirectories under the destination
	 * if they do not exist.
	 * @param source the path to the resource folder to copy
	 * @param dest 
	 * @return true on success
	 */
	public static boolean recursiveCopy(final String source, final String dest) {
		return recursiveList(new File(source), 0, new IFileHandler() {
			@Override
			public boolean postHandle(final File file, final int recursionDepth) {
				// The match is a plain substring test, so ".svn" anywhere in the path counts,
				// including inside ordinary file names.
				if (file.getPath().contains(SVN_IGNORE_PATH)) {
					// ignore svn files
					return true;
				}
				// Directories were already created in preHandle, before their children, so every
				// file has a target parent when it is copied here.
				if (file.isDirectory()) {
					// nothing to copy
					return true;					
				}
				final File destFile = getDestFile(source, dest, file);
				FileIO.binaryCopy(file, destFile);
				return true;
			}
			@Override
			public boolean preHandle(final File file, final int recursionDepth) {
				if (file.getPath().contains(SVN_IGNORE_PATH)) {
					// ignore svn files
					return true;
				}
				final File destFile = getDestFile(source, dest, file);
				if (file.isDirectory()) {
					destFile.mkdirs();					
				}
				return true;
			}

			private File getDestFile(final String sourceFile, final String destFile, final File file) {
				// replaceOnce strips the leading source string only. Example: source "/in" and
				// file "/in/x/y.txt" give "/x/y.txt", which resolves under dest to "dest/x/y.txt".
				final String relativeFile = StringUtils.replaceOnce(file.getPath(), sourceFile, "");
				return new File(destFile, relativeFile);
			}
		});
	}
	/**
	 * recursively copies a directories content to an output path.
	 * Will create all target subdirectories if they do not exist.
	 * @param source the path to the resource folder to copy
	 * @param dest destination
	 * @param ignoreList comma separated path parts to ignore
	 * @return true on success
	 */
	public static boolean recursiveCopy(final String source, final String dest, final String ignoreList) {
		return recursiveCopy(source, dest, ignoreList, false);
	}
	/**
	 * recursively copies a directories content to an output path.
	 * Will create all target subdirectories if they do not exist.
	 * @param source the path to the resource folder to copy
	 * @param dest destination
	 * @param ignoreList comma separated path parts to ignore
	 * @param preserveFileDate 
	 * @return true on success
	 */
	public static boolean recursiveCopy(final String source, final String dest, final String ignoreList, final boolean preserveFileDate) {
		// Entries are matched as substrings of the full path after trimming. An empty ignoreList
		// gives one empty entry, which ignore() skips.
		final List<String> toIgnore = Arrays.asList(ignoreList.split(","));
		return recursiveList(new File(source), 0, new IFileHandler() {
			@Override
			public boolean postHandle(final File file, final int recursionDepth) {
				if (nothingToDo(file)) {
					if (file.isDirectory() && !ignore(file.getPath())) {
						// A directory's date is set after its children were copied into it.
						preserveFileDateIfNecessary(file, getDestFile(source, dest, file), preserveFileDate);
					}
					return true;
				}
				copy(file);
				return true;
			}
			@Override
			public boolean preHandle(final File file, final int recursionDepth) {
				// Returning true still descends. Children contain the same path part, so they are
				// ignored as well.
				if (ignore(file.getPath())) {
					// ignored path
					return true;
				}
				if (!file.isDirectory()) {
					return true;
				}
				final File destFile = getDestFile(source, dest, file);
				destFile.mkdirs();				
				return true;
			}

			private void copy(final File sourceFile) {
				final File destFile = getDestFile(source, dest, sourceFile);
				FileIO.binaryCopy(sourceFile, destFile, preserveFileDate);
			}

			private File getDestFile(final String sourceFile, final String destFile, final File file) {
				final String relativeFile = StringUtils.replaceOnce(file.getPath(), sourceFile, "");
				return new File(destFile, relativeFile);
			}

			private boolean ignore(final String path) {
				for (final String ignore : toIgnore) {
					if (!ignore.isEmpty() && path.contains(ignore.trim())) {
						return true;
					}
				}
				return false;
			}
			private boolean nothingToDo(final File file) {
				if (ignore(file.getPath())) {
					// ignored path
					return true;
				}
				if (file.isDirectory()) {
					// nothing to copy
					return true;					
				}
				return false;
			}
		});
	}
	/**
	 * deletes all files and folders beneath the path spec'ed.
	 * @param node path to content to delete
	 * @return true iff all deletions were successful
	 */
	public static boolean recursiveDelete(final File node) {
		return DirUtil.recursiveDelete(node);
	}
	/**
	 * deletes all files and folders beneath the path spec'ed, with a filter
	 * rule to prune trees.
	 * @param node path to content to delete
	 * @param filter the filter to use
	 * @return true iff all deletions were successful
	 */
	public static boolean recursiveDelete(final File node, final IFileFilter filter) {
		return DirUtil.recursiveDelete(node, filter);
	}
	/**
	 * recursive list. Combination of visitor/composite pattern.
	 * @param file to list recursively
	 * @param level the level as index, first is 0, ...
	 * @param handler the handler to use.
	 * @return true, iff everything <em>after</em> this callback was clean processed.
	 */
	public static boolean recursiveList(final File file, final int level, 
			final IFileHandler handler) {
		return DirUtil.recursiveList(file, level, handler);
	}
	/**
	 * remove the last segment of a path.
	 * 
	 * @param location
	 * @return the parent path.
	 */
	public static String removeLastSegment(final String location) {
		final String result = normalizePath(location);
		final int lastSep = result.lastIndexOf(File.separatorChar);
		if (lastSep == -1) {
			return "";
		}
		return result.substring(0, lastSep);
	}
	/**
	 * remove the leading segments of the input that match the segments of subPath.
	 * 
	 * @param input the input that has to be subbed by subpath
	 * @param subPath the input is subpathed first by this path.
	 * @return returns the difference between subpath and input as {@link String}.
	 */
	public static String removeMatchingSegments(final String input, final String subPath) {
		final List<String> inputSegs = getSegments(input);
		// Only a path made solely of separators, such as "/", gives no segments. The empty string
		// still yields one empty segment.
		if (inputSegs.size() == 0) {
			throw new IncompleteArgumentException("empty inputSegs." 
					+ " Input: '" + input + "'"
					+ " subPath '" + subPath + "'");
		}
		// Stripping stops at the first mismatch. "a/b/c" with "a/b" gives "c", and with "a/x"
		// gives "b/c".
		for (final String segment : normalizePath(subPath).split(getFileSeparatorAsRegex())) {
			if (inputSegs.size() == 0) {
				break;
			}
			if (segment.equals(inputSegs.get(0))) {
				inputSegs.remove(0);				
			} else {
				break;
			}
		}
		final StringBuilder result = new StringBuilder();
		for (final Iterator<String> iterator = inputSegs.iterator(); iterator.hasNext();) {
			final String seg = iterator.next();
			result.append(seg);
			if (iterator.hasNext()) {				
				result.append(File.separatorChar);			
			}
		}			
		return result.toString();
	}
	
	/**
	 * converts a {@link File} to a URL.
	 * @param file 
	 * @return file url.
	 */
	public static URL toURL(final File file) {
		try {
			return file.toURI().toURL();
		} catch (final MalformedURLException e) {
			// A file URI always converts to a URL, so this is not expected to happen.
			throw new RuntimeException("should not happen", e);
		}
	}
	/**
	 * writes the content onto the filesytem, making a little preparation
	 * to ease this to avoid file not found exceptions. File existence is
	 * also <em>not</em> checked ;).
	 * @param reader 
	 * @param path 
	 */
	public static void writeCharacterToFile(final Reader reader, final String path) {
		makeDirsFromFileName(path);
		// Parents are created first because FileOutputStream cannot create missing directories.
		StreamUtil.copyCharacter(reader, getUTF8FileWriter(path));
	}
	/**
	 * writes the content onto the filesytem, making a little preparation
	 * to ease this to avoid file not found exceptions. File existence is
	 * also <em>not</em> checked ;).
	 * @param content 
	 * @param path 
	 */
	public static void writeCharacterToFile(final String content, final File path) {
		writeCharacterToFile(new StringReader(content), path.getAbsolutePath());
	}

	// computeDestPathWithIndex(new File("c:/temp/planet.jpeg"), 1) -> planet_1.jpeg
	private static File computeDestPathWithIndex(final File location, final int i) {
		// The recursion raises the index until a free name is found. The extension is lower-cased
		// here, so "Planet.JPEG" becomes "Planet_1.jpeg".
		final String filename = extractFileNameWithoutExtension(location.getName());
		final String extension = extractExtension(location.getName());
		final String nextFileNameSuggestion = filename + "_" + i + (extension.isEmpty() ? "" : "." + extension);
		final File result = new File(location.getParentFile(), nextFileNameSuggestion);
		if (!result.exists()) {
			return result;
		}
		return computeDestPathWithIndex(location, i + 1);
	}
	private static String getFileSeparatorAsRegex() {
		// The separator is used as a regex by split, so a Windows backslash must be doubled, while
		// "/" needs no escaping.
		if (File.separatorChar == '\\') {
			return "\\\\";
		}
		return File.separator;
	}
	private static String getUpPathPart(final int depth) {
		final StringBuilder result = new StringBuilder();
		for (int i = 0; i < depth; i++) {
			result.append("../");
		}
		return result.toString();
	}
	private static void preserveFileDateIfNecessary(final File source, final File target, // NOPMD Time
			final boolean preserveFileDate) { // NOPMD Time
		if (preserveFileDate) {
			target.setLastModified(source.lastModified());
		}
	}
	private FileIO() {
		super();
	}
}
