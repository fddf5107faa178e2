package ch.peldenia.util.io;

import ch.peldenia.util.assertion.PeldeniaIOException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * Stream helper methods.
 * 
 */
public final class StreamUtil
{
    /**
     * Closes the reader even when loading fails. An IOException is rethrown as an unchecked
     * PeldeniaIOException.
     */
    public static Properties asProperties(BufferedReader in) {
        Properties properties = new Properties();
        try {
            properties.load(in);
        }
        catch (IOException e) {
            throw new PeldeniaIOException(e);
        }
        finally {
            close(in);
        }
        return properties;
    }

    /**
     * @param c
     *            can be null
     */
    public static void close(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        }
        catch (IOException e) {
            // Turns the checked IOException into an unchecked one, so callers in finally blocks
            // need no try.
            throw new PeldeniaIOException(e);
        }
    }

    /**
     * Copies all available characters from the reader to the writer
     * and closes both.
     * 
     * @param in
     *            not null
     * @param out
     *            not null
     */
    public static void copyCharacter(Reader in, Writer out) {
        // Closing these wrappers also closes in and out. The BufferedWriter only writes its last
        // chunk when it is closed in the finally block.
        Reader instr = new BufferedReader(in);
        Writer outstr = new BufferedWriter(out);
        try {
            char[] inbuf = new char[4096];
            int n;
            while ((n = instr.read(inbuf)) != -1) {
                outstr.write(inbuf, 0, n);
            }
        }
        catch (IOException e) {
            throw new PeldeniaIOException(e.getLocalizedMessage(), e);
        }
        finally {
            close(instr);
            close(outstr);
        }
    }

    /**
     * Copies all available byte code from the input reader context to the output stream
     * and closes each stream.
     * 
     * @param in
     *            not null
     * @param out
     *            not null
     */
    public static void copyStreams(InputStream in, OutputStream out) {
        // Both streams are closed even if copying throws.
        try {
            copyStreamsWithoutClose(in, out);
        }
        finally {
            close(in);
            close(out);
        }
    }

    /**
     * Copies all available byte code from the input reader context to the output stream.
     * This does <b>not</b> close the streams or flush the output stream.
     * 
     * @param in
     *            not null
     * @param out
     *            not null
     */
    public static void copyStreamsWithoutClose(InputStream in, OutputStream out) {
        try {
            byte[] inbuf = new byte[4096];
            int n;
            // read returns -1 only at end of stream, so a 0-byte read just loops again.
            while ((n = in.read(inbuf)) != -1) {
                out.write(inbuf, 0, n);
            }
        }
        catch (IOException e) {
            throw new PeldeniaIOException(e.getLocalizedMessage(), e);
        }
    }

    public static String readerAsString(BufferedReader reader) {
        try {
            StringBuilder returnBuilder = new StringBuilder();
            String line = null;
            String separator = "";
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators; '\n' is put back between lines, so "a\nb\n"
                // yields "a\nb".
                returnBuilder.append(separator).append(line);
                separator = "\n";
            }
            return returnBuilder.toString();
        }
        catch (IOException e) {
            throw new PeldeniaIOException(e);
        }
        finally {
            StreamUtil.close(reader);
        }
    }
}
