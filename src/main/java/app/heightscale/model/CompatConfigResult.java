/*
 * Holds the on/off flags a height scale returned after a settings command, carried between Android
 * components as a Parcelable and copied with clone. writeToParcel and the Parcel constructor move
 * the five flags in the same fixed order, so the two must change together. The four result getters
 * at the end read the same fields by position.
 */
package app.heightscale.model;

/**
 * The height scale's answer to a settings command (24): which settings it took.
 */
public class CompatConfigResult implements android.os.Parcelable, Cloneable {

    /**
     * The flags default to false, so a freshly built result reports each setting as not taken
     * until something sets it.
     */
    public boolean errorDataTip;
    public boolean showFatOnline;
    public boolean voiceFatOnline;
    public boolean reserveArea;
    public boolean volumeEnable;

    public CompatConfigResult() {
    }

    public boolean isErrorDataTip() {
        return errorDataTip;
    }

    public void setErrorDataTip(boolean errorDataTip) {
        this.errorDataTip = errorDataTip;
    }

    public boolean isShowFatOnline() {
        return showFatOnline;
    }

    public void setShowFatOnline(boolean showFatOnline) {
        this.showFatOnline = showFatOnline;
    }

    public boolean isVoiceFatOnline() {
        return voiceFatOnline;
    }

    public void setVoiceFatOnline(boolean voiceFatOnline) {
        this.voiceFatOnline = voiceFatOnline;
    }

    public boolean isReserveArea() {
        return reserveArea;
    }

    public void setReserveArea(boolean reserveArea) {
        this.reserveArea = reserveArea;
    }

    public boolean isVolumeEnable() {
        return volumeEnable;
    }

    public void setVolumeEnable(boolean volumeEnable) {
        this.volumeEnable = volumeEnable;
    }

    @Override
    public CompatConfigResult clone() {
        try {
            // All fields are primitives, so the shallow copy from Object.clone shares nothing with
            // the original. The class implements Cloneable, so the catch cannot run.
            return (CompatConfigResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    /** Each field in declaration order, as a Parcel value. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeValue boxes each boolean to a Boolean, which readValue returns in the constructor
        // below.
        dest.writeValue(errorDataTip);
        dest.writeValue(showFatOnline);
        dest.writeValue(voiceFatOnline);
        dest.writeValue(reserveArea);
        dest.writeValue(volumeEnable);
    }

    protected CompatConfigResult(android.os.Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        // Reads must follow the write order. A Boolean read into the wrong field would swap
        // settings, and a value of another type would fail the cast.
        errorDataTip = (Boolean) in.readValue(cl);
        showFatOnline = (Boolean) in.readValue(cl);
        voiceFatOnline = (Boolean) in.readValue(cl);
        reserveArea = (Boolean) in.readValue(cl);
        volumeEnable = (Boolean) in.readValue(cl);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<CompatConfigResult> CREATOR = new Creator<CompatConfigResult>() {
        @Override
        public CompatConfigResult createFromParcel(android.os.Parcel in) {
            return new CompatConfigResult(in);
        }

        @Override
        public CompatConfigResult[] newArray(int size) {
            return new CompatConfigResult[size];
        }
    };

    @Override
    public String toString() {
        return "CompatConfigResult{errorDataTip=" + errorDataTip + ", showFatOnline=" + showFatOnline + ", voiceFatOnline=" + voiceFatOnline + ", reserveArea=" + reserveArea + ", volumeEnable=" + volumeEnable + "}";
    }

    // The results the SDK's listener reports, in the order of the command's fields.

    public boolean getLanguageResult() {
        // Returns errorDataTip, the first field; reserveArea, the fourth, has no result getter
        // here.
        return errorDataTip;
    }

    public boolean getSetupResult() {
        return showFatOnline;
    }

    public boolean getUnitResult() {
        return voiceFatOnline;
    }

    public boolean getVolumeResult() {
        return volumeEnable;
    }
}
