/*
 * Jumps AttentionActivity's contact list to the first contact whose title starts with the chosen
 * letter; only the letter's first character is used.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.view.StringListener;

final class AttentionLetterSelectListener implements StringListener {
    final AttentionActivity activity;

    AttentionLetterSelectListener(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onString(String letter) {
        int position;
        // A null adapter means no contacts have been shown yet, so the letter is ignored.
        if (this.activity.contactAdapter != null) {
            position = this.activity.contactAdapter.getPositionForSection(letter.charAt(0));
            // -1 means no contact starts with that letter, and then the list stays where it is.
            if (position != -1) {
                this.activity.contactList.setSelection(position);
            }
        }
    }
}
