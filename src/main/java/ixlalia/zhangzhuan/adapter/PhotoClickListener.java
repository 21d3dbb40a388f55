/*
 * Opens ImagesActivity when a grid picture is picked, passing every path of that grid as "photo"
 * and the selected position as "status"; ItemAdapter sets it on each row's grid.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Intent;

import ixlalia.zhangzhuan.activity.ImagesActivity;
import ixlalia.zhangzhuan.view.StringArrayListener;

/**
 * 图片选择监听器
 */
final class PhotoClickListener implements StringArrayListener{

    final ItemAdapter	adapter;

    PhotoClickListener(ItemAdapter itemAdapter) {
	adapter = itemAdapter;
    }

    @Override
    public void onItemSelected(String[] images, int selection) {
	Intent intent = new Intent(adapter.context, ImagesActivity.class);
	intent.putExtra("photo", images);
	intent.putExtra("status", selection);
	adapter.context.startActivity(intent);
    }
}
