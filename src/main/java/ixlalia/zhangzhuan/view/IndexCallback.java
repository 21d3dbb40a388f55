/*
 * Callback interface through which a new integer index is reported to its implementer.
 */
package ixlalia.zhangzhuan.view;

public interface IndexCallback {
    void onIndexChanged(int newIndex);
}
