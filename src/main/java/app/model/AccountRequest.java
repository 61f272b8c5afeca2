/*
 * Carries a response with a success flag, an optional User, a list of check-in strings and a
 * message of any type T. Gson fills it from the JSON keys on its fields, or the nested creator
 * rebuilds it from a Parcel. Equality and hashing use all four fields, and two nulls count as
 * equal. writeToParcel and the creator must keep one order: the flag, then a user presence marker
 * and the user body, then the string list, then the message as a type-tagged value.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AccountRequest<T> implements Parcelable {
    @SerializedName("result")
    public boolean result;
    @SerializedName("user")
    public User user;
    @SerializedName("checkIns")
    public List<String> checkIns;
    @SerializedName("message")
    public T message;
    /**
     * Android finds this static field by its name when unparceling. It is declared without a type
     * argument, so a rebuilt object is a raw AccountRequest.
     */
    public static final Parcelable.Creator CREATOR = new AccountRequest.AccountRequestCreator();

    /**
     * Gson can use this constructor, so any key missing from the JSON leaves its field at false or
     * null.
     */
    public AccountRequest() {
        this.result = false;
        this.user = null;
        this.checkIns = null;
        this.message = (T) null;
    }

    public AccountRequest(boolean result, User user, List<String> checkIns, T message) {
        this.result = result;
        this.user = user;
        this.checkIns = checkIns;
        this.message = message;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("AccountRequest(result=");
        builder.append(this.result);
        builder.append(", user=");
        builder.append(this.user);
        builder.append(", checkIns=");
        builder.append(this.checkIns);
        builder.append(", message=");
        builder.append(this.message);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Each field is folded in as (hash + fieldHash) * 31, with null counting as 0 and int overflow
     * wrapping. Example: result true and every other field null gives 31, then 961, then 29791,
     * and 29791 + 0 is returned.
     */
    public int hashCode() {
        int hash = (this.result ? 1 : 0) * 31;
        User user = this.user;
        int userHash;
        if (user != null) {
            userHash = user.hashCode();
        } else {
            userHash = 0;
        }

        hash = (hash + userHash) * 31;
        List<String> checkIns = this.checkIns;
        int checkInsHash;
        if (checkIns != null) {
            checkInsHash = checkIns.hashCode();
        } else {
            checkInsHash = 0;
        }

        hash = (hash + checkInsHash) * 31;
        T message = this.message;
        int messageHash = 0;
        if (message != null) {
            messageHash = message.hashCode();
        }

        return hash + messageHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AccountRequest) {
                AccountRequest that = (AccountRequest)other;
                // Intrinsics.areEqual treats two nulls as equal; otherwise it calls equals on the
                // left value, so the message is compared whatever T is.
                if (this.result == that.result && Intrinsics.areEqual(this.user, that.user) && Intrinsics.areEqual(this.checkIns, that.checkIns) && Intrinsics.areEqual(this.message, that.message)) {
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
        out.writeInt(this.result ? 1 : 0);
        User user = this.user;
        // A 0 or 1 marker comes before the user, so the reader knows whether a User body follows.
        if (user == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            user.writeToParcel(out, flags);
        }

        out.writeStringList(this.checkIns);
        // writeValue tags the value with its type, so message has to be a kind Parcel can write,
        // such as a String, a boxed number, a list or a Parcelable.
        out.writeValue(this.message);
    }

    public static final class AccountRequestCreator implements Parcelable.Creator {
        public AccountRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean result;
            // Any non-zero int reads as true, which matches the 1 written for true.
            if (parcel.readInt() != 0) {
                result = true;
            } else {
                result = false;
            }

            User user;
            if (parcel.readInt() == 0) {
                user = (User)null;
            } else {
                user = (User)User.CREATOR.createFromParcel(parcel);
            }

            List<String> checkIns = parcel.createStringArrayList();
            // The class loader lets readValue resolve Parcelable classes. The value comes back as
            // Object and is stored as the message, so its type against T is not checked here.
            Object message = parcel.readValue(AccountRequest.class.getClassLoader());
            return new AccountRequest(result, user, checkIns, message);
        }

        public AccountRequest[] newArray(int size) {
            return new AccountRequest[size];
        }
    }
}
