// Stand-in for Tencent TPNS's XGPushShowedResult; no push SDK here.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
