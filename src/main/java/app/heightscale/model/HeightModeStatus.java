/*
 * Pairs the user, work and stored-measurement modes of one height reading and moves them across
 * Android components as a Parcelable. Each mode is written with writeSerializable and read back
 * with readSerializable in the same order. A null mode survives the round trip as null.
 */
package app.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;

/**
 * The height scale's modes with one reading: who is measured (user mode), how (work mode), and
 * for stored records how they were measured. Any of them may be null.
 */
public class HeightModeStatus implements Parcelable {
    public UserMode userMode;
    public WorkMode workMode;
    public StorageMeaMode storageMeaMode;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public HeightModeStatus(UserMode userMode, WorkMode workMode, StorageMeaMode storageMeaMode) {
        this.userMode = userMode;
        this.workMode = workMode;
        this.storageMeaMode = storageMeaMode;
    }

    protected HeightModeStatus(Parcel in) {
        // Order must match writeToParcel (user, work, then storage mode), or the casts throw
        // ClassCastException.
        userMode = (UserMode) in.readSerializable();
        workMode = (WorkMode) in.readSerializable();
        storageMeaMode = (StorageMeaMode) in.readSerializable();
    }

    public static final Creator<HeightModeStatus> CREATOR = new Creator<HeightModeStatus>() {
        @Override
        public HeightModeStatus createFromParcel(Parcel in) {
            return new HeightModeStatus(in);
        }

        @Override
        public HeightModeStatus[] newArray(int size) {
            return new HeightModeStatus[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(userMode);
        dest.writeSerializable(workMode);
        dest.writeSerializable(storageMeaMode);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are among the written values.
        return 0;
    }

    public UserMode getUserMode() {
        return userMode;
    }

    public WorkMode getWorkMode() {
        return workMode;
    }

    public StorageMeaMode getStorageMeaMode() {
        return storageMeaMode;
    }

    @Override
    public String toString() {
        // A null mode prints as null through string concatenation.
        return "HeightModeStatus{userMode=" + userMode + ", workMode=" + workMode + ", storageMeaMode=" + storageMeaMode + "}";
    }
}
