/*
 * Closes ApplyManagerActivity: any click on the view this listener is attached to calls finish()
 * on the activity it holds.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class ApplyManagerCloseListener implements View.OnClickListener {
    final ApplyManagerActivity activity;

    ApplyManagerCloseListener(ApplyManagerActivity applyManagerActivity) {
        this.activity = applyManagerActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
