/*
 * Builds a horizontally paged emoji picker. The face list from FaceManager is cut into pages, each
 * shown as a seven-column GridView inside a ViewPager whose height fits three rows. Cell size is
 * derived from the application's available width so that seven cells and their gaps fill a row.
 * Item clicks go to a FaceItemClickListener created with this pager. release recycles the images
 * of the cells each grid has created and detaches the views.
 */
package ixlalia.zhangzhuan.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.ImageAdapter;
import ixlalia.zhangzhuan.util.FaceManager;

public class FaceViewPager extends FrameLayout {
    /**
     * Each page takes pageSize + 1 entries from the face list.
     */
    private final int pageSize = 20;
    List pages;
    /**
     * Set through setFaceListener; this class itself never calls it.
     */
    SpanInputListener faceListener;

    public FaceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.buildPages(context);
    }

    public FaceViewPager(Context context) {
        super(context);
        this.buildPages(context);
    }

    private void buildPages(Context context) {
        // 创建表情
        final FaceManager faceManager = FaceManager.getInstance();
        // The context is cast to Activity, so the pager must be built with an Activity context.
        Activity activity = (Activity) context;
        final Resources resources = this.getResources();
        final int padding = resources.getDimensionPixelOffset(R.dimen.face_padding);

        // Eight paddings cover the six gaps between seven columns plus the two outer edges.
        // Example: 720 px available and 10 px padding give (720 - 80) / 7 = 91 px per cell.
        int buttonWidth = (((ModelApplication) activity.getApplication()).getAvailableWidth(activity) - padding * 8)
                / 7;

        // 创建 ViewPager，用来放置多页 GridView
        ViewPager viewPager = new ViewPager(context);

        // Three cells plus the two vertical gaps between rows; with the numbers above, 91 * 3 + 20
        // = 293 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT, buttonWidth * 3 + padding * 2);

        layoutParams.gravity = Gravity.CENTER;
        viewPager.setLayoutParams(layoutParams);

        // 获取所有的表情
        List faces = faceManager.getFaces();
        // Integer division drops any remainder. Example: 105 faces give 5 pages.
        int pageCount = faces.size() / pageSize;

        // 创建 GridView 容器
        this.pages = new ArrayList();

        for (int i = 0; i < pageCount; i++) {
            // 获取当前页需要的表情，同时加入一个删除按钮
            List subSet = new ArrayList();
            for (int j = 0; j < pageSize + 1; j++) {
                // Page i starts at entry i * 21, so with 105 faces page 0 holds entries 0 to 20
                // and page 4 holds 84 to 104.
                subSet.add(faces.get(i * (pageSize + 1) + j));
            }

            GridView grid = new GridView(context);

            ViewGroup.LayoutParams gridParams = new ViewGroup.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            grid.setLayoutParams(gridParams);
            grid.setGravity(Gravity.CENTER);
            grid.setNumColumns(7);
            grid.setHorizontalSpacing(padding);
            grid.setVerticalSpacing(padding);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grid.setAdapter(new ImageAdapter(context, subSet, buttonWidth));
            grid.setOnItemClickListener(new FaceItemClickListener(this, context));
            this.pages.add(grid);
        }

        viewPager.setAdapter(new FacePagerAdapter(this, this.pages));

        this.addView(viewPager);
    }

    public final void release() {
        if (this.pages != null) {
            GridView grid = null;
            ImageAdapter adapter = null;
            for (Iterator iterator = this.pages.iterator(); iterator.hasNext();) {
                View view = (View) iterator.next();
                grid = (GridView) view;
                adapter = (ImageAdapter) grid.getAdapter();

                // Only the children the grid currently holds are recycled, not every item in the
                // adapter; the adapter is then released separately.
                int count = grid.getChildCount();

                for (int i = 0; i < count; i++) {
                    ImageAdapter.recycleImage(grid.getChildAt(i));
                }
                adapter.release();
            }
            this.pages.clear();
            this.pages = null;
        }
        ViewGroup parent = (ViewGroup) this.getParent();
        // Removes every child of the parent, this pager included, so the pager must be attached
        // when release is called.
        parent.removeAllViews();
        System.gc();
    }

    public final void setFaceListener(SpanInputListener faceListener) {
        this.faceListener = faceListener;
    }
}
