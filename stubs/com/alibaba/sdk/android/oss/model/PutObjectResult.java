// Stand-in for Aliyun OSS's PutObjectResult (the stored object's ETag); no OSS service here.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String eTag;

    public PutObjectResult(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }

    @Override
    public String toString() {
        return "PutObjectResult{ETag=" + eTag + "}";
    }
}
