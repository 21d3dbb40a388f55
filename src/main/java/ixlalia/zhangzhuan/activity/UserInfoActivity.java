/*
 * Shows the logged-in user's profile from the shared ModelApplication.userInfo and token, and lets
 * each field be edited either in place or through child activities. onCreate wires every clickable
 * view to onClick and then calls refreshInfo to fill the views. onClick either slides up a bottom
 * panel through togglePanel or starts a child activity with a request code. onActivityResult
 * writes the returned values back into the views, often as a view tag next to the text. A new
 * avatar goes from the camera or the picker through startCrop and is then uploaded on
 * AvatarUploadThread, while saving runs on ProfileSaveThread; cameraPath and savePath survive
 * recreation through the saved-instance Bundle.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.PriceInfo;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.wheel.WheelLayout;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public class UserInfoActivity extends Activity
        implements View.OnClickListener {

    /**
     * The slide-in is played each time a panel opens. Only the slide-out gets a listener (set in
     * onCreate), so code can react when a panel finishes leaving.
     */
    private Animation slideInAnimation, slideOutAnimation;
    /**
     * Request codes are passed to startActivityForResult and matched in onActivityResult.
     * REQUEST_UPLOAD is the code for the crop step, and its result is what starts the upload; code
     * 58 is handled there as a literal.
     */
    private final int REQUEST_STYLE = 4, REQUEST_INFO_INPUT = 5, REQUEST_CITY = 6, REQUEST_PHOTO = 7,
            REQUEST_CAMERA = 8, REQUEST_APPLY = 9, REQUEST_UPLOAD = 10, REQUEST_AUTHENTICATION = 11;

    /**
     * This is the target file of the crop. startCrop sets it, and the REQUEST_UPLOAD result reads
     * it. It is saved in the instance state so it survives if the activity is recreated while the
     * crop runs.
     */
    String savePath;
    /**
     * This is the file the camera writes to. It is replaced on each capture after the old file is
     * deleted, and it is deleted again in onDestroy.
     */
    String cameraPath;
    ImageView avatarView;
    /**
     * The full-screen overlay shown with every bottom panel. Its tag holds the panel currently
     * shown, so the back key and a tap on the overlay know which panel to hide.
     */
    View actionPanel;
    /**
     * The photo, gender and birthday panels stay null until first opened. They are then looked up
     * once and their buttons are wired.
     */
    View photoMenuPanel;
    View genderPanel;
    View birthdayPanel;
    /**
     * Its tag holds Integer 0 or 1, kept in step with its selected state by refreshInfo and by the
     * R.id.thesex click.
     */
    View sexSwitch;

    /**
     * Besides text, several of these carry the edited value as a tag. genderText holds 0 or 1,
     * styleText holds the style types, and measurementsText holds three tags keyed by string
     * resource ids.
     */
    TextView nameText, signatureText, realNameText, introText,
            genderText, birthdayText, cityText, styleText, heightText, weightText, measurementsText, statusText;
    WheelLayout birthdayWheel;

    /**
     * Created on the first save or upload, reused after that, and dismissed in onDestroy.
     */
    LoadingDialog loadingDialog;

    /**
     * Shows the loading dialog and starts ProfileSaveThread with this activity. It is also called
     * again from onActivityResult for request 58.
     */
    final void saveInfo() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(UserInfoActivity.this);
        loadingDialog.show();
        new ProfileSaveThread(this).start();
    }

    /**
     * When true, togglePanel does not start another slide-out.
     */
    boolean isAnimating = false;

    /**
     * Showing makes the overlay visible, records the panel in the overlay's tag, makes the panel
     * visible and slides it in. Hiding only starts the slide-out; this method changes no
     * visibility on that path.
     */
    private void togglePanel(View panel, boolean show) {
        if (show) {
            actionPanel.setVisibility(View.VISIBLE);
            actionPanel.setTag(panel);
            panel.setVisibility(View.VISIBLE);
            panel.startAnimation(slideInAnimation);
        } else {
            if (!isAnimating)
                panel.startAnimation(slideOutAnimation);
        }
    }

    /**
     * A null path shows an error toast. A path whose file is missing does nothing at all.
     * Otherwise the crop activity is opened with a 1:1 aspect, and its output goes to a fresh
     * savePath of upload dir + "<millis>.jpeg".
     */
    private void startCrop(String path) {
        if (path == null) {
            Toast.makeText(this, "程序异常", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("filepath", path);
            intent.putExtra("mAspectX", 1);
            intent.putExtra("mAspectY", 1);
            // savePath is assigned before the crop starts so that the REQUEST_UPLOAD result reads
            // this same file.
            savePath = MediaUtils.getUserUploadDir(UserInfoActivity.this, ModelApplication.userInfo.getUsername())
                    + System.currentTimeMillis() + ".jpeg";
            intent.putExtra("savePath", savePath);
            startActivityForResult(intent, REQUEST_UPLOAD);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_photo_edit);
        // Both paths are always restored. The profile and token are restored only if they were
        // saved, which onSaveInstanceState does only while a token exists, and they overwrite the
        // static fields in ModelApplication.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("takePath");
            savePath = savedInstanceState.getString("savePath");
            if (savedInstanceState.containsKey("info")) {
                ModelApplication.userInfo = (PriceInfo) savedInstanceState.getSerializable("info");
                ModelApplication.token = savedInstanceState.getString("token");
            }
        }

        findViewById(R.id.quit0).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.usericon);
        // The default avatar is shown first; loadAvatar, called by refreshInfo, can replace it.
        avatarView.setImageBitmap(((ModelApplication) getApplication()).getDefaultAvatar());
        findViewById(R.id.changeusericon).setOnClickListener(this);
        styleText = (TextView) findViewById(R.id.editstyle);
        styleText.setOnClickListener(this);
        signatureText = (TextView) findViewById(R.id.editsignature);
        signatureText.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.editname);
        nameText.setOnClickListener(this);
        genderText = (TextView) findViewById(R.id.editgender);
        genderText.setOnClickListener(this);
        birthdayText = (TextView) findViewById(R.id.editbirth);
        birthdayText.setOnClickListener(this);
        cityText = (TextView) findViewById(R.id.editcity);
        cityText.setOnClickListener(this);
        measurementsText = (TextView) findViewById(R.id.edit_three_sizes);
        measurementsText.setOnClickListener(this);
        heightText = (TextView) findViewById(R.id.editheight);
        heightText.setOnClickListener(this);
        weightText = (TextView) findViewById(R.id.editweight);
        weightText.setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.mystatus);
        statusText.setOnClickListener(this);
        introText = (TextView) findViewById(R.id.edit_introduction);
        introText.setOnClickListener(this);
        sexSwitch = findViewById(R.id.thesex);
        sexSwitch.setOnClickListener(this);
        findViewById(R.id.outbtn).setOnClickListener(this);
        realNameText = (TextView) findViewById(R.id.user_realnametitle);
        realNameText.setOnClickListener(this);
        // A tap on the overlay hides whichever panel its tag points to.
        actionPanel = findViewById(R.id.empty_activity);
        actionPanel.setOnClickListener(this);
        findViewById(R.id.btn_confirm_birth).setOnClickListener(this);

        slideInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.push_bottom_in);
        slideOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.push_bottom_out);
        slideOutAnimation.setAnimationListener(new AnimationStateListener(this));

        // Runs last because it writes into every view found above.
        refreshInfo();
    }

    /**
     * 刷新用户信息
     */
    final void refreshInfo() {
        // The avatar comes first; the rest copies userInfo into the views and their tags.
        loadAvatar();

        // The phone type string is parsed as an int. 0 leaves the switch unselected and any other
        // value selects it, e.g. "1" gives tag 1 and selected. A null phone type sets only tag 0.
        if (ModelApplication.userInfo.getPhoneType() != null) {
            int sex = Integer.parseInt(ModelApplication.userInfo.getPhoneType());
            sexSwitch.setTag(sex);
            if (sex == 0)
                sexSwitch.setSelected(false);
            else sexSwitch.setSelected(true);
        } else
            sexSwitch.setTag(0);
        // 名字
        nameText.setText(ModelApplication.userInfo.getName());
        // 签名
        signatureText.setText(ModelApplication.userInfo.getMood());
        // 个人简介
        introText.setText(ModelApplication.userInfo.getSummary());
        // 生日
        birthdayText.setText(ModelApplication.userInfo.getBirthday());
        // 实名认证
        realNameText.setText(ModelApplication.userInfo.getRealNameTitle());
        // Real-name state 0 keeps the title clickable so the authentication page can be opened.
        // Any other value locks it, and only 1 also marks it selected, so 2 is neither clickable
        // nor selected.
        if (ModelApplication.userInfo.getRealName() == 0)
            realNameText.setClickable(true);
        else
            realNameText.setClickable(false);
        realNameText.setSelected(ModelApplication.userInfo.getRealName() == 1);
        // 身高
        heightText.setText(ModelApplication.userInfo.getHeight() + "cm");
        // 体重
        weightText.setText(ModelApplication.userInfo.getBodyWeight() + "kg");
        // 三围
        measurementsText.setTag(R.string.model_bust, ModelApplication.userInfo.getBust());
        // Keying the tags by string resource ids lets one view hold three values. The text becomes
        // e.g. "86-60-88".
        measurementsText.setTag(R.string.model_waistline, ModelApplication.userInfo.getWaistline());
        measurementsText.setTag(R.string.model_hipline, ModelApplication.userInfo.getHipline());
        measurementsText.setText(ModelApplication.userInfo.getBust() + "-"
                + ModelApplication.userInfo.getWaistline() + "-" + ModelApplication.userInfo.getHipline());
        // 性别
        if (ModelApplication.userInfo.getGender() == 0) {
            // Gender 0 shows female with tag 0; any other value shows male with tag 1.
            genderText.setText(getString(R.string.female));
            genderText.setTag(0);
        } else {
            genderText.setText(getString(R.string.male));
            genderText.setTag(1);
        }
        // 城市
        cityText.setText(ModelApplication.userInfo.getCity());
        // 风格
        String styles = ModelApplication.userInfo.getSortName();
        // A null style name leaves text and tag as they were. Comma-separated names are shown with
        // slashes, e.g. "A,B" becomes "A/B".
        if (styles != null) {
            styleText.setText(styles.replace(",", "/"));
            styleText.setTag(ModelApplication.userInfo.getStyleTypes());
        }
        // 状态
        switch (ModelApplication.userInfo.getStatus()) {
            // Status 1 picks the format by grade "1", "2" or "3" and fills in money and month; any
            // other grade leaves the text unchanged. Statuses 2 and 3 show fixed strings, and
            // other statuses change nothing.
            case 1:
                if (ModelApplication.userInfo.getGrade().equals("1")) {
                    statusText.setText(String.format(getString(R.string.level1_model),
                            ModelApplication.userInfo.getMoney(), ModelApplication.userInfo.getMonth()));
                } else if (ModelApplication.userInfo.getGrade().equals("2")) {
                    statusText.setText(String.format(getString(R.string.level2_model),
                            ModelApplication.userInfo.getMoney(), ModelApplication.userInfo.getMonth()));
                } else if(ModelApplication.userInfo.getGrade().equals("3")) {
                    statusText.setText(String.format(getString(R.string.level3_model),
                            ModelApplication.userInfo.getMoney(), ModelApplication.userInfo.getMonth()));
                }
                break;
            case 2:
                statusText.setText(getString(R.string.gen_model));
                break;
            case 3:
                statusText.setText(getString(R.string.not_model));
                break;
        }
    }// end refreshInfo()

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is handled here. If a panel is up it is hidden; otherwise
        // the activity finishes. The event is not passed to super, so the default back handling
        // does not run for it.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (actionPanel.getVisibility() == View.VISIBLE)
                togglePanel((View) actionPanel.getTag(), false);
            else
                finish();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }// end dispatchKeyEvent()

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are processed; any other result changes no view, and super is
        // called only on this path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_STYLE:
                    // The "name" extra is the display text. The intent action carries the style
                    // types, kept as the tag and sent back as "type" the next time the style is
                    // edited.
                    styleText.setText(data.getStringExtra("name"));
                    styleText.setTag(data.getAction());
                    break;

                case REQUEST_INFO_INPUT:
                    if (data != null) {
                        // The "id" extra is the view id sent at launch, so the result lands on the
                        // TextView that started the edit. A null "content" means the three-sizes
                        // form: missing ints default to 0 and are stored as string tags.
                        TextView edit = (TextView) findViewById(data.getIntExtra("id", 0));
                        String content = data.getStringExtra("content");
                        if (edit != null)
                            if (content == null) {
                                int bust = data.getIntExtra("bust", 0);
                                int waistline = data.getIntExtra("waistline", 0);
                                int hipline = data.getIntExtra("hipline", 0);
                                edit.setText(bust + "-" + waistline + "-" + hipline);
                                edit.setTag(R.string.model_bust, String.valueOf(bust));
                                edit.setTag(R.string.model_waistline, String.valueOf(waistline));
                                edit.setTag(R.string.model_hipline, String.valueOf(hipline));
                            } else
                                edit.setText(content);
                    }
                    break;

                case REQUEST_CITY:
                    // Only the text changes; the city keeps no tag.
                    String city = data.getStringExtra("city");
                    cityText.setText(city);
                    break;

                case REQUEST_CAMERA:
                    // The camera result carries nothing that is read here. The image is at
                    // cameraPath, which was passed as EXTRA_OUTPUT.
                    startCrop(cameraPath);
                    break;

                case REQUEST_PHOTO:
                    if (data != null) {
                        // The picker returns the chosen file path in the "photo" extra.
                        String path = data.getStringExtra("photo");
                        startCrop(path);
                    }
                    break;

                case REQUEST_APPLY: {
                    // The status text is rebuilt from userInfo's grade with the same three formats
                    // as status 1 in refreshInfo. The status itself is not checked here.
                    if (ModelApplication.userInfo.getGrade().equals("1")) {
                        statusText.setText(String.format(
                                getString(R.string.level1_model),
                                ModelApplication.userInfo.getMoney(), ModelApplication.userInfo.getMonth()));

                    } else if (ModelApplication.userInfo.getGrade().equals("2")) {
                        statusText.setText(String.format(
                                getString(R.string.level2_model),
                                ModelApplication.userInfo.getMoney(), ModelApplication.userInfo.getMonth()));
                    } else if (ModelApplication.userInfo.getGrade().equals("3")) {
                        statusText.setText(String.format(
                                getString(R.string.level3_model),
                                ModelApplication.userInfo.getMoney(), ModelApplication.userInfo.getMonth()));
                    }

                }
                break;

                case REQUEST_UPLOAD:
                    // The crop result is uploaded only while a token exists. Without one a toast
                    // asks for a new login, and the cropped file stays on disk.
                    if (ModelApplication.token == null) {
                        Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Reads savePath from startCrop or from the restored state. The upload runs on
                    // AvatarUploadThread behind the loading dialog.
                    File file = new File(savePath);
                    if (file.exists()) {
                        if (loadingDialog == null)
                            loadingDialog = new LoadingDialog(this);
                        loadingDialog.show();
                        new AvatarUploadThread(this, file).start();
                    } else
                        Toast.makeText(this, "上传失败, 生成照片失败", Toast.LENGTH_SHORT).show();
                    break;

                case REQUEST_AUTHENTICATION:
                    if (data != null) {
                        String realNameTitle = data
                                .getStringExtra("realnametitle");
                        realNameText.setText(realNameTitle);
                        // The same rule as in refreshInfo applies: 0 is clickable, and only 1 is
                        // selected.
                        int realName = data.getIntExtra("realname", 0);
                        realNameText.setSelected(realName == 1);
                        if (realName == 0) {
                            realNameText.setClickable(true);
                        } else {
                            realNameText.setClickable(false);
                        }
                    }
                    break;

                // The login page opened by a "log in again" answer to the save (SaveInfoRunnable) succeeded: save again.
                case 58:
                    saveInfo();
                    break;

            }// end switch
            // Passes the result on only for RESULT_OK, since this call sits inside that check.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }// end onActivityResult()

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.quit0:
                finish();
                break;

            case R.id.save:
                saveInfo();
                break;

            //////////////// 照片编辑 ////////////////////
            case R.id.changeusericon:
                // On the first open the panel is found and its two buttons are wired; later opens
                // reuse it.
                if (photoMenuPanel == null) {
                    photoMenuPanel = findViewById(R.id.popup_photo_choose);
                    findViewById(R.id.take_photo).setOnClickListener(this);
                    findViewById(R.id.choose_from_local).setOnClickListener(this);
                }
                togglePanel(photoMenuPanel, true);
                break;
            case R.id.take_photo:
                Intent takeIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The previous capture file is deleted before a new path is chosen, so at most one
                // capture file is kept.
                if (cameraPath != null) {
                    File file = new File(cameraPath);
                    if (file.exists())
                        file.delete();
                }
                cameraPath = MediaUtils.getCacheDir(this)
                        + System.currentTimeMillis() + ".jpeg";
                // A file Uri passed as EXTRA_OUTPUT makes the camera write the full image to
                // cameraPath.
                Uri uri = Uri.fromFile(new File(cameraPath));
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(takeIntent, REQUEST_CAMERA);
                // The panel slides out after the child activity has been started.
                togglePanel(photoMenuPanel, false);
                break;

            case R.id.choose_from_local:
                Intent photoIntent = new Intent(this,
                        ImageSelectActivity.class);
                photoIntent.setAction(Intent.ACTION_PICK);
                startActivityForResult(photoIntent, REQUEST_PHOTO);
                togglePanel(photoMenuPanel, false);
                break;

            /////////////// 风格 ///////////////////
            case R.id.editstyle: {
                Intent intent = new Intent(this, StyleSelectActivity.class);
                // The current style tag is sent as "type"; before any style is loaded or picked,
                // the tag is null.
                intent.putExtra("type", (String) styleText.getTag());
                startActivityForResult(intent, REQUEST_STYLE);
                break;
            }

            //////////// 个性签名 /////////////////
            case R.id.editsignature: {
                Intent intent = new Intent(this, InfoInputActivity.class);
                intent.setAction(getString(R.string.edit_signature));
                // The clicked view's id goes along so the REQUEST_INFO_INPUT result can find this
                // TextView again.
                intent.putExtra("id", id);
                intent.putExtra("content", signatureText.getText().toString());
                startActivityForResult(intent, REQUEST_INFO_INPUT);
                break;
            }

            //////////////// 姓名编辑 ///////////////////
            case R.id.editname: {
                Intent intent = new Intent(this, InfoInputActivity.class);
                intent.setAction(getString(R.string.edit_name));
                intent.putExtra("id", id);
                intent.putExtra("content", nameText.getText().toString());
                startActivityForResult(intent, REQUEST_INFO_INPUT);
                break;
            }

            ///////////////////// 性别编辑 //////////////////
            case R.id.editgender:
                if (genderPanel == null) {
                    genderPanel = findViewById(R.id.popup_gender_choose);
                    findViewById(R.id.person_male).setOnClickListener(this);
                    findViewById(R.id.person_female).setOnClickListener(this);
                }
                togglePanel(genderPanel, true);
                break;

            case R.id.person_male:
                genderText.setText(getString(R.string.male));
                genderText.setTag(1);
                togglePanel(genderPanel, false);
                break;

            case R.id.person_female:
                genderText.setText(getString(R.string.female));
                genderText.setTag(0);
                togglePanel(genderPanel, false);
                break;

            ////////////////////// 生日编辑 /////////////////
            case R.id.editbirth:
                // Set up only on the first open. The wheel starts from the stored birthday split
                // on "-", e.g. "1995-3-8" gives 1995, 3, 8. Any other shape or a parse error
                // leaves the wheel as it was, and later opens keep whatever the wheel last held.
                if (birthdayPanel == null) {
                    birthdayPanel = findViewById(R.id.popup_birthday);
                    birthdayPanel.setOnClickListener(this);
                    birthdayWheel = (WheelLayout) findViewById(R.id.wheel_birthday);

                    try {
                        String[] split = ModelApplication.userInfo.getBirthday().split("-");
                        if (split != null
                                && split.length == 3) {
                            birthdayWheel.setDate(
                                    Integer.parseInt(split[0]),
                                    Integer.parseInt(split[1]),
                                    Integer.parseInt(split[2]),
                                    false
                            );
                        }
                    } catch (Exception e) {
                    }
                }
                togglePanel(birthdayPanel, true);
                break;
            // The confirm button hides the panel and copies the wheel's date into the birthday
            // text.
            case R.id.btn_confirm_birth:
                togglePanel(birthdayPanel, false);
                birthdayText.setText(birthdayWheel.getDate());
                break;

            /////////////////// 城市 ////////////////
            case R.id.editcity: {
                // The city picker is opened without the current city.
                Intent intent = new Intent(this, CityActivity.class);
                startActivityForResult(intent, REQUEST_CITY);
                break;
            }

            //////////////////// 身形体重 ///////////////////
            case R.id.edit_three_sizes: {
                Intent intent = new Intent(this, InfoInputActivity.class);
                intent.setAction(getString(R.string.edit_three_sizes));
                intent.putExtra("id", id);
                // The shown text is split on "-", e.g. "86-60-88" gives three strings sent as the
                // bust, waistline and hipline extras.
                String sizes = measurementsText.getText().toString();
                String[] sizeSplit = sizes.split("-");
                intent.putExtra("bust", sizeSplit[0]);
                intent.putExtra("waistline", sizeSplit[1]);
                intent.putExtra("hipline", sizeSplit[2]);
                startActivityForResult(intent, REQUEST_INFO_INPUT);
                break;
            }

            case R.id.editheight: {
                Intent intent = new Intent(this, InfoInputActivity.class);
                intent.setAction(getString(R.string.edit_height));
                intent.putExtra("id", id);
                intent.putExtra("content", heightText.getText().toString());
                startActivityForResult(intent, REQUEST_INFO_INPUT);
                break;
            }

            case R.id.editweight: {
                Intent intent = new Intent(this, InfoInputActivity.class);
                intent.setAction(getString(R.string.edit_weight));
                intent.putExtra("id", id);
                intent.putExtra("content", weightText.getText().toString());
                startActivityForResult(intent, REQUEST_INFO_INPUT);
                break;
            }

            ///////////////// 我的状态 ////////////////////
            case R.id.mystatus:
                // Statuses 1 and 2 open the apply page, whose result refreshes the status text;
                // status 3 and any other value do nothing.
                switch (ModelApplication.userInfo.getStatus()) {
                    case 1:
                    case 2:
                        startActivityForResult(new Intent(this,
                                ApplyActivity.class), REQUEST_APPLY);
                        break;
                    case 3:
                        break;
                }
                break;

            ///////////////////// 简介 //////////////////
            case R.id.edit_introduction: {
                Intent intent = new Intent(UserInfoActivity.this,
                        InfoInputActivity.class);
                intent.setAction(getString(R.string.edit_introduction));
                intent.putExtra("id", id);
                intent.putExtra("content", introText.getText().toString());
                startActivityForResult(intent, REQUEST_INFO_INPUT);
                break;
            }

            ////////////////// 退出登录 ////////////////////
            case R.id.outbtn: {
                // Logging out first unregisters and then registers push again. It then clears the
                // token, swaps userInfo for an empty PriceInfo and removes the stored username,
                // password and token. commit writes these synchronously before the logout
                // broadcast and finish.
                XGPushManager.unregisterPush(this, new UnregisterCallback2(this));
                XGPushManager.registerPush(UserInfoActivity.this, new RegisterCallback2(UserInfoActivity.this));
                ModelApplication.token = null;
                ModelApplication.userInfo = new PriceInfo();
                SharedPreferences prefer = getSharedPreferences(getString(R.string.sharedpreferences_tag), ModelApplication.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefer.edit();
                edit.remove("username");
                edit.remove("password");
                edit.remove("token");
                edit.commit();
                sendBroadcast(new Intent("ixlalia.zhangzhuan.logout"));
                finish();
                break;
            }

            /////////////////// 修改性别开关 //////////////////
            case R.id.thesex:
                // Flips the selection and keeps the tag in step: selected gives 1, unselected
                // gives 0.
                v.setSelected(!v.isSelected());
                if (v.isSelected())
                    v.setTag(1);
                else
                    v.setTag(0);
                break;

            case R.id.empty_activity:
                // A tap on the overlay hides the panel stored in its tag.
                togglePanel((View) actionPanel.getTag(), false);
                break;

            //////////////////// 修改实名认证 ///////////////////
            case R.id.user_realnametitle:
                // Reachable only while the title is clickable, which is when real-name state is 0.
                Intent intent = new Intent(UserInfoActivity.this,
                        AuthenticationActivity.class);
                startActivityForResult(intent, REQUEST_AUTHENTICATION);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so no window stays attached to the destroyed activity. The
        // fields are then cleared.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        slideInAnimation = null;
        slideOutAnimation = null;
        ImageLoader2.getInstance();
        // The avatar view and the default avatar are handed to ImageLoader2.recycleImage before
        // the view reference is dropped.
        ImageLoader2.recycleImage(avatarView, ((ModelApplication) getApplication()).getDefaultAvatar());
        avatarView = null;
        // Only the camera file is deleted here; the crop output at savePath is left in place.
        if (cameraPath != null) {
            File file = new File(cameraPath);
            if (file.exists())
                file.delete();
        }
        System.gc();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The capture and crop paths are always saved, because the camera or crop result can arrive
        // after the process is recreated. The profile and token are saved only while logged in.
        outState.putString("takePath", cameraPath);
        outState.putString("savePath", savePath);
        if (ModelApplication.token != null) {
            outState.putSerializable("info", ModelApplication.userInfo);
            outState.putString("token", ModelApplication.token);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Only calls super; no view is rebuilt for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A bitmap cached by the application wins. Otherwise a non-empty avatar URL is loaded through
     * ImageLoader2, with the size, URL, transform and callback set as view tags first. A null or
     * empty URL keeps the current image.
     */
    void loadAvatar() {
        Bitmap cache = ((ModelApplication) getApplication()).getUserAvatar();
        if (cache != null)
            avatarView.setImageBitmap(cache);
        else {
            String avatarName = ModelApplication.userInfo.getAvatarUrl();
            if (avatarName != null && !avatarName.equals("")) {
                ImageLoader2.recycleImage(avatarView, null);
                avatarView.setTag(ImageLoader2.widthTag, avatarView.getMeasuredWidth());
                avatarView.setTag(ImageLoader2.heightTag, avatarView.getMeasuredHeight());
                avatarView.setTag(ImageLoader2.urlTag, avatarName);
                avatarView.setTag(
                        ImageLoader2.transformTag,
                        10002
                );
                // The callback gets this activity so the loaded image can be handled when it
                // arrives.
                avatarView.setTag(ImageLoader2.callbackTag, new AvatarLoadCallback(this));
                ImageLoader2.getInstance().load(this, avatarView, avatarName);
            }
        }
    }
}// end class UserInfoActivity
