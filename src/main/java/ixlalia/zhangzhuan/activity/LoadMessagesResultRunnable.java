/*
 * Runs on the UI thread with a message page fetched by LoadMessagesThread. It hides the loading
 * bar, reports errors, retries after login when the server asks for one, and passes any parsed
 * messages to the activity.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class LoadMessagesResultRunnable implements Runnable {

    final LoadMessagesThread owner;
    private final int page;
    private final List messages;
    private final MessageInfo response;

    LoadMessagesResultRunnable(LoadMessagesThread owner, int page, MessageInfo response,
                               List messages) {
        super();
        this.owner = owner;
        this.page = page;
        this.response = response;
        this.messages = messages;
    }

    @Override
    public final void run() {
        owner.activity.findViewById(R.id.loading_bar).setVisibility(View.GONE);
        owner.activity.listView.setVisibility(View.VISIBLE);
        // Page code 60 marks a load-more request, started from LoadMoreListener. The list's
        // loading footer and the second loading bar are reset only for that case.
        if (page == 60) {
            owner.activity.listView.resetLoading();
            owner.activity.findViewById(R.id.loading_bar2).setVisibility(View.GONE);
        }
        if (response == null) {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
        } else if (response.getCount() == 2) {
            // Status 2 starts a login. On success its callback reloads with the same page code.
            new LoginTask(
                    new LoginResultCallback(this, page),
                    owner.activity, 58, true, false).execute(new String[0]);
        } else if (response.getCount() == 1) {
            Toast.makeText(owner.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
        }
        // Messages are non-null only when the request returned status 0 and parsing gave a list.
        if (messages != null) {
            CircleMsgActivity.showMessages(owner.activity, messages);
        }
    }
}
