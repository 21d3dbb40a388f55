/*
 * Shows the signed-in user's photo album as a grid loaded from the server 18 items at a time, and
 * lets the user delete a multi-selection or upload images picked in the app or taken with the
 * camera. Every network call runs on a separate worker thread, which posts a Runnable back through
 * runOnUiThread; those Runnables read and write this fragment's package-private fields
 * (pageOffset, hasMore, adapter, activity, the upload dialog views), so that state is touched on
 * the UI thread. onCreateView must run first because it sets rootView, activity and the buttons
 * that the other methods use, and it registers the receiver that onDestroy unregisters.
 */
package ixlalia.zhangzhuan.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.ImageSelectActivity;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.adapter.GridImageAdapter;
import ixlalia.zhangzhuan.model.KeyValuePair;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.view.LoadingDialog;

/**
 * pageOffset starts at 0, grows by pageSize (18) on each loadNextPage call and is reset to 0
 * before each refresh; hasMore is written by PhotoLoadUiUpdate and read by GridScrollListener;
 * adapter stays null until the first successful load; tempImagePath and uploadDialog are created
 * on first use and then reused. loadNextPage, for example, moves the offset from 0 to 18 to 36,
 * shows the balloon view and loads with action 60, which PhotoLoadUiUpdate uses to hide the
 * balloon again.
 */
public final class AlbumFragment extends Fragment implements OnClickListener {

	// 返回后执行删除的请求码
	private final int requestUpload = 1;

	// 本地进行图片选择的请求码
	private final int requestPick = 7;

	// 拍照请求的请求码
	private final int requestCapture = 8;

	// 每次请求的图片数量
	private final int pageSize = 18;

	// 起始位置
	int pageOffset = 0;

	// 是否还有请求结果
	boolean hasMore = true;

	// 所属的主活动
	MainActivity activity;

	// 根视图
	View rootView;

	// 空页面
	View emptyView;

	// 图片网格
	GridView gridView;

	// 图片选择的按钮
	private View pickButton;

	// 选择按钮
	private Button selectButton;

	// 图片网格的适配器
	GridImageAdapter adapter;

	// 拍照的图片所在的位置
	String tempImagePath;

	// 上传进度提示框
	Dialog uploadDialog;

	// 上传进度提示框中的上传进度提示文本框
	TextView progressText;

	// 上传进度提示框中的上传进度提示滚动进度条
	View progressBar;

	/**
	 * Built at field initialization, so the same instance is registered in onCreateView and
	 * unregistered in onDestroy, which unregisterReceiver needs.
	 */
	private BroadcastReceiver receiver = new LoginReceiver(this);

	// 选择模式的设定
	void setSelectMode(final boolean mode) {
		// Uses rootView, selectButton, pickButton and adapter, so onCreateView must have run and
		// the adapter must exist; true shows the delete bar and hides the normal bar and pick
		// button, false restores them.
		if (mode) {
			this.rootView.findViewById(R.id.normal_bar).setVisibility(View.GONE);
			this.rootView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
			this.selectButton.setSelected(true);
			this.selectButton.setBackgroundResource(R.drawable.selector_diy_bg);
			this.selectButton.setText(this.activity.getString(R.string.cancel));
			this.adapter.setSelectionMode(true);
			this.pickButton.setVisibility(View.GONE);
		} else {
			this.rootView.findViewById(R.id.normal_bar).setVisibility(View.VISIBLE);
			this.rootView.findViewById(R.id.delete).setVisibility(View.GONE);
			this.selectButton.setSelected(false);
			this.selectButton.setBackgroundResource(R.drawable.selector_diy_green);
			this.selectButton.setText(this.activity.getString(R.string.batch));
			this.adapter.setSelectionMode(false);
			this.pickButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 请求网络数据，返回新的数据集
	 * @param action 动作，刷新或加载更多
	 */
	final void loadPhotos(final int action) {
		// 启动线程
		new PhotoLoadThread(this, action).start();
	}

	// 对当前选择的图片进行删除，传输给服务器端
	final void uploadSelected() {
		// id的编码联合起来
		final StringBuilder ids = new StringBuilder();
		// On an empty selection nothing happens: no thread starts and no loading dialog appears.
		final List<KeyValuePair> kvPairs = this.adapter.getSelectedItems();
		// 如果选择项数量不为零
		if (!kvPairs.isEmpty()) {
			// 根据图片名提取图片的id
			for (final KeyValuePair pair : kvPairs) {
				// Each key gets a trailing comma, e.g. keys 12 and 34 give "12,34,"; DeleteThread
				// removes the last comma before sending.
				ids.append(pair.getKey()).append(",");
			}
			// 操作进度条
			if (this.activity.progressView == null) {
				// The loading dialog lives on the activity and is shared with the camera upload
				// path, so it is created once and reused; DeleteResultUpdate dismisses it.
				this.activity.progressView = new LoadingDialog(this.activity);
			}
			this.activity.progressView.show();
			// 启动线程
			new DeleteThread(this, ids).start();
		}
	}

	// 用户登录完毕后执行，将内容重新加载
	public final void updateLoginState() {
		// pageOffset is not reset here; LoginReceiver and the retry callbacks set it to 0 before
		// this runs.
		if (ModelApplication.token != null) {
			this.rootView.findViewById(R.id.upload_hint).setVisibility(View.VISIBLE);
			// 请求图片
			loadPhotos(58);
			this.selectButton.setVisibility(View.VISIBLE);
		} else {
			// Logged out, only the batch button is hidden here; LoginReceiver empties the grid on
			// logout.
			this.selectButton.setVisibility(View.GONE);
		}
	}

	// 获取本地图片的方法
	public final void chooseImageSource(final int method) {
		// 0 opens ImageSelectActivity, whose result arrives under requestPick with a "photo" path
		// list; 1 starts the camera under requestCapture; any other value does nothing.
		switch (method) {
		case 0:
			startActivityForResult(new Intent(this.activity, ImageSelectActivity.class), this.requestPick);
			break;
		case 1:
			final Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The output path is computed once and reused, so every capture writes the same
			// temp.jpeg in the cache directory.
			if (this.tempImagePath == null) {
				this.tempImagePath = MediaUtils.getCacheDir(this.activity) + "temp.jpeg";
			}
			// The camera writes the image to this file instead of returning it in the result
			// Intent, which is why the requestCapture branch reads tempImagePath.
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.tempImagePath)));
			startActivityForResult(getImageByCamera, this.requestCapture);
			break;
		}
	}

	// 更新显示下一页
	public final void loadNextPage() {
		// 页面偏移
		this.pageOffset += this.pageSize;
		// 气球显示
		this.rootView.findViewById(R.id.balloon).setVisibility(View.VISIBLE);
		// 请求下一页照片
		loadPhotos(60);
	}

	// 活动请求结束后产生的数据
	@SuppressWarnings("unchecked")
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Results other than RESULT_OK are ignored, and then the super call is skipped as well.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 重新删除选择的图片
			case requestUpload:
				// An OK result for requestUpload runs the delete of the current selection again.
				uploadSelected();
				break;
			// 接受到图片列表的处理
			case requestPick:
				// 提取图片路径列表
				final List<String> paths = data.getStringArrayListExtra("photo");
				// 判断令牌是否存在
				if (ModelApplication.token == null) {
					// Without a token no upload starts and the picked paths are dropped.
					Toast.makeText(this.activity, "请重新登录", Toast.LENGTH_SHORT).show();
				} else {
					// 对话框的初始化
					if (this.uploadDialog == null) {
						// The dialog and its text and progress views are built only once; later
						// uploads reuse them, and DismissUpdate resets the text after each run.
						final View view = LayoutInflater.from(this.activity).inflate(R.layout.progress_dialog, null);
						this.progressText = (TextView)view.findViewById(R.id.info);
						this.progressBar = view.findViewById(R.id.progress);
						// 自定义对话框
						this.uploadDialog = new Dialog(this.activity, R.style.ShareDialog);
						this.uploadDialog.setContentView(view);
						// 防止点击对话框外取消
						this.uploadDialog.setCanceledOnTouchOutside(false);
						// 消除点击的取消监听
						this.uploadDialog.setOnCancelListener(new CancelListener(this));
						final Window window = this.uploadDialog.getWindow();
						final WindowManager.LayoutParams layoutParams = window.getAttributes();
						// Width is 70% of the display width, truncated, e.g. a 1080 px display
						// gives 756 px.
						layoutParams.width = (int)(this.activity.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
						window.setAttributes(layoutParams);
					}
					this.uploadDialog.show();
					// Shown again here because UploadDoneUpdate hides the progress bar at the end
					// of the previous upload.
					this.progressBar.setVisibility(View.VISIBLE);
					// 线程启动
					new UploadThread(this, paths).start();
				}
				break;
			// 拍摄图片完成待处理
			case requestCapture:
				// 判断令牌是否存在
				if (ModelApplication.token == null) {
					Toast.makeText(this.activity, "请重新登录", Toast.LENGTH_SHORT).show();
					// This return also skips the super call at the end.
					return;
				} else {
					final File file = new File(this.tempImagePath);
					if (file.exists()) {
						try {
							// 对相册进行处理
							final String path = MediaUtils.compressImage(this.tempImagePath, MediaUtils.getGerminationUploadDir(this.activity, ModelApplication.userInfo.getUsername()), true);
							final File target = new File(path);
							if (target.exists()) {
								// 操作进度条
								if (this.activity.progressView == null) {
									this.activity.progressView = new LoadingDialog(this.activity);
								}
								this.activity.progressView.show();
								// 上传文件
								new SingleUploadThread(this, target).start();
							} else {
								Toast.makeText(this.activity, "上传失败", Toast.LENGTH_SHORT).show();
							}
						} catch (final OutOfMemoryError e) {
							// Both caught failures only show a toast; the temp capture is still
							// deleted below.
							Toast.makeText(this.activity, MediaUtils.getFileName(this.tempImagePath) + "这张图太大,你可以重试", Toast.LENGTH_SHORT).show();
						} catch (final IOException e) {
							Toast.makeText(this.activity, "未找到" + MediaUtils.getFileName(this.tempImagePath), Toast.LENGTH_SHORT).show();
						}
						// Runs after every attempt on an existing capture, whatever its outcome;
						// the compressed copy is handled separately by SingleUploadResultUpdate.
						file.delete();
					}
				}
				break;
			// 刷新图片
			case 58:
				// 将图片偏移量设置为0
				this.pageOffset = 0;
				// 请求图片
				loadPhotos(58);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// 按钮点击处理
	@Override
	public final void onClick(final View button) {
		switch (button.getId()) {
		// 批量选择
		case R.id.select_button:
			// Before the first successful load there is no adapter, so the batch button does
			// nothing.
			if (this.adapter == null) {
				break;
			}
			// The button's selected flag records the current mode; leaving select mode also
			// redraws the grid items.
			if (!this.selectButton.isSelected()) {
				setSelectMode(true);
			} else {
				setSelectMode(false);
				this.adapter.notifyDataSetChanged();
			}
			break;
		// 删除图片
		case R.id.delete:
			uploadSelected();
			break;
		// 图片上传
		case R.id.pick_button:
			// Hands off to the activity's bottom menu with argument 0.
			this.activity.showBottomMenu(0);
			break;
		}
	}

	/**
	 * 该函数实现AlbumFragment这个活动的初始化工作
	 * 1.初始化界面视图
	 * 2.初始化界面中的元素
	 * 3.实例化活动对象
	 * 4.初始化广播监听器
	 * 5.根据登录或退出状态进行画面更新
	 */ 
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// 初始化界面视图
		this.rootView = inflater.inflate(R.layout.fragment_album, null);
		// 获得各项元素的对象
		final View rootView = this.rootView;
		rootView.findViewById(R.id.delete).setOnClickListener(this);
		this.selectButton = (Button)rootView.findViewById(R.id.select_button);
		this.selectButton.setOnClickListener(this);
		// Starts unselected, which onClick reads as not being in select mode.
		this.selectButton.setSelected(false);
		this.gridView = (GridView)rootView.findViewById(R.id.grid);
		this.pickButton = rootView.findViewById(R.id.pick_button);
		this.pickButton.setOnClickListener(this);
		this.emptyView = rootView.findViewById(R.id.empty);
		// 活动对象的实例化
		this.activity = (MainActivity)getActivity();
		// 实例化IntentFilter对象
		final IntentFilter filter = new IntentFilter();
		/**
		 * 添加接收到广播的条件
		 * 1.用户登出的情况
		 * 2.用户登录的情况
		 */ 
		filter.addAction("ixlalia.zhangzhuan.logout");
		// Any other action makes LoginReceiver return early. updateLoginState runs last because it
		// needs rootView, selectButton and activity set above and may start a load.
		filter.addAction("ixlalia.zhangzhuan.login");
		// 注册接受器
		this.activity.registerReceiver(this.receiver, filter);
		// 根据当前的登录状态进行登录或退出的处理
		updateLoginState();
		return this.rootView;
	}

	// 在该fragment的生命周期的结束时消除接收器的监听
	@Override
	public final void onDestroy() {
		// Pairs with the registration in onCreateView and uses the activity set there, so it
		// relies on onCreateView having run.
		this.activity.unregisterReceiver(this.receiver);
		super.onDestroy();
	}
}
