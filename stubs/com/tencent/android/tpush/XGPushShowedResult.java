// Stand-in for Tencent XG push's XGPushShowedResult: the result of a shown notification, passed to
// XGPushBaseReceiver callbacks. The app reads none of its fields.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
