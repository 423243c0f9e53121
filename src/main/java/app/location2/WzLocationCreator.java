/*
 * Recreates a location object from a Parcel by deserializing one byte array, so the writing side
 * must store the serialized object as a single byte array.
 */
package app.location2;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallano.location.WzLocation;

import app.location5.SerializationUtils;

public final class WzLocationCreator implements Parcelable.Creator<WzLocation> {
    @Override
    public WzLocation createFromParcel(Parcel in) {
        return SerializationUtils.deserialize(in.createByteArray(), WzLocation.class);
    }

    @Override
    public WzLocation[] newArray(int size) {
        return new WzLocation[size];
    }
}
