/*
 * Handles clicks on a row's status label: it reads the ChannelItem that ApplyManagerAdapter stored
 * in the label's tag and hands it to the activity's handleApply().
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.model.ChannelItem;

final class ApplyManagerItemClickListener implements View.OnClickListener
{
    final ApplyManagerAdapter adapter;

    ApplyManagerItemClickListener(ApplyManagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        if (view.getTag() != null)
        {
            ChannelItem item = (ChannelItem)view.getTag();
            // Only an item whose count is 0 starts an apply; after a successful selection its
            // count becomes 1, so later clicks on that row do nothing.
            if (item.getCount() == 0)
                this.adapter.activity.handleApply(item);
        }
    }
}
