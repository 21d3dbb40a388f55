/*
 * Backs a three-column photo grid. Each cell is a square LinearLayout holding one ImageView, sized
 * from the screen width. The ImageView shows a placeholder bitmap until ImageLoader2 loads the URL
 * held in the photo's KeyValuePair value. The owning activity replaces or appends photos through
 * setPhotos and reads URLs for the full-screen viewer through getPhotoUrls. It must call clear
 * once the grid is gone, because clear releases the list, the loader and the placeholder.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.KeyValuePair;
import mivarel.cjx.component.download.ImageLoader2;

final class AlbumAdapter extends BaseAdapter {
    final ModelAlbumActivity activity;
    ImageLoader2 imageLoader;
    int itemSize;
    LayoutInflater inflater;
    private List photos;
    Bitmap placeholder;

    public AlbumAdapter(ModelAlbumActivity activity, List initialPhotos) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        photos = new ArrayList();
        // The cell edge is a third of the screen width, so a 720-pixel screen gives 240. The empty
        // list made just above is replaced by initialPhotos on the next line.
        itemSize = ((ModelApplication) activity.getApplication()).getScreenWidth(activity) / 3;
        photos = initialPhotos;
        imageLoader = ImageLoader2.getInstance();
        placeholder = BitmapFactory.decodeResource(activity.getResources(), 2130837881);
    }

    public final KeyValuePair getPhoto(int position) {
        return (KeyValuePair) photos.get(position);
    }

    /**
     * Recycles the shared placeholder and nulls every field, so no other method of this adapter
     * may run afterwards.
     */
    public final void clear() {
        photos.clear();
        photos = null;
        inflater = null;
        imageLoader = null;
        placeholder.recycle();
        placeholder = null;
    }

    /**
     * Expects a cell built by getView: a LinearLayout whose first child is the ImageView. The
     * image is recycled with no replacement bitmap.
     */
    public final void recycleView(View view) {
        if (view != null) {
            ImageLoader2.recycleImage((ImageView) ((LinearLayout) view).getChildAt(0), null);
        }
    }

    /**
     * Appending ignores a null or empty list and skips the refresh. Replacing clears the old list
     * before swapping in newPhotos, so a list the caller still shares is emptied.
     */
    public final void setPhotos(List newPhotos, boolean isAppend) {
        if (isAppend) {
            if (newPhotos == null || newPhotos.size() == 0) {
                return;
            }
            photos.addAll(newPhotos);
        } else {
            photos.clear();
            photos = newPhotos;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the values of the leading non-null entries in list order, so array index i matches
     * grid position i for each of them.
     */
    public final String[] getPhotoUrls() {
        int size = 0;
        Iterator iter = photos.iterator();
        // counts the entries up to the first null one
        while (iter.hasNext() && iter.next() != null) {
            size++;
        }
        String[] urls = new String[size];
        for (int i = 0; i < size; i++) {
            urls[i] = ((KeyValuePair) photos.get(i)).getValue();
        }
        return urls;
    }

    @Override
    public final int getCount() {
        return photos.size();
    }

    @Override
    public final Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        KeyValuePair photo = (KeyValuePair) photos.get(position);
        ImageView imageView;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(activity);
            convertView = layout;
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(layoutParams);
            // The image is 6 pixels smaller than its cell on each axis and centered by the
            // layout's gravity, leaving 3 pixels per side; a 240 cell gives a 234 image.
            int size = itemSize - 6;
            imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // The target size is stored on the view under ImageLoader2's width and height tags.
            imageView.setTag(ImageLoader2.widthTag, Integer.valueOf(size));
            imageView.setTag(ImageLoader2.heightTag, Integer.valueOf(size));
            layout.addView(imageView);
        } else {
            imageView = (ImageView) ((LinearLayout) convertView).getChildAt(0);
            // A reused cell's previous bitmap is recycled before the cell shows another photo.
            ImageLoader2.recycleImage(imageView, placeholder);
        }
        imageView.setImageBitmap(placeholder);
        String url = photo.getValue();
        // Clearing the URL tag for a missing or empty URL stops a reused view from keeping the URL
        // of the row it showed before.
        if (url == null || url.equals("")) {
            imageView.setTag(ImageLoader2.urlTag, null);
        } else {
            imageView.setTag(ImageLoader2.urlTag, url);
            imageLoader.load(this.activity, imageView, url);
        }
        return convertView;
    }
}
