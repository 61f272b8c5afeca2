/*
 * Speaker describes one speaker record read from JSON through the SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel writes the nullable accountId, User
 * and Region each behind a 0/1 presence flag and the other fields flat, and SpeakerCreator reads
 * them back in the same positional order, so the two must change together. copy produces the same
 * speaker with a different user, and the two-argument constructor builds an otherwise empty record
 * whose user is kept or dropped according to a bit in a mask.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Speaker implements Parcelable {

    /** A speaker of type 0 is a user of the app: its user id addresses it, not the speaker id. */
    public static final int SPEAKER_TYPE_AUTHOR = 0;

    /**
     * Boxed and nullable, unlike speakerId and type, so it needs a presence flag in the parcel.
     */
    @SerializedName("accountId")
    public Integer accountId;

    /**
     * Primitive, so it is written to the parcel without a flag and defaults to 0.
     */
    @SerializedName("id")
    public int speakerId;

    @SerializedName("user")
    public User user;

    @SerializedName("type")
    public int type;

    @SerializedName("name")
    public String name;

    @SerializedName("jobStrictName")
    public String jobStrictName;

    @SerializedName("jobName")
    public String jobName;

    @SerializedName("post")
    public String post;

    @SerializedName("region")
    public Region region;

    @SerializedName("city")
    public String city;

    @SerializedName("about")
    public String about;

    @SerializedName("imageUrl")
    public String imageUrl;

    /**
     * 4095 & 4 is 4, so the user ends up null and every field of the result is null or 0.
     */
    public Speaker(){
        this(null, 4095);
    }

    // Bit 4 of the mask leaves the user unset; all other fields take their defaults.
    public Speaker(User user, int defaultsMask) {
        // Only the bit of value 4 is tested: a mask of 0 or 3 keeps the given user (3 & 4 = 0),
        // while 4 or 4095 drops it. speakerId and type become 0 and every other object field
        // becomes null.
        this(null,0,(defaultsMask & 4) != 0 ? null : user,0,null,null,null,null,null,null,null,null);
    }

    public Speaker(Integer accountId, int speakerId, User user, int type, String name, String jobStrictName, String jobName, String post, Region region, String city, String about, String imageUrl) {
        this.accountId = accountId;
        this.speakerId = speakerId;
        this.user = user;
        this.type = type;
        this.name = name;
        this.jobStrictName = jobStrictName;
        this.jobName = jobName;
        this.post = post;
        this.region = region;
        this.city = city;
        this.about = about;
        this.imageUrl = imageUrl;
    }

    /**
     * Labels speakerId as "id", matching its JSON key.
     */
    public String toString() {
        return "Speaker(accountId=" + this.accountId + ", id=" + this.speakerId + ", user=" + this.user + ", type=" + this.type + ", name=" + this.name + ", jobStrictName=" + this.jobStrictName + ", jobName=" + this.jobName + ", post=" + this.post + ", region=" + this.region + ", city=" + this.city + ", about=" + this.about + ", imageUrl=" + this.imageUrl + ')';
    }


    public int describeContents() {
        return 0;
    }

    public static final class SpeakerCreator implements Parcelable.Creator<Speaker> {

        /**
         * Reads in writeToParcel's order: the accountId flag and value, speakerId, the user flag
         * and User, type, four strings, the region flag and Region, then three strings.
         */
        public final Speaker createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int hasAccountId = parcel.readInt();
            Integer accountId = null;
            if (hasAccountId != 0) {
                accountId = Integer.valueOf(parcel.readInt());
            }

            int speakerId = parcel.readInt();
            User user = parcel.readInt() == 0 ? null : User.CREATOR.createFromParcel(parcel);
            // Java evaluates constructor arguments left to right, so these inline reads consume
            // the parcel in the written order. Reordering the arguments without reordering
            // writeToParcel would misread every field after the change.
            return new Speaker(accountId, speakerId, user, parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Region.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public final Speaker[] newArray(int i) {
            return new Speaker[i];
        }
    }

    /**
     * Returns a new Speaker identical to speaker except for the given user; the Region and strings
     * are shared references, not copies.
     */
    public static Speaker copy(Speaker speaker,User user){
        return new Speaker(
                speaker.accountId,
                speaker.speakerId,
                user,
                speaker.type,
                speaker.name,
                speaker.jobStrictName,
                speaker.jobName,
                speaker.post,
                speaker.region,
                speaker.city,
                speaker.about,
                speaker.imageUrl
        );
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash; the primitives
     * speakerId and type are added as their own values and null objects count as 0. For example,
     * with accountId null and speakerId 5, h1 is 0 * 31 + 5 = 5. This must stay consistent with
     * equals.
     */
    public int hashCode() {
        Integer accountId = this.accountId;
        int result = 0;
        int h1 = ((accountId == null ? 0 : accountId.hashCode()) * 31) + this.speakerId;
        User user = this.user;
        int h2 = (((h1 * 31) + (user == null ? 0 : user.hashCode())) * 31) + this.type;
        String name = this.name;
        int h3 = (h2 * 31) + (name == null ? 0 : name.hashCode());
        String jobStrictName = this.jobStrictName;
        int h4 = (h3 * 31) + (jobStrictName == null ? 0 : jobStrictName.hashCode());
        String jobName = this.jobName;
        int h5 = (h4 * 31) + (jobName == null ? 0 : jobName.hashCode());
        String post = this.post;
        int h6 = (h5 * 31) + (post == null ? 0 : post.hashCode());
        Region region = this.region;
        int h7 = (h6 * 31) + (region == null ? 0 : region.hashCode());
        String city = this.city;
        int h8 = (h7 * 31) + (city == null ? 0 : city.hashCode());
        String about = this.about;
        int h9 = (h8 * 31) + (about == null ? 0 : about.hashCode());
        String imageUrl = this.imageUrl;
        if (imageUrl != null) {
            result = imageUrl.hashCode();
        }
        return h9 * 31 + result;
    }

    /**
     * Compares all twelve fields: primitives with != and objects with Intrinsics.areEqual, where
     * two nulls count as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Speaker)) {
            return false;
        }
        Speaker speaker = (Speaker) obj;
        if (!Intrinsics.areEqual(this.accountId, speaker.accountId)) {
            return false;
        }
        if (this.speakerId != speaker.speakerId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, speaker.user)) {
            return false;
        }
        if (this.type != speaker.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, speaker.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jobStrictName, speaker.jobStrictName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jobName, speaker.jobName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.post, speaker.post)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.region, speaker.region)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.city, speaker.city)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.about, speaker.about)) {
            return false;
        }
        return Intrinsics.areEqual(this.imageUrl, speaker.imageUrl);
    }

    /**
     * Each flag is 0 for null with nothing after it, or 1 followed by the value; strings go
     * through writeString, which carries null itself.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        Integer accountId = this.accountId;
        if (accountId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(accountId.intValue());
        }
        parcel.writeInt(this.speakerId);
        User user = this.user;
        if (user == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            user.writeToParcel(parcel, i);
        }
        parcel.writeInt(this.type);
        parcel.writeString(this.name);
        parcel.writeString(this.jobStrictName);
        parcel.writeString(this.jobName);
        parcel.writeString(this.post);
        Region region = this.region;
        if (region == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            region.writeToParcel(parcel, i);
        }
        parcel.writeString(this.city);
        parcel.writeString(this.about);
        parcel.writeString(this.imageUrl);
    }

    /**
     * Android finds the unparcelling factory through this static CREATOR field.
     */
    public static final Parcelable.Creator<app.model.Speaker> CREATOR = new SpeakerCreator();
}
