/*
 * Requirement list screen with two tabs that share one list view, one pull-to-refresh scroll view
 * and one adapter. Each tab's items, page offset, busy flags and scroll position live in its own
 * TabState. Loads go through startLoad to a BeanListLoadThread, whose result runnable fills the
 * TabState and rebinds the list only for the selected tab. Action codes 58 (first load), 59 (pull
 * refresh) and 60 (load more) travel through threads, results and reloads. The root view is built
 * once and reattached on later onCreateView calls, and a tab view's selected state marks that a
 * load has been started for that tab.
 */
package ixlalia.zhangzhuan.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.RequestCreateActivity;
import ixlalia.zhangzhuan.activity.RequirementManagerActivity;
import ixlalia.zhangzhuan.adapter.ModelListAdapter;
import ixlalia.zhangzhuan.util.ExpandController;
import ixlalia.zhangzhuan.view.RefreshListView;

import mivarel.cjx.component.view.RefreshScrollView;

/**
 * 主界面需求下标页
 *
 */
public final class RequestTabFragment extends BaseTabFragment implements OnClickListener {
    /**
     * 主界面
     */
    MainActivity activity;

    /**
     * 提示对话框
     */
    Dialog dialog;

    /**
     * 第一次加载时初始化
     */
    View rootView;

    /**
     * 请求码
     */
    private final int requestCreateCode = 4;
    /**
     * requestCreateCode is a case label in onActivityResult, so it must stay a constant. Neither
     * code may equal 58, 59 or 60, which that switch also handles. Code 5 matches the code
     * RequestItemClickListener uses, so detail results update votes too.
     */
    private final int requirementManagerCode = 5;

    /**
     * 两个标签的状态
     */
    TabState[] tabs;

    /**
     * 每页数量
     */
    final int pageSize = 8;

    /**
     * 当前选中标签所在索引
     */
    int selectedTab = 0;

    /**
     * 标签宽度
     */
    int tabWidth = 0;

    /**
     * 滚动内容
     */
    RefreshScrollView scrollView;

    /**
     * 选中标签指示
     */
    TextView tabTitle;

    /**
     * 需求条目
     */
    RefreshListView listView;

    /**
     * 需求列表适配
     */
    ModelListAdapter adapter;

    /**
     * 操作菜单
     */
    View filterBar;

    /**
     * 无内容显示
     */
    View emptyHint;

    /**
     * 点击时的遮盖层
     */
    View overlay;

    /**
     * 滚动到底部时显示加载界面
     */
    View footerLoading;

    /**
     * 启动线程加载指定标签的数据
     */
    void startLoad(final int actionType, final int type) {
        // Each call starts its own thread. Callers test the tab's flags or its selected state
        // before calling.
        new BeanListLoadThread(this, actionType, type).start();
    }

    /**
     * 刷新列表内容
     */
    final void updateList() {
        // The adapter is created on the first bind; after that only its items are swapped. The
        // boolean passed along tells it whether tab 0 is the one shown.
        if (adapter == null) {
            adapter = new ModelListAdapter(tabs[selectedTab].items, activity,
                    selectedTab == 0);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new RequestItemClickListener(this));
        } else {
            adapter.replaceItems(tabs[selectedTab].items, selectedTab == 0);
        }
    }

    /**
     * 显示操作菜单
     */
    public final void showOverlay() {
        overlay.setVisibility(View.VISIBLE);
        filterBar.setVisibility(View.VISIBLE);
    }

    /**
     * 更新条目状态
     */
    public final void applyFilter(final boolean sortDesc, final String orderBy) {
        // Before the first bind there is no adapter, so the filter is dropped.
        if (adapter != null) {
            adapter.updateState(sortDesc, orderBy);
        }
    }

    /**
     * 隐藏操作菜单
     */
    public final void hideOverlay() {
        overlay.setVisibility(View.GONE);
        filterBar.setVisibility(View.GONE);
        // Also deselects the host's action button so it matches the closed menu.
        activity.getActionButton().setSelected(false);
    }

    @Override
    public final void reset() {
        // Images of the visible rows are recycled first, while the adapter still backs those
        // children.
        if (adapter != null) {
            // 回收已加载图片
            for (int i = 0, count = listView.getChildCount(); i < count; i++) {
                adapter.recycleImage(listView.getChildAt(i));
            }
        }

        // Each tab goes back to its freshly built state. dirty set to true shows the empty hint on
        // the next switch. A deselected tab view lets ensureLoaded or a tab switch start a fresh
        // load.
        for (final TabState tab : tabs) {
            if (tab.items != null) {
                tab.items.clear();
            }
            tab.loaded = false;
            tab.loading = false;
            tab.dirty = true;
            tab.loadingMore = false;
            tab.scrollPosition = 0;
            tab.scrollOffset = 0;
            tab.pageOffset = 0;
            tab.tabView.setSelected(false);
        }
        // Kept hidden until a result runnable makes it visible again.
        scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void ensureLoaded() {
        // The tab view's selected state marks that a load was started. After reset it is false, so
        // this call loads with action 58; otherwise nothing happens.
        if (!tabs[selectedTab].tabView.isSelected()) {
            tabs[selectedTab].tabView.setSelected(true);
            startLoad(58, selectedTab);
        }
    }

    @Override
    public final void scrollToTop() {
        listView.setSelection(0);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only successful returns are handled; a cancelled screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final String id = data.getAction();
                final boolean status = data.getBooleanExtra("status", false);
                final String chatCount = data.getStringExtra("chat");
                final String voteCount = data.getStringExtra("people");
                // Vote fields from the returned intent are applied only for
                // requirementManagerCode, matched by the id carried in the intent action.
                if (requestCode == requirementManagerCode && adapter != null) {
                    adapter.updateVote(id, status, chatCount, voteCount);
                }
            }
            switch (requestCode) {
            case requestCreateCode:
                // After a requirement is created, tab 0 reloads from offset 0 if it is shown.
                // Otherwise it is only deselected, so switching to it starts a fresh load.
                if (selectedTab == 0) {
                    tabs[selectedTab].pageOffset = 0;
                    startLoad(58, selectedTab);
                } else {
                    tabs[0].tabView.setSelected(false);
                }
                break;
            // Codes 58 to 60 reissue that same action for the current tab.
            case 58:
                startLoad(58, selectedTab);
                break;
            case 59:
                startLoad(59, selectedTab);
                break;
            case 60:
                startLoad(60, selectedTab);
                break;
            }
        }
    }

    @Override
    public final void onClick(final View v) {
        // Both tab views fall into one branch, and either one flips between the two tabs rather
        // than selecting the tapped tab.
        switch (v.getId()) {
        case R.id.request_tab_current:
            // NOT BREAK!
        case R.id.request_tab_another:
            // The leaving tab's first visible row and its top pixel offset are saved so that
            // returning restores the same scroll.
            tabs[selectedTab].scrollPosition = listView.getFirstVisiblePosition();
            if (listView.getChildCount() > 0) {
                tabs[selectedTab].scrollOffset = listView.getChildAt(0).getTop();
            } else {
                tabs[selectedTab].scrollOffset = 0;
            }
            final int lastSelected = selectedTab;
            // With two tabs the index simply flips: 0 becomes 1, and 1 becomes 0.
            final int currentSelected = (selectedTab == 1) ? (0) : (1);
            selectedTab = currentSelected;
            // The indicators follow the new tab's own flags, because a background load may still
            // be running for it.
            if (tabs[selectedTab].loading) {
                scrollView.startRefresh();
            } else {
                scrollView.finishRefresh();
            }
            if (tabs[selectedTab].loadingMore) {
                footerLoading.setVisibility(View.VISIBLE);
            } else {
                footerLoading.setVisibility(View.GONE);
            }
            // A tab that has never received a reply shows the empty hint.
            if (tabs[selectedTab].dirty) {
                emptyHint.setVisibility(View.VISIBLE);
            } else {
                emptyHint.setVisibility(View.GONE);
            }
            tabTitle.setText(tabs[selectedTab].tabView.getText());
            // A tab whose load already started is bound from its stored items. Otherwise it is
            // marked, the list is hidden, and a first load starts.
            if (tabs[selectedTab].tabView.isSelected()) {
                updateList();
                scrollView.setVisibility(View.VISIBLE);
            } else {
                tabs[selectedTab].tabView.setSelected(true);
                scrollView.setVisibility(View.INVISIBLE);
                startLoad(58, selectedTab);
            }
            // Restores the position saved when this tab was last left; both values are 0 for a tab
            // never scrolled.
            listView.setSelectionFromTop(tabs[selectedTab].scrollPosition,
                    tabs[selectedTab].scrollOffset);
            // The title indicator slides one tab width. For example, with tabWidth 360, moving to
            // tab 1 goes from x 0 to 360, and fillAfter keeps it there after the 250 ms animation.
            final TranslateAnimation animation = new TranslateAnimation(lastSelected
                    * tabWidth, currentSelected * tabWidth, 0.0f, 0.0f);
            animation.setFillAfter(true);
            animation.setDuration(250);
            tabTitle.startAnimation(animation);
            break;

        case R.id.request_create_bean:
            hideOverlay();
            // The login screen opens only when there is no token and none is already flagged as
            // showing. The else branch runs when a token exists or loginShowing is already true.
            if ((ModelApplication.token == null)
                    && !ModelApplication.loginShowing) {
                ModelApplication.loginShowing = true;
                startActivity(new Intent(activity, LoginActivity.class));
            } else {
                startActivityForResult(new Intent(activity, RequestCreateActivity.class), requestCreateCode);
            }
            break;

        case R.id.request_offer_beans:
            hideOverlay();
            // The dialog is built on the first tap and reused on later ones.
            if (dialog == null) {
                final View dialogView = LayoutInflater.from(activity).inflate(
                        R.layout.dialog_beans, null);
                final TextView confirmView = (TextView) dialogView
                        .findViewById(R.id.dialog_beans_confirm);
                confirmView.setText(getString(R.string.contact_customer_service));
                confirmView.setOnClickListener(new ConfirmClickListener(this));
                dialogView.findViewById(R.id.dialog_beans_cancel).setOnClickListener(
                        new DialogDismissListener(this));
                final TextView title = (TextView) dialogView
                        .findViewById(R.id.dialog_beans_title);
                final TextView content = (TextView) dialogView
                        .findViewById(R.id.dialog_beans_content);
                title.setText(activity.getString(R.string.beans_coming));
                content.setText(java.lang.String.format(
                        activity.getString(R.string.contact_content),
                        activity.getString(R.string.phone_number)));
                dialog = new Dialog(activity, R.style.dialog_style_default);
                dialog.setContentView(dialogView);
                final Window window = dialog.getWindow();
                final WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog width is 80% of the display width, e.g. 864 px on a 1080 px display.
                lp.width = (int) (activity.getWindowManager().getDefaultDisplay()
                        .getWidth() * 0.8);
                window.setAttributes(lp);
            }
            dialog.show();
            break;

        case R.id.request_manage_bean:
            hideOverlay();
            // Uses the same login check as the create button.
            if ((ModelApplication.token == null)
                    && !ModelApplication.loginShowing) {
                ModelApplication.loginShowing = true;
                startActivity(new Intent(activity, LoginActivity.class));
            } else {
                startActivityForResult(new Intent(activity, RequirementManagerActivity.class), requirementManagerCode);
            }
            break;

        case R.id.request_sub_layer:
            hideOverlay();
            break;
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // On a later call, the kept rootView is detached from its old parent before being
        // returned; Android throws if a view that still has a parent is added again.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);

            // A zero-duration animation puts the indicator back under the selected tab at once;
            // tab 0 needs no shift.
            if (selectedTab != 0) {
                final Animation animation = new TranslateAnimation(0.0f,
                        selectedTab * tabWidth, 0.0f, 0.0f);
                animation.setFillAfter(true);
                animation.setDuration(0);
                tabTitle.startAnimation(animation);
            }
            // onDestroy cleared the list's adapter, so it is reattached here and the saved scroll
            // is restored.
            if (adapter != null) {
                listView.setAdapter(adapter);
                listView.setSelectionFromTop(tabs[selectedTab].scrollPosition,
                        tabs[selectedTab].scrollOffset);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_tab_bean_request, null);
            activity = (MainActivity) getActivity();
            // There are exactly two TabState entries. TabWidthLayoutListener divides the bar width
            // by this count, and onClick assumes two tabs.
            tabs = new TabState[] {
                    new TabState(this),
                    new TabState(this)
            };
            tabs[0].tabView = (TextView) rootView
                    .findViewById(R.id.request_tab_current);
            tabs[1].tabView = (TextView) rootView
                    .findViewById(R.id.request_tab_another);
            tabTitle = (TextView) rootView.findViewById(R.id.request_tab_title);
            tabs[0].tabView.setOnClickListener(this);
            tabs[1].tabView.setOnClickListener(this);
            filterBar = rootView.findViewById(R.id.request_create_manage);
            overlay = rootView.findViewById(R.id.request_sub_layer);
            overlay.setOnClickListener(this);
            rootView.findViewById(R.id.request_offer_beans).setOnClickListener(this);
            rootView.findViewById(R.id.request_create_bean)
                    .setOnClickListener(this);
            rootView.findViewById(R.id.request_manage_bean).setOnClickListener(
                    this);
            // 注册滚动监听
            listView = (RefreshListView) rootView.findViewById(R.id.request_list_simple);
            listView.setLoadMoreListener(new LoadMoreListener(this));
            scrollView = (RefreshScrollView) rootView
                    .findViewById(R.id.request_scroll_simple);
            emptyHint = rootView.findViewById(R.id.request_list_hint);
            footerLoading = rootView.findViewById(R.id.request_list_loading);
            final View hintLayout = rootView
                    .findViewById(R.id.request_pull_hint);
            scrollView.setRefreshListener(new ScrollRefreshListener(this));
            scrollView.setStateListener(new ExpandController(activity,
                    hintLayout.findViewById(R.id.request_pull_content),
                    hintLayout.findViewById(R.id.request_pull_progress),
                    (TextView) hintLayout.findViewById(R.id.request_pull_state)));
            // The tab width is known only after layout, so the listener measures the tabs' parent
            // then.
            final View tabView = (View) tabs[0].tabView.getParent();
            // 布局完成后计算标签宽度
            tabView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TabWidthLayoutListener(this, tabView));

            // Marking the tab as selected before loading lets ensureLoaded and onClick skip a
            // second first load.
            tabs[selectedTab].tabView.setSelected(true);
            // 加载当前标签的数据
            startLoad(58, selectedTab);
        }

        // The action button mirrors whether the overlay menu is open, including after a reattach.
        activity.getActionButton().setSelected(overlay.getVisibility() == View.VISIBLE);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The scroll position is saved before the adapter is detached, so the next onCreateView
        // can restore it.
        if (adapter != null) {
            tabs[selectedTab].scrollPosition = listView.getFirstVisiblePosition();
            if (listView.getChildCount() > 0) {
                tabs[selectedTab].scrollOffset = listView.getChildAt(0).getTop();
            } else {
                tabs[selectedTab].scrollOffset = 0;
            }

            listView.setAdapter(null);
        }
        System.gc();
    }
}
