/*
 * Lists stored assessment drafts and opens a tapped one for editing. initialiseView inflates the
 * screen into the inherited activity_container, reads the enquiry from the launching intent,
 * attaches the adapter and then starts fetchData, which loads rows on a worker thread and hands
 * them to the adapter on the UI thread. A row tap starts AddWHIR for a result, and a RESULT_OK
 * reply is passed back to this activity's own caller before it finishes.
 */
package com.app.nbhc;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.TxnAssessmentDA;

import java.util.ArrayList;

public class DraftActivity extends BaseActivity {
    EnquiryDo enquiryDo;
    private LinearLayout llparentContainer;
    private ListView listView;
    private ListAdapter listAdapter;
    /**
     * Backs the adapter; replaced as a whole by fetchData rather than filled in place, and read
     * only on the UI thread.
     */
    private ArrayList<TxnAssessmentDO> listData;

    @Override
    public void initialiseView() {
        llparentContainer = (LinearLayout) inflater.inflate(R.layout.activity_draft, null);
        activity_container.addView(llparentContainer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        llparentContainer.setLayoutParams(params);

        // Created before setAdapter because the list queries getCount at once, and an empty list
        // gives zero rows until the load finishes.
        listData = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listView);
        listAdapter = new ListAdapter();

        // Every row shows this one enquiry's name; a tapped row's draft is passed on by its GUID.
        enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");

        listView.setAdapter(listAdapter);

        // Runs after setAdapter so the refresh reaches an adapter that is already attached to the
        // list.
        fetchData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 777 is the request code used by the row click, so only replies from AddWHIR are handled;
        // any result other than RESULT_OK leaves this list open.
        if (requestCode == 777) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Loads drafts off the UI thread. The list reference is swapped and the adapter notified only
     * back on the UI thread.
     */
    public void fetchData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TxnAssessmentDA txnAssessmentDA = new TxnAssessmentDA();
                // Runs off the UI thread; the argument is passed to TxnAssessmentDA as it stands.
                final ArrayList<TxnAssessmentDO> loaded = txnAssessmentDA.getAssessment(2);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listData = loaded;
                        listAdapter.refreshAdapter();
                    }
                });
            }
        }).start();
    }

    /**
     * Caches a row's two TextViews so a recycled row skips findViewById.
     */
    class ViewHolder {TextView name;TextView code;}
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void refreshAdapter() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.draft_layout_row, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.code = (TextView) convertView.findViewById(R.id.code);
                convertView.setTag(viewHolder);
            } else {
                // A recycled row carries the holder set by setTag when it was first inflated.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final TxnAssessmentDO txnAssessmentDO = listData.get(position);

            viewHolder.name.setText(enquiryDo.whName);
            viewHolder.code.setText(txnAssessmentDO.enquiryCode.toString());

            // Set again on every bind, so a recycled row opens the draft now at its position, not
            // the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DraftActivity.this, AddWHIR.class);
                    intent.putExtra("ENQUIRY", enquiryDo);
                    // IS_DRAFT tells AddWHIR to open in draft mode, GUID which WHIR draft was tapped.
                    intent.putExtra("IS_DRAFT", true);
                    // Rows of any other type still open AddWHIR with IS_DRAFT but carry no GUID.
                    if ("WHIR".equalsIgnoreCase(txnAssessmentDO.assessmentType))
                        intent.putExtra("GUID", txnAssessmentDO.guid);
                    startActivityForResult(intent, 777);
                }
            });

            return convertView;
        }
    }
}
