// Stand-in for Tencent XG push's XGPushClickedResult: the result of a notification click, passed to
// XGPushBaseReceiver callbacks. The app reads none of its fields.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
