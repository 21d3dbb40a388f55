/*
 * Adapts search results to list rows. Each result is a HashMap with photo, name and mood entries,
 * and each row is inflated from a layout with its views cached in SearchViewHolder. Photos show
 * the application's default bitmap until ImageLoader2 loads the photo URL. The search activity
 * swaps or appends pages through setItems and calls clear when done.
 */
package ixlalia.zhangzhuan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

final class SearchAdapter extends BaseAdapter {
    final ModelSearchActivity activity;
    ModelApplication app;
    ImageLoader2 imageLoader;
    /**
     * Photo edge in pixels, measured from the first inflated row and reused for every later row; 0
     * means it has not been measured yet.
     */
    int itemWidth = 0;
    LayoutInflater inflater;
    List items;

    public SearchAdapter(ModelSearchActivity activity, List initialItems) {
        this.activity = activity;
        items = initialItems;
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader2.getInstance();
        app = (ModelApplication) activity.getApplication();
    }

    public final HashMap getItemMap(int position) {
        return (HashMap) items.get(position);
    }

    /**
     * After clear, only getCount keeps working, because it replaces the null list with an empty
     * one.
     */
    public final void clear() {
        items.clear();
        items = null;
        inflater = null;
        imageLoader = null;
        app = null;
    }

    /**
     * Views without a holder tag are skipped; the others get the default bitmap back in place of
     * the loaded photo.
     */
    public final void recycleView(View view) {
        if (view == null || view.getTag() == null) {
            return;
        }
        SearchViewHolder holder = (SearchViewHolder) view.getTag();
        ImageLoader2.recycleImage(holder.photoView, app.getDefaultBitmap());
    }

    /**
     * Replacing clears the old list before taking newItems, so a list the caller still shares is
     * emptied.
     */
    public final void setItems(List newItems, boolean isAppend) {
        if (isAppend) {
            items.addAll(newItems);
        } else {
            items.clear();
            items = newItems;
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list, as left by clear, becomes empty here, so the count is 0 and the list view
        // asks for no rows.
        if (items == null) {
            items = new ArrayList();
        }
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemMap(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2130903140, null);
            holder = new SearchViewHolder(this);
            holder.photoView = (ImageView) convertView.findViewById(2131100305);
            // Measurement happens once. The width is used for both tags, so every photo is
            // requested as a square.
            if (itemWidth == 0) {
                ImageUtils.measureView(holder.photoView);
                itemWidth = holder.photoView.getMeasuredWidth();
            }
            holder.photoView.setTag(ImageLoader2.heightTag, Integer.valueOf(itemWidth));
            holder.photoView.setTag(ImageLoader2.widthTag, Integer.valueOf(itemWidth));
            holder.photoView.setTag(ImageLoader2.transformTag, Integer.valueOf(10002));
            holder.nameView = (TextView) convertView.findViewById(2131100306);
            holder.moodView = (TextView) convertView.findViewById(2131100307);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
            // A reused row has its old image recycled before it binds the new item.
            ImageLoader2.recycleImage(holder.photoView, app.getDefaultBitmap());
        }
        HashMap itemMap = getItemMap(position);
        String photoUrl = (String) itemMap.get("photo");
        holder.photoView.setImageBitmap(app.getDefaultBitmap());
        // A null or empty URL skips loading and leaves the default bitmap in place.
        if (photoUrl != null && photoUrl.length() > 0) {
            holder.photoView.setTag(ImageLoader2.urlTag, photoUrl);
            imageLoader.load(activity, holder.photoView, photoUrl);
        }
        holder.nameView.setText((CharSequence) itemMap.get("name"));
        holder.moodView.setText((CharSequence) itemMap.get("mood"));
        return convertView;
    }
}
