/*
 * Callback interface through which a chosen page number is reported.
 */
package ixlalia.zhangzhuan.view;

public interface PageSelectCallback {
    void onPageChosen(int pageNum);
}
