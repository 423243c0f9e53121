/*
 * Holds a user's slot, key, visitor flag and target weight. Of these, ScaleUser.toUserInfo reads
 * only the visitor flag, which switches the measuring layer into visitor mode when set.
 */
package com.qn.device.out;

/**
 * Extra user parameters (QNUserExtraInfo): slot, key, visitor mode, and limits a scale may use.
 */
public class UserExtraInfo implements Cloneable {

    public int userIndex;
    public int userKey;
    public boolean visitor;
    /**
     * A plain double with no range check, and 0 until it is set.
     */
    public double targetWeight;

    public UserExtraInfo() {
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getUserKey() {
        return userKey;
    }

    public void setUserKey(int userKey) {
        this.userKey = userKey;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    @Override
    public UserExtraInfo clone() {
        try {
            // Every field is primitive, so the shallow copy made by Object.clone is fully
            // independent of the original.
            return (UserExtraInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "UserExtraInfo{userIndex=" + userIndex + ", userKey=" + userKey + ", visitor=" + visitor + ", targetWeight=" + targetWeight + "}";
    }
}
