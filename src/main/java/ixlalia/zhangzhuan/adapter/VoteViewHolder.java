/*
 * Caches the views of one VoteListAdapter row so that each is looked up once per inflate. voteView
 * and detailView carry the phone and profile tags that the click listener reads.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 投票列表项
 *
 */
final class VoteViewHolder {
    View voteView;
    ImageView thumbView;
    ImageView bannerView;
    TextView titleView;
    TextView subtitleView;
    TextView priceView;
    TextView statusView;
    View detailView;
    View dividerView;
    
    final VoteListAdapter adapter;
    VoteViewHolder(VoteListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
