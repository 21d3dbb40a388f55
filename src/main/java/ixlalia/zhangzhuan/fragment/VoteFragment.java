/*
 * Shows a paged vote list inside a pull-to-refresh scroll view. loadPage starts a VoteListThread,
 * whose result runnable fills the adapter and uses the mode to reset the right loading indicator
 * (58 first load, 59 pull refresh, 60 load more). The start, hasMore and refreshing fields are
 * shared with that thread and the listeners. refreshing turns away overlapping loads, start is the
 * paging offset, and hasMore records whether the last page was full. The root view is kept across
 * onCreateView calls and reattached rather than inflated again.
 */
package ixlalia.zhangzhuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.adapter.VoteListAdapter;
import ixlalia.zhangzhuan.util.ExpandController;
import ixlalia.zhangzhuan.view.RefreshListView;

import mivarel.cjx.component.view.RefreshScrollView;

public final class VoteFragment extends BaseTabFragment {
    /**
     * Set by VoteListThread to true only when the last page returned exactly pageSize items, which
     * lets load-more ask for the next page.
     */
    boolean hasMore;
    MainActivity activity;
    VoteListAdapter adapter;
    private final int firstPageSize;
    /**
     * Sent as the request's finish value and compared with the returned count; load-more advances
     * start by it, so pages begin at 0, 8, 16.
     */
    final int pageSize;
    /**
     * True from the start of a first load or pull refresh until its result runs; while it is set,
     * load-more and new pull refreshes are turned away.
     */
    boolean refreshing;
    RefreshListView listView;
    RefreshScrollView scrollView;
    /**
     * Offset of the next request; it is reset to 0 for a first load or refresh, and a value above
     * 0 makes the adapter append rather than replace.
     */
    int start;
    View rootView;

    public VoteFragment() {
        firstPageSize = 5;
        pageSize = 8;
        start = 0;
        refreshing = false;
        hasMore = false;
    }

    final void loadPage(int mode) {
        new VoteListThread(this, mode).start();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void ensureLoaded() {
    }

    @Override
    public final void scrollToTop() {
        listView.setSelection(0);
    }

    /**
     * Request 5 comes from the detail screen opened by VoteItemClickListener and updates that vote
     * in the adapter; request 58 reloads from the first page.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String phone = data.getAction();
                boolean status = data.getBooleanExtra("status", false);
                String chat = data.getStringExtra("chat");
                String people = data.getStringExtra("people");
                if (requestCode == 5) {
                    adapter.updateVote(phone, status, chat, people);
                }
            }
            // Checked outside the null-data test, so a 58 result without data still reloads.
            if (requestCode == 58) {
                refreshing = true;
                start = 0;
                loadPage(58);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused root view is detached from its old parent first, because a view can have only
        // one parent; setting the adapter again makes the list bind its rows.
        if (rootView != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            return rootView;
        }
        rootView = inflater.inflate(2130903127, null);
        activity = (MainActivity) getActivity();
        scrollView = (RefreshScrollView)rootView.findViewById(2131099979);
        View header = rootView.findViewById(2131099958);
        scrollView.setRefreshListener(new VoteRefreshListener(this));
        scrollView.setStateListener(new ExpandController(activity, header.findViewById(2131100201), header.findViewById(2131100417), (TextView)header.findViewById(2131100202)));
        listView = (RefreshListView)rootView.findViewById(2131099801);
        listView.setLoadMoreListener(new VoteLoadMoreListener(this));
        // refreshing is set before the thread starts, so a pull refresh in the meantime is turned
        // away.
        refreshing = true;
        start = 0;
        loadPage(58);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Images of the rows still attached to the list are passed to recycleImage, and the
        // adapter is detached, before the fragment is destroyed.
        if (adapter != null) {
            int childs = listView.getChildCount();
            for (int i = 0; i < childs; ++i) {
                adapter.recycleImage(listView.getChildAt(i));
            }
            listView.setAdapter(null);
        }
        System.gc();
    }
}
