/*
 * Holds one device configuration as public fields, each with a getter and setter that only read or
 * write it, plus a list of per-model entries kept in the nested ModelBean. Nothing is validated,
 * defaulted or copied: setModels stores the caller's own list, so later changes to that list show
 * through getModels. Apart from the accessors, only toString and ModelBean's two boolean tests
 * compute anything.
 */
package app.device.config;

import java.util.List;

/**
 * @descrip 机器的相关配置
 **/
public class FileData {

    /**
     * @descrip 设置机器类型
     */
    public int serverType;
    // 包名组件
    public String packageNameArray;
    public int connectOther;
    public String defaultModel;
    // 默认方法
    public int defaultMethod;
    //默认的算法
    public long defaultIndexFlag;
    //默认添加的算法
    public int defaultAddedFlag;
    public long updateTimeStamp;
    public int physiqueFlag;
    public String dockerSecretKey;

    /**
     * Null until setModels runs or the public field is assigned; getModels returns this same
     * reference, not a copy.
     */
    public List<ModelBean> models;

    public int followMethodFlag;
    /**
     * @descrip 是否加密
     */
    public int encryptResFlag;

    /**
     * @descrip 指示灯的控制类型
     */
    public int indicatorControlType;

    public void setIndicatorControlType(int indicatorControlType) {
        this.indicatorControlType = indicatorControlType;
    }

    public void setModels(List<ModelBean> models) {
        this.models = models;
    }

    public void setPackageNameArray(String packageNameArray) {
        this.packageNameArray = packageNameArray;
    }

    public void setPhysiqueFlag(int physiqueFlag) {
        this.physiqueFlag = physiqueFlag;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public String getAppId() {
        return appId;
    }

    public int getConnectOther() {
        return connectOther;
    }

    public int getDefaultAddedFlag() {
        return defaultAddedFlag;
    }

    public long getDefaultIndexFlag() {
        return defaultIndexFlag;
    }

    public int getDefaultMethod() {
        return defaultMethod;
    }

    public String getDefaultModel() {
        return defaultModel;
    }

    public String getDefaultScaleName() {
        return defaultScaleName;
    }

    public String getDockerSecretKey() {
        return dockerSecretKey;
    }

    public int getEncryptResFlag() {
        return encryptResFlag;
    }

    public int getFollowMethodFlag() {
        return followMethodFlag;
    }

    public int getIndicatorControlType() {
        return indicatorControlType;
    }

    public List<ModelBean> getModels() {
        return models;
    }

    public String getPackageNameArray() {
        return packageNameArray;
    }

    public int getPhysiqueFlag() {
        return physiqueFlag;
    }

    public int getServerType() {
        return serverType;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setConnectOther(int connectOther) {
        this.connectOther = connectOther;
    }

    public void setDefaultAddedFlag(int defaultAddedFlag) {
        this.defaultAddedFlag = defaultAddedFlag;
    }

    public void setDefaultIndexFlag(long defaultIndexFlag) {
        this.defaultIndexFlag = defaultIndexFlag;
    }

    public void setDefaultMethod(int defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    public void setDefaultModel(String defaultModel) {
        this.defaultModel = defaultModel;
    }

    public void setDefaultScaleName(String defaultScaleName) {
        this.defaultScaleName = defaultScaleName;
    }

    public void setDockerSecretKey(String dockerSecretKey) {
        this.dockerSecretKey = dockerSecretKey;
    }

    public void setEncryptResFlag(int encryptResFlag) {
        this.encryptResFlag = encryptResFlag;
    }

    public void setFollowMethodFlag(int followMethodFlag) {
        this.followMethodFlag = followMethodFlag;
    }

    /**
     * Declared after the accessors that use them, which Java allows; their place in the class body
     * changes nothing, and toString still prints appId first.
     */
    public String appId;
    public String defaultScaleName;

    @Override
    public String toString() {
        // Builds a one-line dump of every field; three of the five String fields are printed in
        // single quotes and the other two bare, a null field prints as "null", and models is
        // rendered through List.toString, which calls each ModelBean's toString.
        return "FileData{" +
                "appId='" + appId + '\'' +
                ", serverType=" + serverType +
                ", packageNameArray='" + packageNameArray + '\'' +
                ", connectOther=" + connectOther +
                ", defaultModel='" + defaultModel + '\'' +
                ", defaultMethod=" + defaultMethod +
                ", defaultIndexFlag=" + defaultIndexFlag +
                ", defaultAddedFlag=" + defaultAddedFlag +
                ", updateTimeStamp=" + updateTimeStamp +
                ", physiqueFlag=" + physiqueFlag +
                ", dockerSecretKey=" + dockerSecretKey +
                ", models=" + models +
                ", defaultScaleName=" + defaultScaleName +
                ", followMethodFlag=" + followMethodFlag +
                ", encryptResFlag=" + encryptResFlag +
                ", indicatorControlType=" + indicatorControlType +
                '}';
    }

    /**
     * One model entry of the configuration: two name strings, a method code, and two flag values
     * that the boolean helpers below read in different ways.
     */
    public static class ModelBean {
        public String model;
        public int method;
        public String internalModel;
        //机器支持的算法
        public long bodyIndexFlag;
        //添加的标记方法
        public int addedIndexFlag;

        public long getBodyIndexFlag() {
            return bodyIndexFlag;
        }

        public String getInternalModel() {
            return internalModel;
        }

        public int getMethod() {
            return method;
        }

        public String getModel() {
            return model;
        }

        /**
         * True only when addedIndexFlag is exactly 1; 0, 2 or any other value reads as false, so
         * this field is tested as a single value rather than as a bit mask.
         */
        public boolean isAddedIndexFlag() {
            return 1 == addedIndexFlag;
        }

        /**
         * Tests bit flagIndex of the 64-bit bodyIndexFlag by shifting right and keeping the lowest
         * bit; e.g. bodyIndexFlag 10 (binary 1010) gives (10 >> 1) & 1 = 1, true, for index 1 and
         * (10 >> 2) & 1 = 0, false, for index 2. Java uses only the low six bits of a long's shift
         * distance, so index 64 tests bit 0 again and index -1 tests bit 63.
         */
        public boolean isBodyIndexFlagSet(int flagIndex) {
            return 1 == ((bodyIndexFlag >> flagIndex) & 0x00000000_00000001);
        }

        public void setAddedIndexFlag(int addedIndexFlag) {
            this.addedIndexFlag = addedIndexFlag;
        }

        public void setBodyIndexFlag(long bodyIndexFlag) {
            this.bodyIndexFlag = bodyIndexFlag;
        }

        public void setInternalModel(String internalModel) {
            this.internalModel = internalModel;
        }

        public void setMethod(int method) {
            this.method = method;
        }

        public void setModel(String model) {
            this.model = model;
        }

        @Override
        public String toString() {
            // Prints all five fields; this is what appears for each entry when FileData.toString
            // renders the models list.
            return "ModelsBean{" +
                    "model='" + model + '\'' +
                    ", method=" + method +
                    ", internalModel='" + internalModel + '\'' +
                    ", bodyIndexFlag=" + bodyIndexFlag +
                    ", addedIndexFlag=" + addedIndexFlag +
                    '}';
        }
    }
}
