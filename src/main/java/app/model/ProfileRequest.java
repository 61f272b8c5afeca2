/*
 * Carries a result flag, an optional message, an optional error code and an optional User, with
 * value equality, parceling and getters. errorcode and user each go into the parcel behind a 0/1
 * presence int. Creator.createFromParcel reads the fields back in the same order: result, message,
 * errorcode, user. The constructor that takes a defaults mask never sets errorcode, so only the
 * four-argument constructor or a direct field write gives it a value.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ProfileRequest
implements Parcelable {

    @SerializedName(value = "result")
    public boolean result = false;

    @SerializedName(value = "message")
    public String message = null;

    @SerializedName(value = "errorcode")
    public Integer errorcode;

    @SerializedName(value = "user")
    public User user;

    public static final Parcelable.Creator<ProfileRequest> CREATOR = new Creator();

    // Bits in defaults select which arguments fall back to their default values.
    public ProfileRequest(boolean result, String message, User user, int defaults) {

        this.result = ((defaults & 1) != 0) ? false : result;

        this.message = ((defaults & 2) != 0) ? null : message;

        this.errorcode = null;
        this.user = ((defaults & 8) != 0) ? null : user;
    }

    public ProfileRequest(boolean result, String message, Integer errorcode, User user) {
        this.result = result;
        this.message = message;
        this.errorcode = errorcode;
        this.user = user;
    }

    /**
     * 15 sets bits 1, 2, 4 and 8, so the fields become false, null, null and null.
     */
    public ProfileRequest() {
        this(false, null, null, 15);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ProfileRequest)) {
            return false;
        }
        ProfileRequest other = (ProfileRequest)object;
        if (this.result != other.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorcode, other.errorcode)) {
            return false;
        }
        return Intrinsics.areEqual(this.user, other.user);
    }

    @Override
    public final int hashCode() {
        int hash = (this.result ? 1 : 0) * 31;
        String message = this.message;
        hash = (hash + (message == null ? 0 : message.hashCode())) * 31;
        Integer errorcode = this.errorcode;
        hash = (hash + (errorcode == null ? 0 : errorcode.hashCode())) * 31;
        User user = this.user;
        return hash + (user == null ? 0 : user.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ProfileRequest(result=");
        stringBuilder.append(this.result);
        stringBuilder.append(", message=");
        stringBuilder.append(this.message);
        stringBuilder.append(", errorcode=");
        stringBuilder.append(this.errorcode);
        stringBuilder.append(", user=");
        stringBuilder.append(this.user);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.result ? 1 : 0);
        parcel.writeString(this.message);
        Integer errorcode = this.errorcode;
        // A null error code writes only 0. Otherwise the parcel gets 1 and then the code.
        if (errorcode == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1); parcel.writeInt(errorcode);
        }
        User user = this.user;
        // user comes last, so after its 0 marker the method returns without writing more.
        // Otherwise the parcel gets 1 and then the User's own parcel data.
        if (user == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        user.writeToParcel(parcel, flags);
    }

    public static final class Creator
    implements Parcelable.Creator<ProfileRequest> {
        @Override
        public ProfileRequest createFromParcel(Parcel parcel) {

            Intrinsics.checkNotNullParameter(parcel, "parcel");

            boolean cond = parcel.readInt() != 0;
            String message = parcel.readString();

            // The presence int is read before the value, and the value int is read only when that
            // flag is nonzero.
            Integer errorcode = (parcel.readInt() == 0) ? null : Integer.valueOf(parcel.readInt());

            // The User presence flag follows the error code. A nonzero flag hands the rest of the
            // parcel to User's creator.
            User user = (User)((parcel.readInt() != 0) ? User.CREATOR.createFromParcel(parcel) : null);

            return new ProfileRequest(cond, message, errorcode, user);
        }

        @Override
        public ProfileRequest[] newArray(int size) {
            return new ProfileRequest[size];
        }
    }


    // Accessors under the names the Java callers use.
    public boolean getResult() {
        return this.result;
    }

    public String getMessage() {
        return this.message;
    }

    public User getUser() {
        return this.user;
    }
}
