/*
 * Shows the settings screen: onCreate fills in the title passed as the "title" extra and the
 * installed version name, then routes every tappable row to the single onClick switch. Update
 * checks and cache clearing each show one shared loading dialog and hand this activity to a worker
 * thread. showUpdateDialog builds its dialog on first use and reuses it afterwards. Its button
 * later reads the URL tag stored by showUpdateDialog and opens it.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.LoadingDialog;

/**
 * @function:设置界面
 */
public class SettingsActivity extends FragmentActivity implements View.OnClickListener {
    TextView messageView;
    LoadingDialog loadingDialog;
    Dialog dialog;
    static boolean loaded=false;

    //显示更新提示框，tag中保存下载地址
    void showUpdateDialog(String message, String url) {
        // The dialog, its message view and its button listener are made once; later calls only
        // swap the text and URL, so messageView is set whenever dialog is non-null.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.CustomDialog);
            dialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
            messageView = (TextView) view.findViewById(R.id.update_message_tv);
            view.findViewById(R.id.update_cancel_btn).setOnClickListener(this);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog width is 80% of the display width, truncated to an int: a 1080-pixel-wide
            // screen gives 864.
            params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            window.setAttributes(params);
        }
        messageView.setText(message);
        messageView.setTag(url);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_back_btn:
                finish();
                break;
            case R.id.about_profile_tv:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.settings_blacklist://转发黑名单
                startActivity(new Intent(this,BlacklistActivity.class));
                break;
            case R.id.settings_checkupdate_lnl:
                // The update check and the cache clear share one lazily made loading dialog, so
                // repeated taps reuse it instead of creating another.
                if(loadingDialog==null)
                {
                    loadingDialog=new LoadingDialog(this);
                }
                loadingDialog.show();
                new SettingsUpdateCheckThread(this).start();
                break;
            case R.id.settings_clean_cache_lnl:
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.show();
                Thread th1 = new Thread(new CacheClearThread(this));
                th1.start();
                break;
            // This button exists only inside the update dialog, so dialog has been built when this
            // case runs. It closes the dialog and, when the stored tag is non-null, opens that URL
            // with ACTION_VIEW.
            case R.id.update_cancel_btn:
                dialog.dismiss();
                if(messageView.getTag()!=null) {
                    String url = (String) messageView.getTag();
                    Intent intent_=new Intent();
                    intent_.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent_.setData(content_url);
                    startActivity(intent_);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        TextView titleText = (TextView) findViewById(R.id.settings_back_text_btn);
        titleText.setText(getIntent().getStringExtra("title"));

        //设置当前版本号
        TextView versionTextView = (TextView) findViewById(R.id.about_version_tv);
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // Reads this app's own package info; on NameNotFoundException the trace is printed and
            // the version label keeps its layout text.
            info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            versionTextView.setText(getString(R.string.about_version) + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only these five views and the update dialog's button are wired to onClick; any other id
        // falls to the empty default.
        findViewById(R.id.settings_back_btn).setOnClickListener(this);
        findViewById(R.id.about_profile_tv).setOnClickListener(this);
        findViewById(R.id.settings_clean_cache_lnl).setOnClickListener(this);
        findViewById(R.id.settings_checkupdate_lnl).setOnClickListener(this);
        findViewById(R.id.settings_blacklist).setOnClickListener(this);
    }
}
