/*
 * Wraps another request body, forwards its length and type, and counts bytes as the body writes so
 * an optional ProgressCallback gets integer percentages. Only the wrapped path counts; sinks that
 * match the debug check are written to directly with no progress calls.
 */
package upload;

import app.stream.Buffer2;
import app.stream.ForwardingSink;
import app.stream.Okio;

import java.io.IOException;

import okio.BufferedSink;
import okio.Sink;

import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.callback.ProgressCallback;

import app.route.MediaType;
import app.route.RequestBody;

/**
 * Decorates an OkHttp request body to count the number of bytes written when writing it. Can
 * decorate any request body, but is most useful for tracking the upload progress of large
 * multipart requests.
 */
public class ProgressRequestBody extends RequestBody {
  public final RequestBody body;
  public final ProgressCallback progressCallback;

  public ProgressRequestBody(RequestBody body, ProgressCallback progressCallback) {
    this.body = body;
    this.progressCallback = progressCallback;
  }

  public RequestBody getBody()  {
    return body;
  }

  @Override
  public long contentLength() throws IOException {
    return body.contentLength();
  }

  @Override
  public MediaType contentType() {
    return body.contentType();
  }

  @Override
  public void writeTo(@NotNull BufferedSink sink) throws IOException {
    if(sink instanceof Buffer2 || sink.toString().contains("com.android.tools.profiler.support.network.HttpTracker$OutputStreamTracker")){//当前正在调试
      body.writeTo(sink);
    }else {
      BufferedSink progressSink = Okio.buffer(wrapSink(sink));
      body.writeTo(progressSink);
      progressSink.close();
    }
  }

  public final Sink wrapSink(Sink sink) {
    return new ForwardingSink(sink) {
      // Counters belong to one wrapper, and writeTo makes a new wrapper on each call, so a
      // repeated write starts again from 0.
      public long bytesWritten = 0L;
      public long totalLength = 0L;
      public int lastPercent;

      @Override
      public void write(@NotNull Buffer2 source, long byteCount) throws IOException {
        super.write(source, byteCount);
        //确保totalLength只被赋值一次
        if (totalLength == 0) {
          totalLength = contentLength();
        }
        // Percent is 100 times bytes written, divided by the total in integer math: with a total
        // of 1000 and 3-byte writes, the first three writes give 0 and the fourth gives 1.
        bytesWritten += byteCount;
        //计算上传进度
        int percent = (int) (100 * bytesWritten / totalLength);
        //回调上传接口
        if (percent > lastPercent) {
          // Only a rise in percent triggers a call, so each percent value is reported at most
          // once.
          lastPercent = percent;
          reportProgress(ProgressRequestBody.this, percent, bytesWritten, totalLength);
        }
      }
    };
  }

  /**
   * 上报上传进度
   */
  public static void reportProgress(ProgressRequestBody requestBody, int percent, long current, long total) {
    requestBody.notifyProgress(percent, current, total);
  }

  public final void notifyProgress(int percent, long current, long total) {
    // A null callback turns progress into a no-op while the body is still written.
    if (progressCallback == null) return;
    progressCallback.onProgress(percent, current, total);
  }
}
