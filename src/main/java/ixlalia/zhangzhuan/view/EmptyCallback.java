/*
 * Empty marker interface that declares no methods.
 */
package ixlalia.zhangzhuan.view;

public interface EmptyCallback {
}
