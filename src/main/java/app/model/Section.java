/*
 * Holds a section record made of ids, texts, int codes and counts, flags, a double average and
 * nested objects and lists; Gson fills it from the JSON keys on the annotations, and Android
 * passes it between components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * keep one field order and encoding: booleans as ints, a 0/1 flag before chatId, blocks, location
 * and eventLink, and a size before the entries of every list. The main constructor rejects null
 * for six lists and leaves blocks nullable, and a parcel round trip keeps a null blocks list apart
 * from an empty one. equals compares all 35 fields in the same order in which hashCode folds them
 * in. Accessors at the end expose some fields under other names, among them track for location and
 * rooms for blocks.
 */
package app.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Section implements Parcelable {
    /**
     * Android rebuilds sections through this instance; its reads must follow the exact order of
     * writeToParcel, or every later field is read from the wrong bytes.
     */
    public static final Parcelable.Creator<Section> CREATOR = new Creator();
    @SerializedName("coordinates")
    public String coordinates;
    /**
     * Nullable, so in a parcel it comes after a presence flag instead of being written as a bare
     * int.
     */
    @SerializedName("chatId")
    public Integer chatId;
    @SerializedName("kind")
    public int kind;
    @SerializedName("userRank")
    public int userRank;
    @SerializedName("allowRanks")
    public boolean allowRanks;
    /**
     * This list and the other id lists must be non-null: the constructor rejects null, and
     * writeToParcel calls size() on them with no presence flag.
     */
    @SerializedName("themesIds")
    public List<Integer> themesIds;
    @SerializedName("files")
    public List<Material> files;
    @SerializedName("formattedKind")
    public String formattedKind;
    @SerializedName("description")
    public String description;
    @SerializedName("id")
    public int sectionId;
    /**
     * Nullable nested object, parceled inline after a 0/1 flag and rebuilt through
     * EventLink.CREATOR.
     */
    @SerializedName("eventLink")
    public EventLink eventLink;
    @SerializedName("admission")
    public int admission;
    @SerializedName("memberCount")
    public int memberCount;
    /**
     * The only double field. equals compares it with Double.compare and hashCode folds its bit
     * pattern, so both treat NaN as equal to itself and 0.0 as different from -0.0.
     */
    @SerializedName("avgRank")
    public double avgRank;
    @SerializedName("isMember")
    public boolean member;
    @SerializedName("endDateTime")
    public String endDateTime;
    @SerializedName("formattedStartDate")
    public String formattedStartDate;
    @SerializedName("memberLimit")
    public int memberLimit;
    @SerializedName("ranksCount")
    public int ranksCount;
    @SerializedName("formattedEndDate")
    public String formattedEndDate;
    @SerializedName("startDateTime")
    public String startDateTime;
    @SerializedName("moderators")
    public List<Speaker> moderators;
    @SerializedName("moderatorsIds")
    public List<Integer> moderatorsIds;
    @SerializedName("isFavorite")
    public boolean favorite;
    @SerializedName("hasTime")
    public boolean hasTime;
    /**
     * Has no SerializedName annotation, unlike every other field here, but is still part of the
     * constructor, equals, hashCode, toString and the parcel layout.
     */
    public String place;
    @SerializedName("locationId")
    public int locationId;
    @SerializedName("speakersIds")
    public List<Integer> speakersIds;
    @SerializedName("formattedAdmission")
    public String formattedAdmission;
    @SerializedName("imageUrl")
    public String imageUrl;
    /**
     * The same field that getTrack and setTrack read and write; it may be null and is parceled
     * after a flag.
     */
    @SerializedName("location")
    public Location location;
    @SerializedName("name")
    public String name;
    /**
     * The one list field that may be null; getRooms and setRooms reach it, and it is parceled
     * after a flag followed by a size.
     */
    @SerializedName("blocks")
    public List<Block> blocks;
    @SerializedName("translationLink")
    public String translationLink;
    @SerializedName("speakers")
    public List<Speaker> speakers;
    
    public Section(int sectionId, Integer chatId, String name, String description, String place, String startDateTime, boolean hasTime, String endDateTime, int kind, List<Block> blocks, Location location, String translationLink, String formattedKind, int admission, String formattedAdmission, String coordinates, int memberLimit, int memberCount, EventLink eventLink, double avgRank, int userRank, int ranksCount, boolean favorite, List<Speaker> moderators, List<Integer> moderatorsIds, List<Speaker> speakers, boolean member, List<Material> files, String imageUrl, String formattedStartDate, String formattedEndDate, List<Integer> speakersIds, int locationId, List<Integer> themesIds, boolean allowRanks) {
        // Each check throws at once if its list is null; blocks, location, eventLink, chatId and
        // all strings are not checked and may be null.
        Intrinsics.checkNotNullParameter(moderators, "moderators");
        Intrinsics.checkNotNullParameter(moderatorsIds, "moderatorsIds");
        Intrinsics.checkNotNullParameter(speakers, "speakers");
        Intrinsics.checkNotNullParameter(files, "files");
        Intrinsics.checkNotNullParameter(speakersIds, "speakersIds");
        Intrinsics.checkNotNullParameter(themesIds, "themesIds");
        // Arguments are stored by plain assignment, so this section and the caller share the same
        // list and object instances.
        this.sectionId = sectionId;
        this.chatId = chatId;
        this.name = name;
        this.description = description;
        this.place = place;
        this.startDateTime = startDateTime;
        this.hasTime = hasTime;
        this.endDateTime = endDateTime;
        this.kind = kind;
        this.blocks = blocks;
        this.location = location;
        this.translationLink = translationLink;
        this.formattedKind = formattedKind;
        this.admission = admission;
        this.formattedAdmission = formattedAdmission;
        this.coordinates = coordinates;
        this.memberLimit = memberLimit;
        this.memberCount = memberCount;
        this.eventLink = eventLink;
        this.avgRank = avgRank;
        this.userRank = userRank;
        this.ranksCount = ranksCount;
        this.favorite = favorite;
        this.moderators = moderators;
        this.moderatorsIds = moderatorsIds;
        this.speakers = speakers;
        this.member = member;
        this.files = files;
        this.imageUrl = imageUrl;
        this.formattedStartDate = formattedStartDate;
        this.formattedEndDate = formattedEndDate;
        this.speakersIds = speakersIds;
        this.locationId = locationId;
        this.themesIds = themesIds;
        this.allowRanks = allowRanks;
    }
    
    @Override
    public int hashCode() {
        // Runs a multiply-by-31 fold in the field order that equals uses, where null fields and
        // false add 0 and true adds 1. For sectionId 5 the result starts at 155, and chatId 2 then
        // gives (155+2)*31=4867.
        int result = this.sectionId * 31;
        result = (result + (this.chatId == null ? 0 : this.chatId.hashCode())) * 31;
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = (result + (this.description == null ? 0 : this.description.hashCode())) * 31;
        result = (result + (this.place == null ? 0 : this.place.hashCode())) * 31;
        result = (result + (this.startDateTime == null ? 0 : this.startDateTime.hashCode())) * 31;
        result = (result + (this.hasTime ? 1 : 0)) * 31;
        // kind is an int and is added directly, so the steps for endDateTime and kind share this
        // one line.
        result = ((result + (this.endDateTime == null ? 0 : this.endDateTime.hashCode())) * 31 + this.kind) * 31;
        result = (result + (this.blocks == null ? 0 : this.blocks.hashCode())) * 31;
        result = (result + (this.location == null ? 0 : this.location.hashCode())) * 31;
        result = (result + (this.translationLink == null ? 0 : this.translationLink.hashCode())) * 31;
        result = ((result + (this.formattedKind == null ? 0 : this.formattedKind.hashCode())) * 31 + this.admission) * 31;
        result = (result + (this.formattedAdmission == null ? 0 : this.formattedAdmission.hashCode())) * 31;
        // memberLimit and memberCount are ints and are added directly between multiplies, so the
        // steps for three fields share this one line.
        result = (((result + (this.coordinates == null ? 0 : this.coordinates.hashCode())) * 31 + this.memberLimit) * 31 + this.memberCount) * 31;
        result = (result + (this.eventLink == null ? 0 : this.eventLink.hashCode())) * 31;
        // Splits the 64-bit pattern of avgRank into halves and XORs them into an int; for 1.0 the
        // high half is 0x3FF00000 and the low half is 0, which gives 1072693248.
        long j = Double.doubleToLongBits(this.avgRank);
        result = (((result + (int) (j ^ (j >>> 32))) * 31 + this.userRank) * 31 + this.ranksCount) * 31;
        result = (result + (this.favorite ? 1 : 0)) * 31;
        // The list, the running result and the multiplier go to Helpers.hashWithMultiplier, and
        // its return becomes the new running result; the other lists below are handled the same
        // way.
        result = Helpers.hashWithMultiplier(this.moderators, result, 31);
        result = Helpers.hashWithMultiplier(this.moderatorsIds, result, 31);
        result = Helpers.hashWithMultiplier(this.speakers, result, 31);
        result = (result + (this.member ? 1 : 0)) * 31;
        result = Helpers.hashWithMultiplier(this.files, result, 31);
        result = (result + (this.imageUrl == null ? 0 : this.imageUrl.hashCode())) * 31;
        result = (result + (this.formattedStartDate == null ? 0 : this.formattedStartDate.hashCode())) * 31;
        result = (result + (this.formattedEndDate == null ? 0 : this.formattedEndDate.hashCode())) * 31;
        // locationId is added after the speakersIds step and then multiplied, keeping the order of
        // equals.
        result = (Helpers.hashWithMultiplier(this.speakersIds, result, 31) + this.locationId) * 31;
        result = Helpers.hashWithMultiplier(this.themesIds, result, 31);
        // allowRanks is the last field and is added without a further multiply.
        return result + (this.allowRanks ? 1 : 0);
    }
    
    @Override
    public String toString() {
        // Prints the fields in constructor order. The labels id, isFavorite and isMember follow
        // the JSON keys rather than the field names sectionId, favorite and member.
        StringBuilder sb = new StringBuilder("Section(id=");
        sb.append(this.sectionId);
        sb.append(", chatId=");
        sb.append(this.chatId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", place=");
        sb.append(this.place);
        sb.append(", startDateTime=");
        sb.append(this.startDateTime);
        sb.append(", hasTime=");
        sb.append(this.hasTime);
        sb.append(", endDateTime=");
        sb.append(this.endDateTime);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", blocks=");
        sb.append(this.blocks);
        sb.append(", location=");
        sb.append(this.location);
        sb.append(", translationLink=");
        sb.append(this.translationLink);
        sb.append(", formattedKind=");
        sb.append(this.formattedKind);
        sb.append(", admission=");
        sb.append(this.admission);
        sb.append(", formattedAdmission=");
        sb.append(this.formattedAdmission);
        sb.append(", coordinates=");
        sb.append(this.coordinates);
        sb.append(", memberLimit=");
        sb.append(this.memberLimit);
        sb.append(", memberCount=");
        sb.append(this.memberCount);
        sb.append(", eventLink=");
        sb.append(this.eventLink);
        sb.append(", avgRank=");
        sb.append(this.avgRank);
        sb.append(", userRank=");
        sb.append(this.userRank);
        sb.append(", ranksCount=");
        sb.append(this.ranksCount);
        sb.append(", isFavorite=");
        sb.append(this.favorite);
        sb.append(", moderators=");
        // Nested lists and objects print through their own toString, so the output can grow long
        // for a section with many speakers or files.
        sb.append(this.moderators);
        sb.append(", moderatorsIds=");
        sb.append(this.moderatorsIds);
        sb.append(", speakers=");
        sb.append(this.speakers);
        sb.append(", isMember=");
        sb.append(this.member);
        sb.append(", files=");
        sb.append(this.files);
        sb.append(", imageUrl=");
        sb.append(this.imageUrl);
        sb.append(", formattedStartDate=");
        sb.append(this.formattedStartDate);
        sb.append(", formattedEndDate=");
        sb.append(this.formattedEndDate);
        sb.append(", speakersIds=");
        sb.append(this.speakersIds);
        sb.append(", locationId=");
        sb.append(this.locationId);
        sb.append(", themesIds=");
        sb.append(this.themesIds);
        sb.append(", allowRanks=");
        sb.append(this.allowRanks);
        sb.append(')');
        return sb.toString();
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // sectionId goes first as a plain int because it is a primitive that is never null.
        out.writeInt(this.sectionId);
        // Nullable values are preceded by a flag: 0 for null, 1 when a value follows.
        Integer num = this.chatId;
        if (num == null) {
            out.writeInt(0);
        } else {
            // chatId 42 is written as int 1 and then int 42, while null is written as just int 0.
            out.writeInt(1); out.writeInt(num);
        }
        // writeString encodes null by itself, so the strings need no flags; createFromParcel reads
        // them back with readString at the same positions.
        out.writeString(this.name);
        out.writeString(this.description);
        out.writeString(this.place);
        out.writeString(this.startDateTime);
        // Each boolean is written as int 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(this.hasTime ? 1 : 0);
        out.writeString(this.endDateTime);
        out.writeInt(this.kind);
        List<Block> blocks = this.blocks;
        if (blocks == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // A non-null list gets flag 1, then its size, then each Block inline; an empty list
            // gives 1 followed by 0, so null and empty stay apart after reading.
            out.writeInt(blocks.size());
            for (Block block : blocks) {
                block.writeToParcel(out, flags);
            }
        }
        Location location = this.location;
        if (location == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The location writes its own fields inline, and Location.CREATOR reads them back at
            // the same position.
            location.writeToParcel(out, flags);
        }
        out.writeString(this.translationLink);
        out.writeString(this.formattedKind);
        out.writeInt(this.admission);
        out.writeString(this.formattedAdmission);
        out.writeString(this.coordinates);
        out.writeInt(this.memberLimit);
        out.writeInt(this.memberCount);
        EventLink eventLink = this.eventLink;
        if (eventLink == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            eventLink.writeToParcel(out, flags);
        }
        // avgRank is the only double in the layout and is matched by readDouble on the reading
        // side.
        out.writeDouble(this.avgRank);
        out.writeInt(this.userRank);
        out.writeInt(this.ranksCount);
        out.writeInt(this.favorite ? 1 : 0);
        // The six lists from here on carry no presence flag, only their size and then their
        // entries, so each must be non-null when the section is written.
        out.writeInt(this.moderators.size()); Iterator it2 = this.moderators.iterator();
        while (it2.hasNext()) {
            ((Speaker) it2.next()).writeToParcel(out, flags);
        }
        out.writeInt(this.moderatorsIds.size()); Iterator it3 = this.moderatorsIds.iterator();
        while (it3.hasNext()) {
            // Each id is unboxed through Number.intValue and written as a plain int, so a null
            // element in the list makes this throw.
            out.writeInt(((Number) it3.next()).intValue());
        }
        out.writeInt(this.speakers.size()); Iterator it4 = this.speakers.iterator();
        while (it4.hasNext()) {
            ((Speaker) it4.next()).writeToParcel(out, flags);
        }
        out.writeInt(this.member ? 1 : 0);
        out.writeInt(this.files.size()); Iterator it5 = this.files.iterator();
        while (it5.hasNext()) {
            ((Material) it5.next()).writeToParcel(out, flags);
        }
        out.writeString(this.imageUrl);
        out.writeString(this.formattedStartDate);
        out.writeString(this.formattedEndDate);
        out.writeInt(this.speakersIds.size()); Iterator it6 = this.speakersIds.iterator();
        while (it6.hasNext()) {
            out.writeInt(((Number) it6.next()).intValue());
        }
        // locationId sits between speakersIds and themesIds, and createFromParcel reads it at that
        // same point.
        out.writeInt(this.locationId);
        out.writeInt(this.themesIds.size()); Iterator it7 = this.themesIds.iterator();
        while (it7.hasNext()) {
            out.writeInt(((Number) it7.next()).intValue());
        }
        // allowRanks is the final value; a new field must be added at the same point in both this
        // method and createFromParcel.
        out.writeInt(this.allowRanks ? 1 : 0);
    }
    
    public Section() {
        // Sets every field to zero, false or null and passes empty lists for the six lists the
        // main constructor checks, so those checks pass.
        this(0, null, null, null, null, null, false, null, 0, null, null, null, null, 0, null, null, 0, 0, null, 0.0d, 0, 0, false, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), false, CollectionsKt.emptyList(), null, null, null, CollectionsKt.emptyList(), 0, CollectionsKt.emptyList(), false);
    }
    
    @Override
    public int describeContents() {
        // Returns 0, so no special contents such as file descriptors are flagged.
        return 0;
    }
    
    @Override
    public boolean equals(Object o) {
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so nested
        // objects and lists compare by their own equals.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Section)) {
            return false;
        }
        Section other = (Section) o;
        if (this.sectionId != other.sectionId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chatId, other.chatId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, other.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.place, other.place)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDateTime, other.startDateTime)) {
            return false;
        }
        if (this.hasTime != other.hasTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDateTime, other.endDateTime)) {
            return false;
        }
        if (this.kind != other.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.blocks, other.blocks)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, other.location)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.translationLink, other.translationLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.formattedKind, other.formattedKind)) {
            return false;
        }
        if (this.admission != other.admission) {
            return false;
        }
        if (!Intrinsics.areEqual(this.formattedAdmission, other.formattedAdmission)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coordinates, other.coordinates)) {
            return false;
        }
        if (this.memberLimit != other.memberLimit) {
            return false;
        }
        if (this.memberCount != other.memberCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventLink, other.eventLink)) {
            return false;
        }
        // Double.compare is used in place of == so that the result agrees with the bit-pattern
        // hash of avgRank.
        if (Double.compare(this.avgRank, other.avgRank) != 0) {
            return false;
        }
        if (this.userRank != other.userRank) {
            return false;
        }
        if (this.ranksCount != other.ranksCount) {
            return false;
        }
        if (this.favorite != other.favorite) {
            return false;
        }
        if (!Intrinsics.areEqual(this.moderators, other.moderators)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.moderatorsIds, other.moderatorsIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.speakers, other.speakers)) {
            return false;
        }
        if (this.member != other.member) {
            return false;
        }
        if (!Intrinsics.areEqual(this.files, other.files)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, other.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.formattedStartDate, other.formattedStartDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.formattedEndDate, other.formattedEndDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.speakersIds, other.speakersIds)) {
            return false;
        }
        if (this.locationId != other.locationId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.themesIds, other.themesIds)) {
            return false;
        }
        // The last field decides the result directly once all the earlier fields match.
        return this.allowRanks == other.allowRanks;
    }
    
    public static final class Creator implements Parcelable.Creator<Section> {
        
        @Override
        public Section createFromParcel(Parcel parcel) {
            // Reads in exactly the order of writeToParcel; reading one value too many or too few
            // shifts every later field.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int sectionId = parcel.readInt();
            // Flag 0 means the chat id is null; any other flag means an int value follows.
            Integer chatId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String name = parcel.readString();
            String description = parcel.readString();
            String place = parcel.readString();
            String startDateTime = parcel.readString();
            // Any nonzero int reads as true, which matches the 1 or 0 that writeToParcel writes.
            boolean hasTime = parcel.readInt() != 0;
            String endDateTime = parcel.readString();
            int kind = parcel.readInt();
            ArrayList<Block> blocks;
            // Flag 0 leaves blocks null; otherwise a count follows, and then that many Blocks.
            if (parcel.readInt() == 0) {
                blocks = null;
            } else {
                // A negative count makes the ArrayList constructor throw; otherwise each pass of
                // the loop consumes exactly one Block from the parcel.
                int blockCount = parcel.readInt();
                blocks = new ArrayList<>(blockCount);
                // The helper reads one item into the list and returns the next index.
                for (int i = 0; i != blockCount; i++) { blocks.add(Block.CREATOR.createFromParcel(parcel));
                }
            }
            // A zero flag gives a null location; any other flag rebuilds the location through
            // Location.CREATOR from the bytes that follow.
            Location location = (Location) (parcel.readInt() == 0 ? null : Location.CREATOR.createFromParcel(parcel));
            String translationLink = parcel.readString();
            String formattedKind = parcel.readString();
            int admission = parcel.readInt();
            String formattedAdmission = parcel.readString();
            String coordinates = parcel.readString();
            int memberLimit = parcel.readInt();
            int memberCount = parcel.readInt();
            EventLink eventLink = (EventLink) (parcel.readInt() == 0 ? null : EventLink.CREATOR.createFromParcel(parcel));
            double avgRank = parcel.readDouble();
            int userRank = parcel.readInt();
            int ranksCount = parcel.readInt();
            boolean favorite = parcel.readInt() != 0;
            // Each of the non-null lists is read as a count followed by its entries with no flag,
            // so the rebuilt list is always a new ArrayList, even when it is empty.
            int moderatorCount = parcel.readInt();
            ArrayList<Speaker> moderators = new ArrayList<>(moderatorCount);
            for (int i = 0; i != moderatorCount; i++) { moderators.add(Speaker.CREATOR.createFromParcel(parcel));
            }
            int moderatorIdCount = parcel.readInt();
            ArrayList<Integer> moderatorsIds = new ArrayList<>(moderatorIdCount);
            for (int i = 0; i != moderatorIdCount; i++) {
                // Each id is read as a plain int and boxed again for the Integer list.
                moderatorsIds.add(Integer.valueOf(parcel.readInt()));
            }
            int speakerCount = parcel.readInt();
            ArrayList<Speaker> speakers = new ArrayList<>(speakerCount);
            for (int i = 0; i != speakerCount; i++) { speakers.add(Speaker.CREATOR.createFromParcel(parcel));
            }
            boolean member = parcel.readInt() != 0;
            int fileCount = parcel.readInt();
            ArrayList<Material> files = new ArrayList<>(fileCount);
            for (int i = 0; i != fileCount; i++) { files.add(Material.CREATOR.createFromParcel(parcel));
            }
            String imageUrl = parcel.readString();
            String formattedStartDate = parcel.readString();
            String formattedEndDate = parcel.readString();
            int speakerIdCount = parcel.readInt();
            ArrayList<Integer> speakersIds = new ArrayList<>(speakerIdCount);
            for (int i = 0; i != speakerIdCount; i++) {
                speakersIds.add(Integer.valueOf(parcel.readInt()));
            }
            int locationId = parcel.readInt();
            int themeIdCount = parcel.readInt();
            ArrayList<Integer> themesIds = new ArrayList<>(themeIdCount);
            for (int i = 0; i != themeIdCount; i++) {
                themesIds.add(Integer.valueOf(parcel.readInt()));
            }
            // allowRanks is read last, matching the final write in writeToParcel.
            boolean allowRanks = parcel.readInt() != 0;
            // Goes through the main constructor, so its null checks run again; the six lists built
            // above are never null, so they pass.
            return new Section(sectionId, chatId, name, description, place, startDateTime, hasTime, endDateTime, kind, blocks, location, translationLink, formattedKind, admission, formattedAdmission, coordinates, memberLimit, memberCount, eventLink, avgRank, userRank, ranksCount, favorite, moderators, moderatorsIds, speakers, member, files, imageUrl, formattedStartDate, formattedEndDate, speakersIds, locationId, themesIds, allowRanks);
        }
        
        @Override
        public Section[] newArray(int i) {
            // Returns an array of the given size with every slot null, as the Parcelable.Creator
            // contract expects.
            return new Section[i];
        }
    }

    // Accessors under the names the Java callers use (the fields stay the JSON binding).
    public int getSectionId() {
        // These getters return the field objects themselves, so a caller who changes a returned
        // list changes this section.
        return this.sectionId;
    }

    public int getLocationId() {
        return this.locationId;
    }

    public List<Integer> getThemesIds() {
        return this.themesIds;
    }

    public List<Integer> getSpeakersIds() {
        return this.speakersIds;
    }

    public List<Integer> getModeratorsIds() {
        return this.moderatorsIds;
    }

    public String getStartDateTime() {
        return this.startDateTime;
    }

    public String getEndDateTime() {
        return this.endDateTime;
    }

    /**
     * Returns the flag bound to the JSON key allowRanks, which writeToParcel puts at the very end.
     */
    public boolean getAllowRanks() {
        return this.allowRanks;
    }

    /**
     * Reads the favorite field, which is bound to the JSON key isFavorite.
     */
    public boolean isFavorite() {
        return this.favorite;
    }

    public void setSpeakers(List<Speaker> speakers) {
        // Replaces the list by reference; writeToParcel calls size() on it, so it must be non-null
        // before the section is parceled, and equals and hashCode change with it.
        this.speakers = speakers;
    }

    public void setModerators(List<Speaker> moderators) {
        // Replaces the list by reference, with the same non-null need when parceling as
        // setSpeakers; a changed list also changes equals and hashCode.
        this.moderators = moderators;
    }

    public void setPlace(String place) {
        // Changes a field that both equals and hashCode use, so avoid calling it while the section
        // is a key in a hash-based collection.
        this.place = place;
    }

    /** The section's location (its track in the program). */
    public Location getTrack() {
        return this.location;
    }

    public void setTrack(Location track) {
        // Replaces location; null is allowed and is written as flag 0 the next time the section is
        // parceled.
        this.location = track;
    }

    /** The section's blocks (its rooms in the program). */
    public List<Block> getRooms() {
        return this.blocks;
    }

    public void setRooms(List<Block> rooms) {
        // Replaces blocks; null is allowed and is written as flag 0, while an empty list is
        // written as flag 1 and size 0.
        this.blocks = rooms;
    }
}
