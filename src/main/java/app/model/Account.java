/*
 * Account holds one account record as deserialized by Gson through the SerializedName keys, and
 * carries it between Android components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, writing a 0/1 presence flag before each nullable Integer and the User, and
 * AccountCreator reads them back in exactly that order, so the two methods must always change
 * together. customFieldValues is the one field the constructor refuses as null, and hashCode and
 * writeToParcel both dereference it without a check. copy builds a new record that differs only in
 * its three status fields.
 */
package app.model;

import kotlin.collections.CollectionsKt;
import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Account model class
 */
public final class Account implements Parcelable {

    /**
     * Boxed Integer so a missing "id" key can stay null; the parcel format writes a presence flag
     * before it.
     */
    @SerializedName("id")
    public Integer accountId;

    @SerializedName("created")
    public String created;

    @SerializedName("formattedVisitDate")
    public String formattedVisitDate;

    @SerializedName("user")
    public User user;

    /**
     * Must not be null: the constructor checks it, and hashCode and writeToParcel call methods on
     * it directly.
     */
    @SerializedName("customFieldValues")
    public List<CustomFieldsItem> customFieldValues;

    @SerializedName("status")
    public Integer status;

    @SerializedName("statusReason")
    public String statusReason;

    @SerializedName("accessCode")
    public String accessCode;

    @SerializedName("qrCodeBase64")
    public String qrCodeBase64;

    @SerializedName("formattedStatus")
    public String formattedStatus;

    @SerializedName("type")
    public Integer type;

    @SerializedName("formattedType")
    public String formattedType;

    /**
     * Passes Kotlin's immutable empty list rather than null so that the non-null check in the full
     * constructor passes.
     */
    public Account() {
        this(null,null,null,null,CollectionsKt.emptyList(),null,null,null,null,null,null,null);
    }

    public Account(Integer id, String created, String formattedVisitDate, User user,
                   List<CustomFieldsItem> customFieldValues, Integer status, String statusReason, String accessCode,
                   String qrCodeBase64, String formattedStatus, Integer type, String formattedType) {
        super();
        // Throws from the Kotlin runtime when the list is null; every other argument may be null.
        Intrinsics.checkNotNullParameter(customFieldValues, "customFieldValues");
        this.accountId = id;
        this.created = created;
        this.formattedVisitDate = formattedVisitDate;
        this.user = user;
        this.customFieldValues = customFieldValues;
        this.status = status;
        this.statusReason = statusReason;
        this.accessCode = accessCode;
        this.qrCodeBase64 = qrCodeBase64;
        this.formattedStatus = formattedStatus;
        this.type = type;
        this.formattedType = formattedType;
    }

    /**
     * Renders every field, including the full qrCodeBase64 text, as "Account(id=..., created=...,
     * ...)".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Account(id=");
        sb.append(this.accountId);
        sb.append(", created=");
        sb.append(this.created);
        sb.append(", formattedVisitDate=");
        sb.append(this.formattedVisitDate);
        sb.append(", user=");
        sb.append(this.user);
        sb.append(", customFieldValues=");
        sb.append(this.customFieldValues);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", statusReason=");
        sb.append(this.statusReason);
        sb.append(", accessCode=");
        sb.append(this.accessCode);
        sb.append(", qrCodeBase64=");
        sb.append(this.qrCodeBase64);
        sb.append(", formattedStatus=");
        sb.append(this.formattedStatus);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", formattedType=");
        sb.append(this.formattedType);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Folds the twelve field hashes in declaration order: each step adds the next field's hash (0
     * for null) and multiplies by 31, and the last field is added without a final multiply. For
     * example, with id 7, h1 is 7 * 31 = 217, and a null created leaves h2 at 217 * 31 = 6727.
     * This must stay consistent with equals, which compares the same twelve fields.
     */
    public int hashCode() {
        Integer id = this.accountId;
        int result = 0;
        int h1 = (id == null ? 0 : id.hashCode()) * 31;
        String created = this.created;
        int h2 = (h1 + (created == null ? 0 : created.hashCode())) * 31;
        String visitDate = this.formattedVisitDate;
        int h3 = (h2 + (visitDate == null ? 0 : visitDate.hashCode())) * 31;
        User user = this.user;
        int h4 = (h3 + (user == null ? 0 : user.hashCode())) * 31;
        List<CustomFieldsItem> list = this.customFieldValues;
        // No null guard here; this relies on the constructor having rejected a null list.
        int h5 = (h4 + list.hashCode()) * 31;
        Integer status = this.status;
        int h6 = (h5 + (status == null ? 0 : status.hashCode())) * 31;
        String statusReason = this.statusReason;
        int h7 = (h6 + (statusReason == null ? 0 : statusReason.hashCode())) * 31;
        String accessCode = this.accessCode;
        int h8 = (h7 + (accessCode == null ? 0 : accessCode.hashCode())) * 31;
        String qrCode = this.qrCodeBase64;
        int h9 = (h8 + (qrCode == null ? 0 : qrCode.hashCode())) * 31;
        String formattedStatus = this.formattedStatus;
        int h10 = (h9 + (formattedStatus == null ? 0 : formattedStatus.hashCode())) * 31;
        Integer type = this.type;
        int h11 = (h10 + (type == null ? 0 : type.hashCode())) * 31;
        String formattedType = this.formattedType;
        if (formattedType != null) {
            result = formattedType.hashCode();
        }
        return h11 + result;
    }

    /**
     * Two accounts are equal when all twelve fields match. Intrinsics.areEqual treats two nulls as
     * equal and otherwise calls equals on the first value, so the lists are compared by content.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Account)) {
            return false;
        }
        Account account = (Account) obj;
        if (!Intrinsics.areEqual(this.accountId, account.accountId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.created, account.created)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.formattedVisitDate, account.formattedVisitDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, account.user)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customFieldValues, account.customFieldValues)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, account.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.statusReason, account.statusReason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessCode, account.accessCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.qrCodeBase64, account.qrCodeBase64)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.formattedStatus, account.formattedStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, account.type)) {
            return false;
        }
        return Intrinsics.areEqual(this.formattedType, account.formattedType);
    }

    /**
     * Fields are laid out as follows: each nullable Integer as a flag int (0 absent, 1 present)
     * followed by its value; strings through writeString, which records null itself; the User as a
     * flag plus its own parcel form; the list as its size followed by each item. Reordering any
     * write breaks AccountCreator, which reads positionally.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        Integer id = this.accountId;
        if (id == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(id.intValue());
        }
        parcel.writeString(this.created);
        parcel.writeString(this.formattedVisitDate);
        User user = this.user;
        if (user == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            user.writeToParcel(parcel, i);
        }
        // The count written first tells createFromParcel how many items to read before it reaches
        // the status flag.
        parcel.writeInt(this.customFieldValues.size());
        Iterator iterator = this.customFieldValues.iterator();
        while (iterator.hasNext()) {
            ((CustomFieldsItem) iterator.next()).writeToParcel(parcel, i);
        }
        Integer status = this.status;
        if (status == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(status.intValue());
        }
        parcel.writeString(this.statusReason);
        parcel.writeString(this.accessCode);
        parcel.writeString(this.qrCodeBase64);
        parcel.writeString(this.formattedStatus);
        Integer type = this.type;
        if (type == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(type.intValue());
        }
        parcel.writeString(this.formattedType);
    }

    /**
     * Returns 0 because none of the contents is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; a mismatch would shift every
     * later read onto the wrong data.
     */
    public static final class AccountCreator implements Parcelable.Creator<Account>{

        public final Account createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int hasId = parcel.readInt();
            // A flag of 0 means the id was null and no value follows, so nothing more is read for
            // it.
            Integer id = hasId == 0 ? null : Integer.valueOf(parcel.readInt());
            String created = parcel.readString();
            String visitDate = parcel.readString();
            int hasUser = parcel.readInt();
            User user = hasUser == 0 ? null : User.CREATOR.createFromParcel(parcel);
            int count = parcel.readInt();
            // Pre-sized to the written count, and the loop consumes exactly count items. For
            // example, a count of 2 reads two CustomFieldsItem records and leaves the parcel at
            // the status flag.
            ArrayList<CustomFieldsItem> arrayList = new ArrayList<>(count);
            int i = 0;
            while (i != count) {
                arrayList.add(CustomFieldsItem.CREATOR.createFromParcel(parcel));
                i++;
            }
            int hasStatus = parcel.readInt();
            Integer status = hasStatus == 0 ? null : Integer.valueOf(parcel.readInt());
            String statusReason = parcel.readString();
            String accessCode = parcel.readString();
            String qrCode = parcel.readString();
            String formattedStatus = parcel.readString();
            int hasType = parcel.readInt();
            Integer type = hasType == 0 ? null : Integer.valueOf(parcel.readInt());

            String formattedType = parcel.readString();
            return new Account(id, created, visitDate, user, arrayList, status, statusReason, accessCode, qrCode, formattedStatus, type, formattedType);
        }

        public final Account[] newArray(int i) {
            return new Account[i];
        }
    }

    /**
     * Returns a new Account with status, statusReason and formattedStatus replaced and every other
     * field taken from account. The User and the customFieldValues list are the same instances,
     * not copies, so a change to either shows through both objects.
     */
    public static Account copy(Account account,Integer status,String statusReason,String formattedStatus){
        // Fails early if the source's list is null, before the constructor would.
        Intrinsics.checkNotNullParameter(account.customFieldValues, "customFieldValues");
        return new Account(
                account.accountId,
                account.created,
                account.formattedVisitDate,
                account.user,
                account.customFieldValues,
                status,
                statusReason,
                account.accessCode,
                account.qrCodeBase64,
                formattedStatus,
                account.type,
                account.formattedType
        );
    }

    /**
     * Android finds the unparcelling factory through this static field named CREATOR.
     */
    public static final Parcelable.Creator<app.model.Account> CREATOR = new AccountCreator();
}
