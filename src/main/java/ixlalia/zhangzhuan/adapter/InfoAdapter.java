/*
 * Lists ConfigEntry rows from info_apparel_item, each with a square image and title, message and
 * time texts. getView caches the views in an InfoViewHolder and stores the row's entry on the
 * image under the R.string.title key. The one shared InfoClickListener reads that entry when the
 * image is tapped. Images load through the shared ImageLoader2, configured by view tags, with the
 * application's default bitmap as placeholder. updateItems appends to or replaces the list;
 * release drops the list, loader and inflater.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.content.Context;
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
import ixlalia.zhangzhuan.model.ConfigEntry;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public final class InfoAdapter extends BaseAdapter {
    Context context;
    List items;
    LayoutInflater inflater;
    int imageWidth = 0;
    /**
     * One listener instance serves every row and tells rows apart only by the entry tagged on the
     * tapped image.
     */
    View.OnClickListener clickListener = new InfoClickListener(this);

    ImageLoader2 imageLoader;
    ModelApplication app;

    public InfoAdapter(Context ctx, List infos) {
        items = infos;
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        imageLoader = ImageLoader2.getInstance();
        app = (ModelApplication)
                ((Activity) ctx).getApplication();
    }

    private ConfigEntry getInfo(int position) {
        return (ConfigEntry) items.get(position);
    }

    public final void release() {
        items.clear();
        items = null;
        imageLoader = null;
        inflater = null;
    }

    /**
     * Returns the row's image to the loader with the default bitmap. It uses imageLoader, so it
     * must run before release.
     */
    public final void recycleView(View view) {
        if (view != null && view.getTag() != null) {
            InfoViewHolder holder =
                    (InfoViewHolder) view.getTag();

            imageLoader.recycleImage(holder.image, app.getDefaultBitmap());
        }
    }

    /**
     * Append adds infos to the current list. Replace clears the current list and then adopts the
     * caller's list object itself. Both paths notify observers.
     */
    public final void updateItems(List infos, boolean append) {
        if (append) {
            items.addAll(infos);
        } else {
            items.clear();
            items = infos;
        }

        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        if (items == null) {
            items = new ArrayList();
        }

        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getInfo(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position,
            View convertView, ViewGroup parent) {
        InfoViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.info_apparel_item, null);
            viewHolder = new InfoViewHolder(this);
            viewHolder.image =
                    (ImageView) convertView.findViewById(R.id.image_view);

            // Measured on the first inflation only, then reused as the square size for every row.
            if (imageWidth == 0) {
                ImageUtils.measureView(viewHolder.image);
                imageWidth = viewHolder.image.getMeasuredWidth();
            }

            viewHolder.image.setTag(
                    ImageLoader2.widthTag, imageWidth);
            viewHolder.image.setTag(
                    ImageLoader2.heightTag, imageWidth);

            viewHolder.titleView =
                    (TextView) convertView.findViewById(R.id.title_view);
            viewHolder.contentView =
                    (TextView) convertView.findViewById(R.id.message_view);
            viewHolder.timeView =
                    (TextView) convertView.findViewById(R.id.time_view);
            viewHolder.image.setOnClickListener(clickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder =
                    (InfoViewHolder) convertView.getTag();

            // A reused row releases its previous image before it is rebound.
            imageLoader.recycleImage(viewHolder.image, app.getDefaultBitmap());
        }

        ConfigEntry info = getInfo(position);
        // This tag is rebound on every call, so the click listener gets the entry now shown, not
        // the one the view held before reuse.
        viewHolder.image.setTag(R.string.title, info);
        viewHolder.image.setImageBitmap(app.getDefaultBitmap());

        // getName supplies the image URL here. getValue fills the time text below.
        String url = info.getName();
        if (url != null && url.length() > 0) {
            viewHolder.image.setTag(
                    ImageLoader2.urlTag, url);
            // The transform tag is set only when there is a URL to load.
            viewHolder.image.setTag(
                    ImageLoader2.transformTag, 10002);

            imageLoader.load(
                    context, viewHolder.image, url);
        } else {
            viewHolder.image.setTag(
                    ImageLoader2.urlTag, null);
        }

        viewHolder.titleView.setText(info.getType());
        viewHolder.timeView.setText(info.getValue());
        viewHolder.contentView.setText(info.getUrl());
        return convertView;
    }
}
