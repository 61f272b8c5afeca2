package app.cache;

import kotlin.jvm.internal.Intrinsics;

import ad.a_2;

import aj.d0;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import mj.i_2;

import oj.e_2;
import oj.j_2;
import oj.m_2;

public final class DiskCache implements Cache<byte[]> {
	public final a_2 diskLru;
	public final nj.a_2 serializer;

	public DiskCache(@NonNull a_2 diskLru) {
		this.diskLru = diskLru;
		nj.d_2.a_2 config = nj.d_2.n;
		serializer = new nj.a_2(nj.d_2.l);
	}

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

	@Override
	public void put(@NonNull String safeKey, @NonNull Entry<byte[]> entry) {
		try {
			// reserves the key for writing; null while another edit is in progress
			a_2.c_2 editor;
			edit:
			synchronized (diskLru) {
				diskLru.b();
				diskLru.F(safeKey);
				a_2.d_2 lruEntry = diskLru.j.get(safeKey);
				if (lruEntry == null) {
					lruEntry = diskLru.new d_2(safeKey);
					diskLru.j.put(safeKey, lruEntry);
				} else if (lruEntry.d != null) {
					editor = null;
					break edit;
				}
				editor = diskLru.new c_2(lruEntry);
				lruEntry.d = editor;
				diskLru.i.write("DIRTY " + safeKey + "\n");
				diskLru.i.flush();
			}

			OutputStream stream;
			open:
			synchronized (diskLru) {
				a_2.d_2 lruEntry = editor.a;
				// The edit must still belong to this editor.
				if (lruEntry.d != editor) {
					throw new IllegalStateException();
				}
				// A value never published yet is marked as written so the commit accepts it.
				if (!lruEntry.c) {
					editor.b[0] = true;
				}
				File file = lruEntry.b(0);
				FileOutputStream fileStream;
				try {
					fileStream = new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					// The cache directory may have been deleted; it is recreated once before
					// falling back to the stream held in a_2.p.
					diskLru.a.mkdirs();
					try {
						fileStream = new FileOutputStream(file);
					} catch (FileNotFoundException e1) {
						stream = a_2.p;
						break open;
					}
				}
				stream = editor.new a_3(fileStream);
			}

			try {
				// The entry is stored as serialized text, so a read decodes the same format.
				byte[] bytes = serializer.a(new Entry.EntrySerializer<>(i_2.d), entry).getBytes(yi.a_2.b);
				stream.write(bytes);
			} catch (Throwable e0) {
				try {
					throw e0;
				} finally {
					d0.l(stream, e0);
				}
			}
			d0.l(stream, null);

			// A failed write flag aborts the edit and removes the key; otherwise the new value is
			// committed.
			if (editor.c) {
				a_2.a(diskLru, editor, false);

				a_2.d_2 entry3 = editor.a;
				diskLru.y(entry3.a);
			} else {
				a_2.a(diskLru, editor, true);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Nullable
	@SuppressWarnings("unchecked")
	public Entry<byte[]> readEntry(@NonNull String safeKey) {
		try {
			a_2.e_2 snapshot = null;
			synchronized (diskLru) {
				diskLru.b();
				diskLru.F(safeKey);
				a_2.d_2 lruEntry = diskLru.j.get(safeKey);
				// Only published entries are read; one in progress counts as missing.
				if (lruEntry != null && lruEntry.c) {
					InputStream[] streams = new InputStream[diskLru.g];
					boolean opened = true;
					try {
						for (int i = 0; i < diskLru.g; i++) {
							streams[i] = new FileInputStream(lruEntry.a(i));
						}
					} catch (FileNotFoundException e) {
						// closes the streams opened so far
						for (int i = 0; i < diskLru.g && streams[i] != null; i++) {
							ad.c_2.a(streams[i]);
						}
						opened = false;
					}
					if (opened) {
						// Each read bumps the operation count and may schedule cleanup of the
						// journal.
						diskLru.k++;
						diskLru.i.append("READ " + safeKey + "\n");
						if (diskLru.m()) {
							diskLru.m.submit(diskLru.n);
						}
						snapshot = new a_2.e_2(streams);
					}
				}
			}

			byte[] bytes = null;

			if (snapshot != null) {
				try {
					// Only the first value file holds the serialized entry.
					InputStream stream = snapshot.a[0];
					try {
						Intrinsics.checkNotNullExpressionValue(stream, "it");
						bytes = a.a_2.O(stream);
					} catch (Throwable e0) {
						try {
							throw e0;
						} finally {
							d0.l(stream, e0);
						}
					}
					d0.l(stream, null);
				} catch (Throwable e1) {
					try {
						throw e1;
					} finally {
						d0.l(snapshot, e1);
					}
				}
				d0.l(snapshot, null);
			}

			Entry<byte[]> entry = null;
			if (bytes != null) {
				// Decoding uses the platform default charset, so it must match the charset used by
				// put.
				Charset charset = Charset.defaultCharset();
				String text = new String(bytes, charset);
				Entry.EntrySerializer<byte[]> deserializer = new Entry.EntrySerializer<>(i_2.d);
				e_2 reader = new e_2(text);
				Object result = a.a_2.u(new j_2(serializer, m_2.OBJ, reader), deserializer);
				// the whole input must have been read
				if (reader.b != 12) {
					throw new IllegalStateException("Reader has not consumed the whole input: " + reader);
				}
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
		throw (T) thrown;
	}
}
