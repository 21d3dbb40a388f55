/*
 * Opens CircleActivity for the name the clicked view carries as its tag, passed as the "username"
 * extra; getView sets that tag to the item code and attaches this only when clickable.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import ixlalia.zhangzhuan.activity.CircleActivity;

/**
 * 信息项的用户图片点击监听器
 */
final class CircleClickListener implements OnClickListener{

    final ItemAdapter	adapter;

    CircleClickListener(ItemAdapter itemAdapter ) {
        adapter = itemAdapter;
    }

    @Override
    public void onClick(View view) {
	    Intent intent = new Intent(adapter.context,
		    CircleActivity.class);
	    intent.putExtra("username", (String) view.getTag());
	    adapter.context.startActivity(intent);
	
    }
}
