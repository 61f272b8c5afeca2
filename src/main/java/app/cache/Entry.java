/*
 * Immutable record of a key, a data value and a timestamp, with a hand-written
 * kotlinx.serialization serializer. EntrySerializer writes the three fields as elements 0, 1 and 2
 * in that order, and reads them in any order, setting one bit per field seen. The bit-mask
 * constructor then rejects any entry missing a field. equals and hashCode cover all three fields.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.NonNull;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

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
		if ((bitMask & 1) == 0) {
			throw new MissingFieldException("key");
		}
		this.key = key;
		if ((bitMask & 2) == 0) {
			throw new MissingFieldException("data");
		}
		this.data = (T) data;
		if ((bitMask & 4) == 0) {
			throw new MissingFieldException("timestamp");
		}
		this.timestamp = timestamp;
	}

	public static final class EntrySerializer<T> implements GeneratedSerializer<Entry<T>> {
		/**
		 * Three elements, none optional, so Json requires all of them; their order defines the
		 * indices used in serialize and deserialize.
		 */
		public final PluginGeneratedSerialDescriptor descriptor;

		/**
		 * Serializer for the data element; for DiskCache it is the byte-array serializer.
		 */
		public KSerializer<T> typeSerial;

		// typeSerial0 serializes the data field
		public EntrySerializer(KSerializer<T> typeSerial0) {
			typeSerial = typeSerial0;
			PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.github.kittinunf.fuse.core.Entry", this, 3);
			desc.addElement("key", false);
			desc.addElement("data", false);
			desc.addElement("timestamp", false);
			descriptor = desc;
		}

		@Override
		public final Entry<T> deserialize(Decoder decoder) {
			PluginGeneratedSerialDescriptor desc = descriptor;
			CompositeDecoder input = decoder.beginStructure(desc);
			input.decodeSequentially();

			int index;
			int bitMask = 0;
			String key = null;
			Object data = null;
			long timestamp = 0;
			search:
			while (true) {
				// -1 means no elements remain.
				index = input.decodeElementIndex(desc);
				switch (index) {
					case -1:
						break search;
					case 0:
						// When a field appears twice, the last occurrence wins.
						key = input.decodeStringElement(desc, 0);
						bitMask |= 1;
						break;
					case 1:
						// A repeated data element is decoded with the earlier value passed in as
						// the old value.
						data = (bitMask & 2) != 0
							? input.decodeSerializableElement(desc, 1, typeSerial, data)
							: input.decodeSerializableElement(desc, 1, typeSerial, null);
						bitMask |= 2;
						break;
					case 2:
						timestamp = input.decodeLongElement(desc, 2);
						bitMask |= 4;
						break;
					// Any index other than 0, 1 or 2 is rejected.
					default:
						throw new UnknownFieldException(index);
				}
			}
			input.endStructure(desc);

			// Checks for missing fields happen in the constructor, after the structure is fully
			// consumed.
			return new Entry<>(bitMask, key, data, timestamp);
		}

		/**
		 * Updating an existing Entry from input is never supported; this always throws.
		 */
		public final Entry<T> patch(Decoder decoder, Entry<T> old) {
			throw new SerializationException("Update is not supported for " + descriptor.getSerialName());
		}

		@Override
		public final void serialize(Encoder encoder, Entry<T> value) {
			PluginGeneratedSerialDescriptor desc = descriptor;
			CompositeEncoder output = encoder.beginStructure(desc);
			output.encodeStringElement(desc, 0, value.key);
			output.encodeSerializableElement(desc, 1, typeSerial, value.data);
			output.encodeLongElement(desc, 2, value.timestamp);
			output.endStructure(desc);
		}

		@Override
		public final SerialDescriptor getDescriptor() {
			return descriptor;
		}

		@Override
		public final KSerializer<?>[] childSerializers() {
			// One serializer per element, in index order: String, typeSerial, Long.
			return new KSerializer<?>[]{kotlinx.serialization.builtins.BuiltinSerializersKt.serializer(kotlin.jvm.internal.StringCompanionObject.INSTANCE), typeSerial, kotlinx.serialization.builtins.BuiltinSerializersKt.serializer(kotlin.jvm.internal.LongCompanionObject.INSTANCE)};
		}

		@Override
		public final KSerializer<?>[] typeParametersSerializers() {
			return new KSerializer<?>[]{typeSerial};
		}
	}

	@NonNull
	@Override
	public String toString() {
		return "Entry(key=" + key + ", data=" + data + ", timestamp=" + timestamp + ')';
	}

	@Override
	public int hashCode() {
		// For array data, hashCode and areEqual use identity, so two entries holding distinct
		// arrays with equal contents differ.
		int result = key != null ? key.hashCode() : 0;
		result = 31 * result + (data != null ? data.hashCode() : 0);
		// Folds the 64-bit timestamp by XORing its high and low halves.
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
