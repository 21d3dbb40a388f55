/*
 * Closes the about screen: any click on the view this listener is attached to calls finish() on
 * the AboutActivity it holds.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCloseListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
