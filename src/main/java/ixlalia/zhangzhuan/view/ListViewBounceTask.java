/*
 * Animates a MyListView's top padding in the background, moving it 5 pixels per step toward 0 or
 * toward minus the header height. Each value is published to the UI thread, where onProgressUpdate
 * applies it as the list's top padding. onPostExecute then sets state 3 if the padding reached 0,
 * and state 1 otherwise.
 */
package ixlalia.zhangzhuan.view;

import android.os.AsyncTask;

final class ListViewBounceTask extends AsyncTask<Object, Integer, Boolean> {
    private final MyListView list;

    ListViewBounceTask(MyListView list) {
        this.list = list;
    }

    @Override
    protected final Boolean doInBackground(Object... params) {
        int curPadding = list.getPaddingTop();

        // When the header top is at or below the list top, padding grows toward 0. For example,
        // -23 becomes -18, -13, -8, -3, then clamps to 0 and returns true.
        if (list.headerView.getTop() >= 0) {
            do {
                curPadding += 5;
                if (curPadding >= 0)
                    curPadding = 0;

                publishProgress(curPadding);
                if (curPadding == 0)
                    return true;
                MyListView.sleepStep();
            } while (true);
        }
        else if (curPadding < list.headerHeight) {
            // Shrinks toward -headerHeight. Clamping makes the exact-equality exit test hit
            // instead of stepping past it.
            do {
                curPadding -= 5;
                if (curPadding <= -list.headerHeight)
                    curPadding = -list.headerHeight;

                publishProgress(curPadding);
                if (curPadding == -list.headerHeight)
                    return false;
                MyListView.sleepStep();
            } while (true);
        }

        // Reached only when the header top is negative and the padding is not below headerHeight;
        // no step is published.
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean bottomed) {

        if (bottomed)
            list.setState(3);
        else
            list.setState(1);
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        list.setPadding(list.getPaddingLeft(), values[0], list.getPaddingRight(), list.getPaddingBottom());
    }
}
