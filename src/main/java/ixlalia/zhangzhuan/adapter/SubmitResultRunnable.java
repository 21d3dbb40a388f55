/*
 * Runs on the UI thread after SubmitThread's request returns, first closing the owner's loading
 * dialog if it is showing. A null response shows the connection error toast. A response whose
 * count is 2 starts a LoginTask and shows no toast. Any other response shows its title as a toast.
 */
package ixlalia.zhangzhuan.adapter;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class SubmitResultRunnable implements Runnable {
    
    final SubmitThread submitter;
    
    private final MessageInfo response;
    
    SubmitResultRunnable(SubmitThread submitter, MessageInfo response)
    {
        this.submitter = submitter;
        this.response = response;
    }

    public void run() {
        // The dialog and context are reached through submitter.owner.owner, the owner of the
        // RadioVoteListener.
        if (submitter.owner.owner.loadingDialog.isShowing()) {
            submitter.owner.owner.loadingDialog.dismiss();
        }
        if (null == response) {
            Toast.makeText(
                    submitter.owner.owner.context, 
                    submitter.owner.owner.context.getString(R.string.connection_error), 
                    Toast.LENGTH_SHORT).show(); 
        } else {
            int errorcode = response.getCount();
            if (errorcode == 2) {
                new LoginTask(null, submitter.owner.owner.context,-1,true,false).execute(new String[0]);
                return;    
            } else {
                Toast.makeText(submitter.owner.owner.context, response.getTitle(), Toast.LENGTH_SHORT).show();
            }
        }
    }        
}
