/*
 * Timer job that runs every second on the Timer thread. Under the adapter lock it increments
 * elapsedSeconds, then posts each bound countdown view's CountdownUpdater to that view's UI queue.
 */
package ixlalia.zhangzhuan.adapter;

import android.widget.TextView;

import java.util.List;
import java.util.TimerTask;

import ixlalia.zhangzhuan.R;

/** 时间跟踪任务 */
final class CountdownTask extends TimerTask{

	CountdownTask(CountdownListAdapter adapter) {
		
		this.adapter = adapter;
	}


	@Override
	public void run() {
		
		synchronized(adapter){
			
			++adapter.elapsedSeconds;
			
			int len = adapter.countdownViews.size();
			
			TextView view;
			
			for(int i = 0; i < len; i++){
				
				view = (TextView)adapter.countdownViews.get(i);
				
				// A null plain tag means getView has not yet bound an amount to this view.
				if(view.getTag() != null){
				
					view.post((CountdownUpdater) view.getTag(R.id.rightBottomTxt));
				}
			}
		}
	}
	

	// 倒计时列表
	final CountdownListAdapter adapter;
}
