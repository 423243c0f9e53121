package com.zenvolix.xintai.network

/**
 * 自定义异常
 */
class NoResultException : RuntimeException()
