/*
 * Groups a list of Article objects with display metadata and prepares Android spannable text for
 * them. bindItems turns each raw Article into a styled comment line through MediaUtils and keeps
 * both lists side by side; applyLabel builds a title label that may carry a leading icon; loadIcon
 * runs a URL string through FaceManager and TextLinker. getItems, getLabel and getIconSpan return
 * null until bindItems, applyLabel and loadIcon have run.
 */
package ixlalia.zhangzhuan.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.FaceManager;
import ixlalia.zhangzhuan.util.LinkListener;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.util.TextLinker;

public final class ItemGroup {

    String name;
    String description;
    String code;
    String hint;
    String summary;
    String[] tags;
    /**
     * rawItems and items are set together only by bindItems, so element i of items is the rendered
     * form of element i of rawItems.
     */
    List rawItems;
    List items;
    int level;
    SpannableString label;
    SpannableString iconSpan;
    int position;
    int pageCount;
    long timestamp;
    int status = 0;

    public final void setName(String v) { name = v; }
    public final String getName() { return name; }
    public final void setDescription(String v) { description = v; }
    public final String getDescription() { return description; }
    public final void setCode(String v) { code = v; }
    public final String getCode() { return code; }
    public final List getItems() { return items; }
    public final void setHint(String v) { hint = v; }
    public final String getHint() { return hint; }
    public final void setSummary(String v) { summary = v; }
    public final String getSummary() { return summary; }
    public final void setTags(String[] v) { tags = v; }
    public final String[] getTags() { return tags; }
    public final List getRawItems() { return rawItems; }
    public final SpannableString getLabel() { return label; }
    public final SpannableString getIconSpan() { return iconSpan; }
    public final void setPosition(int v) { position = v; }
    public final int getPosition() { return position; }
    public final void setLevel(int v) { level = v; }
    public final int getLevel() { return level; }
    public final void setPageCount(int v) { pageCount = v; }
    public final int getPageCount() { return pageCount; }
    public final void setTimestamp(long v) { timestamp = v; }
    public final long getTimestamp() { return timestamp; }
    public final void setStatus(int v) { status = v; }
    public final int getStatus() { return status; }

    /**
     * Builds one SpannableString per raw element in the same order. A null list leaves both fields
     * null; an empty list gives an empty items list. Each element is cast to Article, so any other
     * type throws ClassCastException.
     */
    public final void bindItems(Context context, LinkListener linkListener, boolean useFaces, List rawItems) {
        List<SpannableString> result = null;
        if (rawItems != null) {
            result = new ArrayList<SpannableString>();
            for (Object obj : rawItems) {
                Article item = (Article) obj;
                result.add(MediaUtils.buildCommentText(context, linkListener, useFaces, item));
            }
        }

        // Both fields are assigned only after the loop, so if a cast or the builder throws, the
        // earlier lists stay in place and the pair stays matched.
        this.items = result;
        this.rawItems = rawItems;
    }

    /**
     * Picks one of three results: null for null or empty text, plain text when no Context is
     * available to load the drawable, otherwise text with an icon span.
     */
    public final void applyLabel(Context context, String text) {
        if (text == null || text.length() == 0) {
            label = null;
        } else if (context == null) {
            label = new SpannableString(text);
        } else {
            // The leading blank is replaced by the icon image
            label = new SpannableString("  " + text);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_blog);
            // ImageSpan draws the drawable within its bounds, so without this it would have zero
            // size; here it keeps its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // The span covers only index 0, so for text "News" the label is "  News" with the icon
            // drawn over the first space and the second space kept as a gap before the text.
            label.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Stores the FaceManager result in iconSpan first and then passes that same object to
     * TextLinker.linkify with the listener, so linkify works on the instance later returned by
     * getIconSpan.
     */
    public final void loadIcon(String url, LinkListener listener, Context context) {
        iconSpan = FaceManager.getInstance().toSpannable(context, url);
        TextLinker.linkify(iconSpan, listener);
    }
}
