/*
 * Models one chat message: ids, author, dates, text, attachment, a nested reply message, read and
 * like flags, the members who liked it, a question id, a poll URL, and two fields with no JSON
 * key, isSended and position. Gson fills the annotated fields. writeToParcel and the nested
 * creator move every field across Android Parcels in one fixed order, with a 0/1 marker before
 * each nullable nested object or list. Because reply holds another Message, parceling, equality
 * and hashing all recurse down the reply chain. The masked constructor and the static copy build
 * new instances bit by bit, taking each field either from defaults or from an existing message.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class Message implements Parcelable {

    @SerializedName("id")
    public final int id;
    @SerializedName("chatId")
    public final int chatId;
    @SerializedName("author")
    public Member author;
    @SerializedName("createdDate")
    public final String createdDate;
    @SerializedName("editedDate")
    public final String editedDate;
    @SerializedName("text")
    public final String text;
    @SerializedName("attachment")
    public final MessageAttachment attachment;
    @SerializedName("reply")
    public final Message reply;
    @SerializedName("isReaded")
    public final boolean isReaded;
    @SerializedName("isLike")
    public final boolean isLike;
    @SerializedName("likes")
    public final List<Member> likes;
    @SerializedName("questionId")
    public final int questionId;
    @SerializedName("pollUrl")
    public final String pollUrl;
    /**
     * These two fields are not final, so they can change on an existing instance. Both still take
     * part in equals, hashCode and the parcel.
     */
    public boolean isSended;
    public int position;

    public static final Parcelable.Creator<Message> CREATOR = new MessageCreator();

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Message(id=");
        sb.append(this.id);
        sb.append(", chatId=");
        sb.append(this.chatId);
        sb.append(", author=");
        sb.append(this.author);
        sb.append(", createdDate=");
        sb.append(this.createdDate);
        sb.append(", editedDate=");
        sb.append(this.editedDate);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", attachment=");
        sb.append(this.attachment);
        sb.append(", reply=");
        sb.append(this.reply);
        sb.append(", isReaded=");
        sb.append(this.isReaded);
        sb.append(", isLike=");
        sb.append(this.isLike);
        sb.append(", likes=");
        sb.append(this.likes);
        sb.append(", questionId=");
        sb.append(this.questionId);
        sb.append(", pollUrl=");
        sb.append(this.pollUrl);
        sb.append(", isSended=");
        sb.append(this.isSended);
        sb.append(", position=");
        return sb.append(this.position).append(')').toString();
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public Message(int id, int chatId, Member author, String createdDate, String text, MessageAttachment attachment, Message reply, int position, int mask) {
        // Only nine bits are tested: 1 id, 2 chatId, 4 author, 8 createdDate, 32 text, 64
        // attachment, 128 reply, 8192 isSended and 16384 position. editedDate, likes and pollUrl
        // are always null, isReaded and isLike always false, and questionId always 0. A set 8192
        // makes isSended true, and a set 16384 makes position -1.
        this(
                (mask & 1) != 0 ? 0 : id,
                (mask & 2) != 0 ? 0 : chatId,
                (mask & 4) != 0 ? (Member) null : author,
                (mask & 8) != 0 ? (String) null : createdDate,
                (String) null,
                (mask & 32) != 0 ? (String) null : text,
                (mask & 64) != 0 ? (MessageAttachment) null : attachment,
                (mask & 128) != 0 ? (Message) null : reply,
                false,
                false,
                (List<Member>) null,
                0,
                (String) null,
                (mask & 8192) != 0 ? true : false,
                (mask & 16384) != 0 ? -1 : position);
    }

    public Message() {
        // 32767 sets every bit from 1 through 16384, which gives id 0, chatId 0, every reference
        // null, isSended true and position -1.
        this(0, 0, (Member) null, (String) null, (String) null, (MessageAttachment) null, (Message) null, 0, 32767);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Message)) {
            return false;
        } else {
            Message that = (Message) other;
            // Fields are compared in declaration order, stopping at the first difference. reply
            // goes through Message.equals, so two messages match only if their whole reply chains
            // match.
            if (this.id != that.id) {
                return false;
            } else if (this.chatId != that.chatId) {
                return false;
            } else if (!Intrinsics.areEqual(this.author, that.author)) {
                return false;
            } else if (!Intrinsics.areEqual(this.createdDate, that.createdDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.editedDate, that.editedDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.text, that.text)) {
                return false;
            } else if (!Intrinsics.areEqual(this.attachment, that.attachment)) {
                return false;
            } else if (!Intrinsics.areEqual(this.reply, that.reply)) {
                return false;
            } else if (this.isReaded != that.isReaded) {
                return false;
            } else if (this.isLike != that.isLike) {
                return false;
            } else if (!Intrinsics.areEqual(this.likes, that.likes)) {
                return false;
            } else if (this.questionId != that.questionId) {
                return false;
            } else if (!Intrinsics.areEqual(this.pollUrl, that.pollUrl)) {
                return false;
            } else if (this.isSended != that.isSended) {
                return false;
            } else {
                return this.position == that.position;
            }
        }
    }

    @Override
    public final int hashCode() {
        int idValue = this.id;
        // Each field folds in with multiplier 31 in declaration order, and position is added last
        // without a multiply. The reply's hash recurses through its own reply chain.
        int result = (idValue * 31 + this.chatId) * 31;
        Member authorValue = this.author;
        result = (result + (authorValue == null ? 0 : authorValue.hashCode())) * 31;
        String str = this.createdDate;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        str = this.editedDate;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        str = this.text;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        MessageAttachment attachmentValue = this.attachment;
        result = (result + (attachmentValue == null ? 0 : attachmentValue.hashCode())) * 31;
        Message replyValue = this.reply;
        result = (result + (replyValue == null ? 0 : replyValue.hashCode())) * 31;
        // Each boolean contributes 1 when true and 0 when false.
        int flag = this.isReaded ? 1 : 0;
        int flagHash = flag;
        if (flag != 0) {
            flagHash = 1;
        }

        result = (result + flagHash) * 31;
        flag = this.isLike ? 1 : 0;
        flagHash = flag;
        if (flag != 0) {
            flagHash = 1;
        }

        result = (result + flagHash) * 31;
        List<Member> likesValue = this.likes;
        result = (result + (likesValue == null ? 0 : likesValue.hashCode())) * 31;
        result = (result + this.questionId) * 31;
        String pollUrlValue = this.pollUrl;
        result = (result + (pollUrlValue == null ? 0 : pollUrlValue.hashCode())) * 31;
        flag = this.isSended ? 1 : 0;
        flagHash = flag;
        if (flag != 0) {
            flagHash = 1;
        }

        // For a message from the no-argument constructor every earlier term is zero, so it hashes
        // to (0 + 1)*31 - 1 = 30.
        return (result + flagHash) * 31 + this.position;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // This write order is exactly what createFromParcel reads back, so adding or moving a
        // field means changing both methods.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.id);
        out.writeInt(this.chatId);
        Member author = this.author;
        // Each nullable nested object gets a 0 or 1 marker first, and its own fields follow only
        // after a 1.
        if (author == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            author.writeToParcel(out, flags);
        }

        out.writeString(this.createdDate);
        out.writeString(this.editedDate);
        out.writeString(this.text);
        MessageAttachment attachment = this.attachment;
        if (attachment == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            attachment.writeToParcel(out, flags);
        }

        Message reply = this.reply;
        if (reply == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The reply writes itself through this same method, so the whole chain of replies goes
            // into the parcel.
            reply.writeToParcel(out, flags);
        }

        out.writeInt(this.isReaded ? 1 : 0);
        out.writeInt(this.isLike ? 1 : 0);
        List<Member> likes = this.likes;
        // A null list writes only 0. Otherwise the method writes 1, the count, then each member in
        // list order; for example, two likes write 1, 2 and then both members. Every element must
        // be non-null because each one is asked to write itself.
        if (likes == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(likes.size());

            for (Member item : likes) {
                item.writeToParcel(out, flags);
            }
        }

        out.writeInt(this.questionId);
        out.writeString(this.pollUrl);
        out.writeInt(this.isSended ? 1 : 0);
        out.writeInt(this.position);
    }

    public static final class MessageCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int id = parcel.readInt();
            int chatId = parcel.readInt();
            Member author;
            if (parcel.readInt() == 0) {
                author = (Member) null;
            } else {
                Parcelable created = (Parcelable) Member.CREATOR.createFromParcel(parcel);
                author = (Member) created;
            }

            String createdDate = parcel.readString();
            String editedDate = parcel.readString();
            String text = parcel.readString();
            MessageAttachment attachment;
            if (parcel.readInt() == 0) {
                attachment = (MessageAttachment) null;
            } else {
                Parcelable created = (Parcelable) MessageAttachment.CREATOR.createFromParcel(parcel);
                attachment = (MessageAttachment) created;
            }

            Message reply;
            if (parcel.readInt() == 0) {
                reply = (Message) null;
            } else {
                // Reading a reply calls this creator again, and the nested message is fully
                // consumed before isReaded is read.
                Parcelable created = (Parcelable) Message.CREATOR.createFromParcel(parcel);
                reply = (Message) created;
            }

            boolean isReaded = parcel.readInt() != 0;
            boolean isLike = parcel.readInt() != 0;
            List<Member> likes;
            if (parcel.readInt() == 0) {
                likes = (List<Member>) null;
            } else {
                // The count written before the members sizes the list, and the loop reads exactly
                // that many Member records.
                int size = parcel.readInt();
                ArrayList<Member> list = new ArrayList<>(size);

                for (int index = 0; index != size; ++index) {
                    list.add((Member) Member.CREATOR.createFromParcel(parcel));
                }

                likes = list;
            }

            int questionId = parcel.readInt();
            String pollUrl = parcel.readString();
            boolean isSended = parcel.readInt() != 0;
            int position = parcel.readInt();
            // The full constructor is used so every parceled value, including editedDate and
            // likes, is kept exactly as read.
            return new Message(id, chatId, author, createdDate, editedDate, text, attachment, reply, isReaded, isLike, likes, questionId, pollUrl, isSended, position);
        }

        @Override
        public final Object[] newArray(int size) {
            return (Object[]) (new Message[size]);
        }
    }

    /**
     * Sets every field as given, with no checks or defaults. The isSending argument is stored in
     * the isSended field, and both the creator and copy build through this constructor.
     */
    public Message(int id, int chatId, Member author, String createdDate, String editedDate, String text, MessageAttachment attachment, Message reply, boolean isReaded, boolean isLike, List<Member> likes, int questionId, String pollUrl, boolean isSending, int position) {
        this.id = id;
        this.chatId = chatId;
        this.author = author;
        this.createdDate = createdDate;
        this.editedDate = editedDate;
        this.text = text;
        this.attachment = attachment;
        this.reply = reply;
        this.isReaded = isReaded;
        this.isLike = isLike;
        this.likes = likes;
        this.questionId = questionId;
        this.pollUrl = pollUrl;
        this.isSended = isSending;
        this.position = position;
    }

    // Each set bit of mask takes the matching value from message instead of the argument or default.
    public static Message copy(Message message, String editedDate, String text, boolean isSending, int position, int mask) {
        // When a field's bit is clear and the field has no argument, it falls back to 0, null or
        // false. editedDate (16), text (32), isSending (8192) and position (16384) instead keep
        // the passed argument.
        int id;
        // message is read only for fields whose bit is set. With mask 0 it is never dereferenced,
        // and the result holds only the four arguments plus defaults.
        if ((mask & 1) != 0)
            id = message.id;
        else
            id = 0;

        int chatId;
        if ((mask & 2) != 0)
            chatId = message.chatId;
        else
            chatId = 0;

        Member author;
        String createdDate;
        MessageAttachment attachment;
        Message reply;
        boolean isReaded;
        boolean isLike;
        List<Member> likes;
        int questionId;
        String pollUrl;
        if ((mask & 4) != 0)
            author = message.author;
        else
            author = null;

        if ((mask & 8) != 0)
            createdDate = message.createdDate;
        else
            createdDate = null;

        // Bit 16 is the one bit here that the masked constructor does not test.
        if ((mask & 16) != 0)
            editedDate = message.editedDate;

        if ((mask & 32) != 0)
            text = message.text;

        if ((mask & 64) != 0)
            attachment = message.attachment;
        else
            attachment = null;

        if ((mask & 128) != 0)
            reply = message.reply;
        else
            reply = null;

        if ((mask & 256) != 0)
            isReaded = message.isReaded;
        else
            isReaded = false;

        if ((mask & 512) != 0)
            isLike = message.isLike;
        else
            isLike = false;

        if ((mask & 1024) != 0)
            likes = message.likes;
        else
            likes = null;

        if ((mask & 2048) != 0)
            questionId = message.questionId;
        else
            questionId = 0;

        if ((mask & 4096) != 0)
            pollUrl = message.pollUrl;
        else
            pollUrl = null;

        // The source's isSended value replaces the isSending argument.
        if ((mask & 8192) != 0)
            isSending = message.isSended;

        if ((mask & 16384) != 0)
            position = message.position;

        // With mask 32767 every field comes from message and all four arguments are ignored. With
        // 16383 (every bit but 16384) all fields are copied except position, which takes the
        // argument. author, attachment, reply and likes are the same references as in the source.
        return new Message(
                id,
                chatId,
                author,
                createdDate,
                editedDate,
                text,
                attachment,
                reply,
                isReaded,
                isLike,
                likes,
                questionId,
                pollUrl,
                isSending,
                position);
    }

}
