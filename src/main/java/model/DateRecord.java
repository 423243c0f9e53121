/*
 * Wraps a single Date, which may be null, so it can be passed as a Parcelable, stored as epoch
 * milliseconds.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class DateRecord implements Parcelable {
    public Date date;
    public static final Creator<DateRecord> CREATOR = new Creator<DateRecord>() {
        @Override
        public DateRecord createFromParcel(Parcel parcel) {
            return new DateRecord(parcel);
        }

        @Override
        public DateRecord[] newArray(int size) {
            return new DateRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves date null until it is assigned directly, since there is no setter.
     */
    public DateRecord() {
    }

    public DateRecord(Parcel parcel) {
        long readLong = parcel.readLong();
        // -1 is the value writeToParcel uses for a null date, so it is restored as null here.
        this.date = readLong == -1 ? null : new Date(readLong);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Date date2 = this.date;
        parcel.writeLong(date2 != null ? date2.getTime() : -1);
    }

    public Date getDate() {
        return this.date;
    }
}
