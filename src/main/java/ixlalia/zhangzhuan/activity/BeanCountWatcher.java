/*
 * Keeps PresentActivity's price label in step with the amount typed into rechargeAmountInput. The
 * entered count is multiplied by the unit price, which is stored as an Integer tag on the price
 * label.
 */
package ixlalia.zhangzhuan.activity;

import android.text.Editable;
import android.text.TextWatcher;

import ixlalia.zhangzhuan.util.NumberText;

final class BeanCountWatcher implements TextWatcher {
    final PresentActivity activity;

    BeanCountWatcher(PresentActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        String amount = this.activity.rechargeAmountInput.getText().toString();
        if (amount.length() == 0) {
            this.activity.rechargePrice.setText("0豆");
            return;
        }
        int beanCount = NumberText.parseIntOrZero(amount);
        if (beanCount <= 0) {
            this.activity.rechargePrice.setText("0豆");
            return;
        }
        // The long cast keeps the product from overflowing int. For example, 3 entered with a tag
        // of 10 shows 30 followed by the unit suffix.
        this.activity.rechargePrice.setText((long) beanCount * ((Integer) this.activity.rechargePrice.getTag()) + "豆");
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
