/*
 * ViewPager that takes every touch sequence from its children and asks its parent not to intercept
 * on press and move. A release at exactly the press position is consumed without reaching
 * ViewPager; every other event goes to ViewPager's own paging.
 */
package mivarel.cjx.component.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

final class HeaderViewPager extends ViewPager {
	PointF downPoint = new PointF();
	PointF lastPoint = new PointF();
	final HeaderScrollPager header;
	OnPageClickListener clickListener;
	public HeaderViewPager(HeaderScrollPager header, Context context){
		super(context);
		this.header = header;
	}
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event){
		// Intercepting every event routes all child touches to onTouchEvent below.
		return true;
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event){
		boolean result = true;
		lastPoint.x = event.getX();
		lastPoint.y = event.getY();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		
		if(event.getAction() == MotionEvent.ACTION_MOVE){
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		
		// Exact equality means any movement at all turns the release into a normal ViewPager
		// event.
		if(event.getAction() == MotionEvent.ACTION_UP && downPoint.x == lastPoint.x && downPoint.y == lastPoint.y){
			if(clickListener != null){
			}
		}else {
			result = super.onTouchEvent(event);
		}
		
		return result;
	}

}
