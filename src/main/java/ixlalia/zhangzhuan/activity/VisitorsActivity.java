/*
 * Lists the user's profile visitors. onCreate wires the close button, finds the list and starts
 * VisitorsLoadThread, and showVisitors later binds a list to the ListView through a
 * ModelCardAdapter with an item click listener. A RESULT_OK result for request 58 starts the load
 * again. onDestroy recycles the row images and releases the adapter.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.ModelCardAdapter;

public class VisitorsActivity extends Activity {

    ModelCardAdapter visitorAdapter;
    ListView visitorList;

    final void loadVisitors() {
        new VisitorsLoadThread(this).start();
    }

    // 首次加载后创建适配器并绑定列表
    static void showVisitors(VisitorsActivity activity, List list) {
        // When an adapter already exists, the call changes nothing, so the list passed to a later
        // call is not bound.
        if (activity.visitorAdapter == null) {
            activity.visitorAdapter = new ModelCardAdapter(activity, list);
            activity.visitorList.setAdapter(activity.visitorAdapter);
            activity.visitorList.setOnItemClickListener(new VisitorItemClickListener(activity));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // Only request 58 with RESULT_OK starts the load again; other results are ignored.
                case 58: {
                    loadVisitors();
                }
                break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_visit);

        findViewById(R.id.quit).setOnClickListener(new VisitorsCloseListener(this));
        visitorList = (ListView) findViewById(R.id.listView1);
        loadVisitors();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (visitorAdapter != null) {
            // Only the row views currently attached to the list are recycled, then the adapter is
            // released and detached.
            int childCount = visitorList.getChildCount();
            for (int i = 0; i < childCount; i++)
                visitorAdapter.recycleImage(visitorList.getChildAt(i));
            visitorAdapter.release();
            visitorAdapter = null;
            visitorList.setAdapter(null);
            visitorList = null;
        }
        System.gc();
    }
}
