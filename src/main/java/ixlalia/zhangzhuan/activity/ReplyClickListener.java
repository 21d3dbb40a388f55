/*
 * Handles a tap on a comment in the circle detail screen. It requires a session, opens options for
 * the user's own comments and otherwise aims the comment box at the tapped comment's author.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.util.ViewClickListener;

final class ReplyClickListener implements ViewClickListener {

    final CircleDetailActivity activity;

    ReplyClickListener(CircleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onViewClicked(View view) {
        // Without a session, login opens at most once while loginShowing is set, and the click
        // does nothing else.
        if (ModelApplication.token == null) {
            if (!ModelApplication.loginShowing) {
                ModelApplication.loginShowing = true;
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
            return;
        }
        // The clicked view's tag must be an Article.
        Article article = (Article) view.getTag();
        // A comment whose cover field equals the logged-in username counts as the user's own, and
        // its creation time and title go to the options dialog.
        if (article.getCover().equals(ModelApplication.userInfo.getUsername())) {
            CircleDetailActivity
                    .showCommentOptions(activity, article.getCreatedAt(), article.getTitle());
            return;
        } else {
            // The input's tags now describe the reply target. The default tag changes from the
            // circle timestamp to this comment's creation time.
            activity.commentInput.setTag(R.id.user_name, article.getUrl());
            activity.commentInput.setTag(R.id.code, article.getCover());
            activity.commentInput.setTag(Long.valueOf(article.getCreatedAt()));
            activity.commentInput
                    .setHint(String.format(activity.getString(R.string.hint_comment_to),
                            article.getUrl()));
            // The input is focused before the soft keyboard is toggled, so typing goes into the
            // comment box.
            activity.commentInput.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        }
    }
}
