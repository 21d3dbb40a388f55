/*
 * Opens ActionCountDownActivity for one task when a view is clicked. It passes the TaskItem
 * captured at construction as the "action" extra and starts the activity from the owning
 * ChatListAdapter's context.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Intent;
import android.view.View;

import ixlalia.zhangzhuan.activity.ActionCountDownActivity;
import ixlalia.zhangzhuan.model.TaskItem;

final class ActionCountDownClickListener implements View.OnClickListener {
    final ChatListAdapter owner;
   
    private TaskItem action;
    
    public ActionCountDownClickListener(ChatListAdapter owner, TaskItem action)
    {
        this.owner = owner;
        this.action = action;
    }

    public void onClick(View v) {  
        Intent intent = new Intent(owner.context,ActionCountDownActivity.class);
        intent.putExtra("action", action);
        owner.context.startActivity(intent);
    }
}
