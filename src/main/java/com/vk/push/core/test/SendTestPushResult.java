/*
 * Lets the single-constant result of a test push cross a Parcel by writing the constant's name and
 * reading it back with valueOf.
 */
package com.vk.push.core.test;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of sending a test push.
 */
public enum SendTestPushResult implements Parcelable {
    SUCCESS;

    public static final Parcelable.Creator<SendTestPushResult> CREATOR = new SendTestPushResult.Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The name is the wire format, so renaming SUCCESS breaks reading parcels written with the
        // old name, because valueOf then throws IllegalArgumentException.
        parcel.writeString(name());
    }

    public static final class Creator implements Parcelable.Creator<SendTestPushResult> {
        @Override
        public final SendTestPushResult createFromParcel(Parcel in) {
            return SendTestPushResult.valueOf(in.readString());
        }

        @Override
        public final SendTestPushResult[] newArray(int size) {
            return new SendTestPushResult[size];
        }
    }
}
