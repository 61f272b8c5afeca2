/*
 * Holds a boolean result flag, a list of users and an optional message, mapped to JSON keys by
 * Gson, and carries them through an Android Parcel. The write order is flag, user count, each
 * user, then message, and the nested creator reads in that same order. equals and hashCode compare
 * all three fields, with the message allowed to be null.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserForChatRequest implements Parcelable {

    @SerializedName("result")
    public boolean result;
    @SerializedName("users")
    public List<User> users;
    @SerializedName("message")
    public String message;
    public static final Parcelable.Creator<UserForChatRequest> CREATOR = new UserForChatRequestCreator();
    public UserForChatRequest(boolean result, List<User> users, String message) {
        this.result = result;
        this.users = users;
        this.message = message;
    }

    @Override
    public int hashCode() {
        // With result false, an empty user list and a null message: (0*31 + 1)*31 + 0 = 31.
        return ((((this.result ? 1 : 0) * 31) + this.users.hashCode()) * 31) + (this.message == null ? 0 : this.message.hashCode());
    }

    @Override
    public String toString() { return "UserForChatRequest(result=" + this.result + ", users=" + this.users + ", message=" + this.message + ')'; }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.result ? 1 : 0);
        // writes the list size and returns an iterator over the list
        parcel.writeInt(this.users.size()); Iterator iterator = this.users.iterator();
        while (iterator.hasNext()) {
            ((User) iterator.next()).writeToParcel(parcel, i);
        }
        // The message comes after the users here, unlike AccountSectionsRequest, so the reader
        // must take it only after the loop.
        parcel.writeString(this.message);
    }

    public UserForChatRequest() {
        // An empty list instead of null keeps users.size() in writeToParcel and users.hashCode()
        // from failing.
        this(false, CollectionsKt.emptyList(), null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserForChatRequest)) {
            return false;
        }
        UserForChatRequest other = (UserForChatRequest) obj;
        if (this.result != other.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.users, other.users)) {
            return false;
        }
        if (Intrinsics.areEqual(this.message, other.message)) {
            return true;
        }
        return false;
    }

    public static final class UserForChatRequestCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean z = parcel.readInt() != 0;
            int readInt = parcel.readInt();
            // A negative count from a corrupt parcel would make this constructor throw.
            ArrayList arrayList = new ArrayList(readInt);
            int i = 0;
            while (i != readInt) {
                arrayList.add(User.CREATOR.createFromParcel(parcel));
                i++;
            }
            // readString runs only after the loop has consumed every user, which matches the write
            // order.
            return new UserForChatRequest(z, arrayList, parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new UserForChatRequest[i];
        }
    }
}
