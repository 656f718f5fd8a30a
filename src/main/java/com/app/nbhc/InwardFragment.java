/*
 * Lists CAD records in a RecyclerView, switching between submitted CADs (status "1") and draft or
 * pending CADs (statuses "-1" and "-2") with two radio buttons. Each list is loaded from
 * CadFieldDA when the fragment view is created, when its radio button becomes checked, and on
 * refresh. New CADs and tapped draft rows both open CreateCadActivity, after a short delay with a
 * progress dialog. AppConstants.isCadDraft and AppConstants.DraftPos are set just before each
 * launch: false and -1 for a new CAD, true and the row position for a draft. The adapter uses the
 * row position as view type, so each row's click listener knows its index.
 */
package com.app.nbhc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.dataObjects.CadSubmitResponseDo;
import com.app.nbhc.dataObjects.ClientFormDo;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.datalayer.CadFieldDA;
import com.app.nbhc.utilities.AppConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * Allows user to create new CAD and change fields for older CADs.
 */
public class InwardFragment extends Fragment {

	/**
	 * Stored in onAttach(Context), which runs before onCreateView, so the layout manager gets a
	 * non-null context.
	 */
	private Context context;
	private ArrayList<EnquiryDo> InwardList;
	private RecyclerView mRecyclerView;
	private CadAdapter mCadAdapter;
	RadioButton RadCadgenerated, RadCadNotgenerated, RadClientCreated;
	/**
	 * Submitted CADs; the field is replaced with a fresh list on each reload.
	 */
	ArrayList<CadSubmitResponseDo> CadNumbers = new ArrayList<CadSubmitResponseDo>();
	/**
	 * Draft and pending CADs together, fetched in one call with statuses "-1" and "-2".
	 */
	ArrayList<CadSubmitResponseDo> DraftCadNumbers = new ArrayList<CadSubmitResponseDo>();
	ArrayList<CadSubmitResponseDo> PendingCadNumbers = new ArrayList<CadSubmitResponseDo>();


	ArrayList<ClientFormDo> ClientIds = new ArrayList<ClientFormDo>();

	String CurrentDateandTime;
	ImageView btnAddmore, btnRefresh, btnClientfrm;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_inward, container, false);

		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

		btnAddmore = (ImageView) view.findViewById(R.id.btnAddmore);
		btnRefresh = (ImageView) view.findViewById(R.id.btnRefresh);
		RadCadgenerated = (RadioButton) view.findViewById(R.id.radCadGenerated);
		RadCadNotgenerated = (RadioButton) view.findViewById(R.id.radCadnotGenerated);
		RadClientCreated = (RadioButton) view.findViewById(R.id.radClientsCreated);
		btnAddmore = (ImageView) view.findViewById(R.id.btnAddmore);
		txtNorecordsFound = (TextView) view.findViewById(R.id.txtNorecords);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

		/* Fetch submitted CADs. */

		CadNumbers = new CadFieldDA().getCadNumberByStatus("1");

		/* Fetch draft and pending CADs. */

		DraftCadNumbers = new CadFieldDA().getDraftAndPendingCadsbyStatus("-1", "-2");

		PendingCadNumbers.clear();

		if (PendingCadNumbers.size() <= 0) {

		}
		/* Fetching current date and current time */

		DateFormat df = new SimpleDateFormat("yyyy/MMM/dd HH:mm");
		// The pattern gives the year, short month name, day, and 24-hour time.
		Calendar cal = Calendar.getInstance();
		CurrentDateandTime = df.format(cal.getTime());

		// The first view always shows the submitted list; a null or empty result shows the
		// no-records label instead.
		if (CadNumbers != null) {
			if (CadNumbers.size() > 0) {
				setList(CadNumbers);

			} else {
				txtNorecordsFound.setVisibility(View.VISIBLE);
			}
		} else {
			txtNorecordsFound.setVisibility(View.VISIBLE);
		}

		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing empties the list the current adapter holds before the fields are
				// pointed at freshly loaded lists.
				CadNumbers.clear();
				DraftCadNumbers.clear();

				CadNumbers = new CadFieldDA().getCadNumberByStatus("1");
				DraftCadNumbers = new CadFieldDA().getDraftAndPendingCadsbyStatus("-1", "-2");
				Toast.makeText(getActivity(), "CAD's Data refresh successfully.", Toast.LENGTH_LONG).show();

				// Only the checked tab is redrawn; if the client radio is checked, the reloaded
				// data is not shown until a tab is chosen.
				if (RadCadgenerated.isChecked()) {
					if (CadNumbers != null && CadNumbers.size() > 0) {
						setList(CadNumbers);

					} else {
						// With nothing to show, the adapter is detached so stale rows disappear,
						// and the label is shown.
						mRecyclerView.removeAllViews();
						mRecyclerView.setAdapter(null);
						txtNorecordsFound.setVisibility(View.VISIBLE);
					}
				} else if (RadCadNotgenerated.isChecked()) {
					if (DraftCadNumbers != null && DraftCadNumbers.size() > 0) {
						setList(DraftCadNumbers);

					} else {
						mRecyclerView.removeAllViews();
						mRecyclerView.setAdapter(null);
						txtNorecordsFound.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		RadCadgenerated.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Acts only when this button becomes checked; the uncheck callback does nothing.
				if (isChecked) {
					CadNumbers.clear();
					CadNumbers = new CadFieldDA().getCadNumberByStatus("1");
					// Setting this button checked again does not refire the listener, because
					// CompoundButton only notifies on a state change; unchecking the other two
					// leaves only this tab selected.
					RadCadgenerated.setChecked(true);
					RadCadNotgenerated.setChecked(false);
					RadClientCreated.setChecked(false);

					mRecyclerView.removeAllViews();
					mRecyclerView.setAdapter(null);
					if (CadNumbers != null && CadNumbers.size() > 0) {
						setList(CadNumbers);

					} else {
						txtNorecordsFound.setVisibility(View.VISIBLE);
					}
				}

			}
		});

		RadCadNotgenerated.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {

					DraftCadNumbers.clear();
					DraftCadNumbers = new CadFieldDA().getDraftAndPendingCadsbyStatus("-1", "-2");
					mRecyclerView.removeAllViews();
					mRecyclerView.setAdapter(null);
					if (DraftCadNumbers != null && DraftCadNumbers.size() > 0) {
						setList(DraftCadNumbers);

					} else {
						txtNorecordsFound.setVisibility(View.VISIBLE);
					}
					// Same exclusive-check step as the submitted tab, done here after the list is
					// drawn.
					RadCadNotgenerated.setChecked(true);
					RadCadgenerated.setChecked(false);
					RadClientCreated.setChecked(false);
				}

			}
		});
		/* Adding new cad */
		btnAddmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final ProgressDialog progress = new ProgressDialog(getActivity());

				progress.setMessage("Fetching data Please wait ...");
				progress.setCancelable(false); // disable dismiss by tapping outside of the dialog

				progress.show();

				Handler handler = new Handler();

				// After one second the dialog is dismissed, the statics are marked for a new CAD
				// (not a draft, position -1), and CreateCadActivity starts.
				handler.postDelayed(new Runnable() {
					public void run() {
						progress.dismiss();
						AppConstants.isCadDraft = false;

						AppConstants.DraftPos = -1;
						Intent intent = new Intent(
								getActivity(),
								CreateCadActivity.class);
						startActivity(intent);
					}
				}, 1000);
			}
		});

		return view;

	}

	private TextView txtNorecordsFound;


	/**
	 * Hides the label and builds a new adapter for the given list; an empty list leaves the
	 * previous adapter attached.
	 */
	private void setList(ArrayList<CadSubmitResponseDo> cadsList) {
		txtNorecordsFound.setVisibility(View.GONE);
		if (cadsList.size() > 0) {

			mCadAdapter = new CadAdapter(getActivity(), cadsList);
			mRecyclerView.setAdapter(mCadAdapter);                    // Set CustomAdapter as the adapter for RecyclerView.
			mCadAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		this.context = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	public class CadAdapter extends RecyclerView.Adapter<CadAdapter.RecyclerViewHolders> {
		private List<CadSubmitResponseDo> cadDo = new ArrayList<CadSubmitResponseDo>();
		private Context context;
		private int width;
		String CadNo;

		public CadAdapter(Context context, List<CadSubmitResponseDo> enquiryDos) {
			this.cadDo = enquiryDos;
			this.context = context;

			// Screen width minus 20 pixels, e.g. 1080 gives 1060; onCreateViewHolder measures its
			// own width separately.
			this.width = (context.getResources()
					.getDisplayMetrics().widthPixels - 20);

		}

		@Override
		public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, final int viewType) {
			View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cad, null);
			final RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);

			final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final int width = windowManager.getDefaultDisplay().getWidth();
			// Each row is forced to the full display width.
			layoutView.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));
			// viewType equals the item position (see getItemViewType)
			layoutView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final ProgressDialog progress = new ProgressDialog(getActivity());

					progress.setMessage("Fetching data Please wait ...");
					progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
					// viewType equals the adapter position because getItemViewType returns the
					// position, e.g. row 3 gets view type 3 and so a holder used only for row 3.
					int pos = viewType;
					CadSubmitResponseDo cadsDo = cadDo.get(pos);
					final String cadStatus = cadsDo.Status;
					// The progress dialog is shown only for drafts; other statuses still schedule
					// the runnable, which then only resets the statics.
					if (cadStatus.equalsIgnoreCase("-1"))  // Draft Cad's
					{
						progress.show();
					}

					Handler handler = new Handler();

					handler.postDelayed(new Runnable() {
						public void run() {
							if (cadStatus.equalsIgnoreCase("-1")) {
								AppConstants.isCadDraft = true;
								// DraftPos indexes this adapter's list, which on the draft tab is
								// the combined draft and pending list.
								AppConstants.DraftPos = viewType;
								progress.dismiss();
								Intent intent = new Intent(context, CreateCadActivity.class);
								context.startActivity(intent);
							} else {
								AppConstants.isCadDraft = false;
								AppConstants.DraftPos = -1;

							}
						}
					}, 3000);

				}
			});
			return rcv;
		}


		@Override
		public void onBindViewHolder(RecyclerViewHolders holder, int position) {

			CadSubmitResponseDo cadsDo = cadDo.get(position);

			// Text depends on status: "-1" appends " (Draft)" to the CAD number, and "1" gives
			// jsonobj plus " is Submitted on " and the CAD date. For "-2", jsonobj containing
			// "Object reference" or "Error converting" gets a failure message naming the auto CDD
			// number.
			if (cadsDo.Status.equalsIgnoreCase("-1")) {
				holder.tv_cad_number.setText(cadsDo.CadNo + " (Draft)");

			} else if (cadsDo.Status.equalsIgnoreCase("-2")) {
				if (cadsDo.jsonobj != null && cadsDo.jsonobj.contains("Object reference")) {
					holder.tv_cad_number.setText(cadsDo.jsonobj+" CAD generating is fail for Auto CddNo :"+cadsDo.cddno+" , which is submitted on "+cadsDo.CadDate);
				} else if (cadsDo.jsonobj != null && cadsDo.jsonobj.contains("Error converting")) {
					holder.tv_cad_number.setText(cadsDo.jsonobj+" CAD generating is fail for Auto CddNo :"+cadsDo.cddno+" , which is submitted on "+cadsDo.CadDate);
				} else {
					holder.tv_cad_number.setText(cadsDo.jsonobj+" for Auto CddNo :"+cadsDo.cddno+" , which is submitted on "+cadsDo.CadDate);
				}
			} else if (cadsDo.Status.equalsIgnoreCase("1")) {
				holder.tv_cad_number.setText(cadsDo.jsonobj + " is Submitted on " + cadsDo.CadDate);

			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Using the position as view type ties each holder to one row, which the click
			// listener in onCreateViewHolder relies on.
			return position;
		}

		@Override
		public int getItemCount() {
			return this.cadDo.size();
		}

		public class RecyclerViewHolders extends RecyclerView.ViewHolder {
			TextView tv_cad_number;

			public RecyclerViewHolders(View itemView) {
				super(itemView);
				this.tv_cad_number = (TextView) itemView.findViewById(R.id.tv_cad_number);

			}

		}

	}
}
