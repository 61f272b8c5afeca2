/*
 * Describes an organisation record keyed by an inn value: name, inn, cppu, a nullable numeric type
 * and a list of Branches, all final once built. Gson binds the fields from JSON, and equals and
 * hashCode compare every field. Parceling writes the three strings, a flagged type, then a counted
 * list of branches, which InnDataCreator reads back in the same order.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InnData implements Parcelable {
    @SerializedName("name")
    public final String name;
    @SerializedName("inn")
    public final String inn;
    @SerializedName("cppu")
    public final String cppu;
    @SerializedName("type")
    public final Integer type;
    @SerializedName("branches")
    public final List<Branches> branches;
    public static final Parcelable.Creator<InnData> CREATOR = new InnDataCreator();

    /**
     * Stores the given list reference as is.
     */
    public InnData(String name, String inn, String cppu, Integer type, List<Branches> branches) {
        this.name = name;
        this.inn = inn;
        this.cppu = cppu;
        this.type = type;
        this.branches = branches;
    }

    /**
     * In the default instance every scalar is null and branches is an empty list rather than null,
     * so hashCode and writeToParcel can call methods on it.
     */
    public InnData() {
        List emptyBranches = CollectionsKt.emptyList();
        this.name = null;
        this.inn = null;
        this.cppu = null;
        this.type = null;
        this.branches = emptyBranches;
    }

    @Override
    public final String toString() {
        return "InnData(name=" + this.name + ", inn=" + this.inn + ", cppu=" + this.cppu + ", type=" + this.type + ", branches=" + this.branches + ')';
    }

    public int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InnData)) {
            return false;
        } else {
            InnData that = (InnData)other;
            if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.inn, that.inn)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cppu, that.cppu)) {
                return false;
            } else if (!Intrinsics.areEqual(this.type, that.type)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.branches, that.branches);
            }
        }
    }

    public final int hashCode() {
        // Each term is added and then multiplied by 31, which gives the same result as the usual
        // h*31+x chain. An empty List hashes to 1 by the List contract, so InnData() hashes to 0 +
        // 1 = 1.
        int hash = (this.name == null ? 0 : this.name.hashCode()) * 31;
        hash = (hash + (this.inn == null ? 0 : this.inn.hashCode())) * 31;
        hash = (hash + (this.cppu == null ? 0 : this.cppu.hashCode())) * 31;
        hash = (hash + (this.type == null ? 0 : this.type.hashCode())) * 31;
        return this.branches.hashCode() + hash;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.name);
        out.writeString(this.inn);
        out.writeString(this.cppu);
        // type is nullable, so a 0/1 presence flag comes first and the value follows only when the
        // flag is 1.
        if (this.type == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.type);
        }

        // The branch count goes first so the creator can size the list and stop after the right
        // number of records.
        out.writeInt(this.branches.size());
        Iterator iterator = this.branches.iterator();

        while(iterator.hasNext()) {
            Branches branch = (Branches)iterator.next();
            branch.writeToParcel(out, flags);
        }

    }

    public static final class InnDataCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            String name = in.readString();
            String inn = in.readString();
            String cppu = in.readString();
            // The flag is read before the value. A zero flag yields null and consumes a single
            // int.
            Integer type = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            int count = in.readInt();
            ArrayList<Branches> branches = new ArrayList<>(count);

            // Reads exactly count Branches records, and each Branches.CREATOR call moves the
            // parcel past one branch. A count of 0 skips the loop.
            for(int index = 0; index != count; ++index) {
                branches.add((Branches)Branches.CREATOR.createFromParcel(in));
            }

            return new InnData(name, inn, cppu, type, branches);
        }

        public Object[] newArray(int size) {
            return new InnData[size];
        }
    }
}
