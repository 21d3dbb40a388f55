/*
 * Binds a list of ChannelItem records to rows for ApplyManagerActivity, where each row has an
 * avatar, three text fields and a status label. Row views are recycled through an
 * ApplyManagerViewHolder stored as the view's tag. Avatars first show the application's default
 * bitmap and are then loaded through the shared ImageLoader2 instance. Clicks on the status label
 * go to an ApplyManagerItemClickListener, which reads the row's ChannelItem from that label's tag.
 * release() tears the adapter down, and refreshImage() resets one row's avatar.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.ChannelItem;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

final class ApplyManagerAdapter extends BaseAdapter {
    final ApplyManagerActivity activity;
    ModelApplication app;
    /**
     * Measured from the first inflated avatar and then reused for every row, for both the width
     * and the height tag; 0 means it has not been measured yet.
     */
    int imageWidth;
    List items;
    ImageLoader2 imageLoader;
    View.OnClickListener itemClickListener;
    /**
     * Maps string keys to SoftReferences of bitmaps; release() walks it to recycle whatever
     * bitmaps are still reachable.
     */
    HashMap bitmapCache;
    LayoutInflater inflater;

    public ApplyManagerAdapter(ApplyManagerActivity applyManagerActivity, List items) {
        this.imageWidth = 0;
        this.itemClickListener = new ApplyManagerItemClickListener(this);
        this.activity = applyManagerActivity;
        this.items = items;
        this.inflater = LayoutInflater.from(applyManagerActivity);
        this.bitmapCache = new HashMap();
        this.imageLoader = ImageLoader2.getInstance();
        this.app = (ModelApplication) applyManagerActivity.getApplication();
    }

    private ChannelItem getItemAt(int position) {
        return (ChannelItem) this.items.get(position);
    }

    /**
     * Empties and drops the item list, recycles each cached bitmap that is still alive, then nulls
     * the inflater, cache, loader and application references; getCount() still works afterwards
     * because it replaces a null list with an empty one.
     */
    public final void release() {
        this.items.clear();
        this.items = null;
        this.inflater = null;
        for (String key : (Set<String>) this.bitmapCache.keySet()) {
            SoftReference sr = (SoftReference) this.bitmapCache.get(key);
            // The garbage collector may already have cleared a soft reference, so only bitmaps
            // that are still reachable are recycled.
            if (sr.get() != null) {
                Bitmap bitmap = (Bitmap) sr.get();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
        this.bitmapCache.clear();
        this.bitmapCache = null;
        this.imageLoader = null;
        this.app = null;
    }

    /**
     * Resets the avatar of a row built by getView (its tag is the holder) to the application's
     * default bitmap; a null view or a view without a tag is ignored.
     */
    public final void refreshImage(View view) {
        if (view != null && view.getTag() != null) {
            ApplyManagerViewHolder holder = (ApplyManagerViewHolder) view.getTag();
            ImageLoader2.recycleImage(holder.avatarView, this.app.getDefaultBitmap());
        }
    }

    @Override
    public final int getCount() {
        // A null list, for example after release(), is replaced by an empty one, so the list view
        // sees zero rows.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ApplyManagerViewHolder holder;
        // A new row is inflated once: its child views are cached in a holder stored as the view's
        // tag, and the avatar gets its size and transform tags for the image loader.
        if (convertView == null) {
            holder = new ApplyManagerViewHolder(this);
            convertView = this.inflater.inflate(2130903135, null);
            holder.avatarView = (ImageView) convertView.findViewById(2131100273);
            // Only the first inflated row is measured, and later rows reuse that width.
            if (this.imageWidth == 0) {
                ImageUtils.measureView(holder.avatarView);
                this.imageWidth = holder.avatarView.getMeasuredWidth();
            }
            holder.avatarView.setTag(ImageLoader2.widthTag, Integer.valueOf(this.imageWidth));
            // The height tag is also set to the width, so avatars are requested as squares.
            holder.avatarView.setTag(ImageLoader2.heightTag, Integer.valueOf(this.imageWidth));
            holder.avatarView.setTag(ImageLoader2.transformTag, Integer.valueOf(10002));
            holder.nameView = (TextView) convertView.findViewById(2131100274);
            holder.infoView = (TextView) convertView.findViewById(2131100275);
            holder.remarkView = (TextView) convertView.findViewById(2131100276);
            holder.statusView = (TextView) convertView.findViewById(2131100277);
            // The status view holds the click listener, and its tag is set to the row's item
            // further down, so each click delivers that row's ChannelItem.
            holder.statusView.setOnClickListener(this.itemClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ApplyManagerViewHolder) convertView.getTag();
            // A recycled row may still show the previous item's image, so it is reset before the
            // row is bound again.
            ImageLoader2.recycleImage(holder.avatarView, this.app.getDefaultBitmap());
        }
        ChannelItem item = getItemAt(position);
        // The default bitmap shows until the loader replaces it; here getName() supplies the image
        // address, and an empty or null name clears the url tag so no address is left over from an
        // earlier item.
        holder.avatarView.setImageBitmap(this.app.getDefaultBitmap());
        if (item.getName() == null || item.getName().length() <= 0) {
            holder.avatarView.setTag(ImageLoader2.urlTag, null);
        } else {
            holder.avatarView.setTag(ImageLoader2.urlTag, item.getName());
            this.imageLoader.load(this.activity, holder.avatarView, item.getName());
        }
        // The description, icon and url getters fill the name, info and remark views, in that
        // order.
        holder.nameView.setText(item.getDescription());
        holder.infoView.setText(item.getIcon());
        holder.remarkView.setText(item.getUrl());
        holder.statusView.setTag(item);
        // getCount() picks the status: 0, 1 and 2 each have their own text, and 0 uses a different
        // color from 1 and 2; any other value leaves the text and color from whatever item the
        // recycled row showed before.
        if (item.getCount() == 0) {
            holder.statusView.setTextColor(this.activity.getResources().getColor(2131165195));
            holder.statusView.setText(this.activity.getString(2131296575));
        } else if (item.getCount() == 1) {
            holder.statusView.setTextColor(this.activity.getResources().getColor(2131165191));
            holder.statusView.setText(this.activity.getString(2131296576));
        } else if (item.getCount() == 2) {
            holder.statusView.setTextColor(this.activity.getResources().getColor(2131165191));
            holder.statusView.setText(this.activity.getString(2131296577));
        }
        return convertView;
    }
}
