/*
 * Builds the rows of a ranking list. Each row is inflated once, and its views are cached in a
 * RedpacketRankViewHolder stored as the row's tag. Rebinding fills that holder from the
 * UserProfile2 at the row's position. Every avatar first shows the application's default bitmap,
 * and ImageLoader2 replaces it when getPhone returns a non-empty value.
 */
package ixlalia.zhangzhuan.activity;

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
import ixlalia.zhangzhuan.model.UserProfile2;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

final class RedpacketRankAdapter extends BaseAdapter {
  final RedpacketRankActivity activity;
  List items;
  LayoutInflater inflater;
  ImageLoader2 imageLoader;
  ModelApplication app;
  /**
   * Cached avatar width, where 0 means not measured yet; it is set by the first inflated row and
   * reused for all later ones.
   */
  int imageWidth = 0;
  
  public RedpacketRankAdapter(RedpacketRankActivity activity, List items) {
    this.activity = activity;
    this.items = items;
    
    inflater = LayoutInflater.from(activity);
    imageLoader = ImageLoader2.getInstance();
    app = (ModelApplication) activity.getApplication();
  }
  
  public int getCount() {
    // A null list is replaced by an empty one, so the adapter reports zero rows instead of
    // failing.
    if(items == null) {
      items = new ArrayList();
    }
    return items.size();
  }

  public Object getItem(int position) {
    return getItemAt(position);
  }

  public long getItemId(int position) {
    return 0;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    RedpacketRankViewHolder viewHolder;
    
    if(convertView == null) {
      convertView = inflater.inflate(R.layout.redpacket_rank_item, null);
      
      viewHolder = new RedpacketRankViewHolder(this);
      viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.request_subtitle);
      viewHolder.nameView = (TextView) convertView.findViewById(R.id.request_title);
      viewHolder.rankView = (TextView) convertView.findViewById(R.id.request_people_num);
      viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.image);
      
      // Measuring once is enough because every row inflates the same layout, and giving both size
      // tags this width asks the loader for a square image.
      if(imageWidth == 0) {
        ImageUtils.measureView(viewHolder.avatarView);
        imageWidth = viewHolder.avatarView.getMeasuredWidth();
      }
      viewHolder.avatarView.setTag(ImageLoader2.widthTag, imageWidth);
      viewHolder.avatarView.setTag(ImageLoader2.heightTag, imageWidth);
      
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (RedpacketRankViewHolder) convertView.getTag();
    }
    
    UserProfile2 item = getItemAt(position);
    String avatarUrl = item.getPhone();
    // The default image is set first so a recycled row does not keep the previous item's avatar
    // while loading, or when the new item has no URL.
    viewHolder.avatarView.setImageBitmap(app.getDefaultAvatar());
    if(avatarUrl != null && avatarUrl.length() > 0) {
      viewHolder.avatarView.setTag(ImageLoader2.urlTag, avatarUrl);
      viewHolder.avatarView.setTag(ImageLoader2.transformTag, 10002);
      imageLoader.load(activity, viewHolder.avatarView, avatarUrl);
    } else {
      // Clearing the URL tag stops a recycled view from carrying the previous item's URL.
      viewHolder.avatarView.setTag(ImageLoader2.urlTag, null);
    }
    viewHolder.nameView.setText(item.getAddress());
    viewHolder.subtitleView.setText(item.getAvatar());
    // The shown rank starts at 4: position 0 shows "4" and position 5 shows "9".
    viewHolder.rankView.setText(String.valueOf(position + 4));
    
    return convertView;
  }
  
  private UserProfile2 getItemAt(int position) {
    return (UserProfile2) items.get(position);
  }
}
