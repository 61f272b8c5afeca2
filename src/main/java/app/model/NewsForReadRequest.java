/*
 * Holds a success flag and an int newsForRead that Gson fills from JSON. Equality covers both
 * fields, and the Parcel form is two ints written and read in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NewsForReadRequest implements Parcelable {
    @SerializedName("result")
    public boolean result;
    @SerializedName("newsForRead")
    public int newsForRead;
    public static final Parcelable.Creator<NewsForReadRequest> CREATOR = new NewsForReadRequest.NewsForReadRequestCreator();

    /**
     * When Gson uses this constructor, keys missing from the JSON leave false and 0.
     */
    public NewsForReadRequest() {
        this.result = false;
        this.newsForRead = 0;
    }

    public NewsForReadRequest(boolean result, int newsForRead) {
        this.result = result;
        this.newsForRead = newsForRead;
    }

    @Override
    public String toString() {
        return new StringBuilder("NewsForReadRequest(result=").append(this.result).append(", newsForRead=").append(this.newsForRead).append(')').toString();
    }

    public int hashCode() {
        // With result true and newsForRead 5 this gives 1 * 31 + 5 = 36. With false, the result is
        // just the int.
        return (this.result ? 1 : 0) * 31 + this.newsForRead;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NewsForReadRequest) {
                NewsForReadRequest that = (NewsForReadRequest)other;
                if (this.result == that.result && this.newsForRead == that.newsForRead) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The flag goes first as 1 or 0. The creator reads it first and treats any non-zero value
        // as true.
        out.writeInt(this.result ? 1 : 0);
        out.writeInt(this.newsForRead);
    }

    public static final class NewsForReadRequestCreator implements Parcelable.Creator {
        public NewsForReadRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean result;
            if (parcel.readInt() != 0) {
                result = true;
            } else {
                result = false;
            }

            // The second readInt runs after the flag read above, so the order matches
            // writeToParcel.
            return new NewsForReadRequest(result, parcel.readInt());
        }

        public NewsForReadRequest[] newArray(int size) {
            return new NewsForReadRequest[size];
        }
    }
}
