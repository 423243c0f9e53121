/*
 * Fetches a URL through the platform HTTP client inside a Runnable handed to a_2.a, either
 * streaming the body to a file or reading it as a string, and reports a numeric state code through
 * a callback. download and fetchString both mark the request as not cacheable and send it, and
 * their exits go through a local stop method that closes the streams before calling back. A
 * FileDownloadCallback gets onComplete with the state code, the HTTP status and the ETag; any
 * other DownloadCallback gets onFailure. fetchString answers through StringCallback.onFailure,
 * including on success. A shared lock object keeps file writing and the closing of the output
 * stream from overlapping between downloads started on one instance.
 */
package app.net2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import platform.HandlerFactory;

import app.util2.StreamUtils;

public class ResourceDownloader {
    /**
     * Shared by every download started on this instance: writing a target file and closing its
     * output stream both hold it, so two downloads on this instance never write at the same time.
     */
    public final Object lock = new Object();

    /**
     * Setting cancelled to true makes a download stop with state 3, either before the request is
     * sent or after any chunk is read.
     */
    public abstract static class DownloadCallback {
        public volatile boolean cancelled = false;
        
        public static boolean checkCancelled(DownloadCallback callback) {
            return callback.isCancelled();
        }
        
        public final boolean isCancelled() {
            return this.cancelled;
        }
        
        public abstract void onFailure(int errorCode, int requestCode, Throwable throwable);
    }

    public abstract static class FileDownloadCallback extends DownloadCallback {
        /**
         * stop passes the state code as the first argument and the HTTP status as the second.
         */
        public abstract void onComplete(int resultCode, int errorCode, String etag, Throwable throwable);
    }

    /**
     * Plays the same role as DownloadCallback for string fetches; onFailure is its only result
     * method and is also called on success, with state 1 and the response text.
     */
    public abstract static class StringCallback {
        public volatile boolean cancelled = false;
        
        public static boolean checkCancelled(StringCallback callback) {
            return callback.isCancelled();
        }
        
        public final boolean isCancelled() {
            return this.cancelled;
        }
        
        public abstract void onFailure(int errorCode, int requestCode, String content, Throwable throwable);
    }

    /**
     * An existing file at storePath is deleted before writing, so the download replaces it rather
     * than adding to it.
     */
    public void download(
        final HttpRequest httpRequest,
        final String storePath,
        final DownloadCallback downloadCallback
    ) {
        com.amap.location.support.util.a_2.a(new Runnable() {
            @Override
            public void run() {
                /**
                 * 目标文件无法删除
                 *
                 * @see stop
                 */
                final int STATE_REQUEST_ERROR = 2;

                /**
                 * 响应无数据流
                 *
                 * @see stop
                 */
                final int STATE_WRITE_ERROR = 5;

                /**
                 * 请求成功
                 */
                final int STATE_REQUEST_SUCCESS = 1;

                /**
                 * 取消了, 或文件大小与Content-Length不符
                 *
                 * @see stop
                 */
                final int STATE_CANCELED = 3;

                /**
                 * 无响应
                 *
                 * @see stop
                 */
                final int STATE_EXIST_REQUEST = 4;

                /**
                 * 异常
                 *
                 * @see stop
                 */
                final int STATE_EXCEPTION = 7;

                /**
                 * 响应码 >= 400
                 *
                 * @see stop
                 */
                final int STATE_REQUEST_CODE_ERROR = 6;

                /**
                 * 响应码 != 200
                 *
                 * @see stop
                 */
                final int STATE_REQUEST_CODE_404 = 8;

                HttpResponse httpResponse = null;
                // Only a FileDownloadCallback gets the ETag, the Content-Length check and the 304
                // shortcut; for other callbacks etag stays empty.
                FileDownloadCallback fileCallback =
                    downloadCallback instanceof FileDownloadCallback ? (FileDownloadCallback) downloadCallback :
                        null;
                InputStream inputStream = null;
                int requestCode = 0;
                String etag = "";
                BufferedOutputStream outputStream = null;
                try {
                    //检查是否是取消的
                    if (DownloadCallback.checkCancelled(downloadCallback)) {
                        stop(STATE_CANCELED, httpResponse, inputStream, outputStream, fileCallback, requestCode, etag);
                        return;
                    }
                    // Turned off before each send so the client's cache does not answer the
                    // download; this changes the caller's request object.
                    httpRequest.cacheEnabled = false;
                    //请求
                    httpResponse = HandlerFactory.getHttpClient().get(httpRequest);
                    if (null == httpResponse) {
                        stop(STATE_EXIST_REQUEST, httpResponse, inputStream, outputStream, fileCallback, requestCode,
                            etag);
                        return;
                    }
                    requestCode = httpResponse.statusCode;
                    inputStream = httpResponse.stream;
                    // A status of 400 or above ends with state 6 before the body is read; stop
                    // still closes the stream.
                    if (requestCode >= 400) {
                        stop(STATE_REQUEST_CODE_ERROR, httpResponse, inputStream, outputStream, fileCallback,
                            requestCode, etag);
                        return;
                    }
                    // 获取数据大小
                    long contentLength = 0;
                    if (null != fileCallback) {
                        etag = httpResponse.getHeader("ETag");
                        // A 304 is reported as state 1 with the server's ETag and no file written,
                        // which is why FileLoader checks the status before the state.
                        if (requestCode == 304) {
                            stop(STATE_REQUEST_SUCCESS, httpResponse, inputStream, outputStream, fileCallback,
                                requestCode, etag);
                            return;
                        }
                        // A missing or non-numeric Content-Length leaves 0, which turns off the
                        // size check after writing; a value above 2^31 - 1 also fails parseInt and
                        // leaves 0.
                        try {
                            contentLength = Integer.parseInt(httpResponse.getHeader("Content-Length"));
                        } catch (Exception e) {
                        }
                    }
                    // 读取响应文件数据
                    inputStream = httpResponse.stream;
                    if (null == inputStream) {
                        stop(STATE_WRITE_ERROR, httpResponse, inputStream, outputStream, fileCallback, requestCode,
                            "");
                        return;
                    }
                    // A status below 400 other than 200 ends here with state 8, for example 206,
                    // or 304 when the callback is not a FileDownloadCallback.
                    if (requestCode != 200) {
                        stop(STATE_REQUEST_CODE_404, httpResponse, inputStream, outputStream, fileCallback,
                            requestCode, "");
                        return;
                    }
                    // 写入文件
                    synchronized (lock) {
                        // An existing file must be deletable, otherwise the download ends with
                        // state 2 and nothing is written; so append mode below always starts on an
                        // empty file.
                        File targetFile = new File(storePath);
                        if (targetFile.exists()) {
                            if (!targetFile.delete()) {
                                stop(STATE_REQUEST_ERROR, httpResponse, inputStream, outputStream, fileCallback,
                                    requestCode, "");
                                return;
                            }
                        }

                        outputStream = new BufferedOutputStream(new FileOutputStream(targetFile, true));
                        byte[] buffer = new byte[4096];
                        int readCount;
                        while (true) {
                            if ((readCount = inputStream.read(buffer)) != -1) {
                                // Cancellation is checked after each read and before that chunk is
                                // written, so a cancelled download leaves a partial file, which is
                                // not removed here.
                                if (DownloadCallback.checkCancelled(downloadCallback)) {
                                    stop(STATE_CANCELED, httpResponse, inputStream, outputStream, fileCallback,
                                        requestCode, "");
                                    return;
                                }
                                outputStream.write(buffer, 0, readCount);
                            } else {
                                outputStream.flush();
                                break;
                            }
                        }

                        long actualFileSize = targetFile.length();
                        // Example: a Content-Length of 10000 with 8192 bytes written gives state
                        // 3, the same code as cancellation.
                        if (contentLength > 0) {
                            if (actualFileSize != contentLength) {
                                stop(STATE_CANCELED, httpResponse, inputStream, outputStream, fileCallback, requestCode,
                                    "");
                                return;
                            }
                        }
                    }
                    stop(STATE_REQUEST_SUCCESS, httpResponse, inputStream, outputStream, fileCallback, requestCode,
                        etag);
                } catch (Throwable e) {
                    stop(STATE_EXCEPTION, httpResponse, inputStream, outputStream, fileCallback, requestCode, "", e);
                }
            }

            private void stop(int stateCode, HttpResponse httpResponse, InputStream inputStream,
                              BufferedOutputStream outputStream, FileDownloadCallback fileCallback, int requestCode,
                              String eTag) {
                stop(stateCode, httpResponse, inputStream, outputStream, fileCallback, requestCode, eTag, null);
            }

            // Closes the output while holding the lock, so it cannot happen while another download
            // on this instance holds the lock to write. It then closes the input quietly and calls
            // back.
            private void stop(int stateCode, HttpResponse httpResponse, InputStream inputStream,
                              BufferedOutputStream outputStream, FileDownloadCallback fileCallback, int requestCode,
                              String eTag, Throwable e) {
                synchronized (lock) {
                    StreamUtils.closeQuietly(outputStream);
                }
                StreamUtils.closeQuietly(inputStream);
                if (null != fileCallback) {
                    fileCallback.onComplete(stateCode, requestCode, eTag, e);
                } else {
                    downloadCallback.onFailure(stateCode, requestCode, e);
                }
            }
        });
    }


    //--------------------------------------------------------------------------
    //  下载字符串数据
    //--------------------------------------------------------------------------

    /**
     * 下载字符串数据
     */
    public void fetchString(
            final HttpRequest httpRequest,
            final StringCallback stringCallback
    ) {
        com.amap.location.support.util.a_2.a(new Runnable() {
            @Override
            public void run() {
                // Codes as used below: 1 success, 3 cancelled, 4 no response, 5 no stream, 6
                // status of 400 or above, 7 any throwable.
                final int ERROR_REQUEST_CODE = 6;
                final int ERROR_REQUEST_TIMEOUT = 7;
                final int ERROR_NO_INTERNET = 5;
                final int ERROR_REQUEST_CANCELED = 3;
                final int ERROR_REQUEST_EXIST = 4;
                final int REQUEST_SUCCESS = 1;

                InputStream inputStream = null;
                int requestCode = 0;

                try {
                    // 检查是否是取消的
                    if (StringCallback.checkCancelled(stringCallback)) {
                        stop(ERROR_REQUEST_CANCELED, inputStream, stringCallback, requestCode, "");
                        return;
                    }
                    httpRequest.cacheEnabled = false;
                    // 请求
                    HttpResponse httpResponse = HandlerFactory.getHttpClient().get(httpRequest);
                    if (null == httpResponse) {
                        stop(ERROR_REQUEST_EXIST, inputStream, stringCallback, requestCode, "");
                        return;
                    }
                    requestCode = httpResponse.statusCode;
                    inputStream = httpResponse.stream;
                    if (requestCode >= 400) {
                        stop(ERROR_REQUEST_CODE, inputStream, stringCallback, requestCode, "");
                        return;
                    }
                    // 读取响应文件数据
                    inputStream = httpResponse.stream;
                    if (null == inputStream) {
                        stop(ERROR_NO_INTERNET, inputStream, stringCallback, requestCode, "");
                        return;
                    }
                    // The whole body is read into one string before the callback; any status from
                    // 200 to 399 counts as success here.
                    String responseData = StreamUtils.readString(inputStream);
                    stop(REQUEST_SUCCESS, inputStream, stringCallback, requestCode, responseData);
                } catch (Throwable t) {
                    stop(ERROR_REQUEST_TIMEOUT, inputStream, stringCallback, requestCode, "", t);
                }
            }

            private void stop(int stateCode, final InputStream inputStream, StringCallback stringCallback,
                              int requestCode, String responseData) {
                stop(stateCode, inputStream, stringCallback, requestCode, responseData, null);
            }

            // Closes the response stream and reports each outcome through onFailure; responseData
            // is empty except on success.
            private void stop(int stateCode, final InputStream inputStream, StringCallback stringCallback,
                              int requestCode, String responseData, Throwable t) {
                StreamUtils.closeQuietly(inputStream);
                stringCallback.onFailure(stateCode, requestCode, responseData, t);
            }
        });
    }

}
