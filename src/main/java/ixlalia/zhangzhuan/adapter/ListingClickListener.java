/*
 * Handles badge taps from ListingAdapter rows in a fixed order. An already selected badge only
 * shows a success toast. If the adapter requires login and no token exists, the login screen opens
 * once. If the adapter asks for confirmation, a numeric input dialog is shown. Otherwise the load
 * starts at once with -1 as the value. The dialog and its input field are built on first use and
 * kept on the adapter for reuse.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.LoginActivity;

final class ListingClickListener implements View.OnClickListener {
    final ListingAdapter adapter;

    ListingClickListener(
            ListingAdapter listingAdapter) {
        adapter = listingAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (view.isSelected()) {
            Toast.makeText(adapter.context,
                    adapter.context.getString(
                            R.string.alert_vote_success),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // While loginShowing is true, further taps only return, so repeated taps open a single
        // login screen.
        if (adapter.loginRequired == 1 &&
                ModelApplication.token ==
                        null) {
            if (!ModelApplication.loginShowing) {
                ModelApplication.loginShowing = true;
                Intent loginIntent =
                        new Intent(adapter.context, LoginActivity.class);
                adapter.context.startActivity(loginIntent);
            }
            return;
        }

        if (adapter.confirmType == 1) {
            // The dialog is built once per adapter; later taps only reset it and show it again.
            if (adapter.dialog == null) {
                View rootView = LayoutInflater.from(adapter.context).inflate(
                        R.layout.share_layout, null);
                TextView submitButton =
                        (TextView) rootView.findViewById(R.id.quantity_setter);
                submitButton.setText(
                        adapter.context.getString(R.string.confirm));
                submitButton.setOnClickListener(
                        new SubmitClickListener(adapter));

                rootView.findViewById(R.id.menu_button).setOnClickListener(
                        new CancelClickListener(adapter));

                TextView titleView =
                        (TextView) rootView.findViewById(R.id.spec_text);
                TextView messageView =
                        (TextView) rootView.findViewById(R.id.name_text);
                messageView.setVisibility(View.VISIBLE);
                titleView.setText(
                        adapter.context.getString(R.string.msg_title_confirm));
                messageView.setText(adapter.subtitle);
                adapter.inputField =
                        (EditText) rootView.findViewById(R.id.quantity_text);
                adapter.inputField.setHint(
                        adapter.context.getString(R.string.msg_please_input));
                adapter.inputField.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
                // DigitsKeyListener(true, false) accepts digits and a sign but no decimal point.
                adapter.inputField.setKeyListener(
                        new DigitsKeyListener(true, false));

                adapter.dialog = new Dialog(adapter.context, R.style.dialog);
                adapter.dialog.setContentView(rootView);
                final Window offer = adapter.dialog.getWindow();
                WindowManager.LayoutParams
                        layoutParams = offer.getAttributes();
                Activity activity =
                        (Activity) adapter.context;
                // The dialog is 80 percent of the screen width, for example 576 pixels on a
                // 720-pixel screen.
                layoutParams.width = (int)
                        (((ModelApplication) activity.getApplication())
                                .getScreenWidth(activity) * 0.8);
                offer.setAttributes(layoutParams);
            }

            // The shared field is emptied and tagged with the badge tapped last, so the value
            // entered next goes with that row's view.
            adapter.inputField.setText("");
            adapter.inputField.setTag(view);
            adapter.dialog.show();
            return;
        }

        // -1 is the value passed when no confirmation input was requested.
        adapter.startLoad(view, -1);
    }
}
