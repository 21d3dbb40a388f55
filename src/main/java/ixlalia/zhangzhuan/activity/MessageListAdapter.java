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

/**
 * Binds message rows: avatar, then either a thumbnail or fallback value text, then time, extra
 * line and title.
 */
final class MessageListAdapter extends BaseAdapter {

    int imageHeight;
    int imageWidth;
    final CircleMsgActivity activity;
    List messages;
    LayoutInflater inflater;
    ImageLoader2 imageLoader;
    ModelApplication app;
    Bitmap placeholder;

    public MessageListAdapter(CircleMsgActivity circlemsgactivity, List list) {
        super();
        imageWidth = 0;
        imageHeight = 0;
        activity = circlemsgactivity;
        messages = list;
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader2.getInstance();
        app = (ModelApplication) activity.getApplication();
        placeholder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_message_thumb);
    }

    public final Metric getMessage(int i) {
        return (Metric) messages.get(i);
    }

    /**
     * After this the adapter holds no list, and getCount starts again from an empty one.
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
     * Resets both images of a row being recycled. Views without a holder tag are ignored.
     */
    public final void bindImageTags(View view) {
        if (view != null && view.getTag() != null) {
            MessageViewHolder messageviewholder = (MessageViewHolder) view.getTag();
            imageLoader.recycleImage(messageviewholder.avatarView, this.app.getDefaultAvatar());
            imageLoader.recycleImage(messageviewholder.thumbView, null);
        }
    }

    /**
     * true appends to the current list. false clears the current list and adopts the given one.
     */
    public final void setMessages(List list, boolean flag) {
        if (flag) {
            messages.addAll(list);

        } else {
            messages.clear();
            messages = list;

        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        if (messages == null) {
            messages = new ArrayList();
        }
        return messages.size();
    }

    @Override
    public final Object getItem(int i) {
        return getMessage(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        MessageViewHolder obj;
        if (view == null) {
            obj = new MessageViewHolder(this);
            view = inflater.inflate(R.layout.metic_list_row, null);
            obj.titleView = (TextView) view
                    .findViewById(R.id.brief);
            obj.contentView = (TextView) view
                    .findViewById(R.id.pub_time);
            obj.emptyTextView = (TextView) view
                    .findViewById(R.id.value);
            obj.timeView = (TextView) view.findViewById(R.id.index);
            obj.avatarView = (ImageView) view
                    .findViewById(R.id.avatar_image);
            // Measured once on the first inflated row and reused for every later row.
            if (imageWidth == 0) {
                ImageUtils.measureView(obj.avatarView);
                imageWidth = obj.avatarView.getMeasuredWidth();
            }
            obj.avatarView.setTag(ImageLoader2.widthTag,
                    Integer.valueOf(imageWidth));

            obj.avatarView.setTag(ImageLoader2.heightTag,
                    Integer.valueOf(imageWidth));

            obj.avatarView.setTag(ImageLoader2.transformTag,
                    Integer.valueOf(10002));

            obj.thumbView = (ImageView) view
                    .findViewById(R.id.pic2);
            // imageHeight holds the thumbnail's measured width, so both size tags request a
            // square.
            if (imageHeight == 0) {
                ImageUtils.measureView(obj.thumbView);
                imageHeight = obj.thumbView.getMeasuredWidth();
            }
            obj.thumbView.setTag(ImageLoader2.widthTag,
                    Integer.valueOf(imageHeight));
            obj.thumbView.setTag(ImageLoader2.heightTag,
                    Integer.valueOf(imageHeight));
            view.setTag(obj);
        } else {
            // A reused row is reset first so its previous images are not shown for the new item.
            obj = (MessageViewHolder) view.getTag();
            imageLoader.recycleImage(obj.thumbView, placeholder);
            imageLoader.recycleImage(obj.avatarView, app.getDefaultAvatar());
        }
        Metric metric = getMessage(i);
        String s = metric.getName();
        obj.avatarView.setImageBitmap(app.getDefaultAvatar());
        // A null or empty avatar URL keeps the default avatar and clears the URL tag.
        if (s != null && s.length() > 0) {
            obj.avatarView.setTag(ImageLoader2.urlTag, s);
            imageLoader.load(activity, obj.avatarView, s);
        } else {
            obj.avatarView.setTag(ImageLoader2.urlTag, null);
        }
        obj.thumbView.setImageBitmap(placeholder);
        String s1 = metric.getUnit();
        // With a thumbnail URL the fallback text is hidden and cleared. Without one the image is
        // hidden and the value text is shown.
        if (s1 != null && s1.length() > 0) {
            obj.thumbView.setVisibility(View.VISIBLE);
            obj.emptyTextView.setVisibility(View.GONE);
            obj.emptyTextView.setText(null);
            obj.thumbView.setTag(ImageLoader2.urlTag, s1);
            imageLoader.load(activity, obj.thumbView, s1);
        } else {
            obj.thumbView.setVisibility(View.GONE);
            obj.emptyTextView.setVisibility(View.VISIBLE);
            obj.emptyTextView.setText(metric.getValueText());
            obj.thumbView.setTag(ImageLoader2.urlTag, null);
        }
        obj.timeView.setText(metric.getCode());
        obj.contentView.setText(metric.getExtraInfo());
        obj.titleView
                .setText(metric.getDisplayText());
        return view;
    }
}
