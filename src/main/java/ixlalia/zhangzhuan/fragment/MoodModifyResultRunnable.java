/*
 * Reports the outcome of MoodModifyThread's request on the UI thread. A missing response shows a
 * generic error toast, and a non-zero count shows the server's title as a toast. Otherwise the new
 * mood is stored in the shared user info.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.Toast;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.MessageInfo;

final class MoodModifyResultRunnable implements Runnable {
    private final String mood;
    private final MessageInfo response;

    final MoodModifyThread thread;

    MoodModifyResultRunnable(MoodModifyThread thread, MessageInfo response, String mood) {
        this.thread = thread;
        this.response = response;
        this.mood = mood;
    }

    @Override
    public final void run() {
        if (response == null) {
            Toast.makeText(thread.fragment.getActivity(), thread.fragment.getActivity().getString(2131296261), Toast.LENGTH_SHORT).show();
        } else if (response.getCount() != 0) {
            Toast.makeText(thread.fragment.getActivity(), response.getTitle(), Toast.LENGTH_SHORT).show();
        } else {
            // Only the zero-count case changes local state.
            ModelApplication.userInfo.setMood(mood);
        }
    }
}
