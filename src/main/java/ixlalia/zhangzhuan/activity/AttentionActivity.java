/*
 * Shows a contact list grouped by the first pinyin letter, with a side letter bar and a hint view
 * for jumping between groups. onCreate wires the views and listeners, and only when the intent
 * carries an action does it set the title and start a background load. setSortLetters is static
 * and stamps each Notice's title with its sort letter, and showContacts either creates the adapter
 * on the first call or swaps its items later. A RESULT_OK result for request code 58 loads the
 * list again.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.Notice;
import ixlalia.zhangzhuan.util.PinyinConverter;
import ixlalia.zhangzhuan.view.LetterListView;

/**
 * 关注联系列表
 *
 */
public class AttentionActivity extends Activity {

    // 加载列表的空界面
    View emptyView;

    ListView contactList;

    // 显示拼音视图
    TextView letterHint;

    // 拼音视图
    LetterListView letterListView;

    // 列表适配器
    AttentionAdapter contactAdapter;

    /**
     * 加载通信录
     */
    final void loadContacts() {
        new AttentionLoadThread(this).start();
    }

    /**
     * 按姓名拼音首字母设置排序字母，非字母的归入"#"
     */
    static void setSortLetters(List<Notice> list) {
        // The converter is fetched once and reused for every item in the list.
        PinyinConverter converter = PinyinConverter.getInstance();
        for (Notice contact : list) {
            // A name must not be null. Empty names are not converted and go
            // straight into "#".
            if (contact.getCode().length() > 0) {
                // The code is converted to pinyin, and its first character is kept and
                // upper-cased. For example, a code whose pinyin starts with "z" yields "Z", while
                // a first character that is a digit fails the [A-Z] test and yields "#". The
                // result is stored through setTitle, so the title field carries the group letter.
                String letter = converter.toPinyin(contact.getCode()).substring(0, 1).toUpperCase(Locale.CHINA);
                if (letter.matches("[A-Z]")) {
                    contact.setTitle(letter);
                } else {
                    contact.setTitle("#");
                }
            } else {
                contact.setTitle("#");
            }
        }
    }

    /**
     * 显示联系人列表
     */
    void showContacts(List<Notice> list) {
        // emptyView is only looked up when the action equals copy_to, so for other actions this
        // empty-state toggle is skipped.
        if (emptyView != null) {
            // A null list and an empty list both show the empty view.
            if (list != null && list.size() != 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        // The first call creates the adapter and registers the item click listener; later calls
        // only replace the items, so the listener is attached once.
        if (contactAdapter == null) {
            contactAdapter = new AttentionAdapter(this, list);
            contactList.setAdapter(contactAdapter);
            contactList.setOnItemClickListener(new AttentionItemClickListener(this));
        } else {
            contactAdapter.setItems(list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other request code or result leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 58) {
            loadContacts();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);

        letterListView = (LetterListView) findViewById(R.id.attation_contact_letter);
        letterHint = (TextView) findViewById(R.id.attation_contact_letter_hint);
        contactList = (ListView) findViewById(R.id.attation_contact_list);
        // The hint view is looked up again here rather than passed from the letterHint field; both
        // calls return the same view.
        letterListView.setHintView((TextView) findViewById(R.id.attation_contact_letter_hint));
        // 右侧拼音视图监听对象
        letterListView.setLetterListener(new AttentionLetterSelectListener(this));
        // 添加关闭监听对象
        findViewById(R.id.attation_selector_close).setOnClickListener(new AttentionCloseListener(this));
        // 获取传入的action
        String action = getIntent().getAction();
        // Without an action, no title is set and loadContacts is never called, so the list stays
        // unfilled.
        if (action != null) {
            ((TextView) findViewById(R.id.attation_selector_title2)).setText(String.format(getString(R.string.add_to_text), action));
            if (action.equals(getString(R.string.copy_to))) {
                // 确定按钮监听对象
                findViewById(R.id.attation_selector_confirm).setOnClickListener(new AttentionConfirmListener(this));
                emptyView = findViewById(R.id.attation_contact_empty);
            }
            // 读取通讯录
            loadContacts();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        // 释放资源
        if (contactAdapter != null) {
            // Only the rows currently attached to the list are passed to refreshImage before the
            // adapter is detached.
            int count = contactList.getChildCount();
            for (int i = 0; i < count; i++) {
                contactAdapter.refreshImage(contactList.getChildAt(i));
            }
            // Detaching the adapter drops the list's reference to it, although the contactAdapter
            // field still holds it.
            contactList.setAdapter(null);
        }
        super.onDestroy();
        System.gc();
    }
}
