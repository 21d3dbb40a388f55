/*
 * Receives a LoginTask's success flag, stats map or null, and request code.
 */
package ixlalia.zhangzhuan.util;

import java.util.HashMap;

public interface LoginCallback {

	void onResult(boolean loggedIn, HashMap data, int requestCode);
}
