/*
 * Parcelable holder for two ints named low and high; the parcel carries low first, then high, in
 * both directions.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntPair implements Parcelable {
    public static final Creator<IntPair> CREATOR = new Creator<IntPair>() {
        @Override
        public IntPair createFromParcel(Parcel parcel) {
            return new IntPair(parcel);
        }

        @Override
        public IntPair[] newArray(int size) {
            return new IntPair[size];
        }
    };
    /**
     * Declared before low but parceled after it; keep the write and read order in writeToParcel
     * and the Parcel constructor matched, or the two values swap on the receiving side.
     */
    public int high;
    public int low;

    @Override
    public int describeContents() {
        return 0;
    }

    public IntPair() {
    }

    public IntPair(Parcel parcel) {
        this.low = parcel.readInt();
        this.high = parcel.readInt();
    }

    public int getLow() {
        return this.low;
    }

    public int getHigh() {
        return this.high;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.low);
        parcel.writeInt(this.high);
    }
}
