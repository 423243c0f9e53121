/*
 * A plain result holder that Android can pass between components as a Parcelable and that can be
 * copied with clone. writeToParcel and the Parcel constructor must stay in step: three values,
 * written and read in the order success, code, userIndex.
 */
package result;

/**
 * Which scale users a delete removed (success per request, the slot and the scale's code).
 */
public class DeleteUserResult implements android.os.Parcelable, Cloneable {

    public boolean success;
    public int code;
    public int userIndex;

    public DeleteUserResult() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    @Override
    public DeleteUserResult clone() {
        try {
            // Object.clone gives a field-by-field copy, which is complete here since every field
            // is a primitive; the exception cannot occur because the class is Cloneable.
            return (DeleteUserResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    /** Each field in declaration order, as a Parcel value. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(success);
        dest.writeValue(code);
        dest.writeValue(userIndex);
    }

    protected DeleteUserResult(android.os.Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        // writeValue boxed each field, so readValue returns a Boolean or Integer that is unboxed
        // here; a null value would throw on unboxing.
        success = (Boolean) in.readValue(cl);
        code = (Integer) in.readValue(cl);
        userIndex = (Integer) in.readValue(cl);
    }

    public static final Creator<DeleteUserResult> CREATOR = new Creator<DeleteUserResult>() {
        @Override
        public DeleteUserResult createFromParcel(android.os.Parcel in) {
            return new DeleteUserResult(in);
        }

        @Override
        public DeleteUserResult[] newArray(int size) {
            return new DeleteUserResult[size];
        }
    };

    @Override
    public String toString() {
        return "DeleteUserResult{success=" + success + ", code=" + code + ", userIndex=" + userIndex + "}";
    }
}
