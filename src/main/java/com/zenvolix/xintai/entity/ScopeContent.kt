/*
 * Holds one scope's name, identifier and integer status.
 */
package com.zenvolix.xintai.entity

/**
 * Every field has a default, so an instance can be created with no arguments.
 */
data class ScopeContent(
	var scopeName: String = "",
	var scopeIdentifier: String = "",
	var status:Int = 0
)
