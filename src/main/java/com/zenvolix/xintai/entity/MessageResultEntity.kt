/*
 * Holds one message record in which every field is nullable and defaults to null, so an instance
 * can be built with any subset of fields and the rest stay null. Only readState is mutable,
 * letting the read status change on an existing object.
 */
package com.zenvolix.xintai.entity

/**
 * Because readState is a constructor property, it takes part in the generated equals and hashCode,
 * so changing it changes both.
 */
data class MessageResultEntity (
    /**
     * 消息内容
     */
    val content: String? = null,
    /**
     * 创建日期
     */
    val createTime: String? = null,
    /**
     * 创建者id
     */
    val createUserUid: String? = null,
    /**
     * 是否处理
     */
    val deal: Any? = null,
    /**
     * 处理时间
     */
    val dealTime: Any? = null,
    /**
     * 处理人的编号
     */
    val dealUid: Any? = null,
    val deptId: Any? = null,
    /**
     * 唯一标识
     */
    val duid: String? = null,
    /**
     * 地址
     */
    val location: Any? = null,
    /**
     * 消息类型
     */
    val msgType: String? = null,
    val pid: Int? = null,
    /**
     * 推送类型
     */
    val pushType: String? = null,
    /**
     * 阅读状态
     */
    var readState: Int? = null,
    /**
     * 参数
     */
    val skipParam: String? = null,
    /**
     * 消息标题
     */
    val title: String? = null,
    /**
     * 消息id
     */
    val uid: String? = null,
    /**
     * 更新时间
     */
    val updateTime: String? = null,
    /**
     * 更新人id
     */
    val updateUserUid: String? = null,
    /**
     * 版本信息
     */
    val version: Int? = null,
    /**
     * 图标
     */
    val icon: String? = null
)
