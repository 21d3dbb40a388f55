package ixlalia.zhangzhuan.fragment;

/**
 * Callback bound to HomeFragment (see HomeListener). It declares no methods: the fragment
 * only holds an instance in homeCallback.
 */
interface HomeCallback {
}
