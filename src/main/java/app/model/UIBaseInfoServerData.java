/*
 * Holds the nine values that describe a UI package, set once by the constructor and read back
 * through getters. There are no setters.
 */
package app.model;

/**
 * 服务端UI包基本信息
 */
public class UIBaseInfoServerData {
    public int uiId;
    public int subType;
    public int uiType;
    public int dataReceiveAddress;
    public int fileLength;
    public int dialType;
    public int voiceType;
    public int languageType;
    public int packageIndex;

    /**
     * All nine parameters are ints, so the compiler cannot catch a wrong order. Each value lands
     * in the field of the same position, so the fifth argument becomes fileLength.
     */
    public UIBaseInfoServerData(int uiId, int subType, int uiType, int dataReceiveAddress, int fileLength, int dialType, int voiceType, int languageType, int packageIndex) {
        this.uiId = uiId;
        this.subType = subType;
        this.uiType = uiType;
        this.dataReceiveAddress = dataReceiveAddress;
        this.fileLength = fileLength;
        this.dialType = dialType;
        this.voiceType = voiceType;
        this.languageType = languageType;
        this.packageIndex = packageIndex;
    }

    public int getUiId() {
        return uiId;
    }

    public int getSubType() {
        return subType;
    }

    public int getUiType() {
        return uiType;
    }

    public int getDataReceiveAddress() {
        return dataReceiveAddress;
    }

    public int getFileLength() {
        return fileLength;
    }

    public int getDialType() {
        return dialType;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public int getLanguageType() {
        return languageType;
    }

    public int getPackageIndex() {
        return packageIndex;
    }

    @Override
    public String toString() {
        // Prints every field in constructor order, which makes a misplaced argument easy to spot
        // in a log.
        return "UIBaseInfoServerData{uiId=" + uiId +
                ", subType=" + subType +
                ", uiType=" + uiType +
                ", dataReceiveAddress=" + dataReceiveAddress +
                ", fileLength=" + fileLength +
                ", dialType=" + dialType +
                ", voiceType=" + voiceType +
                ", languageType=" + languageType +
                ", packageIndex=" + packageIndex +
                '}';
    }
}
