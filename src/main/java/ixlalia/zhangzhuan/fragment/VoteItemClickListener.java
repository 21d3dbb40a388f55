/*
 * Opens the vote detail screen for a tapped row, or the login screen when no token is held. The
 * vote's fields are copied into the intent's action string and extras. The screen is started with
 * request code 5, which VoteFragment.onActivityResult uses to update that vote.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.activity.VoteDetailActivity;
import ixlalia.zhangzhuan.model.UserProfile;

final class VoteItemClickListener implements AdapterView.OnItemClickListener {
    final VoteFragment fragment;

    VoteItemClickListener(VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Without a login, the first tap opens the login screen. While loginShowing is set, later taps
        // go on to open the vote.
        if (ModelApplication.token == null && !ModelApplication.loginShowing) {
            // Set before login starts, which is what lets the next tap pass the check above.
            ModelApplication.loginShowing = true;
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
            return;
        }
        // A null vote from getVote means the tap is ignored.
        UserProfile vote = fragment.adapter.getVote(position);
        if (vote != null) {
            Intent intent = new Intent(fragment.activity, VoteDetailActivity.class);
            // Each extra key is paired with a getter of a different name, e.g. getGender goes
            // under "photo"; the receiver looks values up by key, so when editing, keep every key
            // with its current getter.
            intent.setAction(vote.getPhone());
            intent.putExtra("photo", vote.getGender());
            intent.putExtra("title", vote.getAvatar());
            intent.putExtra("img", vote.getSchool());
            intent.putExtra("name", vote.getRegion());
            intent.putExtra("cat_id", vote.getAddress());
            intent.putExtra("exes", vote.getNickname());
            intent.putExtra("activitytime", vote.getWechat());
            intent.putExtra("address", vote.getQq());
            intent.putExtra("content", vote.getEmail());
            intent.putExtra("people", vote.getSignature());
            intent.putExtra("chat", vote.getRemark());
            intent.putExtra("credence", vote.getBirthday());
            intent.putExtra("selected", vote.getLevel());
            intent.putExtra("status", vote.getAge());
            intent.putExtra("attention", vote.getScore());
            intent.putExtra("username", vote.getJob());
            intent.putExtra("schedule", vote.getHobby());
            // Request code 5 makes VoteFragment.onActivityResult pass the returned status, chat
            // and people to adapter.updateVote.
            fragment.startActivityForResult(intent, 5);
        }
    }
}
