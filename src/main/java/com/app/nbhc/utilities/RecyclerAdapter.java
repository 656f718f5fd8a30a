/*
 * Shows a list of EnquiryDo records as cards, each card as wide as the screen less 20 pixels.
 * onCreateViewHolder inflates a row and sets the card width, and onBindViewHolder copies one
 * enquiry into the holder, shows the RO number only for OUT cases and stores the holder as the
 * card's tag. The shared click listener reads that tag back to find the row position and opens
 * EnquiryDetails with the chosen enquiry.
 */
package com.app.nbhc.utilities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.nbhc.EnquiryDetails;
import com.app.nbhc.R;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<CustomViewHolder> {
    private List<GodownDO> godownsDo;
    private List<EnquiryDo> enquiryDos;
    private Context context;
    private int width;


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set to the holder in onBindViewHolder, so this cast depends on the
            // listener being attached only to cards bound there.
            CustomViewHolder holder = (CustomViewHolder) v.getTag();
            // The holder's position indexes enquiryDos directly, because rows map one to one onto
            // list entries.
            int pos = holder.getPosition();
            EnquiryDo enquiryDo = enquiryDos.get(pos);
            Intent intent = new Intent(context, EnquiryDetails.class);
            // Passing an object as an extra needs EnquiryDo to be Serializable or Parcelable.
            intent.putExtra("ENQUIRY", enquiryDo);
            context.startActivity(intent);

        }
    };


    public RecyclerAdapter(Context context, List<EnquiryDo> enquiryDos) {
        this.enquiryDos = enquiryDos;
        this.context = context;
        // Example: on a 1080-pixel-wide display each card gets a width of 1060 pixels.
        this.width = this.context.getResources().getDisplayMetrics().widthPixels - 20;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        // The width is changed before the holder is attached, so its first layout already uses it.
        viewHolder.cardview.getLayoutParams().width = width;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        EnquiryDo enquiryDo = enquiryDos.get(i);
        customViewHolder.code.setText(enquiryDo.enquiryCode);
        customViewHolder.warehousename.setText(enquiryDo.whName);
        customViewHolder.warehouseaddress.setText(enquiryDo.whAddress);
        customViewHolder.cardview.setTag(customViewHolder);
        // casetype must not be null; the match ignores case, so "out" or "Out" also show the RO
        // number.
        if (enquiryDo.casetype.equalsIgnoreCase("OUT")) {
            customViewHolder.ronumber.setVisibility(View.VISIBLE);
            customViewHolder.ronumber.setText(enquiryDo.ronumber);
        } else {
            // This branch is needed because a recycled holder may still show the number from an
            // earlier OUT item; GONE also frees the row space.
            customViewHolder.ronumber.setVisibility(View.GONE);
        }
        customViewHolder.cardview.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (enquiryDos != null) ? enquiryDos.size() : 0;
    }
}
