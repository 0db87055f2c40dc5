// Stand-in for the Tencent XG push SDK "notification shown" result.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
