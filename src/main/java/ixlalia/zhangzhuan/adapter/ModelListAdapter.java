/*
 * Binds a list of UserProfile objects to rows that show an image and many text fields, reusing row
 * views through a ModelListHolder kept as each view's tag. The image loads through ImageLoader2
 * from the gender field, and its measured size is cached on the first inflate. Callers append to
 * or replace the list with setItems and replaceItems, patch one entry with updateVote or
 * updateState, and toggle an indicator shown on every row. release() nulls every field.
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
import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.UserProfile;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

/**
 * 用户列表适配器
 *
 */
public final class ModelListAdapter extends BaseAdapter {
    
    Context context;
    /**
     * Untyped list expected to hold only UserProfile; any other element makes getModel throw
     * ClassCastException.
     */
    List items;
    LayoutInflater inflater;
    ModelApplication app;    
    ImageLoader2 imageLoader;
    /**
     * Image size measured on the first inflate, 0 until then, and shared by all later rows.
     */
    int itemWidth = 0;
    int itemHeight = 0;
    /**
     * When true, every row's indicator view is shown; only the constructor and replaceItems set
     * it.
     */
    boolean showIndicator=false;
    
    public ModelListAdapter(List items, Context context,boolean showIndicator) {
        super();
        this.items = items;
        inflater = LayoutInflater.from(context);       
        this.context = context;
        this.showIndicator=showIndicator;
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
    
    public UserProfile getModel(int position) {
        return (UserProfile)items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * 释放资源
     */
    public void release() {
        // Unlike ModelCardAdapter.release, the list is dropped without being cleared, so the
        // caller's list keeps its items.
        imageLoader = null;
        app = null;
        context = null;  
        inflater = null;
        items = null;
    }
    
    /**
     * 回收图片
     */
    public void recycleImage(View view) {
        if (view!=null && view.getTag()!=null) {
            ModelListHolder holder = (ModelListHolder)view.getTag();
            imageLoader.recycleImage(holder.imageView, app.getDefaultBitmap());
        }
    }
    
    /**
     * With isnewtype true the new items are appended, so 20 rows plus a page of 10 gives 30.
     * Otherwise the given list object is used from then on.
     */
    public void setItems(List items, boolean isnewtype) {
        if (isnewtype) {
            this.items.addAll(items);
        } else {
            // The old list is cleared before being dropped, so any caller still holding it sees it
            // emptied.
            this.items.clear();
            this.items = items;
        }
        
        notifyDataSetChanged();
    }
    
    /**
     * Finds the first profile whose phone equals id, sets its remark and signature, sets age 2
     * when resetAge is true, then redraws. No match leaves the list unchanged, and an entry with a
     * null phone throws NullPointerException.
     */
    public void updateVote(String id,boolean resetAge,String remark,String nick) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            UserProfile item = (UserProfile)iterator.next();
            if (item.getPhone().equals(id)) {
                if (resetAge) {
                    item.setAge(2);
                }
                item.setRemark(remark);
                item.setSignature(nick);
                notifyDataSetChanged();
                break;
            }
        }
    }
    
    /**
     * Sets the score of the first profile whose job equals capital to 1 or 0. No
     * notifyDataSetChanged is called here, so rows change only at the next redraw.
     */
    public void updateState(boolean updateState,String capital) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            UserProfile item = (UserProfile)iterator.next();
            if (item.getJob().equals(capital)) {
                if (updateState) {
                    item.setScore(1);
                } else {
                    item.setScore(0);
                }                
                break;
            }
        }
    }
    
    /**
     * Swaps in the list without clearing the previous one, unlike setItems, and applies the new
     * indicator flag in the same redraw.
     */
    public void replaceItems(List items, boolean showIndicator) {
        this.items = items;
        this.showIndicator=showIndicator;
        notifyDataSetChanged();
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {        
        
        ModelListHolder holder;
        if (convertView == null) {
            holder = new ModelListHolder(this);
            
            convertView = inflater.inflate(R.layout.model_item_view, null);  
            
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_1);
            // Height is measured and tagged separately here, so these images need not be square.
            if (itemWidth == 0) {
                ImageUtils.measureView(holder.imageView);
                itemWidth = holder.imageView.getMeasuredWidth();
                itemHeight = holder.imageView.getMeasuredHeight();
            }            
            holder.imageView.setTag(ImageLoader2.widthTag,itemWidth);
            holder.imageView.setTag(ImageLoader2.heightTag,itemHeight);
            holder.titleView = (TextView) convertView.findViewById(R.id.nameView_1);
            holder.birthdayView = (TextView) convertView.findViewById(R.id.birthdayView_1);
            holder.regionView = (TextView) convertView.findViewById(R.id.regionView_1);
            holder.addressView = (TextView) convertView.findViewById(R.id.addressView_1);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.nicknameView_1);
            holder.wechatView = (TextView) convertView.findViewById(R.id.wechatView_1);
            holder.qqView = (TextView) convertView.findViewById(R.id.qqView_1);
            holder.emailView = (TextView) convertView.findViewById(R.id.emailView_1);
            holder.signatureView = (TextView) convertView.findViewById(R.id.signatureView_1);
            holder.remarkView = (TextView) convertView.findViewById(R.id.remarkView_1);
            holder.levelView=convertView.findViewById(R.id.addView_1);
            holder.indicatorView=convertView.findViewById(R.id.dividerView);
            
            convertView.setTag(holder);
        } else {            
            //view可能存在复用，对先前的状态重置
            holder = (ModelListHolder)convertView.getTag();  
            imageLoader.recycleImage(holder.imageView, app.getDefaultBitmap());
        }
        
        // The indicator is looked up by id on each bind rather than cached in the holder, and the
        // flag applies to every row alike.
        if (showIndicator) {
            View indicator = convertView.findViewById(R.id.indicator);
            indicator.setVisibility(View.VISIBLE);
        } else {
            View indicator = convertView.findViewById(R.id.indicator);
            indicator.setVisibility(View.GONE);
        }
        
        UserProfile item = getModel(position);
        String url = item.getGender();        
        
        // The default bitmap shows until the load finishes and remains when the gender URL is null
        // or empty.
        holder.imageView.setImageBitmap(app.getDefaultBitmap());    
        if (url!=null && url.length()>0) {
            holder.imageView.setTag(ImageLoader2.urlTag,url); 
            holder.imageView.setTag(ImageLoader2.transformTag,10002);            
            imageLoader.load(context,holder.imageView,url);                     
        } else {
            holder.imageView.setTag(ImageLoader2.urlTag,null);  
        }
               
        holder.titleView.setText(item.getAvatar());
        holder.regionView.setText(item.getRegion());
        // Appending to a StringBuilder turns the birthday into its string form before it reaches
        // setText.
        holder.birthdayView.setText(new StringBuilder().append(item.getBirthday()).toString());
        holder.addressView.setText(item.getAddress());
        holder.nicknameView.setText(item.getNickname());
        holder.wechatView.setText(item.getWechat());
        holder.qqView.setText(item.getQq());
        holder.emailView.setText(item.getEmail());
        holder.signatureView.setText(item.getSignature());
        holder.remarkView.setText(item.getRemark());
        // A level of 0 hides levelView; any other level shows it.
        if (item.getLevel() == 0) {
            holder.levelView.setVisibility(View.GONE);
        } else {
            holder.levelView.setVisibility(View.VISIBLE);
        }
        // For example, with 5 items only position 4 gives 4+1 == 5, so indicatorView is visible
        // only on that row.
        if ((position+1) == getCount())//last item show divider view
        {
            holder.indicatorView.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorView.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
