/*
 * Collects identity details on a two-page screen and uploads them with two ID photos. The first
 * page takes name, remark and ID number. Submit checks the name and remark, hides the keyboard and
 * calls updateView, which binds the second page the first time it runs and then swaps the visible
 * views, title and hint. Tapping a photo marks it selected and slides up a panel offering camera
 * or gallery; savePhoto compresses the chosen picture into the cache directory and stores its path
 * as the selected ImageView's tag, which the upload check, state saving and cleanup all read.
 * Paths, selection flags, inputs and the current page survive recreation through the saved state,
 * and cached files are deleted only when the screen finishes.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.view.LoadingDialog;

/**
 * 认证界面
 *
 */
public class AuthenticationActivity extends Activity implements OnClickListener {

    // 第一个页面
    View firstPage;

    // 下一个页面
    View nextPageView;

    // 提交按钮
    View submitButton;

    // 验证按钮
    View verifyButton;

    // 选择照片面板
    View photoPanel;

    // 减照片面板的背景
    View photoMask;

    // 身份证正面照
    ImageView frontPhoto;

    // 身份证反面照
    ImageView backPhoto;

    // 标题
    TextView titleText;

    // 提示
    TextView hintText;

    // 姓名输入框
    EditText nameInput;

    // 备注信息输入框
    EditText remarkInput;

    // 身份证号输入框
    EditText idCardInput;

    // 初始标题
    String initialTitle;

    // 验证中的标题
    String verifyTitle;

    // 初始提示
    String initialHint;

    // 验证中的提示
    String verifyHint;

    // 身份证正面照路径
    String frontPhotoPath;

    // 身份证反面照路径
    String backPhotoPath;

    // 显示动画
    Animation showAnimation;

    // 隐藏动画
    Animation hideAnimation;

    // 临时照片路径
    String tempPath;

    // 读取模态框
    LoadingDialog loadingDialog;

    // 选择照片模式返回请求代码
    private final int PICK_PHOTO_REQUEST = 7;

    // 照相模式返回请求代码
    private final int CAPTURE_PHOTO_REQUEST = 8;

    // 是否锁定照片面板
    boolean panelLocked = false;

    // 传入的正面照已选择
    boolean frontSelected = false;

    // 传入的反面照已选择
    boolean backSelected = false;

    /**
     * Switches to the second page. The first call finds and wires the second-page views and loads
     * the panel animations, and later calls only toggle visibility and text. It also applies any
     * photo paths and selection flags that onCreate restored, then clears those fields so each
     * restored value is used once.
     */
    private void updateView() {
        // nextPageView stays null until this setup block runs, so it marks whether the second page
        // has been bound.
        if (nextPageView == null) {
            nextPageView = findViewById(R.id.authentication_page2);
            findViewById(R.id.authentication_next).setOnClickListener(this);
            // 验证中的提示文本
            verifyTitle = getString(R.string.authentication_verify_title);
            verifyHint = getString(R.string.authentication_verify_hint);

            verifyButton = findViewById(R.id.authentication_next);
            verifyButton.setOnClickListener(this);

            photoPanel = findViewById(R.id.authentication_photo_panel);
            photoMask = findViewById(R.id.authentication_panel_mask);
            photoMask.setOnClickListener(this);
            showAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_pop);
            hideAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
            hideAnimation.setAnimationListener(new AuthenticationAnimationListener(this));
            findViewById(R.id.authentication_panel_camera).setOnClickListener(this);
            findViewById(R.id.authentication_panel_gallery).setOnClickListener(this);
        }
        // The title and hint switch to their verify texts, and the first page's submit button is
        // swapped for the verify button.
        titleText.setText(verifyTitle);
        hintText.setText(verifyHint);
        firstPage.setVisibility(View.GONE);
        nextPageView.setVisibility(View.VISIBLE);
        verifyButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);

        // A null frontPhoto means the photo views are not bound yet. The placeholders set here
        // carry no tag, which the upload check and onDestroy both read as no photo chosen.
        if (frontPhoto == null) {
            // 身份证正面照
            frontPhoto = (ImageView) findViewById(R.id.authentication_photo1);
            frontPhoto.setOnClickListener(this);
            frontPhoto.setImageResource(R.drawable.id_card_bg1);
            // 身份证反面照
            backPhoto = (ImageView) findViewById(R.id.authentication_photo2);
            backPhoto.setOnClickListener(this);
            backPhoto.setImageResource(R.drawable.id_card_bg2);
            // 添加监听对象
            ViewTreeObserver vto = frontPhoto.getViewTreeObserver();
            // When updateView runs from onCreate the views have not been laid out yet, so getWidth
            // and getHeight used below are still 0 at that point.
            vto.addOnPreDrawListener(new AuthenticationLayoutListener(this));
        }

        // 设置传入的正面照
        if (frontPhotoPath != null) {
            frontPhoto.setTag(frontPhotoPath);
            // 读取照片得到解码参数
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode only reads the image size into opts without allocating pixels;
            // applySampleSize then derives the options for the real decode from that size and the
            // view's width and height.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(frontPhotoPath, opts);

            Bitmap bitmap = BitmapFactory.decodeFile(frontPhotoPath, MediaUtils.applySampleSize(2, opts, 0, frontPhoto.getWidth(), frontPhoto.getHeight()));
            frontPhoto.setImageBitmap(bitmap);
            // Cleared so a later call does not decode the same restored file again; the path lives
            // on as the view's tag.
            frontPhotoPath = null;
        }
        // 标识正面照已选择
        if (frontSelected) {
            frontPhoto.setSelected(true);
            // The restored selection is applied once, so a later photo pick goes to the same side
            // as before recreation.
            frontSelected = false;
        }

        // 设置传入的反面照
        if (backPhotoPath != null) {
            backPhoto.setTag(backPhotoPath);
            // 读取照片得到解码参数
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(backPhotoPath, opts);

            Bitmap bitmap = BitmapFactory.decodeFile(backPhotoPath, MediaUtils.applySampleSize(2, opts, 0, backPhoto.getWidth(), backPhoto.getHeight()));
            backPhoto.setImageBitmap(bitmap);
            // Same as the front photo: the path moves into the tag and the field is cleared.
            backPhotoPath = null;
        }
        // 标识反面照已选择
        if (backSelected) {
            backPhoto.setSelected(true);
            backSelected = false;
        }
    }

    /**
     * 获得照片，然后保存到标签
     * @param	photo
     * 			照片路径
     * @return	void
     */
    private void savePhoto(String photo) {
        // Takes a picked or captured picture, compresses it into the cache directory and shows it
        // in whichever photo view is selected, replacing that view's earlier cached file.
        try {
            // 获取压缩好的图片路径
            String photoName = MediaUtils.compressImage(photo, MediaUtils.getCacheDir(this), false);

            // 读取照片得到解码参数
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoName, opts);

            // The front view's size is used for the sample size whichever view ends up showing the
            // bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(photoName, MediaUtils.applySampleSize(2, opts, 0, frontPhoto.getWidth(), frontPhoto.getHeight()));

            // The target is chosen by the selected flag set when a photo was tapped; if the front
            // view is not selected, the back view receives the picture.
            if (frontPhoto.isSelected()) {
                // 删除旧照片
                if (frontPhoto.getTag() != null) {
                    // The previous cached file is deleted before the tag is replaced, so picking
                    // again removes the file it replaces.
                    String name = (String) frontPhoto.getTag();
                    File f = new File(name);
                    if (f.exists()) {
                        f.delete();
                    }
                }
                frontPhoto.setTag(photoName);
                frontPhoto.setImageBitmap(bitmap);
            } else {
                // 删除旧照片
                if (backPhoto.getTag() != null) {
                    String name = (String) backPhoto.getTag();
                    File f = new File(name);
                    if (f.exists()) {
                        f.delete();
                    }
                }
                backPhoto.setTag(photoName);
                backPhoto.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换照片面板动画
     * @param	show
     * 			true是显示，false是隐藏
     * @return	void
     */
    private void togglePhotoPanel(boolean show) {
        // Showing makes the mask visible before the panel slides in; hiding only starts the hide
        // animation, and is ignored while panelLocked is true.
        if (show) {
            photoMask.setVisibility(View.VISIBLE);
            photoPanel.startAnimation(showAnimation);
        } else {
            if (!panelLocked) {
                photoPanel.startAnimation(hideAnimation);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 监听返回键
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the down event of the back key is intercepted, and super is not called for it;
            // the up event still reaches super.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // 关闭本层视图
                if (firstPage.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    firstPage.setVisibility(View.VISIBLE);
                    nextPageView.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                    verifyButton.setVisibility(View.GONE);
                    titleText.setText(initialTitle);
                    hintText.setText(initialHint);
                }
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled camera or gallery leaves the
        // photos unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case PICK_PHOTO_REQUEST:
                // The gallery screen returns the file path in the "photo" extra.
                if (data != null) {
                    // 获取照片
                    savePhoto(data.getStringExtra("photo"));
                }
                break;
            case CAPTURE_PHOTO_REQUEST:
                // The camera writes to the file given as EXTRA_OUTPUT, so the picture is read from
                // tempPath rather than from data.
                savePhoto(tempPath);
                break;
            default:
                break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // One listener serves every clickable view on both pages, dispatched by view id.
        switch (v.getId()) {
        case R.id.authentication_close:
            // Behaves like the back key: it closes from the first page and otherwise returns to
            // it.
            if (firstPage.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                firstPage.setVisibility(View.VISIBLE);
                nextPageView.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                verifyButton.setVisibility(View.GONE);
                titleText.setText(initialTitle);
                hintText.setText(initialHint);
            }

            break;
        // 提交
        case R.id.authentication_next:
            // A tag is set only by savePhoto or by restored state, so a null tag means that side
            // still shows its placeholder.
            if (frontPhoto.getTag() == null || backPhoto.getTag() == null) {
                Toast.makeText(this, "请选择两张验证照片", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is created on the first upload and reused after that.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.show();
                new AuthenticationUploadThread(this).start();
            }
            break;
        // 照片1被点击
        case R.id.authentication_photo1:
            // Selecting one photo deselects the other, so savePhoto knows which view the next
            // picture is for.
            v.setSelected(true);
            backPhoto.setSelected(false);
            togglePhotoPanel(true);
            break;
        // 照片2被点击
        case R.id.authentication_photo2:
            v.setSelected(true);
            frontPhoto.setSelected(false);
            togglePhotoPanel(true);
            break;
        case R.id.authentication_panel_mask:
            // 取消面板显示
            togglePhotoPanel(false);
            break;
        // 从相册获取
        case R.id.authentication_panel_gallery:
            Intent gallery = new Intent(this, ImageSelectActivity.class);
            gallery.setAction(Intent.ACTION_PICK);
            startActivityForResult(gallery, PICK_PHOTO_REQUEST);
            // The panel is hidden right after the picker starts, so it is already closed when the
            // result comes back.
            togglePhotoPanel(false);
            break;
        // 拍照获取
        case R.id.authentication_panel_camera:
            // With EXTRA_OUTPUT set, the camera app writes the full image to the given file
            // instead of returning it in the result intent.
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The path is fixed for the lifetime of this activity, so each capture overwrites the
            // same file. onDestroy deletes it once the screen closes.
            if (tempPath == null) {
                tempPath = MediaUtils.getCacheDir(this) + "temp.jpeg";
            }
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPath)));
            startActivityForResult(camera, CAPTURE_PHOTO_REQUEST);

            togglePhotoPanel(false);
            break;
        case R.id.authentication_submit:
            // Name and remark are required, with whitespace-only text counted as empty; the ID
            // number is not checked here.
            if (nameInput.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            } else if (remarkInput.getText().toString().trim().length() == 0) {
                Toast.makeText(this, getString(R.string.authentication_code_input_hint), Toast.LENGTH_SHORT).show();
            } else {
                // peekDecorView returns null if the window has no decor yet, in which case hiding
                // the keyboard is skipped.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                updateView();
            }
            break;
        default:
            break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);

        findViewById(R.id.authentication_close).setOnClickListener(this);
        // 确认按钮
        submitButton = findViewById(R.id.authentication_submit);
        submitButton.setOnClickListener(this);
        // 第一个页面
        firstPage = findViewById(R.id.authentication_page1);
        // 初始标题
        initialTitle = getString(R.string.authentication_title);
        initialHint = getString(R.string.authentication_hint);

        titleText = (TextView) findViewById(R.id.authentication_title);
        titleText.setText(initialTitle);
        hintText = (TextView) findViewById(R.id.authentication_hint);
        hintText.setText(initialHint);

        // 姓名
        nameInput = (EditText) findViewById(R.id.authentication_name_input);
        // 备注
        remarkInput = (EditText) findViewById(R.id.authentication_code_input);
        // 身份证号
        idCardInput = (EditText) findViewById(R.id.authentication_idcard_input);
        // The restored photo paths and flags are only stored in fields here and take effect when
        // updateView runs: right away if the second page was showing, otherwise once the user
        // submits the first page.
        if (savedInstanceState != null) {
            // 临时照片路径
            tempPath = savedInstanceState.getString("tempPath");
            // 获取保存的token
            ModelApplication.token = savedInstanceState.getString("token");
            // 获得传入的正面照
            frontPhotoPath = savedInstanceState.getString("photoView1");
            backPhotoPath = savedInstanceState.getString("photoView2");

            frontSelected = savedInstanceState.getBoolean("photoView1b");
            backSelected = savedInstanceState.getBoolean("photoView2b");

            // 设置姓名
            nameInput.setText(savedInstanceState.getString("name"));
            remarkInput.setText(savedInstanceState.getString("remark"));
            idCardInput.setText(savedInstanceState.getString("idcard"));

            // Restoring the second page calls updateView, which also applies the restored photos
            // and selection flags.
            if (savedInstanceState.getBoolean("nextpage")) {
                updateView();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除拍照缓存
        // Files that the saved state still names are kept while the screen is only recreated.
        if (tempPath != null && isFinishing()) {
            File f = new File(tempPath);
            if (f.exists()) {
                f.delete();
            }
        }
        // frontPhoto is non-null only after updateView has bound the second page; backPhoto is
        // bound in the same step, so this check covers both.
        if (frontPhoto != null) {
            // 释放正面照
            // Only a chosen photo's bitmap is recycled; the placeholder's is shared through the
            // Resources cache.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) frontPhoto.getDrawable();
            if (bitmapDrawable != null && frontPhoto.getTag() != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // The bitmap is detached from the view before it is recycled, so the view no
                // longer draws a recycled bitmap.
                frontPhoto.setImageBitmap(null);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            // 删除照片
            if (frontPhoto.getTag() != null && isFinishing()) {
                String frontPhotoPath = (String) frontPhoto.getTag();
                File f = new File(frontPhotoPath);
                if (f.exists()) {
                    f.delete();
                }
            }

            // 释放反面照
            BitmapDrawable bitmapDrawable2 = (BitmapDrawable) backPhoto.getDrawable();
            // The back photo follows the same rule as the front: only a tagged photo's bitmap is
            // recycled.
            if (bitmapDrawable2 != null && backPhoto.getTag() != null) {
                Bitmap bitmap = bitmapDrawable2.getBitmap();
                backPhoto.setImageBitmap(null);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            // 删除照片
            if (backPhoto.getTag() != null && isFinishing()) {
                String backPhotoPath = (String) backPhoto.getTag();
                File f = new File(backPhotoPath);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
        System.gc();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 保存临时路径
        outState.putString("tempPath", tempPath);
        // 保存token
        outState.putString("token", ModelApplication.token);
        // 正面照的标签保存
        if (frontPhoto != null) {
            if (frontPhoto.getTag() != null) {
                // A photo path is written only when that side has a chosen photo; the selection
                // flag is written whenever the view exists.
                outState.putString("photoView1", (String) frontPhoto.getTag());
            }
            outState.putBoolean("photoView1b", frontPhoto.isSelected());
        }
        // 反面照的标签保存
        if (backPhoto != null) {
            if (backPhoto.getTag() != null) {
                outState.putString("photoView2", (String) backPhoto.getTag());
            }
            outState.putBoolean("photoView2b", backPhoto.isSelected());
        }
        // Inputs are saved trimmed, so leading and trailing spaces are lost across recreation.
        outState.putString("name", nameInput.getText().toString().trim());
        outState.putString("remark", remarkInput.getText().toString().trim());
        outState.putString("idcard", idCardInput.getText().toString().trim());
        // nextpage records whether the second page was showing, so onCreate calls updateView again
        // only in that case.
        outState.putBoolean("nextpage", nextPageView != null && nextPageView.getVisibility() == View.VISIBLE);
        super.onSaveInstanceState(outState);
    }
}
