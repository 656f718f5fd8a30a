/*
 * Lists the outward assessment rows for one enquiry and opens the AddOutward screen, either for a
 * new entry or to resume a saved draft. The enquiry comes in as the serialized "ENQUIRY" extra.
 * fetchData loads the rows and the draft count from TxnAssessmentDA, and the adapter reads those
 * rows directly. A new entry needs a draft count of zero and a positive bag count from
 * EnquiryDAOUTWARD. Both launch paths use request code 9, and an OK result reloads the list.
 */
package com.app.nbhc;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.EnquiryDAOUTWARD;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.utilities.RobotoMediumTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GodownOutward extends BaseActivity {
	private ListView listView;
	private ListAdapter listAdapter;
	private ArrayList<TxnAssessmentDO> enquiryDoArrayList;
	private EnquiryDo enquiryDo;
	private RobotoMediumTextView header;
	private LinearLayout addNewOUTward;
	TextView inward;
	/**
	 * Count of saved outward drafts for the enquiry code, refreshed by fetchData; any nonzero
	 * value blocks creating a new outward.
	 */
	private long getOutwardDraftCount = 0;
	/**
	 * Bag count for the enquiry code and case id; it is written from background threads started by
	 * getBagCount and the add button.
	 */
	private long totalNumberofBagsDB = 0;
	private LinearLayout llparentContainer;

	@Override
	public void initialiseView() {
		llparentContainer = (LinearLayout) inflater.inflate(
				R.layout.activity_draft, null);
		activity_container.addView(llparentContainer);
		llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		listView = (ListView) findViewById(R.id.listView);
		inward = (TextView) findViewById(R.id.inward);
		addNewOUTward = (LinearLayout) findViewById(R.id.addNewInward);
		listAdapter = new ListAdapter();
		header = (RobotoMediumTextView) findViewById(R.id.header);
		inward.setText("New CDF");
		// enquiryDo must be set here, before getBagCount and fetchData run, because both read its
		// enquiryCode and caseId.
		enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
		getBagCount();
		header.setText("Outwards");
		addNewOUTward.setVisibility(View.VISIBLE);

		addNewOUTward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getBagCount();
				// A new outward is allowed only when no draft exists; otherwise the user is sent
				// back to the listed drafts.
				if (getOutwardDraftCount == 0) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							totalNumberofBagsDB = new EnquiryDAOUTWARD()
									.getBagCount(enquiryDo.enquiryCode,
											enquiryDo.caseId);

							System.out.println("THE NO OF BAGS ARE :"
									+ totalNumberofBagsDB);

							// AddOutward opens only when at least one bag is recorded; a zero
							// count ends the click silently.
							if (totalNumberofBagsDB > 0) {
								Intent intent = new Intent(GodownOutward.this,
										AddOutward.class);
								intent.putExtra("IS_DRAFT", false);
								// POSITION is read from the intent that started this activity and
								// passed on; getInt yields 0 when the key is absent.
								intent.putExtra("POSITION", getIntent()
										.getExtras().getInt("POSITION"));

								intent.putExtra("GODOWN_ID", "0");
								intent.putExtra("ENQUIRY", enquiryDo);

								startActivityForResult(intent, 9);
							}
						}
					}).start();

				} else {
					GodownOutward.this
							.showSnackBar("Please use existing drafted records.");
				}

			}
		});
		// The list is loaded before the adapter is attached, so getCount has a non-null list on
		// its first call.
		fetchData();
		listView.setAdapter(listAdapter);

	}

	private void getBagCount() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				totalNumberofBagsDB = new EnquiryDAOUTWARD().getBagCount(
						enquiryDo.enquiryCode, enquiryDo.caseId);
			}

		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; a result from the new-entry launch or the draft launch, both
		// code 9, reloads rows and the draft count.
		if (requestCode == 9 && resultCode == -1) {

			fetchData();
		}

	}

	public void fetchData() {

		// "0" is the godown id, the same value sent as GODOWN_ID to AddOutward.
		enquiryDoArrayList = new TxnAssessmentDA().getOutwardGodownAssessment(
				"0", enquiryDo.enquiryCode, enquiryDo.caseId);

		getOutwardDraftCount = new TxnAssessmentDA()
				.getOutwardDraftCount(enquiryDo.enquiryCode);

		listAdapter.refreshAdapter();
		// Scrolls to the newest row, the last in the list.
		listView.setSelection(listAdapter.getCount() - 1);
	}

	/**
	 * Backed by the activity's enquiryDoArrayList field, so a reload only needs fetchData to
	 * replace the list and call refreshAdapter.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return enquiryDoArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return enquiryDoArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void refreshAdapter() {
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, final View convertView,
				ViewGroup parent) {

			View view = convertView;
			ViewHolder viewHolder;
			// Inflates and caches child views only for a new row; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.layout_inward_row,
						null);
				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) view.findViewById(R.id.name);
				viewHolder.outward = (TextView) view.findViewById(R.id.inward);

				viewHolder.check_outward = (ImageView) view
						.findViewById(R.id.check_inward);

				view.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			final TxnAssessmentDO txnAssessmentDO = enquiryDoArrayList
					.get(position);

			viewHolder.name.setText(txnAssessmentDO.cddNumber);

			// A positive draft count labels the row "Saved", otherwise "Submitted"; the icon is
			// the same either way.
			if (txnAssessmentDO.draftOUTWARDcount > 0) {
				viewHolder.check_outward
						.setImageResource(R.drawable.right_big);
				viewHolder.outward.setText("Saved");
			} else {
				viewHolder.check_outward
						.setImageResource(R.drawable.right_big);
				viewHolder.outward.setText("Submitted");
			}
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only draft rows respond to taps; they reopen AddOutward with IS_DRAFT true
					// and the row object as ASSESMENT.
					if (txnAssessmentDO.draftOUTWARDcount > 0) {
						Intent intent = new Intent(GodownOutward.this,
								AddOutward.class);
						intent.putExtra("ENQUIRY", enquiryDo);
						intent.putExtra("POSITION", getIntent().getExtras()
								.getInt("POSITION"));

						intent.putExtra("IS_DRAFT", true);
						intent.putExtra("ASSESMENT", txnAssessmentDO);

						intent.putExtra("GODOWN_ID", "0");

						startActivityForResult(intent, 9);

						Toast.makeText(GodownOutward.this, "Draft", 0).show();
					}
				}
			});
			return view;
		}

	}

	class ViewHolder {
		TextView name;
		ImageView check_outward;
		TextView outward;
	}

	/**
	 * Shows a one-button message dialog; the No button is made INVISIBLE, so it keeps its space in
	 * the layout.
	 */
	public void showCddData(String mesaage) {

		final Dialog dialog = new Dialog(GodownOutward.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		TextView text = (TextView) dialog.findViewById(R.id.label);
		text.setText(mesaage);

		TextView header = (TextView) dialog
				.findViewById(R.id.header);
		header.setText("CDD Number");

		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		// Dismiss the dialog when the user clicks the 'OK' button.
		btnYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		btnYes.setText("OK");
		btnNo.setVisibility(View.INVISIBLE);
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Parses JSON holding a "fields" array and returns the "value" of the first entry whose "name"
	 * equals "Commodity", ignoring case; a missing entry or any parse error gives "".
	 */
	private String fetchCommodity(String jsonValue) {
		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonObject = new JSONObject(jsonValue);
			jsonArray = jsonObject.getJSONArray("fields");
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject child = jsonArray.getJSONObject(j);

				if (child.getString("name").equalsIgnoreCase("Commodity")) {
					return child.getString("value");
				}

			}
		} catch (Exception e) {

		}
		return "";

	}
}
