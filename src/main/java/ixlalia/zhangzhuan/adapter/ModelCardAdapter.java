/*
 * Backs a list of PageConfig cards in which each row shows the type as subtitle, the name as
 * detail and an icon loaded by ImageLoader2 from the label field. Rows are reused through a
 * ModelCardHolder stored as the view tag. The icon width is measured once and cached for all rows.
 * After release() drops the list and helpers, getCount starts a new empty list, but getView and
 * recycleImage need the dropped inflater and loader.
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
import ixlalia.zhangzhuan.model.PageConfig;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

/**
 * 卡片列表适配器
 *
 */
public final class ModelCardAdapter extends BaseAdapter {
    
    private LayoutInflater inflater = null;    
    /**
     * Raw list expected to hold PageConfig objects; getCount replaces null with an empty list, so
     * the list view sees zero rows.
     */
    private List items = null;
    private Context context = null;
    ImageLoader2 imageLoader;
    ModelApplication app;
    /**
     * Measured icon width, 0 until the first row is inflated; it is also used as the height, so
     * icons are square.
     */
    int imageWidth = 0;
    
    public ModelCardAdapter(Context context, List items){
        super();
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader2.getInstance();
        app = (ModelApplication) ((Activity)context).getApplication();
    }
    
    public int getCount() {
        if (items == null) {
            items = new ArrayList();
        }
        return items.size();
    }

    public Object getItem(int position) {
        return getModel(position);
    }
    
    public PageConfig getModel(int position) {
        return (PageConfig)items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * 释放资源
     */
    public void release() {
        // The list is cleared before being dropped, so the caller's list object is emptied too.
        items.clear();
        items = null;
        inflater = null;
        imageLoader = null;
        app = null;
    }
    
    /**
     * 回收图片
     */
    public void recycleImage(View view) {
        // Only views inflated by getView carry a ModelCardHolder tag; untagged or null views are
        // ignored.
        if (view!=null && view.getTag()!=null) {
            ModelCardHolder holder = (ModelCardHolder)view.getTag();
            imageLoader.recycleImage(holder.iconView, app.getDefaultBitmap());
        }
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        ModelCardHolder holder;
        
        if (convertView == null) {            
            
            convertView = inflater.inflate(R.layout.modelcard_view, null);          
            
            holder = new ModelCardHolder();
            
            holder.titleView = (TextView) convertView.findViewById(R.id.titleView);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iconView);
            // Measured only on the first inflate, after which every row gets the same width and
            // height tags; for example, a 96 px measure tags all icons 96 by 96.
            if (imageWidth == 0) {
                ImageUtils.measureView(holder.iconView);
                imageWidth = holder.iconView.getMeasuredWidth();
            }            
            holder.iconView.setTag(ImageLoader2.widthTag,imageWidth);
            holder.iconView.setTag(ImageLoader2.heightTag,imageWidth); 
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitleView);
            holder.detailView = (TextView) convertView.findViewById(R.id.detailView);
            
            convertView.setTag(holder);
        } else {
            holder = (ModelCardHolder)convertView.getTag(); 
            // A reused row may still show the previous item's icon, so it is recycled back to the
            // default bitmap before rebinding.
            imageLoader.recycleImage(holder.iconView, app.getDefaultBitmap());
        }

        PageConfig model = (PageConfig)items.get(position);
        holder.subtitleView.setText(model.getType());
        String icon = model.getLabel();       
        
        // The default bitmap shows until the load completes and stays when the label is null or
        // empty.
        holder.iconView.setImageBitmap(app.getDefaultBitmap());    
        if (icon!=null && icon.length()>0) {
            holder.iconView.setTag(ImageLoader2.urlTag,model.getLabel());
            holder.iconView.setTag(ImageLoader2.transformTag,10002);            
            imageLoader.load(context,holder.iconView, model.getLabel()); 
        } else {
            // The URL tag is cleared so that a reused row keeps no URL from its earlier item.
            holder.iconView.setTag(ImageLoader2.urlTag,null);
        }
        holder.detailView.setText(model.getName());
        
        return convertView;
    }
    
}
