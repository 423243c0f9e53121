package com.zenvolix.xintai.entity

/** An image address on the object storage, loaded through OssUrlLoaderFactory. */
data class OssUrlWrapper(val url: String)
