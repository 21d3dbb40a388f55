/*
 * Binds contacts (Notice objects) to rows for AttentionActivity, with an alphabetical section
 * header, avatar, info text, name and a selectable status image. Section lookups use the first
 * character of each title; this lets AttentionLetterSelectListener jump to a letter and lets
 * getView show a header only on the first row of each letter. Rows are recycled through an
 * AttentionViewHolder, and avatars are loaded through the shared ImageLoader2.
 */
package ixlalia.zhangzhuan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.Notice;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

final class AttentionAdapter extends BaseAdapter implements SectionIndexer {
    final AttentionActivity activity;
    ModelApplication app;
    /**
     * Height and width are measured from the first inflated avatar; 0 means they have not been
     * measured yet.
     */
    int imageHeight;
    int imageWidth;
    List items;
    ImageLoader2 imageLoader;
    View.OnClickListener itemClickListener;
    LayoutInflater inflater;

    public AttentionAdapter(AttentionActivity activity, List items) {
        this.imageHeight = 0;
        this.imageWidth = 0;
        this.itemClickListener = new AttentionNoOpClickListener(this);
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = ImageLoader2.getInstance();
        this.app = (ModelApplication) activity.getApplication();
    }

    public final Notice getItemAt(int position) {
        return (Notice) this.items.get(position);
    }

    /**
     * Resets the avatar of a row built by getView to the application's default bitmap; a null view
     * or a view without a tag is ignored.
     */
    public final void refreshImage(View view) {
        if (view != null && view.getTag() != null) {
            AttentionViewHolder holder = (AttentionViewHolder) view.getTag();
            ImageLoader2.recycleImage(holder.avatarView, this.app.getDefaultBitmap());
        }
    }

    /**
     * The old list is emptied before it is replaced, so any other holder of that list sees it
     * empty; the list view is then told to redraw.
     */
    public final void setItems(List items) {
        this.items.clear();
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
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

    /**
     * Scans for the first item whose title begins with the given character and returns -1 if none
     * does. Example: for titles A, A, B and section 'B', it returns 2. Each title must have at
     * least one character.
     */
    @Override
    public final int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (((Notice) this.items.get(i)).getTitle().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getSectionForPosition(int position) {
        // The section is the title's first character read as an int, the same value that
        // getPositionForSection compares against.
        return ((Notice) this.items.get(position)).getTitle().charAt(0);
    }

    @Override
    public final Object[] getSections() {
        // No section array is offered; positions are found through getPositionForSection instead.
        return null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AttentionViewHolder holder;
        if (convertView == null) {
            holder = new AttentionViewHolder(this);
            convertView = this.inflater.inflate(2130903136, null);
            holder.avatarView = (ImageView) convertView.findViewById(2131100279);
            // Width and height are measured once, on the first inflated row, and every later row
            // reuses them.
            if (this.imageWidth == 0) {
                ImageUtils.measureView(holder.avatarView);
                this.imageWidth = holder.avatarView.getMeasuredWidth();
                this.imageHeight = holder.avatarView.getMeasuredHeight();
            }
            holder.avatarView.setTag(ImageLoader2.widthTag, Integer.valueOf(this.imageWidth));
            holder.avatarView.setTag(ImageLoader2.heightTag, Integer.valueOf(this.imageHeight));
            holder.infoView = (TextView) convertView.findViewById(2131100281);
            holder.statusView = (ImageView) convertView.findViewById(2131100282);
            holder.sectionView = (TextView) convertView.findViewById(2131100278);
            holder.nameView = (TextView) convertView.findViewById(2131100280);
            convertView.setTag(holder);
        } else {
            holder = (AttentionViewHolder) convertView.getTag();
            ImageLoader2.recycleImage(holder.avatarView, this.app.getDefaultBitmap());
        }
        Notice item = getItemAt(position);
        // A header shows only on the first row of each letter. For titles A, A, B, row 1 maps to
        // section 'A', whose first position is 0, so only rows 0 and 2 show a header.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.sectionView.setText(item.getTitle());
            holder.sectionView.setVisibility(View.VISIBLE);
        } else {
            holder.sectionView.setVisibility(View.GONE);
        }
        // getStatus() fills the info text, getContent() gives the avatar address, and getCode()
        // gives the name.
        holder.infoView.setText(item.getStatus());
        String avatarUrl = item.getContent();
        holder.avatarView.setImageBitmap(this.app.getDefaultBitmap());
        if (avatarUrl == null || avatarUrl.length() <= 0) {
            holder.avatarView.setTag(ImageLoader2.urlTag, null);
        } else {
            holder.avatarView.setTag(ImageLoader2.urlTag, avatarUrl);
            // The transform tag is set only when an address is present, so a recycled row keeps
            // whatever transform tag it already had.
            holder.avatarView.setTag(ImageLoader2.transformTag, Integer.valueOf(10002));
            this.imageLoader.load(this.activity, holder.avatarView, avatarUrl);
        }
        holder.nameView.setText(item.getCode());
        // A count of 0 leaves the status image unselected, and any other count selects it.
        if (item.getCount() == 0) {
            holder.statusView.setSelected(false);
        } else {
            holder.statusView.setSelected(true);
        }
        return convertView;
    }
}
