/*
 * Shows godown entries as display-only rows, each with its shed name and warehouse code, a check
 * icon and the status "Submitted". It extends the swipe library's RecyclerSwipeAdapter but turns
 * swiping off on every row, so the rows cannot be swiped.
 */
package com.app.nbhc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.nbhc.R;
import com.app.nbhc.dataObjects.WarehouseParsedResponse;
import com.app.nbhc.interfaces.IDeleteWhFromSyncList;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

public class SubmitWhirListAdapter extends RecyclerSwipeAdapter<SubmitWhirListAdapter.RecyclerViewHolders> {
    /**
     * Held by reference, and rows read it directly, so changes to the caller's list appear after a
     * notify.
     */
    ArrayList<WarehouseParsedResponse.WHIndGodown> whirWarehouselist = new ArrayList<>();
    Context context;
    IDeleteWhFromSyncList iDeleteWhFromSyncList;

    public SubmitWhirListAdapter(Context context,
                                 ArrayList<WarehouseParsedResponse.WHIndGodown> whirWarehouselist,
                                 IDeleteWhFromSyncList iDeleteWhFromSyncList
    ) {
        this.context = context;
        this.whirWarehouselist = whirWarehouselist;
        this.iDeleteWhFromSyncList = iDeleteWhFromSyncList;
    }


    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the stored context rather than the parent's.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layoutView = layoutInflater.inflate(R.layout.template_warehouselist, parent, false);

        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {

        holder.txt_Whname.setText(whirWarehouselist.get(position).sShedName);
        holder.txt_Whcode.setText(whirWarehouselist.get(position).sWareHouseCode);
        holder.check_whir.setImageResource(R.drawable.right_small);
        holder.txt_whir_status.setVisibility(View.VISIBLE);
        holder.txt_whir_status.setText("Submitted");
        // Both swipe directions are switched off on each bind because holders are reused.
        holder.swipe_item.setLeftSwipeEnabled(false);
        holder.swipe_item.setRightSwipeEnabled(false);
        holder.swipe_item.setRightSwipeEnabled(false);
        // Registers the row with the swipe library's item manager, which finds the SwipeLayout by
        // the id that getSwipeLayoutResourceId returns.
        mItemManger.bindView(holder.itemView, position);

    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return whirWarehouselist != null ? whirWarehouselist.size() : 0;
    }

    public static class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView txt_Whname;
        TextView txt_Whcode;
        LinearLayout linear_main;
        SwipeLayout swipe_item;
        ImageView check_whir;
        TextView txt_whir_status;

        RecyclerViewHolders(View view) {
            super(view);
            txt_Whname = (TextView) view.findViewById(R.id.txt_Whname);
            txt_Whcode = (TextView) view.findViewById(R.id.txt_Whcode);
            linear_main = (LinearLayout) view.findViewById(R.id.linear_main);
            swipe_item = (SwipeLayout) view.findViewById(R.id.swipe_item);
            check_whir = (ImageView) view.findViewById(R.id.check_whir);
            txt_whir_status = (TextView) view.findViewById(R.id.txt_whir_status);

        }


    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
