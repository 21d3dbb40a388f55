/*
 * Opens RequestDetailActivity for a tapped row of RequestTabFragment. The row's UserProfile is
 * read from the adapter, and its fields are passed as extras. The keys are paired with getters
 * exactly as written, e.g. getAvatar goes under "title". The screen is started for result with
 * request code 5.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.activity.RequestDetailActivity;
import ixlalia.zhangzhuan.model.UserProfile;

/**
 * 响应需求条目点击的动作
 *
 */
final class RequestItemClickListener implements AdapterView.OnItemClickListener {
    final RequestTabFragment owner;

    RequestItemClickListener(RequestTabFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view,
            final int position, final long id) {
        // If no model exists at this position, the tap starts nothing.
        final UserProfile model = owner.adapter.getModel(position);
        if (model == null) {
            return;
        }
        final Intent intent = new Intent(owner.activity, RequestDetailActivity.class);
        // The getPhone value travels as the intent action rather than as an extra. The selected
        // tab index goes under "type".
        intent.setAction(model.getPhone());
        intent.putExtra("type", owner.selectedTab);
        intent.putExtra("photo", model.getGender());
        intent.putExtra("title", model.getAvatar());
        intent.putExtra("name", model.getRegion());
        intent.putExtra("cat_id", model.getAddress());
        intent.putExtra("exes", model.getNickname());
        intent.putExtra("activitytime", model.getWechat());
        intent.putExtra("address", model.getQq());
        intent.putExtra("content", model.getEmail());
        intent.putExtra("people", model.getSignature());
        intent.putExtra("chat", model.getRemark());
        intent.putExtra("credence", model.getBirthday());
        intent.putExtra("selected", model.getLevel());
        intent.putExtra("status", model.getAge());
        intent.putExtra("attention", model.getScore());
        intent.putExtra("username", model.getJob());
        // Code 5 equals requirementManagerCode. On a RESULT_OK return with data, onActivityResult
        // therefore updates that row's vote fields in the adapter.
        owner.startActivityForResult(intent, 5);
    }
}
