package ixlalia.zhangzhuan.activity;

import java.io.File;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * Uploads the file with the session token, stores the new photo URL on success, and always posts
 * the result.
 */
final class ImageUploadThread extends Thread {

	/**
	 * Instantiates a new image upload thread.
	 *
	 * @param detailActivity the info detail activity
	 * @param localFile the local file
	 */
	ImageUploadThread(InfoDetailActivity detailActivity, File localFile) {
        super();
		this.activity = detailActivity;
		this.file = localFile;
	}

	/** The info detail activity. */
	final InfoDetailActivity activity;
	
	/** The file. */
	private final File file;

	/* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
	public final void run() {
		MessageInfo messageInfo = ApiClient.postForm("uploadimage.php?",
                file.getAbsolutePath(), file.getName(), new String[]{"token", ModelApplication.token});
        // The user's photo URL is set here, off the UI thread, before the result runnable reads it
        // for loadBackground.
        if ((messageInfo != null) && (messageInfo.getCount() == 0))
        {
        	String value = JsonParser.parsePhotoUrl(messageInfo.getContent());
        	ModelApplication.userInfo.setImage(value);
        }
        activity.runOnUiThread(new ImageUploadResultRunnable(this, messageInfo, file));
    }
}
