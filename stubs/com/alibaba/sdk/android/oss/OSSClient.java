// Stand-in for Aliyun OSS's OSSClient: stores each object as a file under the app's files/oss/<bucket>/<key>, reporting progress, so the upload code runs without the service.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OSSClient {
    private final Context context;
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentials;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentials) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.endpoint = endpoint;
        this.credentials = credentials;
    }

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentials, ClientConfiguration conf) {
        // The configuration is dropped here, unlike Aliyun's client, which applies its timeouts
        // and retries to every request.
        this(context, endpoint, credentials);
    }

    /** Test-facing: where this client keeps bucket's objects. */
    public static File bucketDir(Context context, String bucket) {
        return new File(new File(context.getFilesDir(), "oss"), bucket);
    }

    /**
     * Unlike Aliyun's putObject, which sends the file to the endpoint and throws ClientException
     * or ServiceException, this copies it into a local folder, throws IOException and ignores the
     * request's metadata.
     */
    public PutObjectResult putObject(PutObjectRequest request) throws IOException {
        if (credentials == null || !credentials.isComplete()) throw new IOException("InvalidAccessKeyId: incomplete STS credentials");
        File source = new File(request.getUploadFilePath());
        if (!source.isFile()) throw new FileNotFoundException(request.getUploadFilePath());
        File target = new File(bucketDir(context, request.getBucketName()), request.getObjectKey());
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
        long total = source.length();
        long sent = 0;
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                md5.update(buf, 0, n);
                sent += n;
                if (request.getProgressCallback() != null) request.getProgressCallback().onProgress(request, sent, total);
            }
        }
        StringBuilder etag = new StringBuilder();
        for (byte b : md5.digest()) etag.append(String.format("%02X", b));
        return new PutObjectResult(etag.toString());
    }
}
