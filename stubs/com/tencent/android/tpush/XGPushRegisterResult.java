// Stand-in for Tencent TPNS's XGPushRegisterResult; no push SDK here.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
