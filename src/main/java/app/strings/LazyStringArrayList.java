/*
 * List of strings whose elements may be stored as String, byte arrays or ByteString and are turned
 * into String only when read. get decodes an element with the list's charset and writes the String
 * back only when the bytes pass validation. Later reads are then cheap, while invalid data keeps
 * its raw form. Mutators check mutability first, and structural changes bump modCount. getRaw and
 * getUnmodifiableList expose the stored forms without decoding.
 */
package app.strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends AbstractStringList
    implements NotificationsRepository, RandomAccess {

  static {
    LazyStringArrayList eagerList = new LazyStringArrayList(10);
    eagerList.mutable = false;
  }

  public final ArrayList<Object> list;

  public LazyStringArrayList(final int initialCapacity) {
    list = new ArrayList<>(initialCapacity);
  }

  public LazyStringArrayList(final ArrayList<Object> list) {
    this.list = list;
  }

  @Override
  public final ListSupport.CopyableList mutableCopyWithCapacity(int capacity) {
    if (capacity < size()) {
      // Trying to shrink the array.
      throw new IllegalArgumentException();
    }
    // The stored forms are copied as they are, so byte elements stay undecoded in the copy.
    ArrayList<Object> newList = new ArrayList<>(capacity);
    newList.addAll(list);
    return new LazyStringArrayList(newList);
  }

  @Override
  public final Object get(int index) {
    Object o = list.get(index);
    if (o instanceof String) {
      return (String) o;
    }

    String s = null;
    if (o instanceof byte[]) {
      byte[] bytes = (byte[]) o;
      s = new String(bytes, ListSupport.CHARSET);
      // A scan result of 0 lets the decoded String replace the bytes; any other result keeps the
      // bytes, so every read decodes again.
      if (TextValidator.processor.scan(bytes, 0, bytes.length) == 0) {
        list.set(index, s);
      }
    } else {
      ByteString bs = (ByteString) o;
      s = bs.size() == 0 ? "" : bs.decode(ListSupport.CHARSET);
      if (bs.isValidUtf8()) {
        list.set(index, s);
      }
    }
    return s;
  }

  @Override
  public final int size() {
    return list.size();
  }

  @Override
  public final Object set(int index, Object element) {
    // The cast rejects a non-String before mutability is checked; set is not structural, so
    // modCount is left unchanged.
    String s = (String) element;
    ensureMutable();

    Object o = list.set(index, s);
    // The old element is returned decoded to String, whatever form it was stored in.
    return asString(o);
  }

  @Override
  public final void add(int index, Object element) {
    String s = (String) element;
    ensureMutable();
    list.add(index, s);
    modCount++;
  }

  @Override
  public final boolean addAll(Collection c) {
    return addAll(size(), c);
  }

  @Override
  public final boolean addAll(int index, Collection c) {
    ensureMutable();

    // When the source is this class, that view holds the raw stored forms, so bytes are carried
    // over without being decoded.
    Collection<?> collection = c instanceof NotificationsRepository
        ? ((NotificationsRepository) c).getUnmodifiableList()
        : c;
    boolean ret = list.addAll(index, collection);
    modCount++;
    return ret;
  }

  @Override
  public final Object remove(int index) {
    ensureMutable();
    Object o = list.remove(index);
    modCount++;
    return asString(o);
  }

  @Override
  public final void addByteString(ByteString element) {
    ensureMutable();
    list.add(element);
    modCount++;
  }

  @Override
  public final Object getRaw(int index) {
    return list.get(index);
  }

  @Override
  public final List<?> getUnmodifiableList() {
    return Collections.unmodifiableList(list);
  }

  @Override
  public final NotificationsRepository asMutableView() {
    // A mutable list is wrapped in a MutableStringView, and an immutable one is returned as it is.
    if (mutable) {
      return new MutableStringView(this);
    }
    return this;
  }

  /**
   * Decodes without validating and without writing back; anything that is not a String or
   * ByteString must be a byte[], or the cast fails.
   */
  public static String asString(Object o) {
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof ByteString) {
      ByteString bs = (ByteString) o;
      return bs.size() == 0 ? "" : bs.decode(ListSupport.CHARSET);
    } else {
      return new String((byte[]) o, ListSupport.CHARSET);
    }
  }
}
