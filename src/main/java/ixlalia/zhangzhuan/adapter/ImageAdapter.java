/*
 * Fills a grid with square ImageViews of a fixed size, one per LabeledCount, and uses each count
 * as a drawable resource id. The views are built in code rather than inflated, and all of them
 * share one layout params object.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.model.LabeledCount;

public final class ImageAdapter extends BaseAdapter {
    Context context;
    List items;
    AbsListView.LayoutParams layoutParams;

    /**
     * size is applied as both the width and the height of every cell.
     */
    public ImageAdapter(
            Context ctx, List imageIcons, int size) {
        items = imageIcons;
        context = ctx;
        layoutParams = new AbsListView.LayoutParams(size, size);
    }

    /**
     * Clears an ImageView by setting a null bitmap, but only when it holds a BitmapDrawable with a
     * non-null bitmap; any other drawable is left in place. The view must be an ImageView or the
     * cast fails.
     */
    public static void recycleImage(View view) {
        ImageView imageView = (ImageView) view;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap() != null) {
                imageView.setImageBitmap(null);
            }
        }
    }

    public final LabeledCount getItemAt(int position) {
        return (LabeledCount) items.get(position);
    }

    /**
     * After release, getCount recreates an empty list and reports zero rows.
     */
    public final void release() {
        items.clear();
        items = null;
        layoutParams = null;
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
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int id = 0;
        if (view == null) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(10, 10, 10, 10);
            imageView.setLayoutParams(layoutParams);
            view = imageView;
        }

        LabeledCount imageIcon = getItemAt(position);
        // A count of 0 means no image. setImageResource is skipped, so a reused view keeps
        // whatever it showed before.
        id = imageIcon.getCount();
        if (id != 0) {
            ((ImageView) view).setImageResource(id);
        }

        return view;
    }
}
