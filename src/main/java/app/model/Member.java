/*
 * Holds a person's profile: user and account ids, a type code, name parts, contact and job
 * strings, a region, several flags and a last-online string. Gson maps it by the annotated keys,
 * and it is carried between Android components as a Parcelable. writeToParcel writes the 22 fields
 * in declaration order, with a 0/1 presence flag before the nullable accountId and the nested
 * Region. MemberCreator reads the same sequence back into the 22-argument constructor. equals,
 * hashCode, toString and both parcel methods list the fields in the same order, so any new field
 * needs a matching position in each.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class Member implements Parcelable {
    /**
     * Android reads this field by name when it rebuilds a Member from a Parcel.
     */
    public static final Parcelable.Creator<Member> CREATOR = new MemberCreator();

    @SerializedName("userId")
    public int userId;

    /**
     * Boxed so it can hold null, unlike the int ids. That is why the parcel code writes a presence
     * flag before it.
     */
    @SerializedName("accountId")
    public Integer accountId;

    @SerializedName("type")
    public int memberType;

    /**
     * The JSON key is name, and toString also labels this value name=.
     */
    @SerializedName("name")
    public String firstName;

    @SerializedName("surName")
    public String surName;

    @SerializedName("fullName")
    public String fullName;

    @SerializedName("patronymic")
    public String patronymic;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("about")
    public String about;

    @SerializedName("post")
    public String post;

    @SerializedName("jobStrictName")
    public String jobStrictName;

    @SerializedName("jobName")
    public String jobName;

    @SerializedName("email")
    public String email;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("showContactInfo")
    public boolean showContactInfo;

    /**
     * A nested Parcelable, written after a 0/1 flag and rebuilt through Region.CREATOR.
     */
    @SerializedName("region")
    public Region region;

    @SerializedName("city")
    public String city;

    @SerializedName("isVip")
    public boolean isVip;

    @SerializedName("isSpeaker")
    public boolean isSpeaker;

    @SerializedName("jobPhone")
    public String jobPhone;

    @SerializedName("lastOnline")
    public String lastOnline;

    @SerializedName("canMeet")
    public boolean canMeet;

    /**
     * Parameter order here is the order MemberCreator supplies its reads, so the two must change
     * together.
     */
    public Member(int userId, Integer accountId, int memberType, String firstName, String surName, String fullName, String patronymic, String imageUrl, String about, String post, String jobStrictName, String jobName, String email, String phoneNumber, boolean showContactInfo, Region region, String city, boolean isVip, boolean isSpeaker, String jobPhone, String lastOnline, boolean canMeet) {
        this.userId = userId;
        this.accountId = accountId;
        this.memberType = memberType;
        this.firstName = firstName;
        this.surName = surName;
        this.fullName = fullName;
        this.patronymic = patronymic;
        this.imageUrl = imageUrl;
        this.about = about;
        this.post = post;
        this.jobStrictName = jobStrictName;
        this.jobName = jobName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.showContactInfo = showContactInfo;
        this.region = region;
        this.city = city;
        this.isVip = isVip;
        this.isSpeaker = isSpeaker;
        this.jobPhone = jobPhone;
        this.lastOnline = lastOnline;
        this.canMeet = canMeet;
    }

    // Bit 0x1 of the mask drops the given user id, bit 0x20 the given full name.
    public Member(int userId, String fullName, int mask) {
        // With the 4194303 mask from the no-argument constructor, both 4194303 & 1 and 4194303 &
        // 0x20 are nonzero, so userId becomes 0 and fullName null. All other fields always take
        // their zero, false or null default in this constructor.
        this((mask & 1) != 0 ? 0 : userId, null, 0, null, null, (mask & 0x20) != 0 ? null : fullName, null, null, null, null, null, null, null, null, false, null, null, false, false, null, null, false);
    }

    public Member() {
        this(0, null, 4194303);
    }

    @Override
    public String toString() {
        return new StringBuilder("Member(userId=").append(this.userId).append(", accountId=").append(this.accountId)
                .append(", type=").append(this.memberType).append(", name=").append(this.firstName).append(", surName=").append(this.surName)
                .append(", fullName=").append(this.fullName).append(", patronymic=").append(this.patronymic).append(", imageUrl=").append(this.imageUrl)
                .append(", about=").append(this.about).append(", post=").append(this.post).append(", jobStrictName=").append(this.jobStrictName)
                .append(", jobName=").append(this.jobName).append(", email=").append(this.email).append(", phoneNumber=").append(this.phoneNumber)
                .append(", showContactInfo=").append(this.showContactInfo).append(", region=").append(this.region).append(", city=").append(this.city)
                .append(", isVip=").append(this.isVip).append(", isSpeaker=").append(this.isSpeaker).append(", jobPhone=").append(this.jobPhone)
                .append(", lastOnline=").append(this.lastOnline).append(", canMeet=").append(this.canMeet).append(')').toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Member)) {
            return false;
        } else {
            Member member = (Member) other;
            // Checks fields in declaration order and returns on the first mismatch. Object fields
            // go through Intrinsics.areEqual, so two nulls count as equal and Region's own equals
            // decides the region.
            if (this.userId != member.userId) {
                return false;
            } else if (!Intrinsics.areEqual(this.accountId, member.accountId)) {
                return false;
            } else if (this.memberType != member.memberType) {
                return false;
            } else if (!Intrinsics.areEqual(this.firstName, member.firstName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.surName, member.surName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fullName, member.fullName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.patronymic, member.patronymic)) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageUrl, member.imageUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.about, member.about)) {
                return false;
            } else if (!Intrinsics.areEqual(this.post, member.post)) {
                return false;
            } else if (!Intrinsics.areEqual(this.jobStrictName, member.jobStrictName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.jobName, member.jobName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.email, member.email)) {
                return false;
            } else if (!Intrinsics.areEqual(this.phoneNumber, member.phoneNumber)) {
                return false;
            } else if (this.showContactInfo != member.showContactInfo) {
                return false;
            } else if (!Intrinsics.areEqual(this.region, member.region)) {
                return false;
            } else if (!Intrinsics.areEqual(this.city, member.city)) {
                return false;
            } else if (this.isVip != member.isVip) {
                return false;
            } else if (this.isSpeaker != member.isSpeaker) {
                return false;
            } else if (!Intrinsics.areEqual(this.jobPhone, member.jobPhone)) {
                return false;
            } else if (!Intrinsics.areEqual(this.lastOnline, member.lastOnline)) {
                return false;
            } else if (this.canMeet != member.canMeet) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // The running product may overflow and wrap around, which keeps the hash deterministic.
        int result = this.userId * 31;
        // Folds accountId and the int memberType into one step. For userId 1, a null accountId and
        // memberType 2: 1*31 is 31, (31+0)*31+2 is 963, and 963*31 gives 29853 before firstName is
        // added.
        result = ((result + (this.accountId == null ? 0 : this.accountId.hashCode())) * 31 + this.memberType) * 31;
        result = (result + (this.firstName == null ? 0 : this.firstName.hashCode())) * 31;
        result = (result + (this.surName == null ? 0 : this.surName.hashCode())) * 31;
        result = (result + (this.fullName == null ? 0 : this.fullName.hashCode())) * 31;
        result = (result + (this.patronymic == null ? 0 : this.patronymic.hashCode())) * 31;
        result = (result + (this.imageUrl == null ? 0 : this.imageUrl.hashCode())) * 31;
        result = (result + (this.about == null ? 0 : this.about.hashCode())) * 31;
        result = (result + (this.post == null ? 0 : this.post.hashCode())) * 31;
        result = (result + (this.jobStrictName == null ? 0 : this.jobStrictName.hashCode())) * 31;
        result = (result + (this.jobName == null ? 0 : this.jobName.hashCode())) * 31;
        result = (result + (this.email == null ? 0 : this.email.hashCode())) * 31;
        result = (result + (this.phoneNumber == null ? 0 : this.phoneNumber.hashCode())) * 31;
        result = (result + (this.showContactInfo ? 1 : 0)) * 31;
        result = (result + (this.region == null ? 0 : this.region.hashCode())) * 31;
        result = (result + (this.city == null ? 0 : this.city.hashCode())) * 31;
        result = (result + (this.isVip ? 1 : 0)) * 31;
        result = (result + (this.isSpeaker ? 1 : 0)) * 31;
        result = (result + (this.jobPhone == null ? 0 : this.jobPhone.hashCode())) * 31;
        result = (result + (this.lastOnline == null ? 0 : this.lastOnline.hashCode())) * 31;
        return result + (this.canMeet ? 1 : 0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.userId);
        Integer account = this.accountId;
        // A null accountId writes only 0. Otherwise the code writes 1 and then the value, so null
        // stays distinct from 0 after a round trip.
        if (account == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1); out.writeInt(account);
        }

        out.writeInt(this.memberType);
        out.writeString(this.firstName);
        out.writeString(this.surName);
        out.writeString(this.fullName);
        out.writeString(this.patronymic);
        out.writeString(this.imageUrl);
        out.writeString(this.about);
        out.writeString(this.post);
        out.writeString(this.jobStrictName);
        out.writeString(this.jobName);
        out.writeString(this.email);
        out.writeString(this.phoneNumber);
        // Booleans travel as 1 or 0 and are read back as true for any nonzero int.
        out.writeInt(this.showContactInfo ? 1 : 0);
        Region memberRegion = this.region;
        if (memberRegion == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Region appends its own fields here. Region.CREATOR must consume exactly what it
            // writes, or the city and every later read would shift.
            memberRegion.writeToParcel(out, flags);
        }

        out.writeString(this.city);
        out.writeInt(this.isVip ? 1 : 0);
        out.writeInt(this.isSpeaker ? 1 : 0);
        out.writeString(this.jobPhone);
        out.writeString(this.lastOnline);
        out.writeInt(this.canMeet ? 1 : 0);
    }

    public static final class MemberCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so each readInt or readString takes the next
            // value in the order writeToParcel wrote it. The flag reads for accountId and region
            // decide whether the following value is read at all.
            return new Member(parcel.readInt(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() == 0 ? null : Region.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public Object[] newArray(int size) {
            // Lets the framework allocate a typed array when Member arrays are unparcelled.
            return new Member[size];
        }
    }
}
