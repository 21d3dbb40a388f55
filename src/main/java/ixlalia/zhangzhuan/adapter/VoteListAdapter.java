/*
 * Binds UserProfile votes to rows with a square thumbnail, a banner, four text fields, and vote
 * and share buttons, reusing rows through a VoteViewHolder tag. Both buttons share one
 * VoteClickListener, which reads what getView stores in their tags. Until a banner has been laid
 * out, each bind registers an ImageLayoutListener that stores the banner layout params here; later
 * binds apply them directly. Thumbnails load from the gender field and banners from the school
 * field.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.UserProfile;
import ixlalia.zhangzhuan.util.WeChatShare;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

/**
 * 投票列表适配器
 *
 */
public final class VoteListAdapter extends BaseAdapter {
    
    Context context;
    List votes;
    LayoutInflater inflater;
    ModelApplication app;    
    ImageLoader2 imageLoader;
    /**
     * One listener instance serves the vote and share views of every row and tells them apart by
     * view id.
     */
    View.OnClickListener clickListener = new VoteClickListener(this);
    /**
     * Created lazily by VoteClickListener on the first share.
     */
    WeChatShare shareHelper;
    int imageWidth = 0;
    /**
     * Null until an ImageLayoutListener runs; after that it is shared by every row's banner, so
     * all banners take the last stored width.
     */
    LinearLayout.LayoutParams imageLayoutParams;
    
    public VoteListAdapter(List votes,Context context) {
        super();
        this.votes = votes;
        inflater = LayoutInflater.from(context);       
        this.context = context;
        imageLoader = ImageLoader2.getInstance();
        app = (ModelApplication) ((Activity)context).getApplication();        
    }
    
    public int getCount() {
        if (votes == null) {
            votes = new ArrayList();
        }
        return votes.size();
    }

    public Object getItem(int position) {        
        return getVote(position);
    }
    
    public UserProfile getVote(int position) {
        return (UserProfile)votes.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * 回收图片
     */
    public void recycleImage(View view) {
        if (view!=null && view.getTag()!=null) {
            VoteViewHolder holder = (VoteViewHolder)view.getTag();            
            // Thumbnails fall back to the default bitmap and banners to no bitmap.
            imageLoader.recycleImage(holder.thumbView, app.getDefaultBitmap());
            imageLoader.recycleImage(holder.bannerView, null);  
        }
    }
    
    /**
     * Uses the same matching as ModelListAdapter.updateVote: the first profile whose phone equals
     * id gets the new remark and signature, plus age 2 when resetAge is true, and the list
     * redraws. No match changes nothing.
     */
    public void updateVote(String id,boolean resetAge,String remark,String nick) {
        Iterator iterator = votes.iterator();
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
     * Appends when isnewtype is true, so 10 votes plus 10 more gives 20. Otherwise the current
     * list is cleared, so a caller still holding it sees it empty, and the new list replaces it.
     */
    public void setItems(List items, boolean isnewtype) {
        if (isnewtype) {
            votes.addAll(items);
        } else {
            votes.clear();
            votes = items;
        }
        
        notifyDataSetChanged();
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {        
        
        VoteViewHolder holder;
        if (convertView == null) {
            holder = new VoteViewHolder(this);
            
            convertView = inflater.inflate(R.layout.vote_item_view2, null);
            // The background and panel visibility are the same for every row, so they are set once
            // per inflate.
            convertView.findViewById(R.id.wrapLayout).setBackgroundResource(R.drawable.list_background_grey);
            convertView.findViewById(R.id.panelLayout).setVisibility(View.VISIBLE);
            holder.voteView = convertView.findViewById(R.id.voteView);
            holder.voteView.setOnClickListener(clickListener);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.imageView_1);
            // Measured once; the width tags both dimensions, so thumbnails are square.
            if (imageWidth == 0) {
                ImageUtils.measureView(holder.thumbView);
                imageWidth = holder.thumbView.getMeasuredWidth();
            }            
            holder.thumbView.setTag(ImageLoader2.widthTag,imageWidth);
            holder.thumbView.setTag(ImageLoader2.heightTag,imageWidth);
            holder.bannerView = (ImageView) convertView.findViewById(R.id.bannerView);
            holder.titleView = (TextView) convertView.findViewById(R.id.nameView_1);
            // The title is limited to two lines and the subtitle to one, both ending in an
            // ellipsis when the text is cut.
            holder.titleView.setLines(2);
            holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.regionView_1);
            holder.subtitleView.setSingleLine(true);
            holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            holder.priceView = (TextView) convertView.findViewById(R.id.signatureView_1);
            holder.statusView = (TextView) convertView.findViewById(R.id.remarkView_1);
            holder.detailView = convertView.findViewById(R.id.shareView);
            holder.detailView.setOnClickListener(clickListener);
            holder.dividerView = convertView.findViewById(R.id.dividerView);
            
            convertView.setTag(holder);
        } else {            
            //view可能存在复用，对先前的状态重置
            holder = (VoteViewHolder)convertView.getTag();  
            imageLoader.recycleImage(holder.thumbView, app.getDefaultBitmap());
            imageLoader.recycleImage(holder.bannerView, null);
        }
        
        UserProfile vote = getVote(position);
        // The vote view's tag is the phone, which VoteClickListener sends as the vote id.
        holder.voteView.setTag(vote.getPhone());
        String url = vote.getGender();        
        
        holder.thumbView.setImageBitmap(app.getDefaultBitmap());    
        if (url!=null && url.length()>0) {
            holder.thumbView.setTag(ImageLoader2.urlTag,url); 
            holder.thumbView.setTag(ImageLoader2.transformTag,10002);            
            imageLoader.load(context,holder.thumbView,url);                     
        } else {
            holder.thumbView.setTag(ImageLoader2.urlTag,null);  
        }
        //先清除上次遗留的图像，避免等待之前显示的还在
        holder.bannerView.setImageBitmap(null);
        String school_image = vote.getSchool();
        if (school_image!=null && school_image.length()>0) {
            // Every row bound before the first layout pass registers its own listener, and each
            // listener overwrites imageLayoutParams with its own view's params.
            if (imageLayoutParams == null) {
                //布局参数尚未确定，等布局完成取得ImageView宽度后再加载图片
                ImageView image = holder.bannerView;
                image.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ImageLayoutListener(this,image,vote)
                );
            } else {    
                holder.bannerView.setLayoutParams(imageLayoutParams);
                holder.bannerView.setTag(ImageLoader2.urlTag,school_image);  
                holder.bannerView.setTag(ImageLoader2.widthTag,imageLayoutParams.width); 
                // This is the same size mode code that ImageLayoutListener sets, so banners load
                // the same way on both paths.
                holder.bannerView.setTag(ImageLoader2.sizeModeTag,10012);                
                imageLoader.load(context,holder.bannerView,school_image);   
            }
        } else {
            // Clearing the URL tag keeps a reused row from holding its earlier item's banner URL.
            holder.bannerView.setTag(ImageLoader2.urlTag,null);
        }
        
        // The share view's tag is the whole profile, which VoteClickListener reads to build the
        // share link.
        holder.detailView.setTag(vote); 
               
        holder.titleView.setText(vote.getAvatar());
        holder.subtitleView.setText(vote.getQq());
        holder.priceView.setText(vote.getSignature());
        holder.statusView.setText(vote.getRemark());
        
        // For example, with 3 votes only position 2 shows the divider.
        if ((position+1) == getCount())//last item show divider view
        {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
