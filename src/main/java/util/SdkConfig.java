package util;

import app.device.config.FileData;

/** What the SDK's configuration file set: the app id, its version and flags. */
public final class SdkConfig {

    public static String appId = "";
    /** The file's update time stamp; a newer file replaces an older one. */
    public static long fileVersion;
    /** The "follow method" flag of the file. */
    public static int fmfFlag;
    public static int defaultMethod;
    public static String defaultModel;
    public static java.util.List<FileData.ModelBean> models = new java.util.ArrayList<>();

    private SdkConfig() {
    }

    public static void apply(FileData data) {
        if (data == null) {
            return;
        }
        appId = data.getAppId() == null ? "" : data.getAppId();
        fileVersion = data.getUpdateTimeStamp();
        fmfFlag = data.getFollowMethodFlag();
        defaultMethod = data.getDefaultMethod();
        defaultModel = data.getDefaultModel();
        models = data.getModels() == null ? new java.util.ArrayList<>() : data.getModels();
    }
}
