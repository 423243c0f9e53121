/*
 * Holds the status of a UI package operation together with the uiId and uiType it applies to, all
 * set once by the constructor.
 */
package app.model;

/**
 * UI包操作应答
 */
public class UIOperateData {
    public int status;
    public int uiId;
    public int uiType;

    public UIOperateData(int status, int uiId, int uiType) {
        this.status = status;
        this.uiId = uiId;
        this.uiType = uiType;
    }

    public int getStatus() {
        return status;
    }

    public int getUiId() {
        return uiId;
    }

    public int getUiType() {
        return uiType;
    }

    @Override
    public String toString() {
        return "UIOperateData{status=" + status +
                ", uiId=" + uiId +
                ", uiType=" + uiType +
                '}';
    }
}
