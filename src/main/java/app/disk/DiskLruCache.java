/*
 * Keeps keyed values as files in one directory and bounds their total size by evicting the least
 * recently used keys. Every change is recorded in an append-only journal, so the index can be
 * rebuilt on the next start. Opening takes a fixed order: construct, then readJournal replays the
 * lines into lruEntries, then processJournal sums the sizes and drops half-written entries, then a
 * journal writer is set (rebuild creates one). A write goes through an Editor that fills key.N.tmp
 * files; completeEdit renames them to key.N and appends CLEAN or REMOVE. The mutating public
 * methods and the cleanup task all lock the cache itself.
 */
package app.disk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * A bounded LRU cache of files in one directory, one value file per key, kept across runs by a
 * journal. The journal starts with a header (magic, version, app version, value count, blank line)
 * and then holds one line per operation: {@code DIRTY key} when an edit starts, {@code CLEAN key
 * lengths} when it is published, {@code REMOVE key} when it is dropped or aborted and
 * {@code READ key} when it is read. The journal is compacted once redundant lines pile up.
 *
 * <p>The disk cache of app.cache ({@code DiskCache}) edits and reads entries through the members
 * below; {@code Request} opens the cache the same way {@code open} would.
 */
public final class DiskLruCache implements Closeable {
    public static final String JOURNAL_FILE = "journal";
    public static final String JOURNAL_FILE_TEMP = "journal.tmp";
    public static final String JOURNAL_FILE_BACKUP = "journal.bkp";
    public static final String MAGIC = "libcore.io.DiskLruCache";
    public static final String VERSION_1 = "1";
    /**
     * Keys may only be 1 to 64 lowercase letters, digits, underscores and hyphens. They therefore
     * serve directly as file names and contain no spaces, which would break the space-separated
     * journal lines.
     */
    public static final Pattern LEGAL_KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,64}");
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    /** Swallows writes: the stream an editor gets when its file can't be created. */
    public static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
        @Override
        public void write(int b) {
        }
    };

    public final File directory;
    public final File journalFile;
    public final File journalFileTmp;
    public final File journalFileBackup;
    public final int appVersion;
    /**
     * The byte budget that size is checked against after each edit and in trimToSize. It is not
     * final, so it can change after creation.
     */
    public long maxSize;
    public final int valueCount;
    /**
     * The sum of the published value lengths in bytes. processJournal counts it, and completeEdit
     * and remove keep it current.
     */
    public long size = 0;
    /**
     * Null once the cache is closed; isClosed, checkNotClosed and the cleanup task all test this.
     */
    public Writer journalWriter;
    /**
     * The true flag selects access order: each get moves the key to the end. Iteration therefore
     * starts at the least recently used entry, which trimToSize evicts first.
     */
    public final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
    public int redundantOpCount;

    /** Cleans up the journal and trims the cache on a background thread. */
    public final ThreadPoolExecutor executorService =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Runs under the cache's own lock, so it never interleaves with edits or removals.
     */
    public final Callable<Void> cleanupCallable = new Callable<Void>() {
        @Override
        public Void call() throws Exception {
            synchronized (DiskLruCache.this) {
                if (journalWriter == null) {
                    return null; // closed
                }
                trimToSize();
                if (journalRebuildRequired()) {
                    rebuild();
                    // The count resets because the new journal holds exactly one line per entry.
                    redundantOpCount = 0;
                }
            }
            return null;
        }
    };

    /** One value per key, app version 1. */
    public DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.appVersion = 1;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TEMP);
        this.journalFileBackup = new File(directory, JOURNAL_FILE_BACKUP);
        this.valueCount = 1;
        this.maxSize = maxSize;
    }

    public void readJournal() throws IOException {
        // The journal is read as ASCII, matching the writer in rebuild.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), Util.US_ASCII));
        try {
            String magic = reader.readLine();
            String version = reader.readLine();
            String appVersionString = reader.readLine();
            String valueCountString = reader.readLine();
            String blank = reader.readLine();
            // Any header mismatch throws before the entry lines are read: another format, app
            // version or value count, or a missing blank line.
            if (!MAGIC.equals(magic)
                    || !VERSION_1.equals(version)
                    || !Integer.toString(appVersion).equals(appVersionString)
                    || !Integer.toString(valueCount).equals(valueCountString)
                    || !"".equals(blank)) {
                throw new IOException("unexpected journal header: [" + magic + ", " + version + ", "
                        + valueCountString + ", " + blank + "]");
            }
            int lineCount = 0;
            String line;
            // readJournalLine throws on a malformed line, which ends the whole read with an
            // IOException.
            while ((line = reader.readLine()) != null) {
                readJournalLine(line);
                lineCount++;
            }
            // Every line beyond one per surviving entry is redundant. For example, 10 replayed
            // lines that leave 3 entries give 7, which journalRebuildRequired compares against
            // 2000.
            redundantOpCount = lineCount - lruEntries.size();
        } finally {
            Util.closeQuietly(reader);
        }
    }

    private void readJournalLine(String line) throws IOException {
        // A line is "OP key" or "CLEAN key len...". The first space ends the operation name, and
        // the second space, if present, ends the key.
        int firstSpace = line.indexOf(' ');
        if (firstSpace == -1) {
            throw new IOException("unexpected journal line: " + line);
        }
        int keyBegin = firstSpace + 1;
        int secondSpace = line.indexOf(' ', keyBegin);
        final String key;
        if (secondSpace == -1) {
            key = line.substring(keyBegin);
            // Comparing firstSpace with the word's length keeps a longer word that merely starts
            // with REMOVE from matching. A REMOVE needs no further handling once the entry is
            // dropped.
            if (firstSpace == REMOVE.length() && line.startsWith(REMOVE)) {
                lruEntries.remove(key);
                return;
            }
        } else {
            key = line.substring(keyBegin, secondSpace);
        }

        // get counts as an access, so replaying the lines restores the recency order they
        // recorded.
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        }

        // For example, "CLEAN abc 123" gives key abc and parts ["123"]. The entry is marked
        // published with length 123, and any pending edit mark is cleared.
        if (secondSpace != -1 && firstSpace == CLEAN.length() && line.startsWith(CLEAN)) {
            String[] parts = line.substring(secondSpace + 1).split(" ");
            entry.readable = true;
            entry.currentEditor = null;
            entry.setLengths(parts);
        } else if (secondSpace == -1 && firstSpace == DIRTY.length() && line.startsWith(DIRTY)) {
            // This editor marks the entry as mid-edit until a later CLEAN or REMOVE line settles
            // it.
            entry.currentEditor = new Editor(entry);
        } else if (secondSpace == -1 && firstSpace == READ.length() && line.startsWith(READ)) {
            // This work was already done by calling lruEntries.get().
        } else {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /**
     * Computes the initial size and drops the entries that were being edited when the cache was
     * last closed: their files are garbage.
     */
    public void processJournal() throws IOException {
        // A temporary journal left by an interrupted rebuild is discarded.
        deleteIfExists(journalFileTmp);
        for (Iterator<Entry> i = lruEntries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            if (entry.currentEditor == null) {
                for (int t = 0; t < valueCount; t++) {
                    // Only entries with no edit pending count toward size.
                    size += entry.lengths[t];
                }
            } else {
                entry.currentEditor = null;
                for (int t = 0; t < valueCount; t++) {
                    deleteIfExists(entry.getCleanFile(t));
                    deleteIfExists(entry.getDirtyFile(t));
                }
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // map is being walked.
                i.remove();
            }
        }
    }

    /**
     * Writes a new journal without the redundant lines, replacing the current one.
     */
    public synchronized void rebuild() throws IOException {
        // The old writer is closed first because its file is about to be replaced.
        if (journalWriter != null) {
            journalWriter.close();
        }

        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), Util.US_ASCII));
        try {
            writer.write(MAGIC);
            writer.write("\n");
            writer.write(VERSION_1);
            writer.write("\n");
            writer.write(Integer.toString(appVersion));
            writer.write("\n");
            writer.write(Integer.toString(valueCount));
            writer.write("\n");
            writer.write("\n");

            // There is one line per live entry. An edit still in progress is written as DIRTY, so
            // its temporary files are again treated as unfinished on the next read.
            for (Entry entry : lruEntries.values()) {
                if (entry.currentEditor != null) {
                    writer.write(DIRTY + ' ' + entry.key + '\n');
                } else {
                    writer.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
                }
            }
        } finally {
            writer.close();
        }

        // The old journal is kept under the backup name until the new one is in place. A failure
        // between the two renames therefore still leaves a complete journal on disk.
        if (journalFile.exists()) {
            renameTo(journalFile, journalFileBackup, true);
        }
        renameTo(journalFileTmp, journalFile, false);
        journalFileBackup.delete();

        // The writer opens in append mode, so later operations go after the freshly written
        // contents.
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), Util.US_ASCII));
    }

    private static void deleteIfExists(File file) throws IOException {
        // A missing file is accepted; a file that exists but can't be deleted throws.
        if (file.exists() && !file.delete()) {
            throw new IOException();
        }
    }

    public static void renameTo(File from, File to, boolean deleteDestination) throws IOException {
        if (deleteDestination) {
            deleteIfExists(to);
        }
        // File.renameTo reports failure only by returning false, which is turned into an
        // IOException here.
        if (!from.renameTo(to)) {
            throw new IOException();
        }
    }

    /**
     * Publishes (success) or drops the values written by editor, and records it in the journal.
     */
    public synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // An editor whose edit was already completed, or replaced by another, can't complete.
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }

        // A newly created entry must have a value for every index.
        if (success && !entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                // A value that was never written is a caller error: the edit is aborted and an
                // exception thrown. A value marked written whose file doesn't exist aborts quietly
                // instead.
                if (!editor.written[i]) {
                    editor.abort();
                    throw new IllegalStateException("Newly created entry didn't create value for index " + i);
                }
                if (!entry.getDirtyFile(i).exists()) {
                    editor.abort();
                    return;
                }
            }
        }

        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success) {
                if (dirty.exists()) {
                    File clean = entry.getCleanFile(i);
                    dirty.renameTo(clean);
                    // size changes by the difference. For example, replacing a 100-byte value with
                    // a 250-byte one adds 150.
                    long oldLength = entry.lengths[i];
                    long newLength = clean.length();
                    entry.lengths[i] = newLength;
                    size = size - oldLength + newLength;
                }
            } else {
                // On failure only the temporary files are deleted; the published files of an
                // existing entry stay as they were.
                deleteIfExists(dirty);
            }
        }

        // Every finished edit makes its earlier DIRTY line redundant.
        redundantOpCount++;
        entry.currentEditor = null;
        // This is a non-short-circuit OR. An entry that was already published stays published even
        // when this edit failed, and it is recorded with its lengths as they now stand. Only a
        // never-published entry whose edit failed is removed.
        if (entry.readable | success) {
            entry.readable = true;
            journalWriter.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write(REMOVE + ' ' + entry.key + '\n');
        }
        // Flushed right away, so the line has left the buffer before the method returns.
        journalWriter.flush();

        // Trimming and compaction are handed to the background task instead of being done inside
        // this call.
        if (size > maxSize || journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
    }

    /**
     * The journal is compacted once it holds at least 2000 redundant lines and more of them than
     * live entries.
     */
    public boolean journalRebuildRequired() {
        final int redundantOpCompactThreshold = 2000;
        // Both conditions must hold. For example, 2500 redundant lines with 3000 entries don't
        // trigger compaction, but with 1500 entries they do.
        return redundantOpCount >= redundantOpCompactThreshold
                && redundantOpCount >= lruEntries.size();
    }

    /**
     * Drops the entry for key if it exists and isn't being edited.
     */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        // An unknown key, or one being edited, is left alone and false is returned.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }

        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            // size shrinks by the recorded lengths whether or not the file still existed.
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }

        redundantOpCount++;
        // Unlike completeEdit, this line is appended without a flush.
        journalWriter.append(REMOVE + ' ' + key + '\n');
        lruEntries.remove(key);

        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }

        return true;
    }

    public synchronized boolean isClosed() {
        return journalWriter == null;
    }

    public void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** Aborts the edits in progress and closes the journal. */
    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return; // Already closed.
        }
        // A copy is walked because abort can remove entries from lruEntries.
        for (Entry entry : new ArrayList<Entry>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        // Trimming happens before the writer closes, since remove appends to the journal.
        trimToSize();
        journalWriter.close();
        journalWriter = null;
    }

    /** Drops least recently used entries until the files fit in maxSize. */
    public void trimToSize() throws IOException {
        while (size > maxSize) {
            // The first key in access order is the least recently used one.
            Map.Entry<String, Entry> toEvict = lruEntries.entrySet().iterator().next();
            remove(toEvict.getKey());
        }
    }

    public void validateKey(String key) {
        if (!LEGAL_KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,64}: \"" + key + "\"");
        }
    }

    /** The open streams of one entry's values, as read at one moment. */
    public static final class Snapshot implements Closeable {
        public final InputStream[] ins;

        public Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        /**
         * index must be below the number of streams; otherwise ArrayIndexOutOfBoundsException.
         */
        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                Util.closeQuietly(in);
            }
        }
    }

    /** Edits the values of one entry; completeEdit publishes or drops them. */
    public final class Editor {
        public final Entry entry;
        /** Which values were written; a new entry needs all of them. */
        public final boolean[] written;
        /** Set when writing a value failed: the edit is then dropped. */
        public boolean hasErrors;

        public Editor(Entry entry) {
            this.entry = entry;
            // A published entry needs no record of written values, so written stays null.
            // completeEdit reads it only for entries not yet published.
            this.written = entry.readable ? null : new boolean[valueCount];
        }

        public void abort() throws IOException {
            // Aborting goes through completeEdit with false, so it takes the same lock and the
            // same editor check.
            completeEdit(this, false);
        }

        /** Marks the edit as failed instead of throwing when a write fails. */
        public final class FaultHidingOutputStream extends FilterOutputStream {
            public FaultHidingOutputStream(OutputStream out) {
                super(out);
            }

            @Override
            public void write(int oneByte) {
                try {
                    // A failure is recorded in hasErrors instead of being thrown, so the code
                    // writing the value keeps running.
                    out.write(oneByte);
                } catch (IOException e) {
                    hasErrors = true;
                }
            }

            @Override
            public void write(byte[] buffer, int offset, int length) {
                try {
                    out.write(buffer, offset, length);
                } catch (IOException e) {
                    hasErrors = true;
                }
            }

            @Override
            public void close() {
                try {
                    out.close();
                } catch (IOException e) {
                    hasErrors = true;
                }
            }

            @Override
            public void flush() {
                try {
                    out.flush();
                } catch (IOException e) {
                    hasErrors = true;
                }
            }
        }
    }

    /** The files of one key: key.N when published, key.N.tmp while being written. */
    public final class Entry {
        public final String key;
        public final long[] lengths;
        /** True once the entry has been published. */
        public boolean readable;
        /** The edit in progress, or null. */
        public Editor currentEditor;

        public Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        public String getLengths() {
            StringBuilder result = new StringBuilder();
            // For example, lengths {123} gives " 123". The leading space separates the lengths
            // from the key in a journal line.
            for (long size : lengths) {
                result.append(' ').append(size);
            }
            return result.toString();
        }

        private void setLengths(String[] strings) throws IOException {
            // A CLEAN line must carry exactly valueCount lengths, one per value file.
            if (strings.length != valueCount) {
                throw new IOException("unexpected journal line: " + java.util.Arrays.toString(strings));
            }
            try {
                for (int i = 0; i < strings.length; i++) {
                    lengths[i] = Long.parseLong(strings[i]);
                }
            } catch (NumberFormatException e) {
                throw new IOException("unexpected journal line: " + java.util.Arrays.toString(strings));
            }
        }

        public File getCleanFile(int i) {
            // For example, key abc at index 0 is abc.0 once published and abc.0.tmp while being
            // written.
            return new File(directory, key + "." + i);
        }

        public File getDirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }
}
