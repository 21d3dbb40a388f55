/*
 * Backs a two-column goods gallery. getView inflates goods_gallery_item once for each new row,
 * caches its views in a GoodsViewHolder stored as the view tag, and binds the PageConfig at each
 * position. Images load through the shared ImageLoader2, which gets size, URL and transform from
 * view tags set here before each load. The thumbnail size and the column width are measured once
 * and cached in imageWidth and itemWidth. updateItems swaps or extends the list. release clears
 * the list and drops the loader, so recycleView and getView must not run after it.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.PageConfig;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public final class GoodsAdapter extends BaseAdapter {
    Context        context;
    List items;
    LayoutInflater inflater;
    /**
     * Measured width of the thumbnail, cached on the first inflation and used as both its width
     * and height tag; 0 means not yet measured.
     */
    int imageWidth = 0;
    /**
     * Width of one gallery column in pixels, computed once from the screen width; 0 means not yet
     * computed.
     */
    int itemWidth = 0;

    ImageLoader2 imageLoader;
    ModelApplication app;

    public GoodsAdapter(List items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader2.getInstance();
        this.context = context;
        app = (ModelApplication)
                ((Activity) context).getApplication();
    }

    public final PageConfig getItemAt(int position) {
        return (PageConfig) items.get(position);
    }

    public final void release() {
        items.clear();
        items = null;
        imageLoader = null;
    }

    /**
     * Returns a row's two images to the loader and restores the title width, mirroring the reuse
     * branch of getView. Views without a tag are ignored. It uses imageLoader, so it must run
     * before release.
     */
    public final void recycleView(View view) {
        if (view != null && view.getTag() != null) {
            GoodsViewHolder holder =
                    (GoodsViewHolder) view.getTag();

            if (holder != null) {
                imageLoader.recycleImage(holder.coverImage, null);

                imageLoader.recycleImage(holder.thumbImage, app.getDefaultBitmap());

                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams)
                                holder.titleView.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                holder.titleView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * In append mode a null or empty batch returns early without notifying. A replace clears the
     * current list and then adopts the caller's list object itself, so later appends modify that
     * list. Replacing with null leaves items null until getCount substitutes an empty list.
     */
    public final void updateItems(
        List upItems, boolean append) {
        if (append) {
            if (upItems != null && upItems.size() != 0) {
                items.addAll(upItems);
            } else {
                return;
            }
        } else {
            items.clear();
            items = upItems;
        }

        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Recreates an empty list when release or a null replacement has left items null, so the
        // adapter reports zero rows instead of failing.
        if (items == null) {
            items = new ArrayList();
        }

        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GoodsViewHolder holder;
        if (view == null) {
            holder = new GoodsViewHolder(this);
            view = inflater.inflate(R.layout.goods_gallery_item, null);
            holder.coverImage = (ImageView) view.findViewById(R.id.cover_image);
            holder.thumbImage = (ImageView) view.findViewById(R.id.thumb_image);

            // Measured only on the first inflated row; every later row reuses the same square
            // size.
            if (imageWidth == 0) {
                ImageUtils.measureView(holder.thumbImage);
                imageWidth = holder.thumbImage.getMeasuredWidth();
            }

            holder.thumbImage.setTag(ImageLoader2.widthTag, imageWidth);
            holder.thumbImage.setTag(ImageLoader2.heightTag, imageWidth);
            holder.thumbImage.setTag(
                    ImageLoader2.transformTag, 10002);

            holder.titleView = (TextView) view.findViewById(R.id.title_text);
            holder.priceView = (TextView) view.findViewById(R.id.price_text);
            holder.countView = (TextView) view.findViewById(R.id.count_text);
            holder.timeView = (TextView) view.findViewById(R.id.hint_text);
            view.setTag(holder);

            if (itemWidth == 0) {
                // half the screen width minus the item's horizontal padding
                Activity activity = (Activity) context;
                itemWidth = ((ModelApplication)
                        activity.getApplication()).getScreenWidth(activity);
                // For example, a 720-pixel screen with 10 pixels of padding on each side gives 720
                // / 2 - 20 = 340.
                itemWidth = itemWidth / 2
                        - (view.getPaddingLeft() + view.getPaddingRight());
            }
        } else {
            // A reused row first releases its old images and restores the title width before it is
            // bound to the new item.
            holder = (GoodsViewHolder) view.getTag();

            imageLoader.recycleImage(holder.coverImage, null);

            imageLoader.recycleImage(holder.thumbImage, app.getDefaultBitmap());

            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.titleView.setLayoutParams(layoutParams);
        }

        PageConfig config = getItemAt(position);

        // Positions 0 and 1 form the top row of the two-column grid and get 5 pixels of top
        // padding; all other rows get bottom padding only.
        if (position == 0 || position == 1) {
            view.setPadding(0, 5, 0, 5);
        } else {
            view.setPadding(0, 0, 0, 5);
        }

        holder.titleView.setText(config.getType());
        holder.priceView.setText("" + config.getColumns());
        holder.countView.setText(config.getHeader());
        holder.timeView.setText("" + config.getImageUrl());
        // The title is marked selected only when the item's page size is exactly 1.
        holder.titleView.setSelected(config.getPageSize() == 1);

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) holder.coverImage.getLayoutParams();
        layoutParams.width = itemWidth;
        // The cover keeps the item's aspect, so height = maxItems * itemWidth / rowCount. With
        // rowCount 400, maxItems 600 and itemWidth 340, ratio is 400 / 340 and height is 510.
        double ratio = config.getRowCount() /
                (layoutParams.width * 1.0);
        layoutParams.height = (int)
                (config.getMaxItems() / ratio);
        holder.coverImage.setLayoutParams(layoutParams);

        String url = config.getLabel();
        // Without a cover URL the URL and size tags are cleared, so nothing from the previous item
        // stays on the reused view.
        if (url != null && url.length() > 0) {
            holder.coverImage.setTag(
                    ImageLoader2.urlTag, config.getLabel());
            holder.coverImage.setTag(
                    ImageLoader2.widthTag,
                    layoutParams.width);
            holder.coverImage.setTag(
                    ImageLoader2.heightTag,
                    layoutParams.height);

            imageLoader.load(
                    context, holder.coverImage, config.getLabel());
        } else {
            holder.coverImage.setTag(
                    ImageLoader2.urlTag, null);
            holder.coverImage.setTag(
                    ImageLoader2.widthTag, null);
            holder.coverImage.setTag(
                    ImageLoader2.heightTag, null);
        }

        url = config.getKey();
        // The default bitmap is set first, so a reused row does not show the previous item's
        // thumbnail while the new one loads. Without a URL, the default bitmap stays.
        holder.thumbImage.setImageBitmap(app.getDefaultBitmap());
        if (url != null && url.length() > 0) {
            holder.thumbImage.setTag(
                    ImageLoader2.urlTag, config.getKey());

            imageLoader.load(
                    context, holder.thumbImage, config.getKey());
        } else {
            holder.thumbImage.setTag(
                    ImageLoader2.urlTag, null);
        }

        return view;
    }
}
