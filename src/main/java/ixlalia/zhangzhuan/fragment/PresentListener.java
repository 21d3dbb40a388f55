/*
 * Routes item actions from the owner's list to CircleFragment. Like, reward and detail clicks go
 * to owner methods, a comment click opens PresentActivity, and a reply click prepares the inline
 * comment input.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.PresentActivity;
import ixlalia.zhangzhuan.adapter.ItemActionListener;
import ixlalia.zhangzhuan.model.ItemGroup;

final class PresentListener implements ItemActionListener {

  final CircleFragment owner;

  PresentListener(CircleFragment host) {
    this.owner = host;
  }

  @Override
  public void onLikeClick(long messageId) {
    this.owner.toggleLike(messageId);
  }

  @Override
  public void onRewardClick(long messageId, long userId) {
    // The reward action is routed to deleteComment with both ids.
    this.owner.deleteComment(messageId, userId);
  }

  @Override
  public void onCommentClick(ItemGroup message) {
    // Sends type 1 and the message timestamp as id; the result comes back to the owner under
    // request code 2.
    Intent intent = new Intent(
        this.owner.mainActivity, PresentActivity.class);
    intent.putExtra("type", 1);
    intent.putExtra("id", message.getTimestamp());
    this.owner.startActivityForResult(intent, 2);
  }

  @Override
  public void onReplyClick(ItemGroup forum, long messageId, String replyName, String replyId) {
    // The inputBar tag holds the forum timestamp and the input's plain tag holds the message id.
    // The keyed tags hold the reply target and are set to null when replyName is null, so an
    // earlier target cannot carry over. toggleSoftInput flips the keyboard state rather than
    // always showing it.
    owner.inputBar.setVisibility(View.VISIBLE);
    owner.inputBar.setTag(forum.getTimestamp());
    owner.commentInput.setTag(messageId);
    owner.commentInput.requestFocus();
    InputMethodManager sysService = (InputMethodManager) owner.mainActivity
        .getSystemService(MainActivity.INPUT_METHOD_SERVICE);
    sysService.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    if (replyName != null) {
      owner.commentInput.setTag(R.id.component_name, replyName);
      owner.commentInput.setTag(R.id.component_id, replyId);
      owner.commentInput.setHint(String.format(
          owner.mainActivity.getString(R.string.reply_to), replyName));
    } else {
      owner.commentInput.setTag(R.id.component_name, null);
      owner.commentInput.setTag(R.id.component_id, null);
      owner.commentInput.setHint(String.format(
          owner.mainActivity.getString(R.string.reply_to), new StringBuilder(
              String.valueOf(forum.getName())).append("的圈子").toString()));
    }
  }

  @Override
  public void onDetailClick(long messageId) {
    owner.showDeleteDialog(messageId);
  }
}
