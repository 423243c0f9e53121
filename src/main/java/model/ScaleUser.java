/*
 * Parcelable record of per-user scale settings: several boolean switches, integer settings and a
 * double ratio, exposed through read-only getters. An instance is only built from a Parcel here,
 * so its values come from whatever writeToParcel wrote on the sending side. Both methods must keep
 * the same field order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScaleUser implements Parcelable {
    public boolean enabled;
    /**
     * Starts at -1 instead of 0, but the Parcel constructor always overwrites it with the parceled
     * value.
     */
    public int code = -1;
    public boolean active;
    public boolean paired;
    public boolean verified;
    public int level;
    public int mode;
    public double ratio;
    public int limit;
    public int retries;
    public int timeout;
    public boolean sync;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order enabled, code, retries, timeout, sync, active, paired, verified, level,
     * mode, ratio, limit, which is not declaration order; it must stay identical to writeToParcel.
     */
    public ScaleUser(Parcel parcel) {
        // Booleans travel as one byte each; any nonzero byte is true.
        this.enabled = parcel.readByte() != 0;
        this.code = parcel.readInt();
        this.retries = parcel.readInt();
        this.timeout = parcel.readInt();
        this.sync = parcel.readByte() != 0;
        this.active = parcel.readByte() != 0;
        this.paired = parcel.readByte() != 0;
        this.verified = parcel.readByte() != 0;
        this.level = parcel.readInt();
        this.mode = parcel.readInt();
        this.ratio = parcel.readDouble();
        this.limit = parcel.readInt();
    }

    public double getRatio() {
        return this.ratio;
    }

    public int getCode() {
        return this.code;
    }

    public int getMode() {
        return this.mode;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getLevel() {
        return this.level;
    }

    public int getRetries() {
        return this.retries;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans are written as 1 or 0 bytes, matching the != 0 checks in the constructor.
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
        parcel.writeInt(this.code);
        parcel.writeInt(this.retries);
        parcel.writeInt(this.timeout);
        parcel.writeByte((byte) (this.sync ? 1 : 0));
        parcel.writeByte((byte) (this.active ? 1 : 0));
        parcel.writeByte((byte) (this.paired ? 1 : 0));
        parcel.writeByte((byte) (this.verified ? 1 : 0));
        parcel.writeInt(this.level);
        parcel.writeInt(this.mode);
        parcel.writeDouble(this.ratio);
        parcel.writeInt(this.limit);
    }

    public static final Creator<ScaleUser> CREATOR = new Creator<ScaleUser>() {
        @Override
        public ScaleUser createFromParcel(Parcel parcel) {
            return new ScaleUser(parcel);
        }

        @Override
        public ScaleUser[] newArray(int size) {
            return new ScaleUser[size];
        }
    };

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getActive() {
        return this.active;
    }

    public boolean getSync() {
        return this.sync;
    }

    public boolean getVerified() {
        return this.verified;
    }

    public boolean getPaired() {
        return this.paired;
    }
}
