/*
 * Carries the outcome of a login response as Gson maps it from JSON: a success flag, a message, a
 * user id, an optional event id, a type, an auth token and a flag for a required password change.
 * The class also implements Parcelable, with writeToParcel and LoginCreator sharing one field
 * order. eventId is the only nullable number, and it is written with a presence marker so that
 * null survives the round trip.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class Login implements Parcelable {
    @SerializedName("result")
    public boolean result;

    @SerializedName("message")
    public String message;

    @SerializedName("userid")
    public int userid;

    /**
     * Declared as Integer rather than int, so a missing or null JSON value stays null instead of
     * becoming 0.
     */
    @SerializedName("eventId")
    public Integer eventId;

    @SerializedName("type")
    public int type;

    @SerializedName("authtoken")
    public String authtoken;

    @SerializedName("needchangepass")
    public boolean needchangepass;

    public Login() {
        this(false, null, 0, null, 0, null, false);
    }

    public Login(boolean result, String message, int userid, Integer eventId, int type, String authtoken, boolean needchangepass) {
        this.result = result;
        this.message = message;
        this.userid = userid;
        this.eventId = eventId;
        this.type = type;
        this.authtoken = authtoken;
        this.needchangepass = needchangepass;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Login(result=").append(this.result).append(", message=")
                .append(this.message).append(", userid=").append(this.userid).append(", eventId=")
                .append(this.eventId).append(", type=").append(this.type).append(", authtoken=")
                .append(this.authtoken).append(", needchangepass=").append(this.needchangepass).append(')')
                .toString();
    }

    @Override
    public final int hashCode() {
        // Flags fold in as 1 or 0. For example, result true with every other field null, zero or
        // false gives 1 * 31^6 = 887503681.
        int result = this.result ? 1 : 0;
        result = 31 * result + (this.message == null ? 0 : this.message.hashCode());
        result = 31 * result + this.userid;
        result = 31 * result + (this.eventId == null ? 0 : this.eventId.hashCode());
        result = 31 * result + this.type;
        result = 31 * result + (this.authtoken == null ? 0 : this.authtoken.hashCode());
        result = 31 * result + (this.needchangepass ? 1 : 0);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Login)) return false;
        Login that = (Login) other;
        if (this.result != that.result) return false;
        if (!Intrinsics.areEqual(this.message, that.message)) return false;
        if (this.userid != that.userid) return false;
        if (!Intrinsics.areEqual(this.eventId, that.eventId)) return false;
        if (this.type != that.type) return false;
        if (!Intrinsics.areEqual(this.authtoken, that.authtoken)) return false;
        if (this.needchangepass != that.needchangepass) return false;
        return true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.result ? 1 : 0);
        out.writeString(this.message);
        out.writeInt(this.userid);
        // A leading 0 means null, and no value follows it. Otherwise 1 is written and then the
        // value, so an eventId of 7 becomes the ints 1, 7.
        if (this.eventId == null) out.writeInt(0);
        else {
            out.writeInt(1);
            out.writeInt(this.eventId);
        }
        out.writeInt(this.type);
        out.writeString(this.authtoken);
        out.writeInt(this.needchangepass ? 1 : 0);
    }

    public static final class LoginCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Login(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0
            );
        }

        @Override
        public Object[] newArray(int size) {
            return new Login[size];
        }
    }

    public static final Parcelable.Creator<Login> CREATOR = new LoginCreator();
}
