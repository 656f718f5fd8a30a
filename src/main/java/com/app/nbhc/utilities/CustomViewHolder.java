/*
 * Holds the text fields and card of one list row, found once when the holder is created so that
 * binding does not search the view tree again. RecyclerAdapter fills these fields in
 * onBindViewHolder.
 */
package com.app.nbhc.utilities;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.nbhc.R;

public class CustomViewHolder extends RecyclerView.ViewHolder {
    protected TextView code;
    protected TextView warehousename;
    protected TextView warehouseaddress;
    protected TextView ronumber;
    protected CardView cardview;


    public CustomViewHolder(View view) {
        super(view);
        this.code = (TextView) view.findViewById(R.id.code);
        this.warehousename = (TextView) view.findViewById(R.id.warehousename);
        // findViewById returns null for an id missing from the inflated row, and a later setText
        // on that field would then throw.
        this.warehouseaddress = (TextView) view.findViewById(R.id.warehouseaddres);
        this.ronumber = (TextView) view.findViewById(R.id.ronumber);
        this.cardview = (CardView) view.findViewById(R.id.cardview);

    }
}
