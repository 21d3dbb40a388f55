/*
 * Defers loading a vote's banner image until the ImageView has been laid out and its real width is
 * known. On the first layout pass it unregisters itself and stores the view's layout params on the
 * VoteListAdapter for reuse by later rows. It then tags the view and starts the ImageLoader2 load
 * of the school URL.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ixlalia.zhangzhuan.model.UserProfile;
import mivarel.cjx.component.download.ImageLoader2;

final class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VoteListAdapter adapter;
    
    private final ImageView imageView;
    private final UserProfile item;
    
    ImageLayoutListener(VoteListAdapter adapter, ImageView image,UserProfile vote) {
        this.adapter = adapter;
        imageView = image;
        item=vote;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps the load from running again on later layout passes.
        imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        
        int width = imageView.getWidth();
        // Once this field is set, VoteListAdapter.getView no longer registers listeners and
        // applies these params directly.
        adapter.imageLayoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        adapter.imageLayoutParams.width = width;
        imageView.setLayoutParams(adapter.imageLayoutParams);
        imageView.setTag(ImageLoader2.urlTag,item.getSchool());  
        imageView.setTag(ImageLoader2.widthTag,adapter.imageLayoutParams.width); 
        imageView.setTag(ImageLoader2.sizeModeTag,10012); 
        ImageLoader2 im = ImageLoader2.getInstance();
        im.load(adapter.context,imageView,item.getSchool()); 
    }    
}
