package com.zenvolix.xintai.entity

/** The temporary upload credentials of /tool/aliyun/getSTSToken. */
data class OssToken(
    val accessKeyId: String?,
    val accessKeySecret: String?,
    val securityToken: String?,
    val expiration: String?,
)
