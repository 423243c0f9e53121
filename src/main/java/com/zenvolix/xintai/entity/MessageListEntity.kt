/*
 * Paged list of MessageResultEntity records plus paging fields; every property is a val with no
 * constructor parameter, starting as null.
 */
package com.zenvolix.xintai.entity

class MessageListEntity {
    val records: List<MessageResultEntity>? = null

    val total:Int?=null
    val countId: Any?=null
    val current:Int?=null
    val hitCount:Boolean?=null
    val maxLimit:Int?=null
    val optimizeCountSql:Boolean?=null
    val orders:Any?=null
    val pages:Int?=null
    val searchCount:Boolean?=null
    val size:Int?=null
}
