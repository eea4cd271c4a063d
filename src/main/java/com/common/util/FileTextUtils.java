/*
 * Reads the file in 4 KB chunks into memory and decodes all the bytes as UTF-8 at the end.
 */
package com.common.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a whole text file (UTF-8). */
public class FileTextUtils {

    public static String readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps multi-byte characters intact when they are split
            // across chunks. The finally block closes the stream even on failure.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
