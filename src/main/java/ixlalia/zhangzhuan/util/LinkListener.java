/*
 * Callback a LinkSpan invokes with its link type and text when tapped.
 */
package ixlalia.zhangzhuan.util;

public interface LinkListener {

	public void onLinkClick(LinkType type, String linkString);
}
