/*
 * Single no-argument callback, onDone, for signalling completion to implementers.
 */
package ixlalia.zhangzhuan.view;

public interface AnimationCallback {
	public void onDone();
}
