/*
 * Sends a gift on a background thread, choosing the endpoint from the intent's type extra. It then
 * posts the response to SendGiftResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class SendGiftThread extends Thread {
    final PresentActivity activity;
    private final int quantity;

    SendGiftThread(PresentActivity activity, int quantity) {
        this.activity = activity;
        this.quantity = quantity;
    }

    public final void run() {
        MessageInfo response = null;
        Intent intent = this.activity.getIntent();
        // Type 0 sends to the user named by the username extra. Type 1 sends against a message
        // whose id comes from the id extra. Any other type leaves response null, which the UI
        // shows as a network error.
        switch (intent.getIntExtra("type", -1)) {
            case 0:
                // The id parameter is the tag on rechargeAmountInput.
                response = ApiClient.request("gifts.php?", "username", intent.getStringExtra("username"), "id", this.activity.rechargeAmountInput.getTag(), "quantity", Integer.valueOf(this.quantity));
                break;
            case 1:
                response = ApiClient.request("messagegifts.php?", "message_id", Long.valueOf(intent.getLongExtra("id", 0)), "id", this.activity.rechargeAmountInput.getTag(), "quantity", Integer.valueOf(this.quantity));
                break;
        }
        this.activity.runOnUiThread(new SendGiftResultRunnable(this, response, this.quantity));
    }
}
