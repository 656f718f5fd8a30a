/*
 * Lists the outward CDF entries for one enquiry and lets the user open sampling QC for each. The
 * enquiry and its outward list arrive as the ENQUIRY and OUTWARD intent extras, and each row shows
 * whether QC is new, saved as a draft or submitted. A tap recounts the QC records on a background
 * thread, then opens AddSamplingOutwardQC on the UI thread as a new or draft entry. When that
 * screen returns RESULT_OK, the outward list is reloaded from the database and the list view
 * refreshed.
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
import com.app.nbhc.dataObjects.OutwardDO;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.datalayer.TxnOutwardDA;
import com.app.nbhc.utilities.RobotoMediumTextView;

import java.util.ArrayList;

public class OutwardList extends BaseActivity {
	private LinearLayout llparentContainer;
	private EnquiryDo enquiryDo;
	private ArrayList<OutwardDO> outwardDOs;

	private ListView listView;
	private ListAdapter listAdapter;
	private RobotoMediumTextView header;
	private long getOutwardDraftCount;

	@Override
	public void initialiseView() {
		llparentContainer = (LinearLayout) inflater.inflate(R.layout.activity_draft, null);
		activity_container.addView(llparentContainer);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		llparentContainer.setLayoutParams(layoutParams);
		listView = (ListView) findViewById(R.id.listView);
		listAdapter = new ListAdapter();
		header = (RobotoMediumTextView) findViewById(R.id.header);
		enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
		// getCount reads outwardDOs.size(), so the OUTWARD extra must be present before the list
		// is laid out.
		outwardDOs = (ArrayList<OutwardDO>) getIntent().getSerializableExtra("OUTWARD");

		listView.setAdapter(listAdapter);
		header.setText("CDF added during OUTWARDS");
		fetchData();
	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return outwardDOs.size();
		}

		@Override
		public Object getItem(int position) {
			return outwardDOs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The adapter reads the activity's outwardDOs field directly, so after onActivityResult
		 * swaps in a new list, this call makes the ListView show it.
		 */
		public void refreshAdapter() {
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.layout_inward_row, null);
				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.inward = (TextView) convertView.findViewById(R.id.inward);
				viewHolder.check_inward = (ImageView) convertView.findViewById(R.id.check_inward);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final OutwardDO outwardDO = outwardDOs.get(position);
			viewHolder.name.setText(enquiryDo.commodity + "\n" + outwardDO.cddNumber);

			// Status comes from the counts held on the OutwardDO. No QC record gives the plus icon
			// and the new-QC label; otherwise a positive draftCount shows Saved and zero shows
			// Submitted.
			if (outwardDO.countOUTWARD == 0) {
				viewHolder.check_inward.setImageResource(R.drawable.plus_icon);
				viewHolder.inward.setText(getResources().getString(R.string.new_qc));
			} else {
				if (outwardDO.draftCount > 0) {
					viewHolder.check_inward.setImageResource(R.drawable.right_big);
					viewHolder.inward.setText("Saved");
				} else {
					viewHolder.check_inward.setImageResource(R.drawable.right_big);
					viewHolder.inward.setText("Submitted");
				}

			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Counts are queried from the database off the UI thread on every tap, so the
					// choice reflects current records even when the counts on the row's OutwardDO
					// are older.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Long countOutward = new TxnAssessmentDA().getSamplingOutwardCount(enquiryDo.enquiryCode,
									"SQCOUT", outwardDO.outwardGuid);
							Long draftOutcount = new TxnAssessmentDA().getSamplingOutwardDraftCount(
									enquiryDo.enquiryCode, "SQCOUT", outwardDO.outwardGuid);

							// No record opens a new QC form with IS_DRAFT false, and records with
							// a draft open it with IS_DRAFT true. Records with no draft, that is
							// submitted QC, open nothing.
							if (countOutward == 0) {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Intent intent = new Intent(OutwardList.this, AddSamplingOutwardQC.class);
										intent.putExtra("IS_DRAFT", false);
										intent.putExtra("POSITION", position);
										intent.putExtra("BAG_COUNT", outwardDO.totalBags);
										intent.putExtra("GODOWN_NAME", outwardDO.outwardName);
										intent.putExtra("GODOWN_ID", outwardDO.godownID);
										intent.putExtra("TAG_OUTWARD_GUID", outwardDO.outwardGuid);
										intent.putExtra("CDDNUMBER", outwardDO.cddNumber);
										intent.putExtra("ENQUIRY", enquiryDo);
										// Request code 9999 is matched in onActivityResult to
										// trigger the reload.
										startActivityForResult(intent, 9999);
									}
								});

							} else if (draftOutcount > 0) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Intent intent = new Intent(OutwardList.this, AddSamplingOutwardQC.class);
										intent.putExtra("ENQUIRY", enquiryDo);

										intent.putExtra("POSITION", position);
										intent.putExtra("IS_DRAFT", true);
										intent.putExtra("BAG_COUNT", outwardDO.totalBags);
										intent.putExtra("GODOWN_NAME", outwardDO.outwardName);
										intent.putExtra("GODOWN_ID", outwardDO.godownID);
										intent.putExtra("TAG_OUTWARD_GUID", outwardDO.outwardGuid);
										intent.putExtra("CDDNUMBER", outwardDO.cddNumber);
										startActivityForResult(intent, 9999);
										Toast.makeText(OutwardList.this, "Draft", Toast.LENGTH_SHORT).show();
									}
								});
							}

						}
					}).start();

				}
			});
			return convertView;
		}
	}

	class ViewHolder {
		TextView name, inward;
		ImageView check_inward;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return reloads; a cancelled QC screen leaves the list as it was.
		if (requestCode == 9999 && resultCode == RESULT_OK) {
			outwardDOs = new TxnOutwardDA().getOutwards(enquiryDo);
			fetchData();
		}
	}

	public void fetchData() {
		listAdapter.refreshAdapter();
		// Scrolls to the last row: with five outwards the selection is 4, and an empty list passes
		// -1.
		listView.setSelection(listAdapter.getCount() - 1);

	}

}
