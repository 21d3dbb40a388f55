/*
 * Applies the send-gift response from SendGiftThread on the UI thread. It is skipped when the
 * activity is finishing or has no loading dialog. After the dialog is dismissed, a null response
 * shows the network error toast. A count of 0 lowers the cached user balance, returns the gift
 * details as a RESULT_OK result, and closes both the recharge dialog and the activity. The
 * response title is toasted for every non-null response, including a successful one.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import mivarel.cjx.component.download.ImageLoader2;

final class SendGiftResultRunnable implements Runnable {
    final SendGiftThread parent;
    private final int quantity;
    private final MessageInfo response;

    SendGiftResultRunnable(SendGiftThread parent, MessageInfo response, int quantity) {
        this.parent = parent;
        this.response = response;
        this.quantity = quantity;
    }

    public final void run() {
        if (!this.parent.activity.isFinishing() && this.parent.activity.loadingDialog != null) {
            if (this.parent.activity.loadingDialog.isShowing()) {
                this.parent.activity.loadingDialog.dismiss();
            }
            if (this.response == null) {
                Toast.makeText(this.parent.activity, this.parent.activity.getString(R.string.data_network_error), Toast.LENGTH_SHORT).show();
                return;
            }
            if (this.response.getCount() == 0) {
                try {
                    // The new balance is the old one minus the price tag times the quantity, e.g.
                    // 100 - 10 × 3 = 70. If the balance text does not parse or the tag is missing,
                    // the exception is swallowed and the balance stays as it was.
                    ModelApplication.userInfo.setBalance(Double.parseDouble(ModelApplication.userInfo.getBalance()) - (double) (((Integer) this.parent.activity.rechargePrice.getTag()).intValue() * this.quantity));
                } catch (Exception e) {
                }
                Intent intent = new Intent();
                System.out.println("id = " + this.parent.activity.getIntent().getLongExtra("id", 0));
                // The result carries the id extra the activity was started with, defaulting to 0.
                // It also carries the name, quantity and image URL read from the dialog views'
                // tags.
                intent.putExtra("id", this.parent.activity.getIntent().getLongExtra("id", 0));
                intent.putExtra("name", (String) this.parent.activity.rechargeTitle.getTag());
                intent.putExtra("pay", this.quantity);
                intent.putExtra("photo", (String) this.parent.activity.rechargeImage.getTag(ImageLoader2.urlTag));
                this.parent.activity.setResult(Activity.RESULT_OK, intent);
                this.parent.activity.rechargeDialog.dismiss();
                this.parent.activity.finish();
            }
            Toast.makeText(this.parent.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
