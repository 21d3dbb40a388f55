package ixlalia.zhangzhuan.view;

/**
 * Callback with a string array and the selected position.
 */
public interface StringArrayListener {
  /**
   * {@code listener} 触发后的回调接口
   *
   * @param values 参数字符串
   */
	public void onItemSelected(String[] values , int pos);
}
