// Stand-in for OPPO (HeyTap) push's ICallBackResultService: the registration result; no push SDK here.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /** responseCode 0: registered, with registerId. */
    void onRegister(int responseCode, String registerId);
}
