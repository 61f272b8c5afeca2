/*
 * Represents a file entry with an id, an optional author User, an optional numeric file type,
 * display names, file and icon URLs, a creation text and a folder name, mapped from JSON by Gson
 * and sent between components as a Parcelable. The two nullable object fields are parcelled behind
 * an int presence flag, which is 0 when the value is absent or 1 followed by the value, while the
 * strings are written directly. writeToParcel and MaterialCreator must keep the same order of
 * writes and reads. The no-argument constructor goes through a second constructor that sets
 * fileType to -1 instead of null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Material implements Parcelable {

  public static final Creator<Material> CREATOR = new MaterialCreator();
  @SerializedName("id")
  public int id;
  @SerializedName("author")
  public User author;
  @SerializedName("fileType")
  public Integer fileType;
  @SerializedName("name")
  public String name;
  @SerializedName("groupName")
  public String groupName;
  @SerializedName("fileUrl")
  public String fileUrl;
  @SerializedName("iconUrl")
  public String iconUrl;
  @SerializedName("created")
  public String created;
  @SerializedName("folderName")
  public String folderName;

  public Material(int id, User author, Integer fileType, String name, String groupName,
      String fileUrl, String iconUrl, String created, String folderName) {
    this.id = id;
    this.author = author;
    this.fileType = fileType;
    this.name = name;
    this.groupName = groupName;
    this.fileUrl = fileUrl;
    this.iconUrl = iconUrl;
    this.created = created;
    this.folderName = folderName;
  }

  public String toString() {
    return "Material(id=" + this.id + ", author=" + this.author + ", fileType=" + this.fileType
        + ", name=" + this.name + ", groupName=" + this.groupName + ", fileUrl=" + this.fileUrl
        + ", iconUrl=" + this.iconUrl + ", created=" + this.created + ", folderName="
        + this.folderName + ')';
  }

  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(this.id);
    User author = this.author;
    // Reused as the presence flag for fileType below.
    int present = 1;
    // The author record is written inline right after its flag, so all of it sits between the flag
    // and fileType.
    if (author == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      author.writeToParcel(out, flags);
    }

    Integer fileType = this.fileType;
    if (fileType == null) {
      out.writeInt(0);
    } else {
      out.writeInt(present);
      out.writeInt(fileType);
    }

    out.writeString(this.name);
    out.writeString(this.groupName);
    out.writeString(this.fileUrl);
    out.writeString(this.iconUrl);
    out.writeString(this.created);
    out.writeString(this.folderName);
  }

  public Material() {
    // 511 sets all nine low mask bits, but the target constructor ignores both the mask and the
    // marker.
    this(0, (User) null, (Integer) null, (String) null, (String) null, (String) null, (String) null,
        (String) null, (String) null, 511, (DefaultConstructorMarker) null);
  }

  // All arguments are ignored; every field gets its default and fileType becomes -1.
  public Material(
      int id,
      User author,
      Integer fileType,
      String name,
      String groupName,
      String fileUrl,
      String iconUrl,
      String created,
      String folderName,
      int mask,
      DefaultConstructorMarker marker) {
    // Because fileType is -1, a default Material parcels it as flag 1 then -1 and reads it back as
    // -1, and it never equals an instance whose fileType is null.
    this(0, (User) null, -1, (String) null, (String) null, (String) null, (String) null,
        (String) null, (String) null);
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof Material)) {
      return false;
    } else {
      Material material = (Material) other;
      if (this.id != material.id) {
        return false;
      } else if (!Intrinsics.areEqual(this.author, material.author)) {
        return false;
      } else if (!Intrinsics.areEqual(this.fileType, material.fileType)) {
        return false;
      } else if (!Intrinsics.areEqual(this.name, material.name)) {
        return false;
      } else if (!Intrinsics.areEqual(this.groupName, material.groupName)) {
        return false;
      } else if (!Intrinsics.areEqual(this.fileUrl, material.fileUrl)) {
        return false;
      } else if (!Intrinsics.areEqual(this.iconUrl, material.iconUrl)) {
        return false;
      } else if (!Intrinsics.areEqual(this.created, material.created)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.folderName, material.folderName);
      }
    }
  }

  public int hashCode() {
    int value = this.id;
    User author = this.author;
    int folderNameHash = 0;
    int head;
    if (author == null) {
      head = 0;
    } else {
      head = author.hashCode();
    }

    // head now holds (id*31 + authorHash)*31, so adding the fileType hash below continues the
    // usual 31-based chain over the fields in declaration order.
    head = (value * 31 + head) * 31;
    Integer fileType = this.fileType;
    if (fileType == null) {
      value = 0;
    } else {
      value = fileType.hashCode();
    }

    String text = this.name;
    int nameHash;
    if (text == null) {
      nameHash = 0;
    } else {
      nameHash = text.hashCode();
    }

    text = this.groupName;
    int groupNameHash;
    if (text == null) {
      groupNameHash = 0;
    } else {
      groupNameHash = text.hashCode();
    }

    text = this.fileUrl;
    int fileUrlHash;
    if (text == null) {
      fileUrlHash = 0;
    } else {
      fileUrlHash = text.hashCode();
    }

    text = this.iconUrl;
    int iconUrlHash;
    if (text == null) {
      iconUrlHash = 0;
    } else {
      iconUrlHash = text.hashCode();
    }

    text = this.created;
    int createdHash;
    if (text == null) {
      createdHash = 0;
    } else {
      createdHash = text.hashCode();
    }

    text = this.folderName;
    if (text != null) {
      folderNameHash = text.hashCode();
    }

    // Example: a default Material has id 0, a null author and every string null, with fileType -1,
    // so the sum starts at -1 and six multiplications by 31 give -887503681.
    return ((((((value + head) * 31 + nameHash) * 31 + groupNameHash) * 31 + fileUrlHash) * 31
        + iconUrlHash) * 31 + createdHash) * 31 + folderNameHash;
  }

  public static final class MaterialCreator implements Creator {
    public Object createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Arguments are evaluated left to right, and each ternary reads its flag before deciding
      // whether to read a value. A 0 flag therefore uses up one int and leaves the next read on
      // the following field.
      return new Material(parcel.readInt(), parcel.readInt() == 0 ? null
          : User.CREATOR.createFromParcel(parcel),
          parcel.readInt() == 0 ? null : parcel.readInt(),
          parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
          parcel.readString(),
          parcel.readString());
    }

    public Object[] newArray(int size) {
      return new Material[size];
    }
  }
}
