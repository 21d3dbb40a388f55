/*
 * Callback receiving a save directory and a file name as two strings.
 */
package ixlalia.zhangzhuan.view;

public interface TwoStringListener {

	public void onValues(String  saveDir, String fileName);

}
