/*
 * Reports a submit result through the activity reached via owner.owner: a null response shows the
 * generic error, a nonzero count shows the response title in a toast, and a count of 0 shows
 * nothing.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

/**
 * 显示提交结果的任务
 *
 * @name ShowResultRunnable
 */
final class ShowResultRunnable implements Runnable {
    final SubmitActivityThread owner;
    private final MessageInfo response;

    ShowResultRunnable(SubmitActivityThread owner, MessageInfo response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        if (response == null) {
            Toast.makeText(owner.owner.activity, owner.owner.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        } else {
            if (response.getCount() != 0) {
                Toast.makeText(owner.owner.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
