/*
 * Persists byte-array entries in a DiskLruCache as JSON text, using value slot 0 of each key. put
 * reserves the key by attaching an editor and journaling DIRTY, writes the encoded Entry to the
 * dirty file, then commits the edit, or aborts it and removes the key when a write error was
 * recorded. readEntry opens the clean files and journals READ while holding the diskLru lock, then
 * reads and decodes outside the lock. Every access to diskLru's shared state is synchronized on
 * the diskLru object itself.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

import app.disk.DiskLruCache;
import app.disk.Util;

import kotlin.io.ByteStreamsKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;

import kotlin.text.Charsets;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

public final class DiskCache implements Cache<byte[]> {
	public final DiskLruCache diskLru;
	public final Json serializer;

	public DiskCache(@NonNull DiskLruCache diskLru) {
		this.diskLru = diskLru;
		Json.Default config = Json.Default;
		serializer = config;
	}

	/**
	 * Reads and decodes the whole entry, data included, only to return its timestamp; null when
	 * the key is absent or unreadable.
	 */
	@Override
	@Nullable
	public Long getTimestamp(@NonNull String safeKey) {
		Entry<byte[]> entry = readEntry(safeKey);
		return entry == null ? null : entry.timestamp;
	}

	@Override
	@Nullable
	public byte[] get(@NonNull String safeKey) {
		Entry<byte[]> entry = readEntry(safeKey);
		return entry == null ? null : entry.data;
	}

	/**
	 * Returns without writing when another edit of the same key is in progress, so that entry is
	 * dropped silently; any failure, checked or not, escapes through sneakyThrow.
	 */
	@Override
	public void put(@NonNull String safeKey, @NonNull Entry<byte[]> entry) {
		try {
			// reserves the key for writing; null while another edit is in progress
			DiskLruCache.Editor editor;
			edit:
			synchronized (diskLru) {
				diskLru.checkNotClosed();
				diskLru.validateKey(safeKey);
				// A new key gets an lruEntry here so the editor has something to attach to before
				// any file exists.
				DiskLruCache.Entry lruEntry = diskLru.lruEntries.get(safeKey);
				if (lruEntry == null) {
					lruEntry = diskLru.new Entry(safeKey);
					diskLru.lruEntries.put(safeKey, lruEntry);
				} else if (lruEntry.currentEditor != null) {
					editor = null;
					break edit;
				}
				editor = diskLru.new Editor(lruEntry);
				lruEntry.currentEditor = editor;
				// Flushed so the pending edit is recorded in the journal before any value file is
				// touched.
				diskLru.journalWriter.write("DIRTY " + safeKey + "\n");
				diskLru.journalWriter.flush();
			}

			if (editor == null) {
				return;
			}

			OutputStream stream;
			open:
			synchronized (diskLru) {
				DiskLruCache.Entry lruEntry = editor.entry;
				// The editor must still own the entry; if another editor has taken it, writing
				// would corrupt that edit.
				if (lruEntry.currentEditor != editor) {
					throw new IllegalStateException();
				}
				if (!lruEntry.readable) {
					editor.written[0] = true;
				}
				File file = lruEntry.getDirtyFile(0);
				FileOutputStream fileStream;
				try {
					fileStream = new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					// The cache directory may have been deleted; it is recreated once before
					// falling back to the stream that discards what is written.
					diskLru.directory.mkdirs();
					try {
						fileStream = new FileOutputStream(file);
					} catch (FileNotFoundException e1) {
						stream = DiskLruCache.NULL_OUTPUT_STREAM;
						break open;
					}
				}
				// editor.hasErrors is read after this stream is closed, so a failed write leads to
				// the abort path below.
				stream = editor.new FaultHidingOutputStream(fileStream);
			}

			try {
				// For example, key "k", data {1, 2} and timestamp 5 encode as
				// {"key":"k","data":[1,2],"timestamp":5} in UTF-8.
				byte[] bytes = serializer.encodeToString(new Entry.EntrySerializer<>(BuiltinSerializersKt.ByteArraySerializer()), entry).getBytes(Charsets.UTF_8);
				stream.write(bytes);
			} catch (Throwable e0) {
				// closeFinally closes the stream, attaching any close failure to e0 as suppressed,
				// and then e0 propagates.
				try {
					throw e0;
				} finally {
					CloseableKt.closeFinally(stream, e0);
				}
			}
			CloseableKt.closeFinally(stream, null);

			// On error the edit is aborted and the key is also removed from the cache.
			if (editor.hasErrors) {
				diskLru.completeEdit(editor, false);

				DiskLruCache.Entry entry3 = editor.entry;
				diskLru.remove(entry3.key);
			} else {
				diskLru.completeEdit(editor, true);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns null when the key is unknown, not yet readable, or one of its clean files is
	 * missing. The lock covers only opening the files, so reading and decoding do not block other
	 * threads.
	 */
	@Nullable
	@SuppressWarnings("unchecked")
	public Entry<byte[]> readEntry(@NonNull String safeKey) {
		try {
			DiskLruCache.Snapshot snapshot = null;
			synchronized (diskLru) {
				diskLru.checkNotClosed();
				diskLru.validateKey(safeKey);
				DiskLruCache.Entry lruEntry = diskLru.lruEntries.get(safeKey);
				if (lruEntry != null && lruEntry.readable) {
					// One stream is opened per value slot, but only the first is read below.
					InputStream[] streams = new InputStream[diskLru.valueCount];
					boolean opened = true;
					try {
						for (int i = 0; i < diskLru.valueCount; i++) {
							streams[i] = new FileInputStream(lruEntry.getCleanFile(i));
						}
					} catch (FileNotFoundException e) {
						// closes the streams opened so far
						for (int i = 0; i < diskLru.valueCount && streams[i] != null; i++) {
							Util.closeQuietly(streams[i]);
						}
						opened = false;
					}
					if (opened) {
						// Each successful read is counted in redundantOpCount and may schedule the
						// background cleanup task that rebuilds the journal.
						diskLru.redundantOpCount++;
						diskLru.journalWriter.append("READ " + safeKey + "\n");
						if (diskLru.journalRebuildRequired()) {
							diskLru.executorService.submit(diskLru.cleanupCallable);
						}
						snapshot = new DiskLruCache.Snapshot(streams);
					}
				}
			}

			byte[] bytes = null;

			if (snapshot != null) {
				try {
					InputStream stream = snapshot.ins[0];
					try {
						// Throws if slot 0 holds no stream; readBytes then reads it to the end.
						Intrinsics.checkNotNullExpressionValue(stream, "it");
						bytes = ByteStreamsKt.readBytes(stream);
					} catch (Throwable e0) {
						try {
							throw e0;
						} finally {
							CloseableKt.closeFinally(stream, e0);
						}
					}
					CloseableKt.closeFinally(stream, null);
				} catch (Throwable e1) {
					try {
						throw e1;
					} finally {
						CloseableKt.closeFinally(snapshot, e1);
					}
				}
				// The value stream is closed first, then the snapshot that holds every stream.
				CloseableKt.closeFinally(snapshot, null);
			}

			Entry<byte[]> entry = null;
			if (bytes != null) {
				// The bytes are turned into text with the platform default charset.
				Charset charset = Charset.defaultCharset();
				String text = new String(bytes, charset);
				Entry.EntrySerializer<byte[]> deserializer = new Entry.EntrySerializer<>(BuiltinSerializersKt.ByteArraySerializer());
				// decodeFromString fails unless the whole text is one entry
				Object result = serializer.decodeFromString(deserializer, text);
				entry = (Entry<byte[]>) result;
			}
			return entry;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Callers write "throw sneakyThrow(e)" so the compiler sees the path end; the call itself
		// never returns normally.
		throw (T) thrown;
	}
}
