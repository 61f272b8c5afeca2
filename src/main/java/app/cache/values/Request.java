/*
 * Builds what a CallbackAdapter reads: the serializer, a merge function, a MemoryCache created
 * with 128, and a DiskCache over a DiskLruCache in a FUSE_DEFAULT folder under dirName. Opening
 * the disk cache first settles a leftover backup journal, then replays an existing journal. The
 * directory is rebuilt when there is no journal, and wiped and rebuilt when replay throws
 * IOException.
 */
package app.cache.values;

import app.cache.Cache;
import app.cache.DiskCache;
import app.cache.MemoryCache;
import app.disk.DiskLruCache;
import app.disk.Util;
import kotlin.jvm.functions.Function2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.regex.Pattern;

public final class Request<T> {
    public final Serializer<T> serializer;
    public Function2<? super String, ? super T, ? extends T> merge;
    public Cache<Object> memoryCache;
    public Cache<byte[]> diskCache;

    public Request(String dirName, Serializer<T> serializer) throws IOException {

        Cache cache = new MemoryCache(128);
        final File dir = new File(dirName);


        Pattern legalKeyPattern = DiskLruCache.LEGAL_KEY_PATTERN;
        // Resolves the folder against dir; an empty dir leaves the folder relative.
        String dirPath = dir.toString();
        // For dirName "cache" this gives cache/FUSE_DEFAULT; the endsWith branch covers a path
        // such as "/" that keeps its trailing separator, giving /FUSE_DEFAULT.
        final File folder = dirPath.isEmpty() || dirPath.endsWith(File.separator)
                ? new File(dirPath + "FUSE_DEFAULT")
                : new File(dirPath + File.separatorChar + "FUSE_DEFAULT");
        File journalBkpFile = new File(folder, "journal.bkp");
        // A backup is deleted when the main journal exists and is otherwise renamed to become the
        // journal.
        if (journalBkpFile.exists()) {
            File journalFile = new File(folder, "journal");
            if (journalFile.exists()) {
                journalBkpFile.delete();
            } else {
                DiskLruCache.renameTo(journalBkpFile, journalFile, false);
            }
        }
        DiskLruCache diskLruCache = new DiskLruCache(folder, 20971520L);

        boolean rebuildJournal = false;
        if (!diskLruCache.journalFile.exists()) {
            rebuildJournal = true;
        }

        if (!rebuildJournal) {
            try {
                diskLruCache.readJournal();
                diskLruCache.processJournal();
                // The writer opens in append mode, so the replayed journal lines are kept and new
                // lines follow them.
                diskLruCache.journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(diskLruCache.journalFile, true), Util.UTF_8));
            } catch (IOException e) {
                String journalContent = "DiskLruCache " + folder + " is corrupt: " + e.getMessage() + ", removing";
                System.out.println(journalContent);
                diskLruCache.close();
                Util.deleteContents(diskLruCache.directory);
                rebuildJournal = true;
            }
        }

        if (rebuildJournal) {
            // The folder may not exist yet, and a fresh instance replaces the closed or unread one
            // before rebuild runs.
            folder.mkdirs();
            diskLruCache = new DiskLruCache(folder, 20971520L);
            diskLruCache.rebuild();
        }

        Cache cache0 = new DiskCache(diskLruCache);
        this.serializer = serializer;
        this.memoryCache = cache;
        this.diskCache = cache0;
        this.merge = (Function2) KeepValueFunction.INSTANCE;
    }
}
