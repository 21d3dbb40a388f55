/*
 * Shows the list of contracts to confirm: onCreate binds the back button and starts a loading
 * thread, showList attaches the adapter, and confirmSigning shows a loading dialog while a worker
 * thread handles the tapped view. A RESULT_OK return for request 58 reloads the data, and
 * onDestroy tears down the adapter, list and dialog.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.LoadingDialog;

/**
 * @function:签约合同确认界面
 */
public class SigningComfirmActivity extends Activity {

    ListView listView;
    LoadingDialog loadingDialog;
    SigningListAdapter adapter;

    final void loadData() {
        new PurchaseLoadThread(this).start();
    }

    void confirmSigning(TextView view) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        new ConfirmBuyThread(this, view).start();
    }

    void showList(List list) {
        // Only the first list builds and attaches an adapter; once one exists, later calls leave
        // the shown rows as they are.
        if (adapter == null) {
            adapter = new SigningListAdapter(this, list);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, or any other request code, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 58:
                    loadData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        findViewById(R.id.signing_back_btn).setOnClickListener(new CancelClickListener(this));
        listView = (ListView) findViewById(R.id.sign_listview);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only rows currently on screen are passed back to the adapter, since getChildCount counts
        // attached child views, not every item in the list.
        if (adapter != null) {
            int visibleItemCount = listView.getChildCount();
            View view = null;
            for (int i = 0; i < visibleItemCount; i++) {
                view = listView.getChildAt(i);
                adapter.onAgreeClick(view);//清理点击持有的资源
            }
            adapter.release();
            adapter = null;
            listView.setAdapter(null);
            listView = null;
        }
        // Dismissing before dropping the reference keeps the dialog from staying attached to the
        // destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        System.gc();
    }
}
