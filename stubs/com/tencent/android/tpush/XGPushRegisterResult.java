// Stand-in for Tencent XG push's XGPushRegisterResult: the result of a registration, passed to
// XGPushBaseReceiver callbacks. The app reads none of its fields.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
