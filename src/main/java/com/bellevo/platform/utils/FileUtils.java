/*
 * Static file helpers for reading, writing, copying and deleting, with stream handling delegated
 * to IOUtils. A null file argument returns null or -1, or does nothing, in the methods that check
 * for it. Stream I/O errors propagate as IOException. copyDir and deleteQuietly recurse through
 * directory trees, the latter together with cleanDirectory.
 */
package com.bellevo.platform.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class FileUtils {


    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * Returns null for a null file; otherwise returns the whole contents as decoded by
     * IOUtils.toString.
     */
    public static String readFileToString(File file) throws IOException {
        if (file == null) {
            return null;
        }

        return IOUtils.toString(new FileInputStream(file));
    }

    public static String readFileToString(File file, Charset charset) throws IOException {
        if (file == null) {
            return null;
        }

        return IOUtils.toString(new FileInputStream(file), charset);
    }

    public static byte[] readFileToByteArray(File file) throws IOException {
        return IOUtils.toByteArray(new FileInputStream(file));
    }

    public static void writeToFile(byte[] data, File file) throws IOException {
        if (file == null) {
            return;
        }

        IOUtils.write(data, new FileOutputStream(file));
    }

    /**
     * Opening a FileOutputStream truncates the file, so the string replaces any previous contents
     * rather than being appended.
     */
    public static void writeToFile(String data, File file) throws IOException {
        if (file == null) {
            return;
        }

        IOUtils.write(data, new FileOutputStream(file), IOUtils.DEFAULT_CHARSET);
    }

    /**
     * Returns -1 for a null source; otherwise returns whatever IOUtils.copyLarge reports.
     */
    public static long copyFile(File src, File dest) throws IOException {
        if (src == null) {
            return -1;
        }
        return IOUtils.copyLarge(new FileInputStream(src), new FileOutputStream(dest));
    }

    /**
     * Mirrors a tree recursively, creating directories at the destination as needed. A destination
     * file that already exists is left untouched, so repeated runs never overwrite.
     */
    public static void copyDir(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            if (!dest.exists()) {
                dest.mkdir();
            }
            String[] list = src.list();
            if (list == null) {
                return;
            }
            for (String file : list) {
                File s = new File(src, file);
                File d = new File(dest, file);
                copyDir(s, d);
            }
        } else {
            if (dest.exists()) {
                return;
            }

            copyFile(src, dest);
        }
    }

    /**
     * Empties directories first via cleanDirectory, because File.delete removes only empty
     * directories; returns the final delete's result, or false for null.
     */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }

        if (file.isDirectory()) {
            cleanDirectory(file);
        }

        return file.delete();
    }

    /**
     * Deletes everything in the folder, subdirectories included, but leaves the folder itself in
     * place. Individual delete failures are ignored.
     */
    public static void cleanDirectory(File folder) {
        // listFiles returns null when folder is not a directory or cannot be read, and then
        // nothing is deleted.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }

        for (File f : files) {
            if (f.isDirectory()) {
                deleteQuietly(f);
            } else {
                f.delete();
            }
        }
    }

    /**
     * Returns the parent only when mkdirs reports creating it and it is then a directory;
     * otherwise it returns null.
     */
    public static File createParentDirectory(File target) {
        File parent = getParentFile(target);
        return mkdirs(parent);
    }

    private static File getParentFile(File target) {
        return target == null ? null : target.getParentFile();
    }

    private static File mkdirs(File target) {
        if (target == null) {
            return null;
        }

        if (!target.mkdirs()) {
            return null;
        }

        if (!target.isDirectory()) {
            return null;
        }

        return target;
    }
}
