/*
 * Scroll states passed to ScrollStateListener: STATE_SCROLL_NORMAL, STATE_SCROLL_LEFT and
 * STATE_SCROLL_RIGHTL.
 */
package ixlalia.zhangzhuan.view;

public enum ScrollState {
	STATE_SCROLL_NORMAL, STATE_SCROLL_LEFT, STATE_SCROLL_RIGHTL
}
