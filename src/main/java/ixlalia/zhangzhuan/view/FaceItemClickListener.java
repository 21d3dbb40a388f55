/*
 * Turns a tap in a face grid into a span: the tapped adapter item is looked up, FaceManager builds
 * a span from it, and the pager's faceListener receives it if one is set.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.adapter.ImageAdapter;
import ixlalia.zhangzhuan.model.LabeledCount;
import ixlalia.zhangzhuan.util.FaceManager;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {
    private final Context context;
    final FaceViewPager pager;

    FaceItemClickListener(FaceViewPager pager, Context context) {
      this.pager = pager;
      this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
      ImageAdapter adapter = (ImageAdapter) parent.getAdapter();
      LabeledCount label = adapter.getItemAt(position);
      if (this.pager.faceListener != null) {
        // The third argument is true only for position 20, the grid's 21st cell.
        SpannableString ss = FaceManager.getInstance().getFaceSpan(this.context, label, position == 20);
        this.pager.faceListener.onSpan(ss);
      }
    }
}
