/*
 * Declares a single refresh method, with no arguments and no result, for implementing classes.
 */
package ixlalia.zhangzhuan.fragment;

public interface Refreshable {

    void refresh();
}
