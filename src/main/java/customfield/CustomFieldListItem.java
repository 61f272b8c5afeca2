/*
 * An immutable title/value pair with value-based equality and hashing. Two items with the same
 * title and value, including null ones, are equal and hash alike.
 */
package customfield;

import kotlin.jvm.internal.Intrinsics;

public final class CustomFieldListItem {
  public final String title;
  public final String value;

  public CustomFieldListItem(String title, String value) {
    this.title = title;
    this.value = value;
  }

  @Override
  public String toString() {
    return "CustomFieldListItem(title=" + title + ", value=" + value + ")";
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    else if (other instanceof CustomFieldListItem) {
      CustomFieldListItem listItem = (CustomFieldListItem) other;
      // Intrinsics.areEqual is null-safe, so two null titles count as equal.
      if (!Intrinsics.areEqual(title, listItem.title)) {
        return false;
      } else if (!Intrinsics.areEqual(value, listItem.value)) {
        return false;
      }

      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines the field hashes as 31 * hash(title) + hash(value), with null counting as 0; title
    // null and value "x" gives 0 * 31 + 120 = 120.
    int result = title != null ? title.hashCode() : 0;
    int result1 = 31 * result;
    return result1 + (value != null ? value.hashCode() : 0);
  }
}
