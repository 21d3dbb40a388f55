/*
 * Builds the chat input bar inside this RelativeLayout and routes every button tap through the
 * single onClick switch, keyed by view id. Text mode and hold-to-talk mode are swapped by changing
 * the visibility of the text area, record button, send button and more button. The voice toggle's
 * selected state records which mode is active. The emoji pager and the more panel are created on
 * first tap, added under the bar with one shared LayoutParams, and shown one at a time.
 * setActivity must be called before the voice, send or more buttons are tapped, because those
 * branches call the activity without a null check.
 */
package ixlalia.zhangzhuan.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.ChatActivity;

/**
 * IM 底部 Layout，包括 “文本输入”，“表情”，“拍照”，“录音” 等功能
 */
public class ChatView extends RelativeLayout implements View.OnClickListener {
    /**
     * A single key-down delete event, built when the view is constructed and never reassigned.
     */
    final KeyEvent DELETE_KEY_EVENT = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
    /**
     * 切换到语音输入
     */
    View voiceToggle;
    /**
     * “更多”按钮
     */
    View voiceLayout;

    /**
     * 按住说话录音按钮
     */
    RecordButton recordButton;

    /**
     * 文本输入框
     */
    EditText editText;

    /**
     * 显示 “语音输入” 或者 “文本输入” 按钮，根据 situation 做切换
     */
    View textModeView;

    /**
     * “发送消息” 按钮，只有当 EditText 中有内容时才显示
     */
    View sendButton;

    /**
     * “更多” 扩展面板，包括拍照、礼物等
     */
    View morePanel;

    /**
     * 显示 “表情”图片
     */
    FaceViewPager facePager;

    /**
     * 扩展面板和表情窗口的 LayoutParams
     */
    RelativeLayout.LayoutParams layoutParams;

    /**
     * 上下文对象
     */
    Context context;

    /**
     * Receives send, photo-pick and present requests; null until setActivity and again after
     * release.
     */
    ChatActivity activity;

    public ChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    /**
     * Runs from both constructors, so every ChatView has its child listeners wired before it is
     * shown.
     */
    private void initViews(Context context) {

        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the root's layout_ attributes from XML, so addView
        // below gives the root this RelativeLayout's default layout parameters.
        View root = inflater.inflate(R.layout.chat_view, null);

        // 初始化扩展窗口的 LayoutParams
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Both panels created later reuse this one params object, which places each of them
        // directly below the input bar.
        layoutParams.addRule(RelativeLayout.BELOW, root.getId());
        addView(root);

        // 初始化语音切换按钮和更多按钮
        voiceToggle = root.findViewById(R.id.voiceToggle);
        voiceToggle.setOnClickListener(this);
        voiceLayout = root.findViewById(R.id.voiceLayout);
        voiceLayout.setOnClickListener(this);

        recordButton = (RecordButton) root.findViewById(R.id.recordBtn);

        sendButton = root.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(this);
        textModeView = root.findViewById(R.id.textMode);
        // 表情按钮
        root.findViewById(R.id.faceButton).setOnClickListener(this);
        editText = (EditText) root.findViewById(R.id.textEdit);

        // 设定表情删除事件
        editText.setOnKeyListener(new EmojiBackspaceListener(this));
        // 设定 touch 事件监听
        editText.setOnTouchListener(new ChatTouchListener(this));
        // 设定输入变化监听，当有内容时显示发送按钮
        editText.addTextChangedListener(new ChatTextWatcher(this));
    }

    /**
     * 设定录音按钮使用的图片
     *
     * @param imageView
     */
    public final void setRecordImage(ImageView imageView) {
        recordButton.setVolumeView(imageView);
    }

    /**
     * 初始化语音保存路径
     *
     * @param path
     */
    public final void setRecordPath(String path) {
        recordButton.setSavePath(path);
    }

    /**
     * The same activity also becomes the record button's callback.
     */
    public final void setActivity(ChatActivity a) {
        this.activity = a;
        this.recordButton.setCallback(a);
    }

    /**
     * 对当前窗口的返回通知进行了拦截 如果当前 “更多” 或者 “表情输入” 窗口显示，首先关闭窗口
     *
     * @return True:如果没有其他内容被关闭，需要 Activity 对事件继续处理;False:如果有内容被关闭则不进行后续处理
     */
    public final boolean handleBackPressed() {
        // Only one panel is closed per back press, the more panel first. Example: with the emoji
        // pager open, the first call hides it and returns false; the next call returns true so the
        // activity handles back itself.
        if (morePanel != null && morePanel.getVisibility() == VISIBLE) {
            morePanel.setVisibility(View.GONE);
        } else if (facePager != null && facePager.getVisibility() == VISIBLE) {
            facePager.setVisibility(View.GONE);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Detaches the EditText listeners, releases the record button and emoji pager, and nulls those
     * fields, so no input event or click may reach this view afterwards. The view must still be
     * attached, since its parent is read and cast without a check.
     */
    public final void release() {
        this.editText.setOnKeyListener(null);
        this.editText.setOnTouchListener(null);
        this.editText.setOnFocusChangeListener(null);
        this.editText = null;
        this.activity = null;
        this.recordButton.release();
        this.recordButton = null;
        if (this.facePager != null) {
            this.facePager.setFaceListener(null);
            this.facePager.release();
            this.facePager = null;
        }

        ViewGroup parent = (ViewGroup) this.getParent();
        // Clears every child of the parent, this view included, not just this view.
        parent.removeAllViews();
        System.gc();
    }

    @Override
    public void onClick(View v) {
        // Ids from the more panel's buttons reach this switch only after that panel has been
        // inflated, because their listeners are set there.
        switch (v.getId()) {
            case R.id.voiceToggle:
                // 点击语音输入
                if (this.activity.canSendMessage()) {

                    // A selected toggle means hold-to-talk mode is showing, so tapping it switches
                    // back to text.
                    if (this.voiceToggle.isSelected()) {
                        // 切换到文字输入
                        if (this.editText.getText().toString().length() > 0) {
                            this.voiceLayout.setVisibility(View.GONE);
                            this.sendButton.setVisibility(View.VISIBLE);
                        }
                        this.textModeView.setVisibility(View.VISIBLE);
                        this.voiceToggle.setSelected(false);
                        this.recordButton.setVisibility(View.GONE);

                    } else {
                        // 切换到按住说话，同时显示录音按钮
                        this.voiceLayout.setVisibility(View.VISIBLE);
                        this.voiceToggle.setSelected(true);
                        this.sendButton.setVisibility(View.GONE);
                        this.textModeView.setVisibility(View.GONE);
                        this.recordButton.setVisibility(View.VISIBLE);
                        if (this.facePager != null) {
                            this.facePager.setVisibility(View.GONE);
                        }
                        if (this.morePanel != null) {
                            this.morePanel.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case R.id.sendButton:
                // 消息发送
                if (this.activity.canSendMessage()) {
                    // The input is trimmed before the check, so whitespace-only text counts as
                    // empty; for example "  hi " is sent as "hi".
                    String input = editText.getText().toString().trim();

                    if (input.length() == 0) {
                        // 如果发送内容为空，进行提示
                        Toast.makeText(context, "发送内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // 正常发送
                        this.activity.sendText(input);
                        // The box is cleared only after sendText returns, and only on the
                        // non-empty branch.
                        editText.setText("");
                    }
                }
                break;

            case R.id.faceButton:
                // Built once and added hidden; later taps only toggle its visibility.
                if (this.facePager == null) {
                    // 创建表情选择窗口
                    this.facePager = new FaceViewPager(context);
                    this.facePager.setVisibility(View.GONE);
                    int padding = getResources().getDimensionPixelSize(R.dimen.face_padding);
                    this.facePager.setPadding(padding, padding, padding, padding);
                    this.facePager.setLayoutParams(layoutParams);
                    this.facePager.setFaceListener(new ChatInputListener(this));
                    this.addView(this.facePager);
                }

                if (this.facePager.getVisibility() == View.VISIBLE) {
                    // 表情选择窗口已弹出，点击表情按钮，隐藏选择窗口
                    this.facePager.setVisibility(View.GONE);

                } else {
                    // 表情选择窗口未弹出，弹出选择窗口，同时隐藏软键盘
                    if (this.morePanel != null) {
                        this.morePanel.setVisibility(View.GONE);
                    }
                    // The context is cast to Activity here, so this view must be created with an
                    // Activity context.
                    InputMethodManager manager = (InputMethodManager) ((Activity) context)
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    this.facePager.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_album:
                // The album button passes 0 and the take-photo button passes 1; the present button
                // calls openPresent instead.
                this.activity.pickPhoto(0);
                break;

            case R.id.btn_take_photo:
                this.activity.pickPhoto(1);
                break;

            case R.id.btn_present:
                this.activity.openPresent();
                break;

            case R.id.voiceLayout:
                // 点击更多
                if (this.morePanel == null) {
                    this.morePanel = LayoutInflater.from(context).inflate(R.layout.chat_more, null);
                    this.morePanel.setLayoutParams(this.layoutParams);
                    this.morePanel.setVisibility(View.GONE);
                    this.addView(this.morePanel);
                    this.morePanel.findViewById(R.id.btn_album).setOnClickListener(this);
                    this.morePanel.findViewById(R.id.btn_take_photo).setOnClickListener(this);
                    this.morePanel.findViewById(R.id.btn_present).setOnClickListener(this);
                }
                if (this.activity.canSendMessage()) {
                    if (this.morePanel.getVisibility() == VISIBLE) {
                        // 已经打开，则隐藏
                        this.morePanel.setVisibility(View.GONE);
                    } else {
                        // 弹开蒙层，同时隐藏软键盘
                        InputMethodManager manager = (InputMethodManager) ((Activity) context)
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        this.morePanel.setVisibility(View.VISIBLE);
                        if (this.facePager != null) {
                            this.facePager.setVisibility(View.GONE);
                        }
                        this.morePanel.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
