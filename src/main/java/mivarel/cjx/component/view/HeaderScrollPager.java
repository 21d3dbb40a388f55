/*
 * Frame layout that stacks a full-size HeaderViewPager under a wrap-size indicator ImageView
 * anchored bottom-centre with a 5-pixel margin. It keeps the context, which AutoScrollTask casts
 * to an Activity to post page advances, and the paused flag that the task polls.
 */
package mivarel.cjx.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;

public class HeaderScrollPager extends FrameLayout {
	HeaderViewPager pager;
	Context context;
	private ImageView indicator;
	private final int indicatorSize = 18;
	private final int scrollIntervalSeconds = 3;
	boolean paused = false;
	private Timer timer = null;
	private AutoScrollTask scrollTask = null;
	private int currentPage = 0;
	private int lastPage = 0;
	public HeaderScrollPager(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		
		indicator = new ImageView(context);
		
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		
		params.gravity = Gravity.BOTTOM | Gravity.CENTER;
		params.bottomMargin = 5;
		
		
		indicator.setLayoutParams(params);
		
		pager = new HeaderViewPager(this, context);
		pager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		this.addView(pager);
		// Added after the pager so the indicator draws on top of it.
		this.addView(indicator);
		
		
	}
}
