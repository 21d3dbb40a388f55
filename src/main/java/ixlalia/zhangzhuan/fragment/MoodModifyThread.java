/*
 * Sends a mood change to the server off the UI thread, then passes the response and the requested
 * mood to MoodModifyResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.fragment;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class MoodModifyThread extends Thread {
    private final String mood;

    final LeftMenuFragment fragment;

    MoodModifyThread(LeftMenuFragment fragment, String mood) {
        this.fragment = fragment;
        this.mood = mood;
    }

    @Override
    public final void run() {
        MessageInfo response = ApiClient.request("modify.php?", "mood", mood);
        fragment.getActivity().runOnUiThread(new MoodModifyResultRunnable(this, response, mood));
    }
}
