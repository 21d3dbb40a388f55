/*
 * Backs the comment list on RedpacketDetailActivity by turning each BidRecord into a row with an
 * avatar, name, time, text and a reply slot. Rows are recycled through CommentViewHolder, and
 * avatars are loaded through ImageLoader2 over a default bitmap. The reply slot takes one of three
 * states: an existing reply shown as plain text, a clickable reply link when the signed-in user's
 * name matches the record's title, or hidden. The reply link carries its BidRecord as tag so the
 * listener passed in can find the record. release() drops the list and helpers, after which
 * getCount() starts from an empty list.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.BidRecord;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

final class CommentListAdapter extends BaseAdapter {
    final RedpacketDetailActivity activity;
    ModelApplication app;
    /**
     * Measured width of the first avatar, reused as both the width and the height hint for every
     * load; 0 means not measured yet.
     */
    int imageWidth;
    ImageLoader2 imageLoader;
    List items;
    LayoutInflater inflater;
    /**
     * Blue used for the clickable reply link; textColor is used for an already written reply.
     */
    int linkColor;
    /**
     * Attached once to each inflated row's reply view; the record it acts on comes from that
     * view's tag, which changes on every bind.
     */
    View.OnClickListener replyClickListener;
    int textColor;

    public CommentListAdapter(RedpacketDetailActivity redpacketDetailActivity, List<BidRecord> list, View.OnClickListener onClickListener) {
        this.imageWidth = 0;
        this.activity = redpacketDetailActivity;
        this.items = list;
        this.inflater = LayoutInflater.from(redpacketDetailActivity);
        this.imageLoader = ImageLoader2.getInstance();
        this.app = (ModelApplication) redpacketDetailActivity.getApplication();
        this.linkColor = Color.parseColor("#2473f7");
        this.textColor = Color.parseColor("#1a1a1a");
        this.replyClickListener = onClickListener;
    }

    public final BidRecord getItemAt(int i) {
        return (BidRecord) this.items.get(i);
    }

    /**
     * Clears and drops the list, then nulls the loader, app and inflater; getView dereferences
     * these, so it can only run before release.
     */
    public final void release() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        this.imageLoader = null;
        this.app = null;
        this.inflater = null;
    }

    /**
     * Shows a reply as plain, non-link text; MessageSentRunnable calls it to update a row right
     * after a reply is sent.
     */
    public final void setColoredText(TextView textView, String text) {
        textView.setTextColor(this.textColor);
        textView.setText(text);
    }

    /**
     * The old list is cleared before the new one is adopted, so anything else holding the old list
     * sees it empty.
     */
    public final void setItems(List<BidRecord> list) {
        this.items.clear();
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list, after release or from a null constructor argument, is replaced by an empty
        // one, so the adapter reports zero rows.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the row id.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CommentViewHolder commentViewHolder;
        // New row: inflate it, look up its children once and keep them in a holder stored as the
        // view's tag.
        if (view == null) {
            commentViewHolder = new CommentViewHolder(this);
            view = this.inflater.inflate(R.layout.item_talk_msg_cjx, null);
            commentViewHolder.avatar = (ImageView) view.findViewById(2131100365);
            // Only the first inflated row is measured; with a 48px measure, every later avatar
            // gets 48 by 48 size hints.
            if (this.imageWidth == 0) {
                ImageUtils.measureView(commentViewHolder.avatar);
                this.imageWidth = commentViewHolder.avatar.getMeasuredWidth();
            }
            commentViewHolder.avatar.setTag(ImageLoader2.widthTag, Integer.valueOf(this.imageWidth));
            commentViewHolder.avatar.setTag(ImageLoader2.heightTag, Integer.valueOf(this.imageWidth));
            commentViewHolder.name = (TextView) view.findViewById(2131100368);
            commentViewHolder.content = (TextView) view.findViewById(2131100366);
            commentViewHolder.time = (TextView) view.findViewById(2131100370);
            commentViewHolder.replyButton = (TextView) view.findViewById(R.id.cur_talk_reply_cjx);
            commentViewHolder.replyButton.setOnClickListener(this.replyClickListener);
            commentViewHolder.divider = view.findViewById(R.id.reply_div_line_cjx);
            view.setTag(commentViewHolder);
        } else {
            commentViewHolder = (CommentViewHolder) view.getTag();
            // Reused row: the previous item's bitmap is recycled and the default bitmap put back
            // before the view is rebound.
            ImageLoader2.recycleImage(commentViewHolder.avatar, this.app.getDefaultBitmap());
        }
        BidRecord itemAt = getItemAt(i);
        // The record's content field holds the avatar URL in this list.
        String content2 = itemAt.getContent();
        commentViewHolder.avatar.setImageBitmap(this.app.getDefaultBitmap());
        // Without a URL the avatar keeps the default bitmap and its url tag is cleared; otherwise
        // the URL and transform code are set as tags before the load starts.
        if (content2 == null || content2.length() <= 0) {
            commentViewHolder.avatar.setTag(ImageLoader2.urlTag, null);
        } else {
            commentViewHolder.avatar.setTag(ImageLoader2.urlTag, content2);
            commentViewHolder.avatar.setTag(ImageLoader2.transformTag, Integer.valueOf(10002));
            this.imageLoader.load(this.activity, commentViewHolder.avatar, content2);
        }
        // Field mapping for comments: imageUrl is the display name, author the time and tag the
        // comment text.
        commentViewHolder.name.setText(itemAt.getImageUrl());
        commentViewHolder.time.setText(itemAt.getAuthor());
        commentViewHolder.content.setText(itemAt.getTag());
        // The record's status holds the reply text, if one has been written.
        content2 = itemAt.getStatus();
        if (content2 != null && content2.length() > 0) {
            // An existing reply is shown as plain text
            commentViewHolder.replyButton.setText(content2);
            commentViewHolder.replyButton.setTextColor(this.textColor);
            commentViewHolder.replyButton.setClickable(false);
            commentViewHolder.replyButton.setVisibility(View.VISIBLE);
            commentViewHolder.replyButton.setTag(null);
        } else if (ModelApplication.token != null && itemAt.getTitle().equals(ModelApplication.userInfo.getUsername())) {
            commentViewHolder.replyButton.setTag(itemAt);
            commentViewHolder.replyButton.setText(this.activity.getString(R.string.reply_msg_cjx));
            commentViewHolder.replyButton.setTextColor(this.linkColor);
            commentViewHolder.replyButton.setVisibility(View.VISIBLE);
            commentViewHolder.replyButton.setClickable(true);
        } else {
            // Otherwise the slot is hidden and its tag cleared, so a recycled view cannot carry a
            // stale record into a reply.
            commentViewHolder.replyButton.setTag(null);
            commentViewHolder.replyButton.setText(null);
            commentViewHolder.replyButton.setVisibility(View.GONE);
            commentViewHolder.replyButton.setClickable(false);
        }
        // The divider is shown only when the record's count is exactly 1.
        if (itemAt.getCount() == 1) {
            commentViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            commentViewHolder.divider.setVisibility(View.GONE);
        }
        return view;
    }
}
