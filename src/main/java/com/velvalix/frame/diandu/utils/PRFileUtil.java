/*
 * Small file helpers: writing a string in a chosen charset, deleting or sizing a whole directory
 * tree, and percent-encoding the characters a URL cannot carry.
 */
package com.velvalix.frame.diandu.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

public class PRFileUtil {
    public static void StringToFile(String text, File file, String charset) throws IOException {
        // The file needs a parent path, because getParentFile() returns null for a bare name.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
    }

    public static boolean deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            // Children go first because File.delete fails on a non-empty directory, and the result
            // reports only whether the top entry itself was removed.
            for (File f : files) deleteDir(f);
        }
        return dir.delete();
    }

    public static long getDirSize(File dir) {
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            // A directory adds nothing of its own; for example, a folder holding files of 3 and 5
            // bytes sums to 8, and an unreadable folder counts as 0.
            for (File f : files) size += getDirSize(f);
        }
        return size;
    }

    /** Percent-encodes the characters a URL can't carry (spaces, non-ASCII), keeping the rest. */
    public static String encodeString(String url) {
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray()) {
            // Printable ASCII from '!' to '~' passes through unchanged, '%' and '?' included. A
            // space becomes %20 because URLEncoder's '+' is replaced, and é becomes %C3%A9.
            if (c > 0x20 && c < 0x7f) {
                sb.append(c);
            } else {
                try {
                    sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
                } catch (IOException e) {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }
}
