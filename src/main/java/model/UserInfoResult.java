/*
 * Holds one device user: an index, a device type code and a name, each with a getter and a setter
 * that pass the value straight through. name is null on a new instance, and toString prints it as
 * "null" until it is set.
 */
package model;

/**
 * 设备用户: index, device type and name.
 */
public class UserInfoResult {
    public int userIndex;
    /**
     * Int type code with no values defined here; it is stored unchanged.
     */
    public int deviceType;
    public String name;

    public UserInfoResult() {
    }

    public int getUserIndex() {
        return userIndex;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "UserInfoResult{userIndex=" + userIndex +
                ", deviceType=" + deviceType +
                ", name=" + name +
                '}';
    }
}
