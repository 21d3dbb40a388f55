/*
 * Backs a two-column listing gallery with the goods_gallery_item layout. It adds a badge image per
 * row, handled by the shared ListingClickListener. Each badge carries the item's code as its tag
 * and is selected when the item's page index is 1. A tap may require a login token or may open a
 * numeric confirm dialog that the listener builds lazily and keeps on this adapter. Otherwise it
 * reaches startLoad, which shows progressDialog and starts a VoteThread with the tapped view.
 * Images load through ImageLoader2 via view tags, and release drops most references.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.PageConfig;
import ixlalia.zhangzhuan.util.SessionStore;
import ixlalia.zhangzhuan.view.LoadingDialog;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public final class ListingAdapter extends BaseAdapter {
    Context context;
    String sessionKey;
    List items;
    LayoutInflater inflater;
    /**
     * When 1, ListingClickListener requires a login token before it acts on a tap.
     */
    int loginRequired;
    /**
     * When 1, a tap opens the confirm dialog with a number field instead of starting the load at
     * once.
     */
    int confirmType;
    int imageWidth = 0;
    int itemWidth = 0;
    View.OnClickListener clickListener = new ListingClickListener(this);
    /**
     * Created by ListingClickListener together with dialog on the first confirm tap and reused
     * afterwards; null until then.
     */
    EditText inputField;
    Dialog dialog;
    String pageTitle;
    String subtitle;
    LoadingDialog progressDialog;

    ImageLoader2 imageLoader;
    ModelApplication app;

    public ListingAdapter(List items,
            Context ctx, String title, int loginType,
            int confirm, String subtitle) {
        loginRequired = 0;
        confirmType = 0;

        this.items = items;
        context = ctx;
        pageTitle = title;
        this.subtitle = subtitle;

        loginRequired = loginType;
        confirmType = confirm;
        inflater = LayoutInflater.from(ctx);
        progressDialog = new LoadingDialog(ctx);

        // SessionStore is initialised with the context before the key is read.
        SessionStore.init(ctx);
        sessionKey = SessionStore.getSessionKey();
        
        imageLoader = ImageLoader2.getInstance();
        app = (ModelApplication)
                ((Activity) context).getApplication();
    }

    /**
     * Called by ListingClickListener with the tapped badge view, passing -1 as inputValue when no
     * confirm dialog was used. The progress dialog is shown before the thread starts.
     */
    void startLoad(View view, int inputValue) {
        progressDialog.show();
        VoteThread voteThread = new VoteThread(this, view, inputValue);
        voteThread.start();
    }

    public final PageConfig getItemAt(int position) {
        return (PageConfig) items.get(position);
    }

    /**
     * Drops the dialogs, list, inflater, session key, listener and loader. getCount then recreates
     * an empty list, but the other methods that use these fields must not be called afterwards.
     */
    public final void release() {
        progressDialog = null;
        dialog = null;
        items.clear();
        items = null;
        inflater = null;
        sessionKey = null;
        clickListener = null;
        imageLoader = null;
    }
    
    /**
     * Returns both images to the loader and blanks all five texts. Unlike the reuse branch of
     * getView, it leaves the title width as it is.
     */
    public final void recycleView(View view) {
        if (view != null && view.getTag() != null) {
            PanelViews panelViews = (PanelViews) view.getTag();
            imageLoader.recycleImage(panelViews.previewImage, null);

            imageLoader.recycleImage(panelViews.coverImage, app.getDefaultBitmap());

            panelViews.titleText.setText(null);
            panelViews.countText.setText(null);
            panelViews.priceText.setText(null);
            panelViews.subtitleText.setText(null);
            panelViews.hintText.setText(null);
        }
    }

    /**
     * An append with a null or empty batch returns without notifying. A replace clears the old
     * list and then adopts the caller's list object itself.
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
    public final View getView(int position,
            View convertView, ViewGroup parent) {
        View view = convertView;
        PanelViews holder;
        if (view == null) {
            holder = new PanelViews(this);
            view = inflater.inflate(R.layout.goods_gallery_item, null);
            // The layout's cover_image and thumb_image become previewImage and coverImage in this
            // adapter.
            holder.previewImage = (ImageView) view.findViewById(R.id.cover_image);

            holder.badgeImage = (ImageView) view.findViewById(R.id.label_image);
            // Every badge shares this one listener, which tells rows apart by the tag and selected
            // state set at the end of getView.
            holder.badgeImage.setOnClickListener(clickListener);

            holder.coverImage = (ImageView) view.findViewById(R.id.thumb_image);
            if (imageWidth == 0) {
                ImageUtils.measureView(holder.coverImage);
                imageWidth = holder.coverImage.getMeasuredWidth();
            }

            holder.coverImage.setTag(ImageLoader2.widthTag, imageWidth);
            holder.coverImage.setTag(ImageLoader2.heightTag, imageWidth);
            holder.coverImage.setTag(
                    ImageLoader2.transformTag, 10002);

            holder.titleText = (TextView) view.findViewById(R.id.title_text);
            // countText is bound to price_text and priceText to count_text, so the field names and
            // layout ids cross.
            holder.countText = (TextView) view.findViewById(R.id.price_text);
            holder.priceText = (TextView) view.findViewById(R.id.count_text);
            holder.subtitleText = (TextView) view.findViewById(R.id.hint_text);
            holder.hintText = (TextView) view.findViewById(R.id.hint_1_text);

            // Only this adapter makes hint_1_image visible; GoodsAdapter never touches it.
            view.findViewById(R.id.hint_1_image).setVisibility(View.VISIBLE);

            view.setTag(holder);
            if (itemWidth == 0) {
                // half the screen width minus the item's horizontal padding
                Activity activity = (Activity) context;
                itemWidth = ((ModelApplication)
                        activity.getApplication()).getScreenWidth(activity);
                // For a 1080-pixel screen with 12 pixels of padding on each side, this is 540 - 24
                // = 516.
                itemWidth = itemWidth / 2
                        - (view.getPaddingLeft() + view.getPaddingRight());
            }
        } else {
            holder =
                    (PanelViews) view.getTag();
            imageLoader.recycleImage(holder.previewImage, null);

            imageLoader.recycleImage(holder.coverImage, app.getDefaultBitmap());

            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) holder.titleText.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.titleText.setLayoutParams(layoutParams);
        }

        // The two top-row positions get 5 pixels of top padding as well as bottom padding.
        if (position == 0 || position == 1) {
            view.setPadding(0, 5, 0, 5);
        } else {
            view.setPadding(0, 0, 0, 5);
        }

        PageConfig image =
                getItemAt(position);

        holder.titleText.setText(image.getType());
        // Count and hint values get a leading space. Because these values are joined by string
        // concatenation, a null value prints as "null".
        holder.countText.setText(" " + image.getColumns());
        holder.priceText.setText(image.getHeader());
        holder.subtitleText.setText(" " + image.getImageUrl());
        holder.hintText.setText("" + image.getFooter());
        holder.titleText.setSelected(image.getPageSize() == 1);

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) holder.previewImage.getLayoutParams();
        layoutParams.width = itemWidth;
        // height = maxItems * itemWidth / rowCount keeps the item's aspect. With rowCount 300,
        // maxItems 450 and itemWidth 516, height is 774.
        double ratio = image.getRowCount() /
                (layoutParams.width * 1.0);
        layoutParams.height = (int)
                (image.getMaxItems() / ratio);
        holder.previewImage.setLayoutParams(layoutParams);

        String url = image.getLabel();
        // Without a preview URL the URL and size tags are cleared, so nothing from the previous
        // item stays on the reused view.
        if (url != null && url.length() > 0) {
            holder.previewImage.setTag(
                    ImageLoader2.urlTag, image.getLabel());
            holder.previewImage.setTag(
                    ImageLoader2.widthTag,
                    layoutParams.width);
            holder.previewImage.setTag(
                    ImageLoader2.heightTag,
                    layoutParams.height);

            imageLoader.load(
                    context, holder.previewImage, image.getLabel());
        } else {
            holder.previewImage.setTag(
                    ImageLoader2.urlTag, null);
            holder.previewImage.setTag(
                    ImageLoader2.widthTag, null);
            holder.previewImage.setTag(
                    ImageLoader2.heightTag, null);
        }

        url = image.getKey();
        // The default bitmap is set before any load, so the reused view does not keep the previous
        // item's cover.
        holder.coverImage.setImageBitmap(app.getDefaultBitmap());
        if (url != null && url.length() > 0) {
            holder.coverImage.setTag(
                    ImageLoader2.urlTag, image.getKey());

            imageLoader.load(
                    context, holder.coverImage, image.getKey());
        } else {
            holder.coverImage.setTag(
                    ImageLoader2.urlTag, null);
        }

        // When the badge is selected, a tap makes ListingClickListener show the success toast and
        // stop. The code tag travels with the badge view that startLoad hands to VoteThread.
        holder.badgeImage.setSelected(image.getPageIndex() == 1);
        holder.badgeImage.setTag(image.getCode());
        return view;
    }
}
