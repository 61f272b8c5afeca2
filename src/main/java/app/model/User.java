/*
 * Models one person's profile: ids, contact and name strings, job details, a nested Region, a city
 * and a set of boolean flags. Gson maps it from JSON, and it is passed through Parcels. The main
 * constructor sets every field, and both the no-argument constructor and copy$default lead into
 * it; copy$default picks each field from a source user, a caller value or a default according to a
 * bit mask. equals and hashCode use all 32 fields in declaration order. writeToParcel and
 * UserCreator must stay in step: the nullable Integers and the Region get a 0/1 marker, strings
 * are written directly, and booleans travel as ints.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class User implements Parcelable {
    /**
     * This is nullable, unlike id and userId. It may be absent from the JSON and gets a presence
     * marker in the Parcel.
     */
    @SerializedName("accountId")
    public Integer accountId;
    @SerializedName("id")
    public int id;
    @SerializedName("userId")
    public int userId;
    @SerializedName("type")
    public int type;
    @SerializedName("email")
    public String email;
    @SerializedName("phoneNumber")
    public String phoneNumber;
    @SerializedName("name")
    public String name;
    @SerializedName("surName")
    public String surName;
    @SerializedName("patronymic")
    public String patronymic;
    @SerializedName("post")
    public String post;
    @SerializedName("jobStrictName")
    public String jobStrictName;
    @SerializedName("jobName")
    public String jobName;
    @SerializedName("jobInn")
    public String jobInn;
    @SerializedName("jobCpp")
    public String jobCpp;
    @SerializedName("jobPhone")
    public String jobPhone;
    /**
     * A nested Parcelable. Its own writeToParcel writes it inline, and Region.CREATOR reads it
     * back.
     */
    @SerializedName("region")
    public Region region;
    @SerializedName("city")
    public String city;
    @SerializedName("isManager")
    public boolean isManager;
    @SerializedName("isSpeaker")
    public boolean isSpeaker;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("about")
    public String about;
    @SerializedName("showContactInfo")
    public boolean showContactInfo;
    @SerializedName("canMeet")
    public boolean canMeet;
    @SerializedName("isVip")
    public boolean isVip;
    @SerializedName("isDeleted")
    public boolean isDeleted;
    @SerializedName("fullName")
    public String fullName;
    @SerializedName("pushEnable")
    public boolean pushEnable;
    @SerializedName("pushNewsEnable")
    public boolean pushNewsEnable;
    @SerializedName("phoneNumberConfirmed")
    public boolean phoneNumberConfirmed;
    @SerializedName("emailConfirmed")
    public boolean emailConfirmed;
    @SerializedName("lastOnline")
    public String lastOnline;
    /**
     * Nullable like accountId and written to the Parcel the same way.
     */
    @SerializedName("gender")
    public Integer gender;
    /**
     * Android looks this field up by name. AccountRequest also calls it directly to read a nested
     * user from the middle of its own Parcel data.
     */
    public static final Parcelable.Creator<User> CREATOR = new User.UserCreator();

    /**
     * Every field is set as given with no checks, so nulls pass straight through.
     */
    public User(Integer accountId, int id, int userId, int type, String email, String phoneNumber, String name, String surName, String patronymic, String post, String jobStrictName, String jobName, String jobInn, String jobCpp, String jobPhone, Region region, String city, boolean isManager, boolean isSpeaker, String imageUrl, String about, boolean showContactInfo, boolean canMeet, boolean isVip, boolean isDeleted, String fullName, boolean pushEnable, boolean pushNewsEnable, boolean phoneNumberConfirmed, boolean emailConfirmed, String lastOnline, Integer gender) {
        this.accountId = accountId;
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.surName = surName;
        this.patronymic = patronymic;
        this.post = post;
        this.jobStrictName = jobStrictName;
        this.jobName = jobName;
        this.jobInn = jobInn;
        this.jobCpp = jobCpp;
        this.jobPhone = jobPhone;
        this.region = region;
        this.city = city;
        this.isManager = isManager;
        this.isSpeaker = isSpeaker;
        this.imageUrl = imageUrl;
        this.about = about;
        this.showContactInfo = showContactInfo;
        this.canMeet = canMeet;
        this.isVip = isVip;
        this.isDeleted = isDeleted;
        this.fullName = fullName;
        this.pushEnable = pushEnable;
        this.pushNewsEnable = pushNewsEnable;
        this.phoneNumberConfirmed = phoneNumberConfirmed;
        this.emailConfirmed = emailConfirmed;
        this.lastOnline = lastOnline;
        this.gender = gender;
    }

    // Every field gets its default value; the arguments, mask and marker are not read.
    public User(Integer accountId, int id, int userId, int type, String email, String phoneNumber, String name, String surName, String patronymic, String post, String jobStrictName, String jobName, String jobInn, String jobCpp, String jobPhone, Region region, String city, boolean isManager, boolean isSpeaker, String imageUrl, String about, boolean showContactInfo, boolean canMeet, boolean isVip, boolean isDeleted, String fullName, boolean pushEnable, boolean pushNewsEnable, boolean phoneNumberConfirmed, boolean emailConfirmed, String lastOnline, Integer gender, int mask, DefaultConstructorMarker marker) {
        this((Integer) null, 0, 0, 0, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (Region) null, (String) null, false, false, (String) null, (String) null, false, false, false, false, (String) null, false, false, false, false, (String) null, (Integer) null);
    }

    /**
     * Gives every field its default by going through the masked constructor with mask -1. Gson can
     * use it, so JSON keys that are missing stay null, 0 or false.
     */
    public User() {
        this((Integer) null, 0, 0, 0, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (Region) null, (String) null, false, false, (String) null, (String) null, false, false, false, false, (String) null, false, false, false, false, (String) null, (Integer) null, -1, (DefaultConstructorMarker) null);
    }

    // Builds a new user: a field whose bit is set in mask is taken from the source,
    // otherwise from the matching argument or, without one, its default value.
    public static User copy$default(User source, String email, String phoneNumber, String name, String surName, String patronymic, boolean phoneNumberConfirmed, boolean emailConfirmed, int mask) {
        // Bit k of mask selects the k-th field in declaration order, from 0x1 for accountId to
        // 0x80000000 for gender. Example: mask 0x50 (0x10 | 0x40) takes email and name from the
        // source, keeps the phoneNumber, surName, patronymic and both confirmation flags the
        // caller passed, and sets every other field to null, 0 or false.
        Integer accountId = (mask & 1) != 0 ? source.accountId : null;
        int id = (mask & 2) != 0 ? source.id : 0;
        int userId = (mask & 4) != 0 ? source.userId : 0;
        int type = (mask & 8) != 0 ? source.type : 0;
        // The seven fields that have parameters (email, phoneNumber, name, surName, patronymic and
        // the two confirmation flags) are overwritten from the source only when their bit is set.
        // Otherwise the caller's argument is kept.
        if ((mask & 0x10) != 0) {
            email = source.email;
        }

        if ((mask & 0x20) != 0) {
            phoneNumber = source.phoneNumber;
        }

        if ((mask & 0x40) != 0) {
            name = source.name;
        }

        if ((mask & 0x80) != 0) {
            surName = source.surName;
        }

        if ((mask & 0x100) != 0) {
            patronymic = source.patronymic;
        }

        String post = (mask & 0x200) != 0 ? source.post : null;
        String jobStrictName = (mask & 0x400) != 0 ? source.jobStrictName : null;
        String jobName = (mask & 0x800) != 0 ? source.jobName : null;
        String jobInn = (mask & 0x1000) != 0 ? source.jobInn : null;
        String jobCpp = (mask & 0x2000) != 0 ? source.jobCpp : null;
        String jobPhone = (mask & 0x4000) != 0 ? source.jobPhone : null;
        // When its bit is set, the Region reference itself is shared with the source, not rebuilt.
        Region region = (mask & 0x8000) != 0 ? source.region : null;
        String city = (mask & 0x10000) != 0 ? source.city : null;
        boolean isManager = (mask & 0x20000) != 0 ? source.isManager : false;
        boolean isSpeaker = (mask & 0x40000) != 0 ? source.isSpeaker : false;
        String imageUrl = (mask & 0x80000) != 0 ? source.imageUrl : null;
        String about = (mask & 0x100000) != 0 ? source.about : null;
        boolean showContactInfo = (mask & 0x200000) != 0 ? source.showContactInfo : false;
        boolean canMeet = (mask & 0x400000) != 0 ? source.canMeet : false;
        boolean isVip = (mask & 0x800000) != 0 ? source.isVip : false;
        boolean isDeleted = (mask & 0x1000000) != 0 ? source.isDeleted : false;
        String fullName = (mask & 0x2000000) != 0 ? source.fullName : null;
        boolean pushEnable = (mask & 0x4000000) != 0 ? source.pushEnable : false;
        boolean pushNewsEnable = (mask & 0x8000000) != 0 ? source.pushNewsEnable : false;
        if ((mask & 0x10000000) != 0) {
            phoneNumberConfirmed = source.phoneNumberConfirmed;
        }

        if ((mask & 0x20000000) != 0) {
            emailConfirmed = source.emailConfirmed;
        }

        String lastOnline = (mask & 0x40000000) != 0 ? source.lastOnline : null;
        // 0x80000000 is the int sign bit, so this test works on the int mask. A mask of -1 copies
        // all 32 fields and gives a user equal to the source.
        Integer gender = (mask & 0x80000000) != 0 ? source.gender : null;
        return new User(accountId, id, userId, type, email, phoneNumber, name, surName, patronymic, post, jobStrictName, jobName, jobInn, jobCpp, jobPhone, region, city, isManager, isSpeaker, imageUrl, about, showContactInfo, canMeet, isVip, isDeleted, fullName, pushEnable, pushNewsEnable, phoneNumberConfirmed, emailConfirmed, lastOnline, gender);
    }

    public String toString() {
        // Every field is listed in declaration order, including the email, phone and name strings,
        // so this text holds the full profile.
        StringBuilder builder = new StringBuilder("User(accountId=");
        builder.append(this.accountId);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", email=");
        builder.append(this.email);
        builder.append(", phoneNumber=");
        builder.append(this.phoneNumber);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", surName=");
        builder.append(this.surName);
        builder.append(", patronymic=");
        builder.append(this.patronymic);
        builder.append(", post=");
        builder.append(this.post);
        builder.append(", jobStrictName=");
        builder.append(this.jobStrictName);
        builder.append(", jobName=");
        builder.append(this.jobName);
        builder.append(", jobInn=");
        builder.append(this.jobInn);
        builder.append(", jobCpp=");
        builder.append(this.jobCpp);
        builder.append(", jobPhone=");
        builder.append(this.jobPhone);
        builder.append(", region=");
        builder.append(this.region);
        builder.append(", city=");
        builder.append(this.city);
        builder.append(", isManager=");
        builder.append(this.isManager);
        builder.append(", isSpeaker=");
        builder.append(this.isSpeaker);
        builder.append(", imageUrl=");
        builder.append(this.imageUrl);
        builder.append(", about=");
        builder.append(this.about);
        builder.append(", showContactInfo=");
        builder.append(this.showContactInfo);
        builder.append(", canMeet=");
        builder.append(this.canMeet);
        builder.append(", isVip=");
        builder.append(this.isVip);
        builder.append(", isDeleted=");
        builder.append(this.isDeleted);
        builder.append(", fullName=");
        builder.append(this.fullName);
        builder.append(", pushEnable=");
        builder.append(this.pushEnable);
        builder.append(", pushNewsEnable=");
        builder.append(this.pushNewsEnable);
        builder.append(", phoneNumberConfirmed=");
        builder.append(this.phoneNumberConfirmed);
        builder.append(", emailConfirmed=");
        builder.append(this.emailConfirmed);
        builder.append(", lastOnline=");
        builder.append(this.lastOnline);
        builder.append(", gender=");
        builder.append(this.gender);
        builder.append(')');
        return builder.toString();
    }

    public int hashCode() {
        // Starts from the accountId hash without multiplying, then folds in each later field as
        // result * 31 + value. Ints are added as they are, booleans as 1 or 0, nulls as 0, and
        // overflow wraps. Example: accountId null, id 2, userId 3, type 0 gives 0, 2, 65, 2015;
        // each of the remaining 28 fields, all defaults, then only multiplies by 31.
        int result = this.accountId == null ? 0 : this.accountId.hashCode();
        result = result * 31 + this.id;
        result = result * 31 + this.userId;
        result = result * 31 + this.type;
        result = result * 31 + (this.email == null ? 0 : this.email.hashCode());
        result = result * 31 + (this.phoneNumber == null ? 0 : this.phoneNumber.hashCode());
        result = result * 31 + (this.name == null ? 0 : this.name.hashCode());
        result = result * 31 + (this.surName == null ? 0 : this.surName.hashCode());
        result = result * 31 + (this.patronymic == null ? 0 : this.patronymic.hashCode());
        result = result * 31 + (this.post == null ? 0 : this.post.hashCode());
        result = result * 31 + (this.jobStrictName == null ? 0 : this.jobStrictName.hashCode());
        result = result * 31 + (this.jobName == null ? 0 : this.jobName.hashCode());
        result = result * 31 + (this.jobInn == null ? 0 : this.jobInn.hashCode());
        result = result * 31 + (this.jobCpp == null ? 0 : this.jobCpp.hashCode());
        result = result * 31 + (this.jobPhone == null ? 0 : this.jobPhone.hashCode());
        result = result * 31 + (this.region == null ? 0 : this.region.hashCode());
        result = result * 31 + (this.city == null ? 0 : this.city.hashCode());
        result = result * 31 + (this.isManager ? 1 : 0);
        result = result * 31 + (this.isSpeaker ? 1 : 0);
        result = result * 31 + (this.imageUrl == null ? 0 : this.imageUrl.hashCode());
        result = result * 31 + (this.about == null ? 0 : this.about.hashCode());
        result = result * 31 + (this.showContactInfo ? 1 : 0);
        result = result * 31 + (this.canMeet ? 1 : 0);
        result = result * 31 + (this.isVip ? 1 : 0);
        result = result * 31 + (this.isDeleted ? 1 : 0);
        result = result * 31 + (this.fullName == null ? 0 : this.fullName.hashCode());
        result = result * 31 + (this.pushEnable ? 1 : 0);
        result = result * 31 + (this.pushNewsEnable ? 1 : 0);
        result = result * 31 + (this.phoneNumberConfirmed ? 1 : 0);
        result = result * 31 + (this.emailConfirmed ? 1 : 0);
        result = result * 31 + (this.lastOnline == null ? 0 : this.lastOnline.hashCode());
        result = result * 31 + (this.gender == null ? 0 : this.gender.hashCode());
        return result;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof User) {
                User that = (User) other;
                // Ints and booleans compare with ==, and object fields with Intrinsics.areEqual,
                // so null matches only null. Whether two regions match depends on Region.equals.
                if (Intrinsics.areEqual(this.accountId, that.accountId) && this.id == that.id && this.userId == that.userId && this.type == that.type && Intrinsics.areEqual(this.email, that.email) && Intrinsics.areEqual(this.phoneNumber, that.phoneNumber) && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.surName, that.surName) && Intrinsics.areEqual(this.patronymic, that.patronymic) && Intrinsics.areEqual(this.post, that.post) && Intrinsics.areEqual(this.jobStrictName, that.jobStrictName) && Intrinsics.areEqual(this.jobName, that.jobName) && Intrinsics.areEqual(this.jobInn, that.jobInn) && Intrinsics.areEqual(this.jobCpp, that.jobCpp) && Intrinsics.areEqual(this.jobPhone, that.jobPhone) && Intrinsics.areEqual(this.region, that.region) && Intrinsics.areEqual(this.city, that.city) && this.isManager == that.isManager && this.isSpeaker == that.isSpeaker && Intrinsics.areEqual(this.imageUrl, that.imageUrl) && Intrinsics.areEqual(this.about, that.about) && this.showContactInfo == that.showContactInfo && this.canMeet == that.canMeet && this.isVip == that.isVip && this.isDeleted == that.isDeleted && Intrinsics.areEqual(this.fullName, that.fullName) && this.pushEnable == that.pushEnable && this.pushNewsEnable == that.pushNewsEnable && this.phoneNumberConfirmed == that.phoneNumberConfirmed && this.emailConfirmed == that.emailConfirmed && Intrinsics.areEqual(this.lastOnline, that.lastOnline) && Intrinsics.areEqual(this.gender, that.gender)) {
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

    public void writeToParcel(Parcel out, int flags
    ) {
        Intrinsics.checkNotNullParameter(out, "out");
        Integer accountId = this.accountId;
        // Null is written as a lone 0; a value is written as 1 and then the value, so a real 0 is
        // not taken for absence.
        if (accountId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1); out.writeInt(accountId);
        }

        out.writeInt(this.id);
        out.writeInt(this.userId);
        out.writeInt(this.type);
        // writeString accepts null, so these strings need no marker.
        out.writeString(this.email);
        out.writeString(this.phoneNumber);
        out.writeString(this.name);
        out.writeString(this.surName);
        out.writeString(this.patronymic);
        out.writeString(this.post);
        out.writeString(this.jobStrictName);
        out.writeString(this.jobName);
        out.writeString(this.jobInn);
        out.writeString(this.jobCpp);
        out.writeString(this.jobPhone);
        // The Region body sits inline between jobPhone and city. The reader depends on
        // Region.CREATOR consuming exactly what Region writes, or city and everything after it
        // would be misread.
        Region region = this.region;
        if (region == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            region.writeToParcel(out, flags);
        }

        out.writeString(this.city);
        // Each boolean becomes 1 or 0 in declaration order, and the creator reads them back in
        // that same order.
        out.writeInt(this.isManager ? 1 : 0);
        out.writeInt(this.isSpeaker ? 1 : 0);
        out.writeString(this.imageUrl);
        out.writeString(this.about);
        out.writeInt(this.showContactInfo ? 1 : 0);
        out.writeInt(this.canMeet ? 1 : 0);
        out.writeInt(this.isVip ? 1 : 0);
        out.writeInt(this.isDeleted ? 1 : 0);
        out.writeString(this.fullName);
        out.writeInt(this.pushEnable ? 1 : 0);
        out.writeInt(this.pushNewsEnable ? 1 : 0);
        out.writeInt(this.phoneNumberConfirmed ? 1 : 0);
        out.writeInt(this.emailConfirmed ? 1 : 0);
        out.writeString(this.lastOnline);
        Integer gender = this.gender;
        // gender is written last, with the same marker scheme as accountId.
        if (gender == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1); out.writeInt(gender);
        }
    }

    public static final class UserCreator implements Creator {
        public User createFromParcel(Parcel parcel) {
            // Reads mirror writeToParcel field by field. Adding, removing or reordering a field on
            // one side only would shift every later read.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Integer accountId;
            // A 0 marker means null, and no value int is read after it.
            if (parcel.readInt() == 0) {
                accountId = (Integer)null;
            } else {
                accountId = parcel.readInt();
            }

            int id = parcel.readInt();
            int userId = parcel.readInt();
            int type = parcel.readInt();
            String email = parcel.readString();
            String phoneNumber = parcel.readString();
            String name = parcel.readString();
            String surName = parcel.readString();
            String patronymic = parcel.readString();
            String post = parcel.readString();
            String jobStrictName = parcel.readString();
            String jobName = parcel.readString();
            String jobInn = parcel.readString();
            String jobCpp = parcel.readString();
            String jobPhone = parcel.readString();
            Region region;
            // A non-zero marker means a Region body follows, and Region.CREATOR reads it before
            // city.
            if (parcel.readInt() == 0) {
                region = (Region)null;
            } else {
                region = (Region) Region.CREATOR.createFromParcel(parcel);
            }

            String city = parcel.readString();
            boolean isManager;
            // Any non-zero int counts as true, which matches the 1 written for true. The same
            // holds for each boolean below.
            if (parcel.readInt() != 0) {
                isManager = true;
            } else {
                isManager = false;
            }

            boolean isSpeaker;
            if (parcel.readInt() != 0) {
                isSpeaker = true;
            } else {
                isSpeaker = false;
            }

            String imageUrl = parcel.readString();
            String about = parcel.readString();
            boolean showContactInfo;
            if (parcel.readInt() != 0) {
                showContactInfo = true;
            } else {
                showContactInfo = false;
            }

            boolean canMeet;
            if (parcel.readInt() != 0) {
                canMeet = true;
            } else {
                canMeet = false;
            }

            boolean isVip;
            if (parcel.readInt() != 0) {
                isVip = true;
            } else {
                isVip = false;
            }

            boolean isDeleted;
            if (parcel.readInt() != 0) {
                isDeleted = true;
            } else {
                isDeleted = false;
            }

            String fullName = parcel.readString();
            boolean pushEnable;
            if (parcel.readInt() != 0) {
                pushEnable = true;
            } else {
                pushEnable = false;
            }

            boolean pushNewsEnable;
            if (parcel.readInt() != 0) {
                pushNewsEnable = true;
            } else {
                pushNewsEnable = false;
            }

            boolean phoneNumberConfirmed;
            if (parcel.readInt() != 0) {
                phoneNumberConfirmed = true;
            } else {
                phoneNumberConfirmed = false;
            }

            boolean emailConfirmed;
            if (parcel.readInt() != 0) {
                emailConfirmed = true;
            } else {
                emailConfirmed = false;
            }

            String lastOnline = parcel.readString();
            Integer gender;
            // The last marker decides whether one more int is read for gender.
            if (parcel.readInt() == 0) {
                gender = (Integer)null;
            } else {
                gender = parcel.readInt();
            }

            // The arguments follow the main constructor's order, which is also the write order.
            return new User(accountId, id, userId, type, email, phoneNumber, name, surName, patronymic, post, jobStrictName, jobName, jobInn, jobCpp, jobPhone, region, city, isManager, isSpeaker, imageUrl, about, showContactInfo, canMeet, isVip, isDeleted, fullName, pushEnable, pushNewsEnable, phoneNumberConfirmed, emailConfirmed, lastOnline, gender);
        }

        /**
         * Gives an array of nulls of the requested size, which Parcel uses when it reads typed
         * arrays of users.
         */
        public User[] newArray(int size) {
            return new User[size];
        }
    }
}
