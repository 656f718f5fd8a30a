/*
 * Shows, for one enquiry case, the counts of sent, not-sent and draft assessments. initialiseView
 * reads the TYPE string and the serialized ENQUIRY object from the intent. It queries
 * TxnAssessmentDA for each count by the enquiry's caseId and type, and writes the counts into the
 * four badges, with rejected fixed at zero. Tapping drafts opens DraftActivity, and a successful
 * result there closes this screen with the same result.
 */
package com.app.nbhc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.datalayer.TxnAssessmentDA;

public class SummaryActivity extends BaseActivity {

    LinearLayout llparentContainer;

    Long sentCount;
    Long notSentCount;
    Long draftCount;

    TextView batch_notsent, batch_sent, batch_rejected, batch_draft;
    EnquiryDo enquiryDo;

    String type = "";

    @Override
    public void initialiseView() {
        llparentContainer = (LinearLayout) inflater.inflate(R.layout.activity_summary, null);
        activity_container.addView(llparentContainer);

        Bundle b = getIntent().getExtras();
        type = b.getString("TYPE");
        enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");

        llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        batch_notsent = (TextView) findViewById(R.id.batch_notsent);
        batch_sent = (TextView) findViewById(R.id.batch_sent);
        batch_rejected = (TextView) findViewById(R.id.batch_rejected);
        batch_draft = (TextView) findViewById(R.id.batch_draft);

        // The three counts are read synchronously between showing and hiding the progress bar.
        showProgressBar();

        sentCount = new TxnAssessmentDA().getSentCount(enquiryDo.caseId, type);
        notSentCount = new TxnAssessmentDA().getNotSentCount(enquiryDo.caseId, type);
        draftCount = new TxnAssessmentDA().getDraftCount(enquiryDo.caseId, type);

        // Appending "" turns each Long count into its decimal text, so 3 becomes "3".
        batch_notsent.setText(notSentCount + "");
        batch_sent.setText(sentCount + "");
        batch_rejected.setText("0");
        batch_draft.setText(draftCount + "");

        hideProgressBar();
    }

    public void notSentClicked(View v) {
        Toast.makeText(this, "Not Sent", Toast.LENGTH_SHORT).show();
    }

    public void sentClicked(View v) {
        Toast.makeText(this, "Sent", Toast.LENGTH_SHORT).show();
    }

    public void rejectedClicked(View v) {
        Toast.makeText(this, "Rejetced", Toast.LENGTH_SHORT).show();
    }

    public void draftClicked(View v) {
        // DraftActivity opens only when at least one draft exists; with zero drafts the tap does
        // nothing.
        if (draftCount > 0) {
            Intent intent = new Intent(this, DraftActivity.class);
            intent.putExtra("ENQUIRY", enquiryDo);
            startActivityForResult(intent, 0);
            Toast.makeText(this, "Draft", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one used in draftClicked. RESULT_OK is passed on to whatever
        // started this screen, so it closes together with the draft screen.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
