/*
 * Holds one delete-user reply as plain public fields with matching getters and setters, and moves
 * it between Android components as a Parcelable. writeToParcel boxes each field into the Parcel,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package result;

/**
 * The scale's answer to deleting a user: code (the command) and result byte (1 = deleted).
 */
public class UserDeleteResult implements android.os.Parcelable, Cloneable {

    public int code;
    /**
     * Kept as a signed byte, so a reply byte of 0xFF reads back here and prints in toString as -1.
     */
    public byte result;
    public int userIndex;
    public boolean success;

    public UserDeleteResult() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public UserDeleteResult clone() {
        try {
            return (UserDeleteResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Each field in declaration order, as a Parcel value. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(result);
        dest.writeValue(userIndex);
        dest.writeValue(success);
    }

    /**
     * Reads by position, and each cast must match the boxed type that was written, so the byte
     * comes back as Byte; reordering or retyping one side alone breaks every later read.
     */
    protected UserDeleteResult(android.os.Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        code = (Integer) in.readValue(cl);
        result = (Byte) in.readValue(cl);
        userIndex = (Integer) in.readValue(cl);
        success = (Boolean) in.readValue(cl);
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild instances; newArray
     * only allocates, leaving every slot null.
     */
    public static final Creator<UserDeleteResult> CREATOR = new Creator<UserDeleteResult>() {
        @Override
        public UserDeleteResult createFromParcel(android.os.Parcel in) {
            return new UserDeleteResult(in);
        }

        @Override
        public UserDeleteResult[] newArray(int size) {
            return new UserDeleteResult[size];
        }
    };

    @Override
    public String toString() {
        return "UserDeleteResult{code=" + code + ", result=" + result + ", userIndex=" + userIndex + ", success=" + success + "}";
    }
}
