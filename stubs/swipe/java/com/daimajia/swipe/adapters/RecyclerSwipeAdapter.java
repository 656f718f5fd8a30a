// Stand-in for com.daimajia.swipe.adapters.RecyclerSwipeAdapter: a replacement for the swipe library, which is not served.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

/**
 * mItemManger.bindView closes the row's SwipeLayout (found by getSwipeLayoutResourceId), so a
 * rebound row starts closed.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final ItemManger mItemManger = new ItemManger();

    public abstract int getSwipeLayoutResourceId(int position);

    public class ItemManger {
        public void bindView(View view, int position) {
            View swipe = view.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout)
                ((SwipeLayout) swipe).close();
        }
    }
}
