/*
 * Holds one visit reply as public int and boolean fields with getters and setters, and passes it
 * between Android components as a Parcelable. CREATOR calls the protected constructor, which reads
 * back the values writeToParcel stored, in the same order.
 */
package result;

/**
 * The scale's answer to a user visit (measuring as a registered user): status/result (1 = ok), the
 * slot and the user's id.
 */
public class UserVisitResult implements android.os.Parcelable, Cloneable {

    public int code;
    public int status;
    /**
     * status and result are separate ints, and nothing in this class derives success from either,
     * so whoever fills the object must set success itself.
     */
    public int result;
    /**
     * An int here, unlike the String userId of the register reply, so ids cannot be copied between
     * the two results without conversion.
     */
    public int userId;
    public int userIndex;
    public boolean success;

    public UserVisitResult() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    /**
     * A shallow field copy; with only primitive fields, the clone is fully independent of the
     * object it was made from.
     */
    @Override
    public UserVisitResult clone() {
        try {
            return (UserVisitResult) super.clone();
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
        // Six values go in; adding a field means writing it here and reading it at the matching
        // position in the constructor.
        dest.writeValue(code);
        dest.writeValue(status);
        dest.writeValue(result);
        dest.writeValue(userId);
        dest.writeValue(userIndex);
        dest.writeValue(success);
    }

    protected UserVisitResult(android.os.Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        code = (Integer) in.readValue(cl);
        status = (Integer) in.readValue(cl);
        result = (Integer) in.readValue(cl);
        userId = (Integer) in.readValue(cl);
        userIndex = (Integer) in.readValue(cl);
        success = (Boolean) in.readValue(cl);
    }

    /**
     * Found by Android through this exact static name when unparcelling.
     */
    public static final Creator<UserVisitResult> CREATOR = new Creator<UserVisitResult>() {
        @Override
        public UserVisitResult createFromParcel(android.os.Parcel in) {
            return new UserVisitResult(in);
        }

        @Override
        public UserVisitResult[] newArray(int size) {
            return new UserVisitResult[size];
        }
    };

    @Override
    public String toString() {
        return "UserVisitResult{code=" + code + ", status=" + status + ", result=" + result + ", userId=" + userId + ", userIndex=" + userIndex + ", success=" + success + "}";
    }
}
