/*
 * A BasicNameValuePair that is written to a Parcel and rebuilt from it as two strings, name then
 * value.
 */
package com.mivaro.mobile.ebuy.snsdk.net.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A name-value pair that can travel in a Parcel.
 */
public class ParcelableNameValuePair extends BasicNameValuePair implements Parcelable {

    public ParcelableNameValuePair(String name, String value) {
        super(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName());
        dest.writeString(getValue());
    }

    public static final Creator<ParcelableNameValuePair> CREATOR = new Creator<ParcelableNameValuePair>() {
        @Override
        public ParcelableNameValuePair createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so the first string read is the name,
            // matching writeToParcel's order. A null name read back makes the constructor throw.
            return new ParcelableNameValuePair(source.readString(), source.readString());
        }

        @Override
        public ParcelableNameValuePair[] newArray(int size) {
            return new ParcelableNameValuePair[size];
        }
    };
}
