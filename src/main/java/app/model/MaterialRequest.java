/*
 * Wraps a reply holding a success flag, an optional message and a required Attachments value named
 * stock, read from JSON keys by Gson and passed as a Parcelable. The constructor rejects a null
 * stock, and both hashCode and writeToParcel call into stock without a null check.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialRequest implements Parcelable {

  public static final Creator<MaterialRequest> CREATOR = new MaterialRequestCreator();
  @SerializedName("result")
  public boolean result;
  @SerializedName("message")
  public String message;
  @SerializedName("stock")
  public Attachments stock;

  public MaterialRequest(boolean result, String message, Attachments stock) {
    // Throws when stock is null, because stock is parcelled with no presence flag and is
    // dereferenced elsewhere.
    Intrinsics.checkNotNullParameter(stock, "stock");
    this.result = result;
    this.message = message;
    this.stock = stock;
  }

  public String toString() {
    return "MaterialRequest(result=" + this.result + ", message=" + this.message + ", stock="
        + this.stock + ')';
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof MaterialRequest)) {
      return false;
    } else {
      MaterialRequest request = (MaterialRequest) other;
      if (this.result != request.result) {
        return false;
      } else if (!Intrinsics.areEqual(this.message, request.message)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.stock, request.stock);
      }
    }
  }

  public int hashCode() {
    byte resultHash;
    if (this.result) {
      resultHash = 1;
    } else {
      resultHash = 0;
    }

    int head = resultHash * 31;
    String message = this.message;
    int messageHash;
    if (message == null) {
      messageHash = 0;
    } else {
      messageHash = message.hashCode();
    }

    // Equal to (result*31 + messageHash)*31 + stockHash; with result true and a null message, that
    // is 961 plus the stock hash.
    return this.stock.hashCode() + (head + messageHash) * 31;
  }

  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(this.result ? 1 : 0);
    out.writeString(this.message);
    // stock follows the message with no presence flag, so the reader expects an Attachments record
    // at this point every time.
    this.stock.writeToParcel(out, flags);
  }

  public static final class MaterialRequestCreator implements Creator {
    public Object createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      boolean result;
      if (parcel.readInt() != 0) {
        result = true;
      } else {
        result = false;
      }

      // The message is read before Attachments.CREATOR runs because arguments are evaluated left
      // to right, which matches the write order.
      return new MaterialRequest(result, parcel.readString(),
          Attachments.CREATOR.createFromParcel(parcel));
    }

    public Object[] newArray(int size) {
      return new MaterialRequest[size];
    }
  }
}
