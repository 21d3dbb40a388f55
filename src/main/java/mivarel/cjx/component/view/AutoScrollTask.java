/*
 * Timer task that blocks while the header is paused, polling each second, and on every third tick
 * posts a PageAdvancer to the UI thread.
 */
package mivarel.cjx.component.view;

import android.app.Activity;

import java.util.TimerTask;

final class AutoScrollTask extends TimerTask {
	int ticks;
	HeaderScrollPager header;
	@Override
	public final void run() {
		while(header.paused){
			try {
				Thread.sleep(1000);
			}
			catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		ticks++;
		// advance the page every third tick
		if(ticks == 3){
			ticks = 0;
			((Activity)header.context).runOnUiThread(new PageAdvancer(this));
		}
	}
}
