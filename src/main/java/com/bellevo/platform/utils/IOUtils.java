/*
 * Reads a stream fully into bytes or text, and writes bytes or text to a stream. Reading goes
 * through copyLarge and writing through write(byte[], ...), both of which close what they are
 * given, so a stream cannot be reused after any call. Text uses UTF-8 unless a charset is passed.
 */
package com.bellevo.platform.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers for FileUtils. Every stream handed in is closed when the call ends.
 */
class IOUtils {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
    private static final int BUFFER_SIZE = 4096;

    private IOUtils() {
    }

    public static String toString(InputStream input) throws IOException {
        return toString(input, DEFAULT_CHARSET);
    }

    public static String toString(InputStream input, Charset charset) throws IOException {
        return new String(toByteArray(input), charset);
    }

    /**
     * copyLarge also closes this ByteArrayOutputStream, which has no effect on it, so toByteArray
     * still works afterwards.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copyLarge(input, output);
        return output.toByteArray();
    }

    /**
     * A null array writes nothing.
     */
    public static void write(byte[] data, OutputStream output) throws IOException {
        // The stream is closed even when data is null, so a null write still ends the stream.
        try (OutputStream out = output) {
            if (data != null) {
                out.write(data);
            }
        }
    }

    public static void write(String data, OutputStream output, Charset charset) throws IOException {
        write(data == null ? null : data.getBytes(charset), output);
    }

    /**
     * Copies everything and returns the number of bytes copied.
     */
    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        try (InputStream in = input; OutputStream out = output) {
            byte[] buffer = new byte[BUFFER_SIZE];
            long count = 0;
            int n;
            // read returns -1 only at the end of the stream and may fill less than the buffer, so
            // only n bytes are written. For example, a 10000-byte stream can take reads of 4096,
            // 4096 and 1808.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            return count;
        }
    }
}
