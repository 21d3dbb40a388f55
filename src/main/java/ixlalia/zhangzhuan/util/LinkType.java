/*
 * Kinds of tappable link; TextLinker tags its matches as phone or web.
 */
package ixlalia.zhangzhuan.util;

public enum LinkType {

	jump, phone, web;

	private LinkType() {

	}
}
