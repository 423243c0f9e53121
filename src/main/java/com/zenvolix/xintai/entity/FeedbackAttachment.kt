package com.zenvolix.xintai.entity

/** A picture of the feedback form; the fake one is the "add" cell. */
data class FeedbackAttachment(val isFake: Boolean, val objectKey: String? = null)
