/*
 * Models a server reply with a success flag, an optional message and error code, an optional
 * EventProgramPer and an optional Section, and moves it through Android parcels. The result int
 * and the message string are written first. Then errorcode, eventProgram and section follow in
 * that order, each as a lone 0 flag or a 1 flag followed by its data. The creator reads the same
 * sequence, so both must change together; equals and hashCode cover all five fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class EventProgramPerResponse implements Parcelable {
    public static final Creator<EventProgramPerResponse> CREATOR = new EventProgramPerResponseCreator();
    @SerializedName("result")
    public boolean result;
    @SerializedName("message")
    public String message;
    @SerializedName("errorcode")
    public Integer errorcode;
    /**
     * Has no SerializedName annotation, so Gson maps it by its field name eventProgram.
     */
    public EventProgramPer eventProgram;
    @SerializedName("section")
    public Section section;

    public EventProgramPerResponse(boolean result, String message, Integer errorcode, EventProgramPer eventProgram, Section section) {
        super();
        this.result = result;
        this.message = message;
        this.errorcode = errorcode;
        this.eventProgram = eventProgram;
        this.section = section;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EventProgramPerRequest(result=");
        sb.append(result);
        sb.append(", message=");
        sb.append(message);
        sb.append(", errorcode=");
        sb.append(errorcode);
        sb.append(", eventProgram=");
        sb.append(eventProgram);
        sb.append(", section=");
        sb.append(section);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNull(out, "out");
        out.writeInt(result ? 1 : 0);
        out.writeString(message);
        // The int written after the 1 flag comes from unboxing errorcode, which is only reached
        // when it is non-null.
        if (errorcode == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1); out.writeInt(errorcode);
        }

        // Delegates to the nested object's own writer, so its bytes sit between this flag and the
        // section flag.
        if (eventProgram == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            eventProgram.writeToParcel(out, flags);
        }

        if (section == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            section.writeToParcel(out, flags);
        }
    }

    public EventProgramPerResponse(){
        // Blank reply with false and every reference field null; parcelled, it becomes result 0, a
        // null message, then three 0 flags.
        this(false, null, null, null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventProgramPerResponse)) {
            return false;
        }
        EventProgramPerResponse other2 = (EventProgramPerResponse) other;
        if (result != other2.result) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other2.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(errorcode, other2.errorcode)) {
            return false;
        }
        if (!Intrinsics.areEqual(eventProgram, other2.eventProgram)) {
            return false;
        }
        if (!Intrinsics.areEqual(section, other2.section)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier fold as the other models, with nulls as 0. All-default
        // values give 0, because false contributes 0 and each later step multiplies 0 and adds 0.
        int resultValue = result ? 1 : 0;
        int hash = resultValue * 31;
        String messageValue = message;
        hash = (hash + (messageValue == null ? 0 : messageValue.hashCode())) * 31;
        Integer errorcodeValue = errorcode;
        hash = (hash + (errorcodeValue == null ? 0 : errorcodeValue.hashCode())) * 31;
        EventProgramPer eventProgramValue = eventProgram;
        hash = (hash + (eventProgramValue == null ? 0 : eventProgramValue.hashCode())) * 31;
        Section sectionValue = section;
        return hash + (sectionValue != null ? sectionValue.hashCode() : 0);
    }

    public static final class EventProgramPerResponseCreator implements Creator<EventProgramPerResponse> {
        @Override
        public EventProgramPerResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNull(parcel, "parcel");
            // Arguments are evaluated left to right, so each flag is read just before the value it
            // guards, matching the writer. The section condition is written inverted compared with
            // the others, yet it still reads Section data only on a non-zero flag.
            EventProgramPerResponse response = new EventProgramPerResponse(parcel.readInt() != 0, parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : EventProgramPer.CREATOR.createFromParcel(parcel), parcel.readInt() != 0 ? Section.CREATOR.createFromParcel(parcel) : null);
            return response;
        }

        @Override
        public EventProgramPerResponse[] newArray(int size) {
            return new EventProgramPerResponse[size];
        }
    }

}
