/*
 * Shows a list of apply entries and lets the user act on one. onCreate binds the list view, the
 * back button and a loading dialog, then starts a background thread that loads the list.
 * handleApply shows the dialog before starting a second thread for the chosen entry. A RESULT_OK
 * result for request code 58 reloads the list, and onDestroy releases the dialog, adapter and list
 * references.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ChannelItem;
import ixlalia.zhangzhuan.view.LoadingDialog;

public class ApplyManagerActivity extends Activity {

    ListView applyList;

    LoadingDialog loadingDialog;

    ApplyManagerAdapter applyAdapter;

    /**
     * 读取申请列表数据
     */
    final void loadApplyList() {
        new ApplyManagerListThread(this).start();
    }

    /**
     * 显示读取框并在后台处理所选的申请
     */
    void handleApply(ChannelItem apply) {
        loadingDialog.show();
        new ApplyManagerSelectThread(this, apply).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, and any request code other than 58, leaves the list as
        // it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 58:
                loadApplyList();
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applymanager);

        applyList = (ListView) findViewById(R.id.applymanager_list);
        findViewById(R.id.applymanager_back).setOnClickListener(new ApplyManagerCloseListener(this));
        // The dialog is created before the first load starts, so it exists by the time handleApply
        // shows it.
        loadingDialog = new LoadingDialog(this);
        loadApplyList();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // applyAdapter is not assigned in this class, so it may still be null when the screen
        // closes.
        if (applyAdapter != null) {
            // Only the rows currently attached to the ListView are visited; each is passed to
            // refreshImage before the adapter is released.
            int count = applyList.getChildCount();
            for (int i = 0; i < count; i++) {
                applyAdapter.refreshImage(applyList.getChildAt(i));
            }
            applyAdapter.release();
            applyAdapter = null;
        }
        applyList = null;
        super.onDestroy();
        System.gc();
    }
}
