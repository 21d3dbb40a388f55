package ixlalia.zhangzhuan.activity;

import android.view.View;

final class DeleteConfirmListener implements View.OnClickListener {

    final CircleDetailActivity activity;

    DeleteConfirmListener(CircleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.optionsDialog.dismiss();
        // The message id comes from the delete button's tag and must be a Long.
        CircleDetailActivity.deleteComment(activity, (Long) activity.deleteButton.getTag());
    }
}
