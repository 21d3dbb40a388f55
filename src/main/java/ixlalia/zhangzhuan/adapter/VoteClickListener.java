/*
 * Handles clicks from the vote and share views of VoteListAdapter rows, telling them apart by view
 * id. The vote view's tag holds the profile's phone, which is passed to ModelVoteActivity as "id".
 * The share view's tag holds the whole UserProfile, which is used to build a share link. Any other
 * id does nothing.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.ModelVoteActivity;
import ixlalia.zhangzhuan.model.UserProfile;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.util.WeChatShare;

final class VoteClickListener implements View.OnClickListener {
    final VoteListAdapter adapter;
    VoteClickListener(VoteListAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;
        case R.id.voteView://Vote
            Intent intent = new Intent(adapter.context,ModelVoteActivity.class);
            intent.putExtra("id", (String)view.getTag());   
            adapter.context.startActivity(intent);
            break; 
        case R.id.shareView://Share
            UserProfile item = (UserProfile)view.getTag();
            // The share helper is created on the first share and kept on the adapter for later
            // clicks.
            if (adapter.shareHelper == null) {
                adapter.shareHelper = WeChatShare.getInstance(adapter.context);
            }
            // The bundled logo is decoded on each share and sent to the helper as PNG bytes.
            Bitmap bitmap = BitmapFactory.decodeResource(adapter.context.getResources(), R.drawable.bigwday_logo);
            byte[] thumb = MediaUtils.toPngBytes(bitmap);
            // The user id is empty when token is null. The link is application_url + userId +
            // "?id=" + phone; for example, base "B", user "42" and phone "7" give "B42?id=7".
            String userId = ModelApplication.token==null ? "" : ModelApplication.userInfo.getUsername();
            String url = new StringBuilder(adapter.context.getString(R.string.application_url)).append(userId).toString();
            String link = new StringBuilder(url).append("?id=").append(item.getPhone()).toString();
            // The avatar and qq fields fill the helper's two text arguments, in that order.
            adapter.shareHelper.share(adapter.context, item.getAvatar(), item.getQq(), thumb, link, true);
            break;
        }
    }
}
