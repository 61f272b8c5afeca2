/*
 * Static helpers for the disk cache: the charsets used for its files, recursive directory
 * clearing, and closing without checked exceptions.
 */
package app.disk;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * File helpers of the disk cache.
 */
public final class Util {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private Util() {
    }

    /**
     * Deletes the contents of dir, sub-directories included; throws if a file can't be deleted.
     */
    public static void deleteContents(File dir) throws IOException {
        // listFiles returns null when dir is not a directory or can't be read; that case becomes
        // an IOException.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Sub-directories are emptied first because File.delete fails on a non-empty
                // directory.
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
