/*
 * Builds and shows a searchable list dialog in the calling Activity, at least 90% of its visible
 * window in each dimension. The constructor stores the callbacks, the flag and the godown list;
 * showSpinerDialog then picks one of three adapters by that flag ("0", "1" or "2") and keeps it in
 * a field. The search box's text watcher calls filter on that same adapter after each change. The
 * adapters receive the AlertDialog itself, and since it cannot be cancelled, it closes only
 * through the close label or code holding the dialog.
 */
package com.app.nbhc.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nbhc.R;
import com.app.nbhc.adapter.SpinnerDialogAdapterCluster;
import com.app.nbhc.adapter.SpinnerDialogAdapterStates;
import com.app.nbhc.adapter.SpinnerDialogAdapterWarehouse;
import com.app.nbhc.dataObjects.WarehouseParsedResponse.WHIndGodown;
import com.app.nbhc.interfaces.ICheckedWHCodes;
import com.app.nbhc.interfaces.PassCodes;

import java.util.ArrayList;

public class SpinnerDialog {
    ArrayList<?> items;
    Activity context;
    String dTitle;
    SpinnerDialogAdapterStates states_adapter;
    SpinnerDialogAdapterWarehouse warehouse_adapter;
    SpinnerDialogAdapterCluster cluster_adapter;
/**
 * Replaced by a new dialog on each showSpinerDialog call.
 */
AlertDialog alertDialog;
     PassCodes passCodes;
     /**
      * Selects the adapter: "0", "1" or "2"; any other value leaves the list without an adapter
      * and the search box with nothing to filter.
      */
     String spinnerflag;
     ICheckedWHCodes iCheckedWHCodes;
     ArrayList<WHIndGodown> whIndGodownslist;
    /**
     * style holds a window animation style resource id that is applied to the dialog's window.
     */
    int pos, style;


    public SpinnerDialog(Activity activit, ArrayList<?> items, String dialogTitle, int style,PassCodes passCodes,
                         String Spinnerflag, ICheckedWHCodes iCheckedWHCodes,ArrayList<WHIndGodown> whlist) {
        this.items = items;
        this.context = activit;
        this.dTitle = dialogTitle;
        this.style = style;
        this.passCodes=passCodes;
        this.spinnerflag=Spinnerflag;
        this.iCheckedWHCodes=iCheckedWHCodes;
        this.whIndGodownslist=whlist;
    }

    /**
     * The list passed here, not the one given to the constructor, is what the chosen adapter
     * shows.
     */
    public void showSpinerDialog( ArrayList items) {

        Rect displayRectangle = new Rect();
        Window window = context.getWindow();
        // getWindowVisibleDisplayFrame fills the rectangle with the part of the window not covered
        // by system decorations.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        final View v = context.getLayoutInflater().inflate(R.layout.dialog_spinner_layout, null);

        // Example: a visible frame of 1080 by 1920 pixels gives a minimum size of 972 by 1728; the
        // int cast drops any fraction.
        v.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        v.setMinimumHeight((int) (displayRectangle.height() * 0.9f));

        RecyclerView recyclerview = (RecyclerView) v.findViewById(R.id.common_recyclerView);

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(context);

        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        final EditText searchBox = (EditText) v.findViewById(R.id.searchBox);
        ImageView  img_search = (ImageView) v.findViewById(R.id.img_search);
        Utils utils=new Utils(context);
        Drawable drawable=utils.setTint(context.getResources().getDrawable(R.drawable.ic_search_white),R.color.clr_grey_light);
        img_search.setImageDrawable(drawable);
        TextView dialog_close = (TextView) v.findViewById(R.id.dialog_close);
        // dialog_syncdata is only handed on in the warehouse case, where the adapter receives it.
        TextView dialog_syncdata = (TextView) v.findViewById(R.id.dialog_syncdata);

        adb.setView(v);
        // The dialog must exist before the adapters are built, because each adapter is given it.
        alertDialog = adb.create();
        // Keeps the soft keyboard hidden when the dialog opens, even though it holds a search box.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //set adapter of recyclerView
        if(spinnerflag.equalsIgnoreCase("0")) {
            states_adapter = new SpinnerDialogAdapterStates(context, items, passCodes, alertDialog,spinnerflag);
            recyclerview.setAdapter(states_adapter);
        }else if(spinnerflag.equalsIgnoreCase("1")) {
            cluster_adapter = new SpinnerDialogAdapterCluster(context, items, passCodes, alertDialog, spinnerflag);
            recyclerview.setAdapter(cluster_adapter);
        }else if(spinnerflag.equalsIgnoreCase("2")) {
            warehouse_adapter = new SpinnerDialogAdapterWarehouse(context, items, passCodes, alertDialog,spinnerflag,dialog_syncdata,iCheckedWHCodes,whIndGodownslist);
            recyclerview.setAdapter(warehouse_adapter);
warehouse_adapter.notifyDataSetChanged();
            warehouse_adapter.notifyItemRangeChanged(0, items.size());
        }
        // Set on the created dialog's window before show, so the animation applies when it
        // appears.
        alertDialog.getWindow().getAttributes().windowAnimations = style;
        // Back presses and outside taps do not close the dialog.
        alertDialog.setCancelable(false);

        //Filter list by using searchBox and filter() method
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence,
                                          int i, int i2, int i3) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence,
                                      int i, int i2, int i3) {

            }
            @Override
            public void afterTextChanged(Editable editable) {

                // Filters the adapter built for the same flag with the full current text; this
                // chain must match the one above, or a null adapter would be called.
                if(spinnerflag.equalsIgnoreCase("0")) {
                    states_adapter.filter(searchBox.getText().toString());
                }else if(spinnerflag.equalsIgnoreCase("1")) {
                    cluster_adapter.filter(searchBox.getText().toString());
                }else if(spinnerflag.equalsIgnoreCase("2")) {
                    warehouse_adapter.filter(searchBox.getText().toString());
                }
            }
        });
        dialog_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Utils.hideKeyboard(context);
            }
        });
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

}
