package app.io;

import org.apache.commons.io.output.StringBuilderWriter;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import org.apache.commons.io.Charsets;

/**
 * <p>General IO stream manipulation utilities.</p>
 * <p/>
 * <p>This class provides static utility methods for copying from a
 * {@link java.io.Reader} or {@link java.io.InputStream} to a {@link java.io.Writer},
 * reading an {@link java.io.InputStream} into a {@link String},
 * writing a {@link String} to an {@link java.io.OutputStream}
 * and closing streams quietly.</p>
 * <p>Unless otherwise noted, these methods do <em>not</em>
 * flush or close the streams they are given.</p>
 */
public class IoUtils {

    /**
     * The platform's name separator, e.g. '/' on Unix and '\\' on Windows.
     */
    public final static char FILE_SEPARATOR = File.separatorChar;

    /**
     * The system line separator string.
     */
    public static final String LINE_SEPARATOR;

    /**
     * 4096 chars, the buffer size copyLarge uses when the caller supplies none.
     */
    private final static int DEFAULT_BUFFER_SIZE = 1024 * 4;

    static {
        // let a PrintWriter print one line break and capture it
        StringBuilderWriter buf = new StringBuilderWriter(4);
        // PrintWriter(Writer) writes straight into buf, so println leaves just the separator there
        // (e.g. "\n" or "\r\n") without a flush. The capacity of 4 covers both.
        PrintWriter out = new PrintWriter(buf);
        out.println();
        // The separator is read before close.
        LINE_SEPARATOR = buf.toString();
        out.close();
    }

    /**
     * Gets the contents of an <code>InputStream</code> as a String
     * using the specified character encoding.
     * <p/>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     * <p/>
     *
     * @param input    the <code>InputStream</code> to read from
     * @param encoding the encoding to use
     * @return the requested String
     * @throws NullPointerException if the input is null
     * @throws IOException          if an I/O error occurs
     */
    public static String readToString(final InputStream input, final Charset encoding) throws IOException {
        final StringBuilderWriter sw = new StringBuilderWriter();
        // The char count from copy is discarded, so readToString works the same on input longer
        // than Integer.MAX_VALUE chars. The input is read to its end but not closed.
        copy(input, sw, encoding);
        return sw.toString();
    }

    /**
     * Unconditionally close a <code>Closeable</code>.
     * <p/>
     * Equivalent to {@link Closeable#close()}, except any exceptions will be ignored.
     * This is typically used in finally blocks.
     * <p/>
     * Example code:
     * <pre>
     *   Closeable closeable = null;
     *   try {
     *       closeable = new FileReader("foo.txt");
     *       // process closeable
     *       closeable.close();
     *   } catch (Exception e) {
     *       // error handling
     *   } finally {
     *       IoUtils.closeQuietly(closeable);
     *   }
     * </pre>
     *
     * @param closeable the object to close, may be null or already closed
     */
    public static void closeQuietly(Closeable closeable) {
        // Only IOException is swallowed; runtime exceptions from close still propagate.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * Unconditionally close an <code>InputStream</code>.
     * <p/>
     * Equivalent to {@link InputStream#close()}, except any exceptions will be ignored.
     * This is typically used in finally blocks.
     * <p/>
     * Example code:
     * <pre>
     *   byte[] data = new byte[1024];
     *   InputStream in = null;
     *   try {
     *       in = new FileInputStream("foo.txt");
     *       in.read(data);
     *       in.close(); //close errors are handled
     *   } catch (Exception e) {
     *       // error handling
     *   } finally {
     *       IoUtils.closeQuietly(in);
     *   }
     * </pre>
     *
     * @param input the InputStream to close, may be null or already closed
     */
    public static void closeQuietly(InputStream input) {
        // The cast selects the Closeable overload; without it this call resolves to this same
        // method and recurses until the stack overflows.
        closeQuietly((Closeable) input);
    }


    /**
     * Unconditionally close an <code>OutputStream</code>.
     * <p/>
     * Equivalent to {@link OutputStream#close()}, except any exceptions will be ignored.
     * This is typically used in finally blocks.
     * <p/>
     * Example code:
     * <pre>
     *   byte[] data = "Hello, World".getBytes();
     *
     *   OutputStream out = null;
     *   try {
     *       out = new FileOutputStream("foo.txt");
     *       out.write(data);
     *       out.close(); //close errors are handled
     *   } catch (IOException e) {
     *       // error handling
     *   } finally {
     *       IoUtils.closeQuietly(out);
     *   }
     * </pre>
     *
     * @param output the OutputStream to close, may be null or already closed
     */
    public static void closeQuietly(OutputStream output) {
        closeQuietly((Closeable) output);
    }

    /**
     * Writes the bytes of a String to an <code>OutputStream</code>
     * using the specified character encoding.
     *
     * @param data     the String to write, null does nothing
     * @param output   the <code>OutputStream</code> to write to
     * @param encoding the encoding to use
     * @throws IOException if an I/O error occurs
     */
    public static void write(final String data, final OutputStream output, final Charset encoding)
            throws IOException {
        // A null string writes nothing, and an empty one writes zero bytes.
        if (data != null) {
            output.write(data.getBytes(Charsets.toCharset(encoding)));
        }
    }

    /**
     * Copy chars from an <code>InputStream</code> to a <code>Writer</code>.
     * <p/>
     * This method uses the provided character encoding to convert bytes to chars.
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     * <p/>
     *
     * @param input    the <code>InputStream</code> to read from
     * @param output   the <code>Writer</code> to write to
     * @param encoding the encoding to use
     * @throws NullPointerException if the input or output is null
     * @throws IOException          if an I/O error occurs
     */
    public static void copy(final InputStream input, final Writer output, final Charset encoding)
            throws IOException {

        // The InputStreamReader is never closed here, so the caller still owns the input and must
        // close it. The reader may read bytes ahead of what it has decoded.
        copyClamped(new InputStreamReader(input, Charsets.toCharset(encoding)), output);

    }

    /**
     * Copies all chars from a <code>Reader</code> to a <code>Writer</code>.
     *
     * @return the number of characters copied, or -1 if more than
     * <code>Integer.MAX_VALUE</code> characters were copied
     */
    public static int copyClamped(Reader input, Writer output) throws IOException {
        // The whole stream is copied before the clamp. A 3,000,000,000-char copy finishes and then
        // returns -1, so -1 means "done, but the count does not fit an int".
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Copy chars from a large (over 2GB) <code>Reader</code> to a <code>Writer</code>.
     * <p/>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedReader</code>.
     * <p/>
     *
     * @param input  the <code>Reader</code> to read from
     * @param output the <code>Writer</code> to write to
     * @return the number of characters copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          if an I/O error occurs
     */
    public static long copyLarge(Reader input, Writer output)
            throws IOException {
        return copyLarge(input, output, new char[DEFAULT_BUFFER_SIZE]);
    }

    /**
     * Copy chars from a large (over 2GB) <code>Reader</code> to a <code>Writer</code>.
     * <p/>
     * This method uses the supplied buffer.
     *
     * @param input  the <code>Reader</code> to read from
     * @param output the <code>Writer</code> to write to
     * @param buffer the buffer to use for copying
     * @return the number of characters copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          if an I/O error occurs
     */
    public static long copyLarge(final Reader input, final Writer output, final char[] buffer)
            throws IOException {
        long count = 0;
        int n;
        // read returns -1 only at end of stream, so the buffer must be non-empty: with a
        // zero-length buffer read returns 0 every time and the loop never ends.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            // The count is a long, so totals past Integer.MAX_VALUE do not wrap.
            count += n;
        }
        return count;
    }

}
