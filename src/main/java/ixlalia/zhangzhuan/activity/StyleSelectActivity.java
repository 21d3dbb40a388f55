/*
 * Lets the user pick one or more industry rows and returns the choice to the caller. onCreate
 * starts a loader thread, and showStyles rebuilds the rows from maps with "id" and "name",
 * preselecting ids from the "type" extra through toggleSelection. Each row view carries its id as
 * its plain tag, its check image under check_iv and its name under select_tv, while selectedViews
 * holds the chosen row views. Confirming joins the chosen ids and names into the result intent.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.R;

/**
 * @function:适合行业选择界面
 */
public class StyleSelectActivity extends Activity implements View.OnClickListener {
    /**
     * Raw list of selected row views; it stays null until showStyles receives a non-empty list.
     */
    List selectedViews;
    /**
     * Row id that toggleSelection treats as the "all" option.
     */
    final String allId = "7";

    @SuppressWarnings("unchecked")
    final void toggleSelection(View view) {
        if (selectedViews.contains(view)) {
            // Tapping the sole selected row only shows a toast, so the last selection cannot be
            // cleared.
            if (selectedViews.size() < 2) {
                Toast.makeText(this, "最少保留一行", Toast.LENGTH_SHORT).show();
            } else {
                ImageView checkImageView = (ImageView) view.getTag(R.id.check_iv);
                checkImageView.setImageBitmap(null);
                selectedViews.remove(view);
            }
        } else {
            if (((String) view.getTag()).equals(allId)) {//选择了全部
                int size = selectedViews.size();
                for (int i = 0; i < size; i++) {
                    ImageView checkImageView = (ImageView) (((View) selectedViews.get(i)).getTag(R.id.check_iv));
                    checkImageView.setImageBitmap(null);
                }
                selectedViews.clear();
            } else {//选择其他的删除全部
                // If two or more rows are selected the all row cannot be among them, so only the
                // single-selection case needs checking.
                if (selectedViews.size() == 1) {
                    View otherView = (View) selectedViews.get(0);
                    if (((String) otherView.getTag()).equals(allId)) {
                        ImageView checkImageView = (ImageView) (otherView.getTag(R.id.check_iv));
                        checkImageView.setImageBitmap(null);
                        selectedViews.remove(0);
                    }
                }
            }
            ImageView checkImageView = (ImageView) (view.getTag(R.id.check_iv));
            checkImageView.setImageResource(R.drawable.selected_icon);
            selectedViews.add(view);
        }
    }

    //根据加载的行业列表生成选项，并选中传入的行业
    void showStyles(List list) {
        // A comma list such as "3,5" preselects items 3 and 5; a profile without styles sends none.
        String[] selectedIds = String.valueOf(getIntent().getStringExtra("type")).split(",");
        LinearLayout layout = (LinearLayout) findViewById(R.id.style_list_lnl);
        layout.removeAllViews();
        if (list != null && list.size() != 0) {
            int size = list.size();
            LayoutInflater inflater = LayoutInflater.from(this);
            StyleClickListener listener = new StyleClickListener(this);
            selectedViews = new ArrayList<>();
            int length = selectedIds.length;
            for (int i = 0; i < size; i++) {
                View itemView = inflater.inflate(R.layout.item_style_select, null);
                TextView nameView = (TextView) itemView.findViewById(R.id.select_tv);
                ImageView checkImageView = (ImageView) itemView.findViewById(R.id.check_iv);
                HashMap map = (HashMap) list.get(i);
                nameView.setText((CharSequence) map.get("name"));
                itemView.setTag(map.get("id"));
                itemView.setTag(R.id.check_iv, checkImageView);
                itemView.setTag(R.id.select_tv, map.get("name"));
                itemView.setOnClickListener(listener);
                layout.addView(itemView);
                // A row whose id matches a preselected entry is toggled once; the break keeps a
                // repeated id in the extra from toggling it back off.
                for (int j = 0; j < length; j++) {
                    if (((String) map.get("id")).equals(selectedIds[j])) {
                        toggleSelection(itemView);
                        break;
                    }
                }
                // A 2-pixel divider goes between rows, so n rows get n-1 dividers.
                if (i != size - 1) {
                    View divider = new View(this);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                    divider.setBackgroundColor(getResources().getColor(R.color.divider_color));
                    layout.addView(divider);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.style_back_btn:
                finish();
                break;
            case R.id.style_confirm_btn:
                // Ids are joined with commas and names with slashes: rows 3 and 5 named A and B
                // give "3,5" and "A/B".
                StringBuilder builder = new StringBuilder();
                StringBuilder builderName=new StringBuilder();
                int size = selectedViews == null ? 0 : selectedViews.size();
                View view = null;
                for (int i = 0; i < size; i++) {
                    view = (View) selectedViews.get(i);
                    builder.append((String) view.getTag());
                    builderName.append((String)view.getTag(R.id.select_tv));
                    if (i != size - 1) {
                        builder.append(",");
                        builderName.append("/");
                    }
                }
                Intent intent=null;
                // With nothing selected no result is set, so the caller receives the default
                // RESULT_CANCELED.
                if(builder.length()>0&&builderName.length()>0) {
                    // The joined id string becomes the intent's action, and the joined names go in
                    // the "name" extra.
                    intent = new Intent(builder.toString());
                    intent.putExtra("name",builderName.toString());
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        findViewById(R.id.style_back_btn).setOnClickListener(this);
        findViewById(R.id.style_confirm_btn).setOnClickListener(this);
        new SortLoadThread(this).start();
    }
}
