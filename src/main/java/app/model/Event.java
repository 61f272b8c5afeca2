/*
 * Holds one event record read from JSON through Gson's SerializedName keys and passes it between
 * Android components as a Parcelable. The wide constructor stores every field as given. The
 * three-argument constructor fills most fields with null, zero or false and uses a bit mask to
 * pick defaults; the no-argument constructor sets every mask bit. writeToParcel and
 * newCreator.createFromParcel must write and read the fields in one shared order, and only
 * organizer and partners are marked by a presence int. equals and hashCode both walk every field
 * in declaration order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Fields are public and mutable, and hashCode reads them directly. So changing a list or flag
 * after the Event has been placed in a hash-based collection changes its hash there.
 */
public final class Event implements Parcelable {

    /**
     * Android finds this field by the name CREATOR when it unparcels an Event. It points at the
     * reader below, whose read order must track writeToParcel exactly.
     */
    public static final Parcelable.Creator<Event> CREATOR = new newCreator();
    /**
     * The JSON key "id" lands in eventId, and every other key below matches its field name.
     * toString also prints this field under the label "id".
     */
    @SerializedName("id")
    public int eventId;
    @SerializedName("alias")
    public String alias;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("place")
    public String place;
    @SerializedName("city")
    public String city;
    @SerializedName("coordinates")
    public String coordinates;
    @SerializedName("transfer")
    public String transfer;
    @SerializedName("externalRegText")
    public String externalRegText;
    /**
     * writeToParcel calls size() on this list with no null check. It does the same for speakers,
     * users, sections, meetings, managers, customFields and news. These lists must therefore be
     * non-null before parceling. The three-argument constructor sets each of them to an empty list
     * only when its mask bit is set, and news always.
     */
    @SerializedName("eventTransferDrivers")
    public List<EventTransferDriver> eventTransferDrivers;
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;
    /**
     * The no-argument constructor sets this to 3. The three-argument one uses 3 only when mask bit
     * 0x1000 is set, and 0 otherwise.
     */
    @SerializedName("timezone")
    public int timezone;
    @SerializedName("timezoneName")
    public String timezoneName;
    @SerializedName("status")
    public int status;
    @SerializedName("userEventStatus")
    public int userEventStatus;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("transferImageUrl")
    public String transferImageUrl;
    /**
     * May be null; writeToParcel then writes a single 0 in place of the organizer's data.
     */
    @SerializedName("organizer")
    public Organizer organizer;
    @SerializedName("speakers")
    public List<Speaker> speakers;
    @SerializedName("manageAccess")
    public boolean manageAccess;
    @SerializedName("users")
    public List<User> users;
    @SerializedName("sections")
    public List<Section> sections;
    @SerializedName("type")
    public int type;
    @SerializedName("videoLink")
    public String videoLink;
    @SerializedName("meetings")
    public List<Meeting> meetings;
    @SerializedName("programFileUrl")
    public String programFileUrl;
    @SerializedName("userWebinarUrl")
    public String userWebinarUrl;
    /**
     * Stored and parceled on its own, apart from users; no code here keeps the two in step.
     */
    @SerializedName("usersCount")
    public int usersCount;
    @SerializedName("managers")
    public List<Member> managers;
    @SerializedName("onLive")
    public boolean onLive;
    @SerializedName("customFields")
    public List<CustomFields> customFields;
    @SerializedName("userHaveAccessToMembers")
    public boolean userHaveAccessToMembers;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("orgSite")
    public String orgSite;
    @SerializedName("news")
    public List<NewsItem> news;
    /**
     * Unlike the other lists, this one may be null. Its parcel form keeps null and empty apart:
     * null writes 0, and a list writes 1 followed by its count, so an empty list becomes 1, 0.
     */
    @SerializedName("partners")
    public List<Partner> partners;
    @SerializedName("isAccountsHidden")
    public boolean isAccountsHidden;
    @SerializedName("confirmText")
    public String confirmText;
    @SerializedName("confirmUrl")
    public String confirmUrl;
    @SerializedName("format")
    public String format;
    @SerializedName("hasNews")
    public boolean hasNews;
    @SerializedName("hasPartners")
    public boolean hasPartners;
    @SerializedName("hasProgramm")
    public boolean hasProgramm;
    @SerializedName("hasPolls")
    public boolean hasPolls;
    @SerializedName("hasExcursions")
    public boolean hasExcursions;

    /** The transfer map, under the name the menus read it (the transfer image). */
    public String getTransferMap() {
        return transferImageUrl;
    }

    /**
     * Assigns every argument as is, with no null checks or copies, so the lists are shared with
     * the caller and later changes on either side show through. createFromParcel calls this with
     * its values in this parameter order.
     */
    public Event(
            int eventId, String alias, String name, String description, String place,
            String city, String coordinates, String transfer, String externalRegText,
            List<EventTransferDriver> eventTransferDrivers, String startDate, String endDate,
            int timezone, String timezoneName, int status, int userEventStatus, String imageUrl,
            String transferImageUrl, Organizer organizer, List<Speaker> speakers,
            boolean manageAccess, List<User> users, List<Section> sections, int type,
            String videoLink, List<Meeting> meetings, String programFileUrl,
            String userWebinarUrl, int usersCount, List<Member> managers, boolean onLive,
            List<CustomFields> customFields, boolean userHaveAccessToMembers, String iconUrl,
            String orgSite, List<NewsItem> news, List<Partner> partners,
            boolean isAccountsHidden, String confirmText, String confirmUrl, String format,
            boolean hasNews, boolean hasPartners, boolean hasProgramm, boolean hasPolls,
            boolean hasExcursions
    ) {
        super();
        this.eventId = eventId;
        this.alias = alias;
        this.name = name;
        this.description = description;
        this.place = place;
        this.city = city;
        this.coordinates = coordinates;
        this.transfer = transfer;
        this.externalRegText = externalRegText;
        this.eventTransferDrivers = eventTransferDrivers;
        this.startDate = startDate;
        this.endDate = endDate;
        this.timezone = timezone;
        this.timezoneName = timezoneName;
        this.status = status;
        this.userEventStatus = userEventStatus;
        this.imageUrl = imageUrl;
        this.transferImageUrl = transferImageUrl;
        this.organizer = organizer;
        this.speakers = speakers;
        this.manageAccess = manageAccess;
        this.users = users;
        this.sections = sections;
        this.type = type;
        this.videoLink = videoLink;
        this.meetings = meetings;
        this.programFileUrl = programFileUrl;
        this.userWebinarUrl = userWebinarUrl;
        this.usersCount = usersCount;
        this.managers = managers;
        this.onLive = onLive;
        this.customFields = customFields;
        this.userHaveAccessToMembers = userHaveAccessToMembers;
        this.iconUrl = iconUrl;
        this.orgSite = orgSite;
        this.news = news;
        this.partners = partners;
        this.isAccountsHidden = isAccountsHidden;
        this.confirmText = confirmText;
        this.confirmUrl = confirmUrl;
        this.format = format;
        this.hasNews = hasNews;
        this.hasPartners = hasPartners;
        this.hasProgramm = hasProgramm;
        this.hasPolls = hasPolls;
        this.hasExcursions = hasExcursions;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value
    public Event(int eventId, int userEventStatus, int defaultsMask) {
        // Bit n matches the wide constructor's argument at zero-based position n, e.g. 0x200 is
        // bit 9, eventTransferDrivers. Event(7, 2, 0x1) gives eventId 0, userEventStatus 2,
        // timezone 0 and a null eventTransferDrivers. Adding 0x200 and 0x8000 makes
        // eventTransferDrivers an empty list and userEventStatus 0. Whatever the mask, news is an
        // empty list and partners is null. The literal 0x80000000 is the int sign bit, so
        // customFields gets an empty list exactly when defaultsMask is negative.
        this((defaultsMask & 1) != 0 ? 0 : eventId, null, null, null, null, null, null, null,
                null, (defaultsMask & 0x200) != 0 ? Collections.emptyList() : null, null, null,
                (defaultsMask & 0x1000) != 0 ? 3 : 0, null, 0,
                (defaultsMask & 0x8000) != 0 ? 0 : userEventStatus, null, null,
                null, (defaultsMask & 0x80000) != 0 ? Collections.emptyList() : null,
                false, (defaultsMask & 0x200000) != 0 ? Collections.emptyList() : null,
                (defaultsMask & 0x400000) != 0 ? Collections.emptyList() : null, 0,
                null, (defaultsMask & 0x2000000) != 0 ? Collections.emptyList() : null, null, null,
                0, (defaultsMask & 0x20000000) != 0 ? Collections.emptyList() : null, false,
                (defaultsMask & 0x80000000) != 0 ? Collections.emptyList() : null, false, null, null,
                Collections.emptyList(), null, false, null, null, null, false, false, false,
                false, false);
    }

    /**
     * A mask of -1 sets every tested bit. eventId and userEventStatus become 0 and timezone
     * becomes 3. eventTransferDrivers, speakers, users, sections, meetings, managers, customFields
     * and news become empty lists, so writeToParcel finds all its unchecked lists non-null.
     * organizer and partners stay null.
     */
    public Event() {
        this(0, 0, -1);
    }

    /**
     * Returns 0, the Parcelable flag value saying the parcel carries no special objects such as
     * file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel format, and createFromParcel reads the same values in the
     * same sequence. Adding, removing or moving a field here needs the matching change there.
     * Otherwise every later value is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(eventId);
        parcel.writeString(alias);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(place);
        parcel.writeString(city);
        parcel.writeString(coordinates);
        parcel.writeString(transfer);
        parcel.writeString(externalRegText);

        // Each list is written as its count followed by each element's own writeToParcel output.
        // The reader uses the count to know how many elements to rebuild.
        parcel.writeInt(eventTransferDrivers.size());
        for (EventTransferDriver driver : eventTransferDrivers) {
            driver.writeToParcel(parcel, flags);
        }

        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeInt(timezone);
        parcel.writeString(timezoneName);
        parcel.writeInt(status);
        parcel.writeInt(userEventStatus);
        parcel.writeString(imageUrl);
        parcel.writeString(transferImageUrl);
        // The int before organizer is a presence flag: 0 with nothing after it for null, or 1
        // followed by the organizer's own data.
        Organizer organizer = this.organizer;
        if (organizer == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            organizer.writeToParcel(parcel, flags);
        }

        parcel.writeInt(speakers.size());
        for (Speaker speaker : speakers) {
            speaker.writeToParcel(parcel, flags);
        }

        // Booleans travel as ints, 1 for true and 0 for false. The reader turns any nonzero value
        // back into true.
        int i = manageAccess ? 1 : 0;
        parcel.writeInt(i);

        parcel.writeInt(users.size());
        for (User user : users) {
            user.writeToParcel(parcel, flags);
        }

        parcel.writeInt(sections.size());
        for (Section section : sections) {
            section.writeToParcel(parcel, flags);
        }

        parcel.writeInt(type);
        parcel.writeString(videoLink);

        parcel.writeInt(meetings.size());
        for (Meeting meeting : meetings) {
            meeting.writeToParcel(parcel, flags);
        }

        parcel.writeString(programFileUrl);
        parcel.writeString(userWebinarUrl);
        // Written as the stored number, not derived from users.size().
        parcel.writeInt(usersCount);

        parcel.writeInt(managers.size());
        for (Member manager : managers) {
            manager.writeToParcel(parcel, flags);
        }

        i = onLive ? 1 : 0;
        parcel.writeInt(i);

        parcel.writeInt(customFields.size());
        for (CustomFields field : customFields) {
            field.writeToParcel(parcel, flags);
        }

        i = userHaveAccessToMembers ? 1 : 0;
        parcel.writeInt(i);
        parcel.writeString(iconUrl);
        parcel.writeString(orgSite);

        // Both short constructors pass Collections.emptyList for news regardless of the mask, so
        // Events built through them pass this size() call.
        parcel.writeInt(news.size());
        for (NewsItem newsItem : news) {
            newsItem.writeToParcel(parcel, flags);
        }

        // Of all the lists, only partners gets a presence flag before its count. Null writes 0; an
        // empty list writes 1 then 0; a list of two writes 1, 2 and then the two partners.
        List<Partner> list = partners;
        if (list == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            int size = list.size();
            parcel.writeInt(size);

            for (Partner partner : list) {
                partner.writeToParcel(parcel, flags);
            }
        }

        i = isAccountsHidden ? 1 : 0;
        parcel.writeInt(i);
        parcel.writeString(confirmText);
        parcel.writeString(confirmUrl);
        parcel.writeString(format);
        i = hasNews ? 1 : 0;
        parcel.writeInt(i);
        i = hasPartners ? 1 : 0;
        parcel.writeInt(i);
        i = hasProgramm ? 1 : 0;
        parcel.writeInt(i);
        i = hasPolls ? 1 : 0;
        parcel.writeInt(i);
        i = hasExcursions ? 1 : 0;
        // Last value written; createFromParcel's final read of hasExcursions must meet it, or the
        // parcel is misaligned.
        parcel.writeInt(i);
    }

    /**
     * Concatenates every field in declaration order. eventId prints under the label "id", lists
     * and organizer print through their own toString, and null values print as "null".
     */
    @Override
    public String toString() {
        return "Event(id=" + this.eventId + ", alias=" + this.alias + ", name=" + this.name + ", description=" + this.description + ", place=" + this.place + ", city=" + this.city + ", coordinates=" + this.coordinates + ", transfer=" + this.transfer + ", externalRegText=" + this.externalRegText + ", eventTransferDrivers=" + this.eventTransferDrivers + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", timezone=" + this.timezone + ", timezoneName=" + this.timezoneName + ", status=" + this.status + ", userEventStatus=" + this.userEventStatus + ", imageUrl=" + this.imageUrl + ", transferImageUrl=" + this.transferImageUrl + ", organizer=" + this.organizer + ", speakers=" + this.speakers + ", manageAccess=" + this.manageAccess + ", users=" + this.users + ", sections=" + this.sections + ", type=" + this.type + ", videoLink=" + this.videoLink + ", meetings=" + this.meetings + ", programFileUrl=" + this.programFileUrl + ", userWebinarUrl=" + this.userWebinarUrl + ", usersCount=" + this.usersCount + ", managers=" + this.managers + ", onLive=" + this.onLive + ", customFields=" + this.customFields + ", userHaveAccessToMembers=" + this.userHaveAccessToMembers + ", iconUrl=" + this.iconUrl + ", orgSite=" + this.orgSite + ", news=" + this.news + ", partners=" + this.partners + ", isAccountsHidden=" + this.isAccountsHidden + ", confirmText=" + this.confirmText + ", confirmUrl=" + this.confirmUrl + ", format=" + this.format + ", hasNews=" + this.hasNews + ", hasPartners=" + this.hasPartners + ", hasProgramm=" + this.hasProgramm + ", hasPolls=" + this.hasPolls + ", hasExcursions=" + this.hasExcursions + ")";
    }

    /**
     * Folds the fields in declaration order with multiplier 31, taking 0 for a null string,
     * organizer or partners and 1 or 0 for a boolean. Int overflow wraps silently. For eventId 5
     * and a null alias, the running value goes 5 × 31 = 155, plus 0, then times 31 to 4805 before
     * name's hash is added. Lists other than partners go through Helpers.hashWithMultiplier, which
     * takes the running value and multiplier and whose return replaces it.
     */
    @Override
    public int hashCode() {
        int result = this.eventId;
        int mult = 31;
        result = result * mult;
        String alias = this.alias;
        result += alias == null ? 0 : alias.hashCode();
        result = result * mult;
        String name = this.name;
        result += name == null ? 0 : name.hashCode();
        result = result * mult;
        String description = this.description;
        result += description == null ? 0 : description.hashCode();
        result = result * mult;
        String place = this.place;
        result += place == null ? 0 : place.hashCode();
        result = result * mult;
        String city = this.city;
        result += city == null ? 0 : city.hashCode();
        result = result * mult;
        String coordinates = this.coordinates;
        result += coordinates == null ? 0 : coordinates.hashCode();
        result = result * mult;
        String transfer = this.transfer;
        result += transfer == null ? 0 : transfer.hashCode();
        result = result * mult;
        String externalRegText = this.externalRegText;
        result += externalRegText == null ? 0 : externalRegText.hashCode();
        result = result * mult;
        result = Helpers.hashWithMultiplier(this.eventTransferDrivers, result, mult);
        String startDate = this.startDate;
        result += startDate == null ? 0 : startDate.hashCode();
        result = result * mult;
        String endDate = this.endDate;
        result += endDate == null ? 0 : endDate.hashCode();
        result = result * mult + this.timezone;
        result = result * mult;
        String timezoneName = this.timezoneName;
        result += timezoneName == null ? 0 : timezoneName.hashCode();
        // status and userEventStatus are folded in one step, each added after a multiply by 31.
        result = (result * mult + this.status) * mult + this.userEventStatus;
        result = result * mult;
        String imgUrl = this.imageUrl;
        result += imgUrl == null ? 0 : imgUrl.hashCode();
        result = result * mult;
        String transferImageUrl = this.transferImageUrl;
        result += transferImageUrl == null ? 0 : transferImageUrl.hashCode();
        result = result * mult;
        Organizer organizer = this.organizer;
        result += organizer == null ? 0 : organizer.hashCode();
        result = result * mult;
        result = Helpers.hashWithMultiplier(this.speakers, result, mult);
        result += this.manageAccess ? 1 : 0;
        result = result * mult;
        result = Helpers.hashWithMultiplier(this.users, result, mult);
        result = Helpers.hashWithMultiplier(this.sections, result, mult) + this.type;
        result = result * mult;
        String videoLink = this.videoLink;
        result += videoLink == null ? 0 : videoLink.hashCode();
        result = result * mult;
        result = Helpers.hashWithMultiplier(this.meetings, result, mult);
        String programFileUrl = this.programFileUrl;
        result += programFileUrl == null ? 0 : programFileUrl.hashCode();
        result = result * mult;
        String userWebinarUrl = this.userWebinarUrl;
        result += userWebinarUrl == null ? 0 : userWebinarUrl.hashCode();
        result = result * mult + this.usersCount;
        result = result * mult;
        result = Helpers.hashWithMultiplier(this.managers, result, mult);
        result += this.onLive ? 1 : 0;
        result = result * mult;
        result = Helpers.hashWithMultiplier(this.customFields, result, mult);
        result += this.userHaveAccessToMembers ? 1 : 0;
        result = result * mult;
        String iconUrl = this.iconUrl;
        result += iconUrl == null ? 0 : iconUrl.hashCode();
        result = result * mult;
        String orgSite = this.orgSite;
        result += orgSite == null ? 0 : orgSite.hashCode();
        result = result * mult;
        result = Helpers.hashWithMultiplier(this.news, result, mult);
        List<Partner> partners = this.partners;
        // partners is null-checked and hashed with List.hashCode, which depends only on the
        // elements, so equal lists of any List class give the same value here.
        result += partners == null ? 0 : partners.hashCode();
        result = result * mult;
        result += this.isAccountsHidden ? 1 : 0;
        result = result * mult;
        String confirmTxt = this.confirmText;
        result += confirmTxt == null ? 0 : confirmTxt.hashCode();
        result = result * mult;
        String confirmUrl = this.confirmUrl;
        result += confirmUrl == null ? 0 : confirmUrl.hashCode();
        result = result * mult;
        String format = this.format;
        result += format != null ? format.hashCode() : 0;
        result = result * mult;
        result += this.hasNews ? 1 : 0;
        result = result * mult;
        result += this.hasPartners ? 1 : 0;
        result = result * mult;
        result += this.hasProgramm ? 1 : 0;
        result = result * mult;
        result += this.hasPolls ? 1 : 0;
        result = result * mult;
        result += this.hasExcursions ? 1 : 0;
        return result;
    }

    /**
     * The same object returns true at once, and null or any non-Event returns false through
     * instanceof. Otherwise fields are compared in declaration order: ints and booleans with !=,
     * objects with Objects.equals, which counts two nulls as equal. The first mismatch returns
     * false. Lists compare through List.equals, so an empty ArrayList equals
     * Collections.emptyList.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Event)) {
                return false;
            } else {
                Event that = (Event) other;
                if (this.eventId != that.eventId) {
                    return false;
                } else if (!Objects.equals(this.alias, that.alias)) {
                    return false;
                } else if (!Objects.equals(this.name, that.name)) {
                    return false;
                } else if (!Objects.equals(this.description, that.description)) {
                    return false;
                } else if (!Objects.equals(this.place, that.place)) {
                    return false;
                } else if (!Objects.equals(this.city, that.city)) {
                    return false;
                } else if (!Objects.equals(this.coordinates, that.coordinates)) {
                    return false;
                } else if (!Objects.equals(this.transfer, that.transfer)) {
                    return false;
                } else if (!Objects.equals(this.externalRegText, that.externalRegText)) {
                    return false;
                } else if (!Objects.equals(this.eventTransferDrivers, that.eventTransferDrivers)) {
                    return false;
                } else if (!Objects.equals(this.startDate, that.startDate)) {
                    return false;
                } else if (!Objects.equals(this.endDate, that.endDate)) {
                    return false;
                } else if (this.timezone != that.timezone) {
                    return false;
                } else if (!Objects.equals(this.timezoneName, that.timezoneName)) {
                    return false;
                } else if (this.status != that.status) {
                    return false;
                } else if (this.userEventStatus != that.userEventStatus) {
                    return false;
                } else if (!Objects.equals(this.imageUrl, that.imageUrl)) {
                    return false;
                } else if (!Objects.equals(this.transferImageUrl, that.transferImageUrl)) {
                    return false;
                } else if (!Objects.equals(this.organizer, that.organizer)) {
                    return false;
                } else if (!Objects.equals(this.speakers, that.speakers)) {
                    return false;
                } else if (this.manageAccess != that.manageAccess) {
                    return false;
                } else if (!Objects.equals(this.users, that.users)) {
                    return false;
                } else if (!Objects.equals(this.sections, that.sections)) {
                    return false;
                } else if (this.type != that.type) {
                    return false;
                } else if (!Objects.equals(this.videoLink, that.videoLink)) {
                    return false;
                } else if (!Objects.equals(this.meetings, that.meetings)) {
                    return false;
                } else if (!Objects.equals(this.programFileUrl, that.programFileUrl)) {
                    return false;
                } else if (!Objects.equals(this.userWebinarUrl, that.userWebinarUrl)) {
                    return false;
                } else if (this.usersCount != that.usersCount) {
                    return false;
                } else if (!Objects.equals(this.managers, that.managers)) {
                    return false;
                } else if (this.onLive != that.onLive) {
                    return false;
                } else if (!Objects.equals(this.customFields, that.customFields)) {
                    return false;
                } else if (this.userHaveAccessToMembers != that.userHaveAccessToMembers) {
                    return false;
                } else if (!Objects.equals(this.iconUrl, that.iconUrl)) {
                    return false;
                } else if (!Objects.equals(this.orgSite, that.orgSite)) {
                    return false;
                } else if (!Objects.equals(this.news, that.news)) {
                    return false;
                } else if (!Objects.equals(this.partners, that.partners)) {
                    return false;
                } else if (this.isAccountsHidden != that.isAccountsHidden) {
                    return false;
                } else if (!Objects.equals(this.confirmText, that.confirmText)) {
                    return false;
                } else if (!Objects.equals(this.confirmUrl, that.confirmUrl)) {
                    return false;
                } else if (!Objects.equals(this.format, that.format)) {
                    return false;
                } else if (this.hasNews != that.hasNews) {
                    return false;
                } else if (this.hasPartners != that.hasPartners) {
                    return false;
                } else if (this.hasProgramm != that.hasProgramm) {
                    return false;
                } else if (this.hasPolls != that.hasPolls) {
                    return false;
                } else {
                    // The last field's comparison is returned directly, so true here means every
                    // earlier field also matched.
                    return this.hasExcursions == that.hasExcursions;
                }
            }
        } else {
            return true;
        }
    }


    /**
     * Rebuilds an Event by reading values in the exact order writeToParcel wrote them, then passes
     * them to the wide constructor. It keeps no state, so the single instance held in CREATOR
     * serves every read.
     */
    public static final class newCreator implements Parcelable.Creator<Event> {

        @Override
        public Event createFromParcel(Parcel parcel) {
            // The first value read is the id, matching the first writeInt in writeToParcel.
            int id = parcel.readInt();
            String alias = parcel.readString();
            String name = parcel.readString();
            String description = parcel.readString();
            String place = parcel.readString();
            String city = parcel.readString();
            String coordinates = parcel.readString();
            String transfer = parcel.readString();
            String externalRegText = parcel.readString();
            // Each count first sizes the ArrayList and then drives the loop, reading one element
            // per pass through that type's CREATOR. A negative count makes the ArrayList
            // constructor throw IllegalArgumentException before any element is read.
            int n = parcel.readInt();
            List eventTrDrivers = new ArrayList(n);

            for (int j = 0; j != n; ++j) {
                eventTrDrivers.add(EventTransferDriver.CREATOR.createFromParcel(parcel));
            }

            String startDate = parcel.readString();
            String endDate = parcel.readString();
            int timezone = parcel.readInt();
            String timezoneName = parcel.readString();
            int status = parcel.readInt();
            int userEventStatus = parcel.readInt();
            String imageUrl = parcel.readString();
            String transferImageUrl = parcel.readString();
            // The presence flag comes first. A 0 yields null without reading further, and any
            // other value reads an Organizer.
            Organizer organizer = parcel.readInt() == 0 ? null : Organizer.CREATOR.createFromParcel(parcel);

            int speakersN = parcel.readInt();
            List speakers = new ArrayList(speakersN);

            for (int j = 0; j != speakersN; ++j) {
                speakers.add(Speaker.CREATOR.createFromParcel(parcel));
            }

            // Any nonzero int counts as true, which matches the 1 that writeToParcel writes for
            // true.
            boolean manageAccess = parcel.readInt() != 0;
            int usersN = parcel.readInt();
            List users = new ArrayList(usersN);

            for (int j = 0; j != usersN; ++j) {
                users.add(User.CREATOR.createFromParcel(parcel));
            }

            int sectionsN = parcel.readInt();
            List sections = new ArrayList(sectionsN);

            for (int j = 0; j != sectionsN; ++j) {
                sections.add(Section.CREATOR.createFromParcel(parcel));
            }

            int type = parcel.readInt();
            String videoLink = parcel.readString();
            int meetingsN = parcel.readInt();
            List meetings = new ArrayList(meetingsN);

            for (int j = 0; j != meetingsN; ++j) {
                meetings.add(Meeting.CREATOR.createFromParcel(parcel));
            }

            String programFileUrl = parcel.readString();
            String userWebinarUrl = parcel.readString();
            int usersCount = parcel.readInt();
            // listN is reused for the managers, customFields, news and partners counts. Each count
            // is read just before its list is built and is not needed afterwards.
            int listN = parcel.readInt();
            List managers = new ArrayList(listN);

            for (int j = 0; j != listN; ++j) {
                managers.add(Member.CREATOR.createFromParcel(parcel));
            }

            boolean onLive = parcel.readInt() != 0;
            listN = parcel.readInt();
            List customFields = new ArrayList(listN);

            for (int j = 0; j != listN; ++j) {
                customFields.add(CustomFields.CREATOR.createFromParcel(parcel));
            }

            boolean userHaveAccessToMembers = parcel.readInt() != 0;
            String iconUrl = parcel.readString();
            String orgSite = parcel.readString();
            listN = parcel.readInt();
            List news = new ArrayList(listN);

            for (int j = 0; j != listN; ++j) {
                news.add(NewsItem.CREATOR.createFromParcel(parcel));
            }

            // A 0 flag keeps partners null, so null and empty stay distinct across the round trip.
            // The other lists always come back as ArrayLists, even when they were
            // Collections.emptyList before writing.
            ArrayList partners;
            if (parcel.readInt() == 0) {
                partners = null;
            } else {
                listN = parcel.readInt();
                partners = new ArrayList(listN);

                for (int j = 0; j != listN; ++j) {
                    partners.add(Partner.CREATOR.createFromParcel(parcel));
                }
            }

            boolean isAccountsHidden = parcel.readInt() != 0;
            String confirmTxt = parcel.readString();
            String confirmUrl = parcel.readString();
            String format = parcel.readString();
            boolean hasNews = parcel.readInt() != 0;
            boolean hasPartners = parcel.readInt() != 0;
            boolean hasProgramm = parcel.readInt() != 0;
            boolean hasPolls = parcel.readInt() != 0;
            boolean hasExcursions = parcel.readInt() != 0;
            // The new Event holds the freshly built ArrayLists as its own lists, and partners
            // stays null when its flag was 0.
            return new Event(id, alias, name, description, place, city, coordinates, transfer,
                    externalRegText, eventTrDrivers, startDate, endDate, timezone, timezoneName,
                    status, userEventStatus, imageUrl, transferImageUrl, organizer, speakers,
                    manageAccess, users, sections, type, videoLink, meetings, programFileUrl,
                    userWebinarUrl, usersCount, managers, onLive, customFields, userHaveAccessToMembers,
                    iconUrl, orgSite, news, partners, isAccountsHidden, confirmTxt,
                    confirmUrl, format, hasNews, hasPartners, hasProgramm, hasPolls,
                    hasExcursions);
        }

        /**
         * Android calls this to make a typed array when it reads several Events; every slot starts
         * null.
         */
        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    }
}
