// Stand-in for RxHttp (rxhttp.wrapper.CallFactory), written from the project's calls.
package rxhttp.wrapper;

import okhttp3.Call;

/** Something that makes an OkHttp call: every request builder. */
public interface CallFactory {
    Call newCall();
}
