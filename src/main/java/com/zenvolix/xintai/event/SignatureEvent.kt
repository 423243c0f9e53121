package com.zenvolix.xintai.event

// 签署事件
data class SignatureEvent(
    // 是否签署
    var isSignature: Boolean,
    // 签名base64
    var signatureBase64: String? = null
)
