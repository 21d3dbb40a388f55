/*
 * Applies one VoteListThread result on the UI thread. It first ends the loading state that its
 * mode began and then reports failures. With no response it shows a generic toast and stops; count
 * 2 starts a relogin through LoginTask, and count 1 shows the server's title. After either count,
 * any parsed list is still shown.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.adapter.VoteListAdapter;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class VoteListResultRunnable implements Runnable {
    private final List list;
    private final int mode;
    private final MessageInfo response;

    final VoteListThread thread;

    VoteListResultRunnable(VoteListThread thread, int mode, MessageInfo response, List list) {
        this.thread = thread;
        this.mode = mode;
        this.response = response;
        this.list = list;
    }

    @Override
    public final void run() {
        // The initial loading view is hidden and the content shown on every result, including
        // failures.
        thread.fragment.rootView.findViewById(2131099712).setVisibility(View.GONE);
        thread.fragment.scrollView.setVisibility(View.VISIBLE);
        // 58: first load, 59: pull to refresh, 60: load more
        if (mode == 58) {
            thread.fragment.refreshing = false;
        } else if (mode == 59) {
            thread.fragment.refreshing = false;
            thread.fragment.scrollView.reset();
        } else if (mode == 60) {
            thread.fragment.listView.resetLoading();
            thread.fragment.rootView.findViewById(2131099719).setVisibility(View.GONE);
        }
        if (response == null) {
            Toast.makeText(thread.fragment.activity, thread.fragment.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
            return;
        }
        if (response.getCount() == 2) {
            // The mode is passed through so that VoteListCallback reloads only after a failed
            // first load.
            new LoginTask(new VoteListCallback(this), thread.fragment.activity, mode, true, false).execute(new String[0]);
        } else if (response.getCount() == 1) {
            Toast.makeText(thread.fragment.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
        }
        if (list != null) {
            // The first list creates the adapter and the click listener; later lists replace or
            // extend the adapter's items.
            if (thread.fragment.adapter == null) {
                thread.fragment.adapter = new VoteListAdapter(list, thread.fragment.activity);
                thread.fragment.listView.setAdapter(thread.fragment.adapter);
                thread.fragment.listView.setOnItemClickListener(new VoteItemClickListener(thread.fragment));
                return;
            }
            // Appends when start is above 0, as after load-more; first load and refresh reset
            // start to 0, so they replace the list.
            thread.fragment.adapter.setItems(list, thread.fragment.start > 0);
        }
    }
}
