// Stand-in for Tencent TPNS's XGPushClickedResult; no push SDK here.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
