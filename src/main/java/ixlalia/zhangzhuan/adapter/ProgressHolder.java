/*
 * Groups a row's name, rate, price, time and status texts, an option RadioGroup and three progress
 * bars so that each is looked up once.
 */
package ixlalia.zhangzhuan.adapter;

import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

final class ProgressHolder {
    TextView nameView;
    TextView rateView;
    TextView priceView;
    TextView timeView;
    TextView statusView;
    RadioGroup optionGroup;
    
    ProgressBar firstProgress;
    ProgressBar secondProgress;
    ProgressBar thirdProgress;
}
