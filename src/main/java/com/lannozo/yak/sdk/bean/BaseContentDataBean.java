package com.lannozo.yak.sdk.bean;

/** What a parsed watch reply carries (see BaseCommandBean.getContentData). */
public abstract class BaseContentDataBean implements java.io.Serializable {
}
