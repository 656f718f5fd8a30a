/*
 * Shows the inward commodities passed in through the launching Intent as a list, marks each row as
 * new, saved or submitted, and opens the sampling QC screen for a tapped row. initialiseView reads
 * the ENQUIRY and INWARD extras into fields that ListAdapter reads directly, and fetchData only
 * asks the adapter to redraw. A row tap re-reads assessment counts on a background thread, then
 * starts AddSamplingQC on the UI thread with request code 9999. When that screen returns
 * RESULT_OK, onActivityResult reloads the list from TxnInwardDA for the same enquiry.
 */
package com.app.nbhc;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.InwardDO;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.datalayer.TxnInwardDA;
import com.app.nbhc.utilities.RobotoMediumTextView;

import java.util.ArrayList;

public class InwardList extends BaseActivity{

	private RobotoMediumTextView header;
	private ListAdapter listAdapter;
	/**
	 * Backing list for ListAdapter. It is replaced wholesale after a successful return from
	 * AddSamplingQC, which works because the adapter reads this field on every call and keeps no
	 * copy of its own.
	 */
	private ArrayList<InwardDO>inwards;
	private ListView listView;
	private LinearLayout llparentContainer; 
	/**
	 * Enquiry taken from the ENQUIRY extra. It is the key both for reloading inwards and for the
	 * assessment counts read on a row tap.
	 */
	private EnquiryDo enquiryDo;
	@Override
	public void initialiseView() {
		llparentContainer = (LinearLayout) inflater.inflate(R.layout.activity_draft, null);
		activity_container.addView(llparentContainer);
		llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		listView = (ListView)findViewById(R.id.listView);
		listAdapter=new ListAdapter();
		header = (RobotoMediumTextView)findViewById(R.id.header);
		enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
		// The list must be in place before setAdapter, because getCount reads inwards.size()
		// directly.
		inwards = (ArrayList<InwardDO>) getIntent().getSerializableExtra("INWARD");
		listView.setAdapter(listAdapter);
		header.setText("Commodities added during Inward");
		fetchData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9999 is the request code used by both row-tap branches below. Only a RESULT_OK return
		// reloads from the database, so a cancelled screen keeps the current list.
		if (requestCode == 9999 && resultCode == RESULT_OK){
			inwards = new TxnInwardDA().getInwards(enquiryDo);
			fetchData();
		}

	}

	class ListAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return inwards.size();
		}

		@Override
		public Object getItem(int position)
		{
			return inwards.get(position);        //fetch position object of adapter. of which view is being set
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		public void refreshAdapter()
		{
			ListAdapter.this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent)
		{
			ViewHolder holder;

			// A row is inflated, and its child views cached in a ViewHolder tag, only when no
			// recycled view is passed in; otherwise the cached holder is reused and every field is
			// overwritten below.
			if (view == null)
			{
				view = getLayoutInflater().inflate(R.layout.layout_inward_row, null);
				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.inward = (TextView) view.findViewById(R.id.inward);
				holder.check_inward = (ImageView) view.findViewById(R.id.check_inward);
				view.setTag(holder);

			}else{
				holder = (ViewHolder) view.getTag();
			}
			final InwardDO inwardDO=inwards.get(position);
			holder.name.setText(inwardDO.inwardName+"_"+inwardDO.cddNumber);

			// The status comes from the counts stored on the InwardDO. A countINWARD of 0 shows
			// the plus icon and the new-QC label; otherwise a positive draftCount shows Saved, and
			// anything else shows Submitted (for example, counts 2 and 0 give Submitted).
			if(inwardDO.countINWARD == 0) {
				holder.check_inward.setImageResource(R.drawable.plus_icon);
				holder.inward.setText(getResources().getString(R.string.new_qc));
			}else if(inwardDO.draftCount>0){
				holder.check_inward.setImageResource(R.drawable.right_big);
				holder.inward.setText("Saved");
			}else{
				holder.check_inward.setImageResource(R.drawable.right_big);
				holder.inward.setText("Submitted");
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							// The counts are re-read from TxnAssessmentDA at tap time, off the
							// main thread, rather than taken from the row's InwardDO.
							Long countINWARD = new TxnAssessmentDA().getSamplingCount(enquiryDo.enquiryCode, "SQC", inwardDO.inwardGuid);
							Long draftINWARDcount = new TxnAssessmentDA().getSamplingDraftCount(enquiryDo.enquiryCode, "SQC", inwardDO.inwardGuid);

							//for the next screen respective to the no. of inwards.
							if(countINWARD == 0) {
								// Zero records opens a new entry with IS_DRAFT false, and a
								// positive draft count reopens it with IS_DRAFT true. When records
								// exist but none is a draft, neither branch runs and the tap does
								// nothing. Each start is posted through runOnUiThread because this
								// code runs on the worker thread.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {							
										Intent intent=new Intent(InwardList.this,
												AddSamplingQC.class);
										intent.putExtra("IS_DRAFT", false);
										intent.putExtra("POSITION",position);
										intent.putExtra("BAG_COUNT",inwardDO.totalBags);
										intent.putExtra("GODOWN_NAME",inwardDO.inwardName);
										intent.putExtra("GODOWN_ID",inwardDO.godownID);
										intent.putExtra("TAG_INWARD_GUID",inwardDO.inwardGuid);
										intent.putExtra("CDDNUMBER",inwardDO.cddNumber);
										intent.putExtra("ENQUIRY",enquiryDo);
										startActivityForResult(intent, 9999);
									}
								});
							}else if (draftINWARDcount > 0) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Intent intent=new Intent(InwardList.this,
												AddSamplingQC.class);
										intent.putExtra("ENQUIRY",enquiryDo);
										intent.putExtra("POSITION",position);
										intent.putExtra("IS_DRAFT", true);
										intent.putExtra("BAG_COUNT",inwardDO.totalBags);
										intent.putExtra("GODOWN_NAME",inwardDO.inwardName);
										intent.putExtra("GODOWN_ID",inwardDO.godownID);
										intent.putExtra("TAG_INWARD_GUID",inwardDO.inwardGuid);
										intent.putExtra("CDDNUMBER",inwardDO.cddNumber);
										startActivityForResult(intent, 9999);
										Toast.makeText(InwardList.this, "Draft", Toast.LENGTH_SHORT).show();
									}
								});
							}													
						}
					}).start();

				}
			});

			return view;
		}
	}

	class ViewHolder{
		TextView name,inward;
		ImageView check_inward;
	}
	public void fetchData(){
		listAdapter.refreshAdapter();
	}

}
