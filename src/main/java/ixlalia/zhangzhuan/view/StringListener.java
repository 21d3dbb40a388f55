package ixlalia.zhangzhuan.view;

/**
 * Callback delivering one string value.
 */
public interface StringListener {
  /**
   * {@code listener} 触发后的回调接口
   *
   * @param value 参数字符串
   */
	public void onString(String value);
}
