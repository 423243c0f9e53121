/*
 * Carries one register-user reply as public fields with getters and setters. CREATOR rebuilds it
 * from a Parcel through the protected constructor, which must read the values in the exact order
 * writeToParcel wrote them.
 */
package result;

/**
 * The scale's answer to registering a user: success, the slot it gave (userIndex), the slot asked
 * for (originalIndex), the user's id and how many users the scale keeps.
 */
public class UserRegisterResult implements android.os.Parcelable, Cloneable {

    public boolean success;
    public int userIndex;
    public int originalIndex;
    /**
     * The only reference field here, so it alone can be null; Parcel writes null as its own value,
     * and the String cast at read gives null back.
     */
    public String userId;
    public int maxUserCount;
    public int code;

    public UserRegisterResult() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    public void setOriginalIndex(int originalIndex) {
        this.originalIndex = originalIndex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Object.clone makes a field-by-field copy, and the catch cannot trigger because the class is
     * Cloneable; it only satisfies the checked exception. The copy shares the same userId String,
     * which is fine because Strings cannot change.
     */
    @Override
    public UserRegisterResult clone() {
        try {
            return (UserRegisterResult) super.clone();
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
        dest.writeValue(success);
        dest.writeValue(userIndex);
        dest.writeValue(originalIndex);
        dest.writeValue(userId);
        dest.writeValue(maxUserCount);
        dest.writeValue(code);
    }

    /**
     * Every int and boolean slot unboxes on assignment, so a slot holding null or a different box
     * type (say a Long where an Integer is expected) throws rather than reading as 0.
     */
    protected UserRegisterResult(android.os.Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        success = (Boolean) in.readValue(cl);
        userIndex = (Integer) in.readValue(cl);
        originalIndex = (Integer) in.readValue(cl);
        userId = (String) in.readValue(cl);
        maxUserCount = (Integer) in.readValue(cl);
        code = (Integer) in.readValue(cl);
    }

    public static final Creator<UserRegisterResult> CREATOR = new Creator<UserRegisterResult>() {
        @Override
        public UserRegisterResult createFromParcel(android.os.Parcel in) {
            return new UserRegisterResult(in);
        }

        @Override
        public UserRegisterResult[] newArray(int size) {
            return new UserRegisterResult[size];
        }
    };

    @Override
    public String toString() {
        return "UserRegisterResult{success=" + success + ", userIndex=" + userIndex + ", originalIndex=" + originalIndex + ", userId=" + userId + ", maxUserCount=" + maxUserCount + ", code=" + code + "}";
    }
}
