package app.cache;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.NonNull;

import kj.a_2;
import kj.b_2;
import kj.c_2;
import kj.e_2;
import kj.g;
import kj.k_2;

import mj.t;
import mj.z0_2;

public final class Entry<T> {
	@NonNull
	public final String key;
	@NonNull
	public final T data;
	public final long timestamp;

	public Entry(@NonNull String key, @NonNull T data, long timestamp) {
		this.key = key;
		this.data = data;
		this.timestamp = timestamp;
	}

	// used by the deserializer; bitMask marks which fields were read
	@SuppressWarnings("unchecked")
	public Entry(int bitMask, String key, Object data, long timestamp) {
		// Each bit must be set or construction fails naming the field: 1 key, 2 data, 4 timestamp,
		// so a full read gives 7.
		if ((bitMask & 1) == 0) {
			throw new g("key");
		}
		this.key = key;
		if ((bitMask & 2) == 0) {
			throw new g("data");
		}
		this.data = (T) data;
		if ((bitMask & 4) == 0) {
			throw new g("timestamp");
		}
		this.timestamp = timestamp;
	}

	/**
	 * Field order key, data, timestamp fixes the indices 0, 1 and 2 used when reading and writing.
	 */
	public static final class EntrySerializer<T> implements t {
		public final z0_2 descriptor;

		public kj.f_2 typeSerial;

		// typeSerial0 serializes the data field
		public EntrySerializer(kj.f_2<T> typeSerial0) {
			typeSerial = typeSerial0;
			z0_2 desc = new z0_2(this);
			desc.g("key");
			desc.g("data");
			desc.g("timestamp");
			descriptor = desc;
		}

		@Override
		public final Object d(c_2 decoder) {
			z0_2 desc = descriptor;
			a_2 input = decoder.b(desc, typeSerial);
			input.q();

			int index;
			int bitMask = 0;
			String key = null;
			Object data = null;
			long timestamp = 0;
			search:
			while (true) {
				// Reads fields in any order until -1; an unknown index throws.
				index = input.f(desc);
				switch (index) {
					case -1:
						break search;
					case 0:
						key = input.l(desc, 0);
						bitMask |= 1;
						break;
					case 1:
						// A repeated data field is merged into the value already read rather than
						// read from scratch.
						data = (bitMask & 2) != 0
							? input.w(desc, 1, typeSerial, data)
							: input.v(desc, 1, typeSerial);
						bitMask |= 2;
						break;
					case 2:
						timestamp = input.d(desc, 2);
						bitMask |= 4;
						break;
					default:
						throw new kj.t(index);
				}
			}
			input.a(desc);

			// Any field that never appeared makes the constructor throw.
			return new Entry<>(bitMask, key, data, timestamp);
		}

		@Override
		public final Object b(c_2 decoder, Object old) {
			// Decoding into an existing instance is not supported; this call fails before the
			// throw is reached.
			kj.f_2.a_2.a(this, decoder);
			throw null;
		}

		@Override
		public final void c(e_2 encoder, Object o) {
			Entry value = (Entry) o;
			z0_2 desc = descriptor;
			b_2 output = encoder.b(desc, typeSerial);
			output.B(desc, value.key);
			output.j(desc, 1, typeSerial, value.data);
			output.r(desc, 2, value.timestamp);
			output.a(desc);
		}

		@Override
		public final k_2 a() {
			return descriptor;
		}
	}

	@NonNull
	@Override
	public String toString() {
		return "Entry(key=" + key + ", data=" + data + ", timestamp=" + timestamp + ')';
	}

	@Override
	public int hashCode() {
		// Hash combines key, data and both halves of the timestamp in the same order equals
		// compares them.
		int result = key != null ? key.hashCode() : 0;
		result = 31 * result + (data != null ? data.hashCode() : 0);
		result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Entry)) return false;

		Entry entry = (Entry) other;
		if (!Intrinsics.areEqual(key, entry.key)) return false;
		if (!Intrinsics.areEqual(data, entry.data)) return false;
		return timestamp == entry.timestamp;
	}
}
