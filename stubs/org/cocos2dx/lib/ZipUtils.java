/*
 * Stand-in for the Cocos2d-x engine's zip helper (org.cocos2dx.lib.ZipUtils): a real unzip that
 * hands on to java.util.zip.
 */
package org.cocos2dx.lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Extracts every entry of the zip file into dstDir, keeping the entries' paths.
     * A missing zip file throws FileNotFoundException.
     */
    public static void unzipFile(String zipFile, String dstDir) throws IOException {
        InputStream in = new FileInputStream(zipFile);
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dstDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    zip.transferTo(os);
                }
            }
        }
    }
}
