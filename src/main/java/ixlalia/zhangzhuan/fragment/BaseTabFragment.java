/*
 * Abstract tab fragment that gives its host three calls: reset, load on demand, and scroll to top.
 */
package ixlalia.zhangzhuan.fragment;

import android.support.v4.app.Fragment;

/**
 * 构建Tab切换相关的动作
 *
 */
public abstract class BaseTabFragment extends Fragment {

    public abstract void reset();

    public abstract void ensureLoaded();

    public abstract void scrollToTop();
}
