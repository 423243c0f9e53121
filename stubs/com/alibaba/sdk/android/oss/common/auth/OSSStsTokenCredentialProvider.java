// Stand-in for Aliyun OSS's STS credential provider (temporary key, secret and token); no OSS service here.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider {
    private final String accessKeyId;
    private final String secretKeyId;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }

    public boolean isComplete() {
        return notEmpty(accessKeyId) && notEmpty(secretKeyId) && notEmpty(securityToken);
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
