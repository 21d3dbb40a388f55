/*
 * A full-screen pager for browsing the image paths passed in the "photo" extra, starting at the
 * index in the "status" extra. Only three page views are inflated, whatever the photo count, and
 * they go to ImagePagerAdapter along with the count. PageIndicatorListener receives the count and
 * the size TextView. onDestroy clears each page's image and detaches the adapter.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.MyViewPager;

import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.view.TouchImageView;

/**
 * 浏览大图
 */
public class ImagesActivity extends Activity {
	/**
	 * 三个界面
	 */
	View[] pageViews;
	/**
	 * 存放要浏览的图片的路径
	 */
	String[] photoPaths;
	/**
	 * 图片加载器
	 */
	ImageLoader2 imageLoader;
	/**
	 * 点击监听器
	 */
	View.OnClickListener clickListener = new ImagesBackListener(this);
	/**
	 * 滚动百叶窗
	 */
	MyViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.images_browse);
		//获取图片加载器实例
		imageLoader = ImageLoader2.getInstance();
		//滚动百叶窗
		viewPager = (MyViewPager) findViewById(R.id.browse_pager);
		//关闭图片浏览
		findViewById(R.id.browse_back).setOnClickListener(new ImagesCloseListener(this));
		//从意图获取要显示图片的路径
		photoPaths = this.getIntent().getStringArrayExtra("photo");
		// The array size 3 is repeated in the loop bounds here and in onDestroy, so all three must
		// change together.
		pageViews = new View[3];
		//创建三个页面视图
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		for (int i = 0; i < 3; i++) {
			pageViews[i] = layoutInflater.inflate(R.layout.browse_page, null);
		}
		//适配器为百叶窗提供视图
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, pageViews, photoPaths.length);
		TextView indicator = (TextView) findViewById(R.id.browse_size);
		PageIndicatorListener pageIndicatorListener = new PageIndicatorListener(this, photoPaths.length, indicator);
		viewPager.setAdapter(pagerAdapter, pageIndicatorListener);
		//初始图片，默认加载第一页图片
		viewPager.setCurrentItem(getIntent().getIntExtra("status", 0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < 3; i++) {
			((TouchImageView) pageViews[i].findViewById(R.id.image_slide_photo)).setImageBitmap(null);
		}
		pageViews = null;
		photoPaths = null;
		imageLoader = null;
		// Passing null for both the adapter and the listener detaches them from the pager before
		// the pager reference is dropped.
		viewPager.setAdapter(null, null);
		viewPager = null;
		//内存清理工作
		System.gc();
	}
}
