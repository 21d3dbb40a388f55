/*
 * Worker thread that uploads the identity form from AuthenticationActivity: the images taken from
 * the two photo views plus the text fields, in one form request. The response is posted back to
 * the UI thread as an AuthenticationUploadResultRunnable.
 */
package ixlalia.zhangzhuan.activity;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class AuthenticationUploadThread extends Thread {
    final AuthenticationActivity activity;

    AuthenticationUploadThread(AuthenticationActivity authenticationActivity) {
        this.activity = authenticationActivity;
    }

    @Override
    public final void run() {
        List<String> images = new ArrayList<String>();
        // Each photo view's tag holds an image string; a photo without a tag is left out, so the
        // list can have zero, one or two entries, front first.
        if (this.activity.frontPhoto.getTag() != null) {
            images.add((String) this.activity.frontPhoto.getTag());
        }
        if (this.activity.backPhoto.getTag() != null) {
            images.add((String) this.activity.backPhoto.getTag());
        }
        // The form fields are the token plus the trimmed name, remark and ID card inputs.
        MessageInfo message = ApiClient.postFormList("uploadrealname.php?", images, new String[]{"token", ModelApplication.token, "name", this.activity.nameInput.getText().toString().trim(), "remark", this.activity.remarkInput.getText().toString().trim(), "idcard", this.activity.idCardInput.getText().toString().trim()});
        this.activity.runOnUiThread(new AuthenticationUploadResultRunnable(this, message));
    }
}
