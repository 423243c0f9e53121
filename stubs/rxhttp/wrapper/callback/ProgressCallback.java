// Stand-in for RxHttp (rxhttp.wrapper.callback.ProgressCallback), written from the project's calls.
package rxhttp.wrapper.callback;

public interface ProgressCallback {
    /** progress in percent (0..100), with the bytes done and the total (-1 when unknown). */
    void onProgress(int progress, long currentSize, long totalSize);
}
