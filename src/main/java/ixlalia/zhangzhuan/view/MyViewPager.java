/*
 * A FrameLayout holding a ViewPager that is built in code and fills the whole frame, reporting
 * page changes to a PageSelectCallback through a PagerChangeListener.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ixlalia.zhangzhuan.activity.ImagePagerAdapter;

public class MyViewPager extends FrameLayout {
    private ViewPager pager;
    private Context context;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public MyViewPager(Context context) {
        super(context);
        init(context);
    }
    private void init(Context c){
        context=c;
        pager=new ViewPager(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(lp);
        addView(pager);
    }
    public final void setCurrentItem(int position){
        pager.setCurrentItem(position);
    }
    /**
     * A null adapter also clears the page-change listener. With at least one page, the listener
     * gets the page count and onSelect, which must then be non-null and is told of page 0 at once.
     * With zero pages the listener is left as it was.
     */
    public final void setAdapter(ImagePagerAdapter adapter, PageSelectCallback onSelect){
        pager.setAdapter(adapter);
        if (adapter==null) {
            pager.setOnPageChangeListener(null);
            return;
        }
        int count=adapter.getCount();
        if (count>0) {
            pager.setOnPageChangeListener(new PagerChangeListener(this,context,count,onSelect));
            onSelect.onPageChosen(0);
        }
    }
    int currentPage=0;
}
