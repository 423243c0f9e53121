/*
 * Thrown by the result parsers when the server answers with code 401.
 */
package com.zenvolix.xintai.network

class SessionExpiredException : RuntimeException()
