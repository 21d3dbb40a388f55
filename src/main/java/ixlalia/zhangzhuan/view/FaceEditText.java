/*
 * An EditText that installs an emoji input filter and handles paste itself, rebuilding the whole
 * text through FaceManager.toSpannable so the pasted content is converted along with the rest.
 * Other context-menu actions go to the default handling.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import ixlalia.zhangzhuan.util.FaceManager;

public class FaceEditText extends EditText {
    FaceManager faceManager;
    private Context context;

    public FaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public FaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public FaceEditText(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.faceManager = FaceManager.getInstance();

        InputFilter emojiFilter = new EmojiInputFilter(this);
        // setFilters replaces any filters set earlier, including a maxLength from XML, so this is
        // the only filter on the field.
        this.setFilters(new InputFilter[] { emojiFilter });
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Paste is done by hand. The clipboard text replaces the selection, the whole text is run
        // through toSpannable again, and the cursor goes after the pasted part. Example: "abcd"
        // with 1..3 selected and "XY" on the clipboard gives "aXYd" with the cursor at 3.
        if (id == android.R.id.paste) {
            // Start and end can come in either order after a backward selection; with no selection
            // both equal the cursor, so the clip is inserted there.
            int min = Math.min(this.getSelectionStart(), this.getSelectionEnd());
            int max = Math.max(this.getSelectionStart(), this.getSelectionEnd());

            String oString = this.getText().toString();
            String prefix = oString.substring(0, min);
            String suffix = oString.substring(max, oString.length());

            ClipboardManager cManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence clip = cManager.getText();
            if (clip == null) {
                // An empty clipboard still consumes the paste and leaves the text unchanged.
                return true;
            }
            String newClip = clip.toString();
            oString = prefix + newClip + suffix;

            FaceManager faceManager = FaceManager.getInstance();

            // Replacing the whole text drops the old selection, which is why the cursor is placed
            // explicitly right after.
            this.setText(faceManager.toSpannable(context, oString));
            this.setSelection(min + newClip.length());

        } else {
            return super.onTextContextMenuItem(id);
        }

        return false;
    }

}
