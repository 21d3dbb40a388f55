/*
 * List adapter that shows blacklisted entries, one Banner per row. Each row has an avatar loaded
 * through ImageLoader2, the subtitle as the title, and the link URL text on the time line. A fixed
 * text prefix is added to each Banner's link URL when it enters the adapter, either in the
 * constructor or in setItems, so the time row shows that prefix before the stored value. setItems
 * either appends a page or replaces the list, and clear drops the list, inflater and loader
 * references.
 */
package ixlalia.zhangzhuan.activity;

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
import ixlalia.zhangzhuan.model.Banner;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

final class BlacklistAdapter extends BaseAdapter {
    final BlacklistActivity activity;
    /**
     * Avatar edge length in pixels, measured from the first inflated row and reused for all later
     * rows; 0 means not measured yet.
     */
    int imageSize;
    LayoutInflater inflater;
    List items;
    ImageLoader2 imageLoader;
    ModelApplication app;

    public BlacklistAdapter(BlacklistActivity activity, List items) {
        this.activity = activity;
        imageSize = 0;
        inflater = LayoutInflater.from(activity);
        this.items = items;
        // getCount also turns a null list into an empty one, so this loop runs zero times when the
        // caller passes null.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            Banner order = (Banner) items.get(i);
            // This mutates the caller's Banner objects in place: the link URL becomes the fixed
            // prefix, which ends in a space, followed by the old value. A Banner that passes
            // through twice is prefixed twice.
            order.setLinkUrl((new StringBuilder()).append("\u62c9\u9ED1\u65F6\u95F4 ").append(order.getLinkUrl()).toString());
        }

        imageLoader = ImageLoader2.getInstance();
        app = (ModelApplication) activity.getApplication();
    }

    public final Banner getItemAt(int idx) {
        return (Banner) items.get(idx);
    }

    public final void clear() {
        items.clear();
        items = null;
        inflater = null;
        imageLoader = null;
    }

    /**
     * Resets a row's avatar to the application's default avatar through ImageLoader2; views with
     * no holder tag are ignored.
     */
    public final void refreshImage(View view) {
        if (view != null && view.getTag() != null) {
            BlacklistViewHolder holder = (BlacklistViewHolder) view.getTag();
            ImageLoader2.recycleImage(holder.avatar, app.getDefaultAvatar());
        }
    }

    /**
     * With flag true the page is appended to the current rows; with flag false the given list
     * replaces them. That list may be null, and the next getCount then starts a new empty list.
     */
    public final void setItems(List list, boolean flag) {
        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                Banner order = (Banner) list.get(i);
                order.setLinkUrl((new StringBuilder()).append("\u62c9\u9ED1\u65F6\u95F4 ").append(order.getLinkUrl()).toString());
            }

        }
        if (flag) {
            // A failed load-more page comes as null and adds nothing.
            if (list != null) {
                items.addAll(list);
            }
        } else {
            items.clear();
            items = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Lazily restores an empty list after clear or a null replacement, so size() is never
        // called on null here.
        if (items == null) {
            items = new ArrayList();
        }
        return items.size();
    }

    @Override
    public final Object getItem(int idx) {
        return getItemAt(idx);
    }

    @Override
    public final long getItemId(int idx) {
        return idx;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup viewGroup) {
        BlacklistViewHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.blacklist_item, null);
            holder = new BlacklistViewHolder(this);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.blacklist_avatar);
            // Measured only once; later rows reuse imageSize and skip the measurement.
            if (imageSize == 0) {
                ImageUtils.measureView(holder.avatar);
                imageSize = holder.avatar.getMeasuredWidth();
            }
            // Size and transform hints are stored on the view under ImageLoader2's tag keys.
            holder.avatar.setTag(
                    ImageLoader2.widthTag,
                    Integer.valueOf(imageSize));
            holder.avatar.setTag(
                    ImageLoader2.heightTag,
                    Integer.valueOf(imageSize));
            holder.avatar.setTag(ImageLoader2.transformTag,
                    Integer
                            .valueOf(0x2712));
            holder.title = (TextView) convertView
                    .findViewById(R.id.blacklist_title);
            holder.time = (TextView) convertView
                    .findViewById(R.id.blacklist_time);
            convertView.setTag(holder);
        } else {
            // A recycled row is first returned to the default avatar through
            // ImageLoader2.recycleImage before it is rebound.
            holder = (BlacklistViewHolder) convertView.getTag();
            ImageLoader2.recycleImage(holder.avatar, app.getDefaultAvatar());
        }
        Banner order = getItemAt(pos);
        String avatar = order.getIconUrl();
        // The default avatar shows until a load completes. The url tag holds the current icon URL,
        // or is cleared when that URL is null or empty.
        holder.avatar.setImageBitmap(app.getDefaultAvatar());
        if (avatar != null && avatar.length() > 0) {
            holder.avatar.setTag(
                    ImageLoader2.urlTag, avatar);
            imageLoader.load(activity, holder.avatar, avatar);
        } else {
            holder.avatar.setTag(
                    ImageLoader2.urlTag, null);
        }
        holder.title.setText(order.getSubtitle());

        holder.time.setText(order.getLinkUrl());
        return convertView;
    }
}
