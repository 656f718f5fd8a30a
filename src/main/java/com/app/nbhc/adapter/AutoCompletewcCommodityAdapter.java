/*
 * Feeds an autocomplete text box with commodities, showing each one's CommName in a row of the
 * given layout. The list handed to super is the adapter's live backing list, while itemsAll holds
 * a copy taken at construction. Filtering always searches that copy, then clears the live list and
 * refills it with the matches, so the copy is what keeps every commodity available for the next
 * search.
 */
package com.app.nbhc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.app.nbhc.R;
import com.app.nbhc.dataObjects.CommodityDataDo;

import java.util.ArrayList;
import java.util.Iterator;

public class AutoCompletewcCommodityAdapter extends ArrayAdapter<CommodityDataDo>{
	private final String MY_DEBUG_TAG = "CustomerAdapter";
	private ArrayList<CommodityDataDo> items;
	private ArrayList<CommodityDataDo> itemsAll;
	private ArrayList<CommodityDataDo> suggestions;
	private int viewResourceId;

	public AutoCompletewcCommodityAdapter(Context context, int viewResourceId, ArrayList<CommodityDataDo> items) {
		super(context, viewResourceId, items);
		this.items = items;
		// Shallow clone: it holds the same CommodityDataDo objects, but in a separate list that
		// clear() in publishResults cannot empty.
		this.itemsAll = (ArrayList<CommodityDataDo>) items.clone();
		this.suggestions = new ArrayList<CommodityDataDo>();
		this.viewResourceId = viewResourceId;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as is; only a fresh one is inflated from viewResourceId.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(viewResourceId, null);
		}
		CommodityDataDo customer = items.get(position);
		if (customer != null) {
			TextView customerNameLabel = (TextView) v.findViewById(R.id.tv_ClientName);
			if (customerNameLabel != null) {
				customerNameLabel.setText(customer.CommName);
			}
		}
		return v;
	}

	@Override
    public Filter getFilter() {
	    return nameFilter;
    }

	// Matches commodities whose name starts with the typed text
	Filter nameFilter = new Filter() {
		// A chosen suggestion is written into the text box as its commodity name.
		public String convertResultToString(Object resultValue) {
			String commName = ((CommodityDataDo)(resultValue)).CommName;
			return commName;
   }
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults  ;
			// Android runs this step off the UI thread, so it only reads itemsAll. A null
			// constraint gives empty results with count 0.
			if (constraint != null) {
				// A new suggestions list is built and returned on every call.
				ArrayList<CommodityDataDo> suggestions = new ArrayList<CommodityDataDo>();
				for (CommodityDataDo customer : itemsAll) {
					// Case-insensitive prefix test: typing "wh" matches "Wheat" but not
					// "Buckwheat".
					if (customer.CommName.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
						suggestions.add(customer);
					}
		}
					filterResults = new FilterResults();
				    filterResults.values = suggestions;
				    filterResults.count = suggestions.size();
			}else{
				filterResults = new FilterResults();
			}
			return filterResults;
   }
		
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			ArrayList<CommodityDataDo> filteredList = (ArrayList<CommodityDataDo>) results.values;
			ArrayList<CommodityDataDo> customerList = new ArrayList<CommodityDataDo>();
			// When nothing matches, or the constraint was null, the previous suggestions stay on
			// screen; only a non-empty result replaces them.
			if (results != null && results.count > 0) {
				// clear() and add() change the live list, not itemsAll, so later searches still
				// see every commodity.
				clear();
				try {
					
				for (CommodityDataDo c : filteredList) {
					customerList.add(c);
				} } catch (Exception e) {
					Log.e("PEEEETAAAAAAAA", "AutoCompletaError: "+e.getMessage()+"  "
						+e.getCause()+" "+e.getLocalizedMessage());
				}
				Iterator<CommodityDataDo> customerIterator = customerList.iterator();
				while(customerIterator.hasNext()){
					CommodityDataDo customer = customerIterator.next();
					add(customer);
				}
				notifyDataSetChanged();
			} }};
}
