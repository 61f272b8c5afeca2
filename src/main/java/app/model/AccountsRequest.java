/*
 * Holds a boolean result flag and an optional list of Account objects, filled from the JSON keys
 * "result" and "accounts" by Gson and passed between Android components as a Parcelable.
 * writeToParcel and AccountsRequestCreator.createFromParcel must agree on one layout: an int for
 * the flag, an int presence marker, then, only when the list exists, its size and each Account in
 * order. equals and hashCode use both fields, and two null lists count as equal.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AccountsRequest implements Parcelable {

    /**
     * Android looks up this static CREATOR by name to rebuild instances from data written by
     * writeToParcel.
     */
    public static final Creator<AccountsRequest> CREATOR = new AccountsRequestCreator();
    @SerializedName("result")
    public boolean result;
    @SerializedName("accounts")
    public List<Account> accounts;

    public AccountsRequest() {
        this.result = false;
        this.accounts = null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("AccountsRequest(result=");
        sb.append(this.result);
        sb.append(", accounts=");
        return sb.append(this.accounts).append(')').toString();
    }

    public AccountsRequest(boolean result, List<Account> list) {
        this.result = result;
        this.accounts = list;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Layout is result as 1 or 0, then 0 for a null list, or 1, the size and each element's own
     * data. Example: result false with accounts [a, b] writes 0, 1, 2, then a's and b's fields.
     * Each element must be non-null because it writes itself.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.result ? 1 : 0);
        List<Account> list = this.accounts;
        if (list == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(list.size());
        for (Account account : list) {
            account.writeToParcel(parcel, flags);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountsRequest)) {
            return false;
        }
        AccountsRequest accountsRequest = (AccountsRequest) obj;
        if (this.result != accountsRequest.result) {
            return false;
        }
        return Intrinsics.areEqual(this.accounts, accountsRequest.accounts);
    }

    public int hashCode() {
        // Example: result true and a null list give 1 * 31 + 0 = 31.
        int resultHash = this.result ? 1 : 0;
        int i2 = resultHash * 31;
        List<Account> list = this.accounts;
        return i2 + (list == null ? 0 : list.hashCode());
    }

    public static final class AccountsRequestCreator implements Creator {
        public Object createFromParcel(Parcel parcel) {
            int index;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads must follow the exact order of writeToParcel, starting with the flag.
            boolean result = parcel.readInt() != 0;
            ArrayList arrayList = null;
            // A non-zero marker means the list is present.
            if (parcel.readInt() != 0) {
                int readInt = parcel.readInt();
                // Presized to the written count; the loop reads exactly that many Account records,
                // one after another from the same parcel.
                ArrayList arrayList2 = new ArrayList(readInt);
                for (index = 0; index != readInt; index++) { arrayList2.add(Account.CREATOR.createFromParcel(parcel)); }
                arrayList = arrayList2;
            }
            return new AccountsRequest(result, arrayList);
        }

        public Object[] newArray(int i) {
            return new AccountsRequest[i];
        }
    }
}
