/*
 * Per-tab paging and view state for RequestTabFragment. BeanListLoadThread sets its loading,
 * loadingMore and loaded flags off the UI thread, and the result runnable clears them on it.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab状态
 *
 */
final class TabState {

    List items;

    boolean loaded;

    boolean loading;

    boolean loadingMore;

    boolean dirty;

    TextView tabView;

    int scrollPosition;

    int scrollOffset;

    int pageOffset;

    final RequestTabFragment owner;

    TabState(RequestTabFragment fragment) {
        owner = fragment;
        loaded = false;
        loading = false;
        loadingMore = false;
        // A new tab starts dirty and with no items, so it shows the empty hint until its first
        // reply arrives.
        dirty = true;
        scrollPosition = 0;
        scrollOffset = 0;
        pageOffset = 0;
    }

    /**
     * The previous list is emptied before the reference is replaced. A null argument leaves items
     * null.
     */
    public final void setItems(final ArrayList newItems) {
        if (items != null) {
            items.clear();
        }
        items = newItems;
    }
}
