package com.lannozo.yak.sdk.bean;

/**
 * A parsed watch reply: its command family (1 setting, 2 data, 3 control), the command, and the
 * content (one of the BaseContentDataBean types, or null).
 */
public class BaseCommandBean {
    private int firstType;
    private int secondType;
    private BaseContentDataBean contentData;

    public BaseCommandBean() {
    }

    public BaseCommandBean(int firstType, int secondType, BaseContentDataBean contentData) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.contentData = contentData;
    }

    public int getFirstType() {
        return firstType;
    }

    public int getSecondType() {
        return secondType;
    }

    public BaseContentDataBean getContentData() {
        return contentData;
    }

    public void setContentData(BaseContentDataBean contentData) {
        this.contentData = contentData;
    }

    @Override
    public String toString() {
        return "BaseCommandBean{firstType=" + firstType + ", secondType=" + secondType + ", contentData=" + contentData + "}";
    }
}
