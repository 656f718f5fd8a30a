/*
 * Lists independent warehouses, shows per row whether its WHIR record is not started, saved as a
 * draft or submitted, and opens the IndependentWHIR screen when a row is tapped. Each bind looks
 * up a draft case id by warehouse code through TxnAssessmentDA, counts the WHIR records and drafts
 * for that case, and sets the row's status text. That text then governs both gestures: an empty
 * status allows a left swipe that reveals a delete control reporting the code to
 * IDeleteWhFromSyncList, and "Submitted" blocks opening. The context must be an Activity, because
 * it is cast for runOnUiThread and startActivityForResult.
 */
package com.app.nbhc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.IndependentWHIR;
import com.app.nbhc.R;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.WarehouseParsedResponse;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.datalayer.WhirGodownDA;
import com.app.nbhc.interfaces.IDeleteWhFromSyncList;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.Random;

public class WhirWarehouselistAdapter extends RecyclerSwipeAdapter<WhirWarehouselistAdapter.RecyclerViewHolders> {
    ArrayList<WarehouseParsedResponse> whirWarehouselist = new ArrayList<>();
    Context context;
    /**
     * Shared by every row and overwritten on each bind and click, so they hold only the latest
     * lookup.
     */
    Long draftWHIRCount = 0L, countWHIR = 0L;
    IDeleteWhFromSyncList iDeleteWhFromSyncList;
    WhirGodownDA whirGodownDA;
    /**
     * One instance is reused for all rows; clicks copy its values into a fresh EnquiryDo before
     * handing it on.
     */
    EnquiryDo enquiryDo;


    public WhirWarehouselistAdapter(Context context,
                                    ArrayList<WarehouseParsedResponse> whirWarehouselist,
                                    IDeleteWhFromSyncList iDeleteWhFromSyncList
    ) {
        this.context = context;
        this.whirWarehouselist = whirWarehouselist;
        this.iDeleteWhFromSyncList = iDeleteWhFromSyncList;
        this.whirGodownDA = new WhirGodownDA();
        this.enquiryDo = new EnquiryDo();
    }


    @Override
    public WhirWarehouselistAdapter.RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layoutView = layoutInflater.inflate(R.layout.template_warehouselist, parent, false);

        WhirWarehouselistAdapter.RecyclerViewHolders rcv = new WhirWarehouselistAdapter.RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {

        holder.txt_Whname.setText(whirWarehouselist.get(position).sWareHouseName);
        holder.txt_Whcode.setText(whirWarehouselist.get(position).sWareHouseCode);

        holder.linear_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only through a left swipe, which the touch listener enables only for
                // rows with an empty status.
                iDeleteWhFromSyncList.getWhCodetoDelete(whirWarehouselist.get(position).sWareHouseCode);
            }
        });

        // A result of "0" is treated as no draft case, and a random id from genRandomNo replaces
        // it before the counts are taken.
        String caseid = new TxnAssessmentDA().checkDraftWHcode(whirWarehouselist.get(position).sWareHouseCode);
        if (caseid.equalsIgnoreCase("0")) {
            enquiryDo.caseId = String.valueOf(genRandomNo());

        } else {
            enquiryDo.caseId = caseid;
        }
        countWHIR = new TxnAssessmentDA().getCount(enquiryDo.caseId, "WHIR");
        draftWHIRCount = new TxnAssessmentDA().getDraftCount(enquiryDo.caseId, "WHIR");

        // Activity.runOnUiThread runs the action at once when called on the UI thread, as binding
        // is, so the status is set before the listeners below read it. Drafts present give
        // "Saved"; otherwise the status is "Submitted".
        if (countWHIR != 0L) {
            ((Activity) context).runOnUiThread(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       holder.check_whir.setImageResource(R.drawable.right_small);
                                                       if (draftWHIRCount != 0L) {
                                                           holder.txt_whir_status.setVisibility(View.VISIBLE);
                                                           holder.txt_whir_status.setText("Saved");
                                                       } else {
                                                           holder.txt_whir_status.setVisibility(View.VISIBLE);
                                                           holder.txt_whir_status.setText("Submitted");
                                                       }


                                                   }
                                               }
            );
        } else {
            // Restores the icon the layout started with and clears the status, so a reused holder
            // does not keep another row's marks.
            holder.check_whir.setImageDrawable(holder.defaultCheck);
            holder.txt_whir_status.setText("");
        }


        // Swipe settings are applied on each touch from the status text at that moment. Returning
        // false lets the touch continue to the click and swipe handling.
        holder.linear_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (holder.txt_whir_status.getText().toString().equalsIgnoreCase("")) {
                    holder.swipe_item.setShowMode(SwipeLayout.ShowMode.PullOut);
                    holder.swipe_item.setLeftSwipeEnabled(true);
                    holder.swipe_item.setRightSwipeEnabled(false);
                    holder.swipe_item.setRightSwipeEnabled(false);
                    holder.swipe_item.addDrag(SwipeLayout.DragEdge.Left, holder.swipe_item.findViewById(R.id.linear_swipe));
                } else {
                    holder.swipe_item.setLeftSwipeEnabled(false);
                    holder.swipe_item.setRightSwipeEnabled(false);
                    holder.swipe_item.setRightSwipeEnabled(false);
                }

                return false;
            }
        });


        holder.linear_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submitted rows do nothing on tap. The lookups are repeated here, so the decision
                // uses current data rather than values left by the last bind.
                if (!holder.txt_whir_status.getText().toString().equalsIgnoreCase("Submitted")) {
                    String caseid = new TxnAssessmentDA().checkDraftWHcode(whirWarehouselist.get(position).sWareHouseCode);
                    if (caseid.equalsIgnoreCase("0")) {
                        enquiryDo.caseId = String.valueOf(genRandomNo());

                    } else {
                        enquiryDo.caseId = caseid;
                    }
                    countWHIR = new TxnAssessmentDA().getCount(enquiryDo.caseId, "WHIR");
                    draftWHIRCount = new TxnAssessmentDA().getDraftCount(enquiryDo.caseId, "WHIR");
                    final ArrayList<WarehouseParsedResponse.WHIndGodown> godownArrayList = whirGodownDA.getWHIRGodownByCode(whirWarehouselist.get(position).sWareHouseCode);
                    enquiryDo.casetype = "IND";
                    enquiryDo.enquiryCode = whirWarehouselist.get(position).sWareHouseCode;
                    // Other rows' binds can overwrite the shared fields, so the thread gets final
                    // snapshots of the counts and its own EnquiryDo.
                    final long clickCount = countWHIR;
                    final long clickDraftCount = draftWHIRCount;
                    final EnquiryDo clickEnquiry = new EnquiryDo();
                    clickEnquiry.caseId = enquiryDo.caseId;
                    clickEnquiry.casetype = enquiryDo.casetype;
                    clickEnquiry.enquiryCode = enquiryDo.enquiryCode;

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // With no WHIR records a new form opens. With records and drafts the
                            // form opens as a draft. With records and no drafts nothing starts.
                            // Both launches use request code 99, so the result returns to the
                            // calling Activity under that code.
                            if (clickCount == 0L) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Intent intent = new Intent(context, IndependentWHIR.class);
                                        intent.putExtra("IS_DRAFT", false);
                                        intent.putExtra("ENQUIRY", clickEnquiry);
                                        intent.putExtra("GODOWN", godownArrayList);
                                        ((Activity) context).startActivityForResult(intent, 99);

                                    }
                                });
                            } else {
                                if (clickDraftCount > 0) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(context, IndependentWHIR.class);
                                            intent.putExtra("IS_DRAFT", true);
                                            intent.putExtra("GODOWN", godownArrayList);
                                            intent.putExtra("ENQUIRY", clickEnquiry);
                                            ((Activity) context).startActivityForResult(intent, 99);
                                            Toast.makeText(context, "Draft", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }
                        }
                    }).start();
                }

            }
        });


        // Registers the row's SwipeLayout, found by getSwipeLayoutResourceId, with the swipe
        // library's item manager.
        mItemManger.bindView(holder.itemView, position);

    }

    /**
     * nextInt(9990000) yields 0 to 9989999, and adding 9999 puts the result in the range 9999 to
     * 9999998 inclusive. For example, a draw of 0 returns 9999.
     */
    public int genRandomNo() {
        Random r = new Random();
        int Low = 9999;
        int Result = r.nextInt(9990000) + Low;
        return Result;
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
        // A null list counts as empty.
        return whirWarehouselist != null ? whirWarehouselist.size() : 0;
    }

    public static class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView txt_Whname;
        TextView txt_Whcode;
        SwipeLayout swipe_item;
        LinearLayout linear_swipe, linear_main;
        ImageView check_whir;
        TextView txt_whir_status;
        /**
         * Taken from the freshly inflated layout before any bind changes the icon, so unmarked
         * rows can be reset to it.
         */
        Drawable defaultCheck;

        RecyclerViewHolders(View view) {
            super(view);
            txt_Whname = (TextView) view.findViewById(R.id.txt_Whname);
            txt_Whcode = (TextView) view.findViewById(R.id.txt_Whcode);
            swipe_item = (SwipeLayout) view.findViewById(R.id.swipe_item);
            linear_swipe = (LinearLayout) view.findViewById(R.id.linear_swipe);
            linear_main = (LinearLayout) view.findViewById(R.id.linear_main);
            check_whir = (ImageView) view.findViewById(R.id.check_whir);
            txt_whir_status = (TextView) view.findViewById(R.id.txt_whir_status);
            defaultCheck = check_whir.getDrawable();

        }


    }

    /**
     * Each position is its own view type, so a holder is only reused at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
