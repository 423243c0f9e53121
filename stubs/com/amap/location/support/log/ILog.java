// Stand-in for the AMap location SDK support layer's ILog (the SDK's log sink); the app implements it.
package com.amap.location.support.log;

public interface ILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void s(String tag, String msg, String verbose);
}
