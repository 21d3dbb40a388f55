/*
 * Backs RedpacketActivity's list of red packets, with one row per BiddingRecord showing an avatar,
 * name, message, amount and count. Row views are cached in RedpacketViewHolder, and avatars load
 * through ImageLoader2. The avatar's plain tag holds the record's title so AvatarClickListener can
 * open that user's profile. updateItems appends or replaces rows under a lock on the activity, and
 * updateStatus changes one record's count after a grab. release empties the list and drops the
 * helpers when the screen ends.
 */
package ixlalia.zhangzhuan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.BiddingRecord;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

final class RedpacketListAdapter extends BaseAdapter {
    final RedpacketActivity activity;
    /**
     * One listener shared by every row's avatar; it reads the username from the tapped view's tag.
     */
    View.OnClickListener avatarClickListener = new AvatarClickListener(this);
    ModelApplication app;
    /**
     * Measured avatar width, 0 until the first row is inflated; it is used for both the width and
     * the height hint.
     */
    int imageWidth = 0;
    ImageLoader2 imageLoader;
    List items;
    LayoutInflater inflater;

    public RedpacketListAdapter(RedpacketActivity redpacketActivity, List<BiddingRecord> list) {
        this.activity = redpacketActivity;
        this.items = list;
        this.inflater = LayoutInflater.from(redpacketActivity);
        this.imageLoader = ImageLoader2.getInstance();
        this.app = (ModelApplication) redpacketActivity.getApplication();
    }

    public final BiddingRecord getItemAt(int i) {
        return (BiddingRecord) this.items.get(i);
    }

    /**
     * Unlike CommentListAdapter, this keeps the now empty list reference; getView depends on app
     * and inflater, so it can only run before this.
     */
    public final void release() {
        if (this.items != null) {
            this.items.clear();
        }
        this.imageLoader = null;
        this.app = null;
        this.inflater = null;
    }

    /**
     * Sets count i on the first record whose time equals j, since the time field serves as the
     * packet id. Unknown ids are ignored, and no notifyDataSetChanged is issued, so visible rows
     * change only when they are next rebound.
     */
    public final void updateStatus(long j, int i) {
        if (this.items != null) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                BiddingRecord biddingRecord = (BiddingRecord) it.next();
                if (biddingRecord.getTime() == j) {
                    biddingRecord.setCount(i);
                    return;
                }
            }
        }
    }

    /**
     * Puts the default bitmap back on a row's avatar through recycleImage; views without a holder
     * tag are skipped.
     */
    public final void reloadImage(View listItemView) {
        if (listItemView != null && listItemView.getTag() != null) {
            ImageLoader2.recycleImage(((RedpacketViewHolder) listItemView.getTag()).image, this.app.getDefaultBitmap());
        }
    }

    /**
     * With z true the page is appended to the current list; with false the old list is cleared and
     * the new one adopted. A null list is ignored.
     */
    public final void updateItems(List<BiddingRecord> list, boolean z) {
        if (list != null) {
            // Synchronizes on the activity object, so this update cannot interleave with any other
            // block that locks it.
            synchronized (this.activity) {
                if (z) {
                    this.items.addAll(list);
                } else {
                    this.items.clear();
                    this.items = list;
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns null when the list is empty.
     */
    public final BiddingRecord getFirstItem() {
        BiddingRecord biddingRecord = null;
        if (this.items.size() > 0) {
            biddingRecord = (BiddingRecord) this.items.get(0);
        }
        return biddingRecord;
    }

    @Override
    public final int getCount() {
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        RedpacketViewHolder redpacketViewHolder;
        if (view == null) {
            redpacketViewHolder = new RedpacketViewHolder(this);
            view = this.inflater.inflate(R.layout.item_recent_talk_cjx, null);
            redpacketViewHolder.image = (ImageView) view.findViewById(2131100359);
            if (this.imageWidth == 0) {
                ImageUtils.measureView(redpacketViewHolder.image);
                this.imageWidth = redpacketViewHolder.image.getMeasuredWidth();
            }
            redpacketViewHolder.image.setTag(ImageLoader2.widthTag, Integer.valueOf(this.imageWidth));
            redpacketViewHolder.image.setTag(ImageLoader2.heightTag, Integer.valueOf(this.imageWidth));
            redpacketViewHolder.image.setOnClickListener(this.avatarClickListener);
            redpacketViewHolder.name = (TextView) view.findViewById(2131100360);
            redpacketViewHolder.message = (TextView) view.findViewById(2131100361);
            redpacketViewHolder.count = (TextView) view.findViewById(2131100363);
            redpacketViewHolder.amount = (TextView) view.findViewById(R.id.cur_talk_count_cjx);
            view.setTag(redpacketViewHolder);
        } else {
            // Reused rows keep their current bitmap; the URL comparison below decides whether to
            // reset it.
            redpacketViewHolder = (RedpacketViewHolder) view.getTag();
        }
        BiddingRecord itemAt = getItemAt(i);
        // The plain tag holds the title, which AvatarClickListener reads as the username; the
        // keyed tags set below are stored separately.
        redpacketViewHolder.image.setTag(itemAt.getTitle());
        String content = itemAt.getContent();
        if (content == null || content.length() <= 0) {
            redpacketViewHolder.image.setTag(ImageLoader2.urlTag, null);
            redpacketViewHolder.image.setImageBitmap(this.app.getDefaultBitmap());
        } else {
            // Only show the placeholder when the view is switching to a different image
            if (redpacketViewHolder.image.getTag(ImageLoader2.urlTag) == null || !((String) redpacketViewHolder.image.getTag(ImageLoader2.urlTag)).equals(content)) {
                redpacketViewHolder.image.setImageBitmap(this.app.getDefaultBitmap());
            }
            redpacketViewHolder.image.setTag(ImageLoader2.urlTag, content);
            redpacketViewHolder.image.setTag(ImageLoader2.transformTag, Integer.valueOf(10002));
            this.imageLoader.load(this.activity, redpacketViewHolder.image, content);
        }
        // Field mapping for packets: imageUrl is the name, author the message, extra the amount
        // and status the count text.
        redpacketViewHolder.name.setText(itemAt.getImageUrl());
        redpacketViewHolder.message.setText(itemAt.getAuthor());
        redpacketViewHolder.amount.setText(itemAt.getExtra());
        redpacketViewHolder.count.setText(itemAt.getStatus());
        return view;
    }
}
