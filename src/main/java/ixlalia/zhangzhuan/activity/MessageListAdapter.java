/*
 * Adapter for the personal message list. It fills recycled row views through a holder and loads
 * the avatar and thumbnail through ImageLoader2. A message without a thumbnail URL shows its value
 * text instead. Image sizes are measured once from the first inflated row and reused as
 * ImageLoader2 view tags. release() drops every reference and recycles the shared placeholder
 * bitmap.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import ixlalia.zhangzhuan.model.Metric;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

final class MessageListAdapter extends BaseAdapter {

    /**
     * Thumbnail side in pixels, taken from the thumbnail view's measured width and used for both
     * width and height.
     */
    int imageHeight;
    /**
     * Avatar side in pixels, measured once; zero means not measured yet.
     */
    int imageWidth;
    final CircleMsgActivity activity;
    /**
     * This is the caller's own list object, so clearing it here also empties it for the caller.
     */
    List messages;
    LayoutInflater inflater;
    ImageLoader2 imageLoader;
    ModelApplication app;
    /**
     * Placeholder decoded once and shared by all rows; it is recycled in release().
     */
    Bitmap placeholder;

    public MessageListAdapter(CircleMsgActivity activity, List list) {
        super();
        imageWidth = 0;
        imageHeight = 0;
        this.activity = activity;
        messages = list;
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader2.getInstance();
        app = (ModelApplication) activity.getApplication();
        placeholder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_message_thumb);
    }

    public final Metric getMessage(int position) {
        return (Metric) messages.get(position);
    }

    /**
     * After this, getCount() creates a new empty list, so the list view sees zero rows.
     */
    public final void release() {
        messages.clear();
        messages = null;
        inflater = null;
        imageLoader = null;
        app = null;
        if (placeholder != null && !placeholder.isRecycled()) {
            placeholder.recycle();
        }
        placeholder = null;
    }

    /**
     * Resets a row's avatar to the default and its thumbnail to no bitmap; views without a holder
     * tag are ignored.
     */
    public final void bindImageTags(View view) {
        if (view != null && view.getTag() != null) {
            MessageViewHolder holder = (MessageViewHolder) view.getTag();
            imageLoader.recycleImage(holder.avatarView, this.app.getDefaultAvatar());
            imageLoader.recycleImage(holder.thumbView, null);
        }
    }

    /**
     * Append adds the new items to the current list. Replace clears the old list first and then
     * keeps the given list itself as the data.
     */
    public final void setMessages(List list, boolean append) {
        if (append) {
            messages.addAll(list);

        } else {
            messages.clear();
            messages = list;

        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list, for example after release(), is replaced with an empty one.
        if (messages == null) {
            messages = new ArrayList();
        }
        return messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        MessageViewHolder holder;
        // A new row gets its holder and its image size tags set once; a recycled row only has its
        // images reset.
        if (view == null) {
            holder = new MessageViewHolder(this);
            view = inflater.inflate(R.layout.metic_list_row, null);
            holder.titleView = (TextView) view
                    .findViewById(R.id.brief);
            holder.contentView = (TextView) view
                    .findViewById(R.id.pub_time);
            holder.emptyTextView = (TextView) view
                    .findViewById(R.id.value);
            holder.timeView = (TextView) view.findViewById(R.id.index);
            holder.avatarView = (ImageView) view
                    .findViewById(R.id.avatar_image);
            // The avatar is measured only for the first row; its width is used as the square size
            // for every avatar.
            if (imageWidth == 0) {
                ImageUtils.measureView(holder.avatarView);
                imageWidth = holder.avatarView.getMeasuredWidth();
            }
            holder.avatarView.setTag(ImageLoader2.widthTag,
                    Integer.valueOf(imageWidth));

            holder.avatarView.setTag(ImageLoader2.heightTag,
                    Integer.valueOf(imageWidth));

            // Transform tag value 10002 is passed to ImageLoader2 unchanged.
            holder.avatarView.setTag(ImageLoader2.transformTag,
                    Integer.valueOf(10002));

            holder.thumbView = (ImageView) view
                    .findViewById(R.id.pic2);
            // The thumbnail is measured once and its width is used for both dimensions.
            if (imageHeight == 0) {
                ImageUtils.measureView(holder.thumbView);
                imageHeight = holder.thumbView.getMeasuredWidth();
            }
            holder.thumbView.setTag(ImageLoader2.widthTag,
                    Integer.valueOf(imageHeight));
            holder.thumbView.setTag(ImageLoader2.heightTag,
                    Integer.valueOf(imageHeight));
            view.setTag(holder);
        } else {
            // Recycled rows release their old images first, so an image for a previous message is
            // replaced by the placeholder or default avatar.
            holder = (MessageViewHolder) view.getTag();
            imageLoader.recycleImage(holder.thumbView, placeholder);
            imageLoader.recycleImage(holder.avatarView, app.getDefaultAvatar());
        }
        Metric metric = getMessage(position);
        String avatarUrl = metric.getName();
        // The default avatar is shown until the loader delivers the real one. A null URL tag is
        // stored when there is no avatar URL.
        holder.avatarView.setImageBitmap(app.getDefaultAvatar());
        if (avatarUrl != null && avatarUrl.length() > 0) {
            holder.avatarView.setTag(ImageLoader2.urlTag, avatarUrl);
            imageLoader.load(activity, holder.avatarView, avatarUrl);
        } else {
            holder.avatarView.setTag(ImageLoader2.urlTag, null);
        }
        holder.thumbView.setImageBitmap(placeholder);
        String thumbUrl = metric.getUnit();
        // With a thumbnail URL the image shows and the text is hidden and cleared. Without one,
        // the value text takes its place.
        if (thumbUrl != null && thumbUrl.length() > 0) {
            holder.thumbView.setVisibility(View.VISIBLE);
            holder.emptyTextView.setVisibility(View.GONE);
            holder.emptyTextView.setText(null);
            holder.thumbView.setTag(ImageLoader2.urlTag, thumbUrl);
            imageLoader.load(activity, holder.thumbView, thumbUrl);
        } else {
            holder.thumbView.setVisibility(View.GONE);
            holder.emptyTextView.setVisibility(View.VISIBLE);
            holder.emptyTextView.setText(metric.getValueText());
            holder.thumbView.setTag(ImageLoader2.urlTag, null);
        }
        holder.timeView.setText(metric.getCode());
        holder.contentView.setText(metric.getExtraInfo());
        holder.titleView
                .setText(metric.getDisplayText());
        return view;
    }
}
