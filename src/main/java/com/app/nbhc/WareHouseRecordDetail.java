/*
 * Shows one enquiry's assessment steps as up to three rows (WHIR, inward or outward, and quality
 * check) and sends taps on them to the matching form, list or summary screen. The enquiry arrives
 * as the serialized "ENQUIRY" extra and initialiseView reads it. fetchData then loads counts from
 * TxnAssessmentDA on a worker thread and copies them into fields on the UI thread, where they
 * drive the pending-count badge, the upload button and the WHIR status text. Row visibility
 * depends on the case type (CM, OUT or other) and on each godown's isWhirNotRequired value.
 * fetchData runs again on resume, after an upload and after the WHIR form returns OK, so the
 * counts refresh whenever the user comes back.
 */
package com.app.nbhc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.InwardDO;
import com.app.nbhc.dataObjects.OutwardDO;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.EnquiryDAOUTWARD;
import com.app.nbhc.datalayer.TXNGodownsDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.datalayer.TxnInwardDA;
import com.app.nbhc.datalayer.TxnOutwardDA;
import com.app.nbhc.utilities.AppConstants;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.utilities.RobotoRegularTextView;
import com.app.nbhc.utilities.SharedPrefUtils;
import com.app.nbhc.webaccess.DataSync2;
import com.app.nbhc.webaccess.OnTaskCompleted;
import com.app.nbhc.webaccess.PostImages;
import com.app.nbhc.webaccess.WebLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * All view setup lives in initialiseView, which inflates the layout into the inherited
 * activity_container rather than calling setContentView.
 */
public class WareHouseRecordDetail extends BaseActivity {
    LinearLayout llcontainer;
    SharedPrefUtils sharedPrefUtils;
    RobotoRegularTextView batch;
    EnquiryDo enquiryDo;
    RobotoRegularTextView lbl_warehouse_enquiry_value;
    RobotoRegularTextView profile_name;
    TableRow row1, row2, row3;
    ImageView check_whir;
    TextView whir;
    TextView txtsqc;
    TextView inward;
    TextView txtInward;
    ImageView check_inward;
    ImageView imgInward;
    /**
     * These counts are read by fetchData on a worker thread, stored together on the UI thread and
     * read by the click handlers. They hold the last finished fetch, and stay zero until the first
     * fetch ends.
     */
    Long countWHIR = 0l;
    Long countINWARD = 0l;
    Long countOUTWARD = 0l;
    Long draftWHIRCount = 0l;
    Long draftINWARDcount = 0l;
    Long draftOUTWARDcount = 0l;
    Long notSentCountWhir = 0l;
    Long notSentCountInward = 0l;
    Long notSentCountSqc = 0l;
    FloatingActionButton fab;
    /**
     * Godowns of this enquiry, read once in initialiseView and used only to fill WhirReqList.
     */
    ArrayList<GodownDO> Godowns;
    Button visit_details, btnSyncSheds;
    boolean isCM = false;
    /**
     * Holds one isWhirNotRequired value per godown, in godown order. Row1 is shown when any value
     * is "0" or the list is empty, and in SP cases createNewCADClicked skips the WHIR check when
     * any value is "1".
     */
    List<String> WhirReqList = new ArrayList<>();

    @Override
    public void initialiseView() {
        // Inflated with no parent, so the root's own layout params are set right after it is
        // added, making it fill the container.
        llcontainer = (LinearLayout) inflater.inflate(R.layout.activity_ware_house_record_detail, null);
        activity_container.addView(llcontainer);
        llcontainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sharedPrefUtils = new SharedPrefUtils();
        // Every later method dereferences enquiryDo, so the ENQUIRY extra must be present when
        // this screen is started.
        enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
        lbl_warehouse_enquiry_value = (RobotoRegularTextView) findViewById(R.id.lbl_warehouse_enquiry_value);
        profile_name = (RobotoRegularTextView) findViewById(R.id.profile_name);
        row1 = (TableRow) findViewById(R.id.row1);
        row2 = (TableRow) findViewById(R.id.row2);
        row3 = (TableRow) findViewById(R.id.row3);
        check_whir = (ImageView) findViewById(R.id.check_whir);
        whir = (TextView) findViewById(R.id.whir);
        txtsqc = (TextView) findViewById(R.id.txtsqc);
        inward = (TextView) findViewById(R.id.inward);
        txtInward = (TextView) findViewById(R.id.txtInward);
        check_inward = (ImageView) findViewById(R.id.check_inward);
        imgInward = (ImageView) findViewById(R.id.imgInward);
        batch = (RobotoRegularTextView) findViewById(R.id.batch);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        visit_details = (Button) findViewById(R.id.visit_details);

        txtsqc.setText(txtsqc.getText() + " ");

        // Results come back through runOnUiThread. When this method runs on the UI thread, they
        // land only after it returns, by which time btnSyncSheds below has been assigned.
        fetchData();

        lbl_warehouse_enquiry_value.setText(enquiryDo.enquiryCode);

        profile_name.setText(sharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "NAME"));
        btnSyncSheds = (Button) findViewById(R.id.sync);

        btnSyncSheds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtility.isNetworkConnectionAvailable(WareHouseRecordDetail.this)) {
                    // The sync target is passed through the static
                    // AppConstants.SELECTED_WEBSERVICE rather than an Intent extra, so it is set
                    // before the service starts.
                    AppConstants.SELECTED_WEBSERVICE = "INWARDGODOWNS";
                    Intent msgIntent = new Intent(WareHouseRecordDetail.this, DataSync2.class);
                    startService(msgIntent);
                    // The toast appears as soon as the service is started, not when the sync has
                    // finished.
                    Toast.makeText(getApplicationContext(), "Shed Data Sync successfully.", Toast.LENGTH_LONG).show();
                } else {
                    showSnackBarforMsg("No Network connection, Please check your Internet conncetion and try again.");
                }
            }
        });

        visit_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen, unlike the back key, which only sends the app to the home
                // screen.
                finish();
            }
        });
        // Read on the calling thread. An empty list leaves WhirReqList empty, which keeps row1
        // visible for non-CM cases.
        Godowns = new TXNGodownsDA().getGodowns(enquiryDo);
        for (int i = 0; i < Godowns.size(); i++) {
            WhirReqList.add(Godowns.get(i).isWhirNotRequired);
        }

        // For CM cases, assignmentType 2 hides row3, and 1 hides rows 2 and 3, leaving only WHIR.
        // Any other value keeps all three rows.
        if (enquiryDo.casetype.equalsIgnoreCase("CM")) {
            isCM = true;
            if (enquiryDo.assignmentType == 2) {
                row3.setVisibility(View.GONE);
            } else if (enquiryDo.assignmentType == 1) {
                row3.setVisibility(View.GONE);
                row2.setVisibility(View.GONE);
            }
        } else {
            // setOutData only acts for OUT cases. Its posted runnable later sets row1 GONE,
            // overriding the visibility chosen just below.
            setOutData();
            isCM = false;
            // Example: flags ["1","0"] contain "0", so row1 shows. ["1","1"] hide it. An empty
            // list also shows it.
            if (WhirReqList.contains("0")) {
                row1.setVisibility(View.VISIBLE);
            } else if (WhirReqList.size() == 0) {
                row1.setVisibility(View.VISIBLE);
            } else {
                row1.setVisibility(View.GONE);
            }
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the unsent total from the last finished fetch. When it is positive, pending
                // records are posted and onTaskCompleted refetches, so the badge and button
                // reflect what was sent. The image upload service starts on every tap either way.
                if ((notSentCountWhir) + (notSentCountInward) + (notSentCountSqc) > 0) {
                    new WebLogic(WareHouseRecordDetail.this).postData(WareHouseRecordDetail.this, new OnTaskCompleted() {
                        @Override
                        public void onTaskStarted() {
                            showProgressBar();
                        }

                        @Override
                        public void onTaskCompleted(ResponseDO result) {
                            hideProgressBar();
                            fetchData();
                        }
                    });
                }
                Intent imageIntent = new Intent(WareHouseRecordDetail.this, PostImages.class);
                imageIntent.putExtra("CASEID", enquiryDo.caseId);
                startService(imageIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the user to the home screen and does not call super, so the back key never
        // finishes this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * For OUT cases only, counts bags with EnquiryDAOUTWARD on a worker thread. It then hides
     * row1, shows rows 2 and 3, and relabels row2 with the outward icon and count (12 bags gives
     * "Outward [12]") and row3's text as "CDF". It runs from initialiseView and on every resume,
     * so the bag count is reread each time.
     */
    private void setOutData() {
        if (enquiryDo.casetype.equalsIgnoreCase("OUT")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long totalNumberofBagsDB = new EnquiryDAOUTWARD().getBagCount(enquiryDo.enquiryCode, enquiryDo.caseId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            row1.setVisibility(View.GONE);
                            row2.setVisibility(View.VISIBLE);
                            row3.setVisibility(View.VISIBLE);
                            imgInward.setImageResource(R.drawable.outward_icon);
                            txtInward.setText("Outward [" + totalNumberofBagsDB + "]");
                            inward.setText("CDF");
                        }
                    });
                }
            }).start();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        fetchData();
        // CM cases never use the outward layout. For other non-OUT types, setOutData does nothing.
        if (!enquiryDo.casetype.equalsIgnoreCase("CM")) {
            setOutData();
        }

    }

    /**
     * Despite its name, shows a modal dialog whose single Ok button only dismisses it.
     */
    private void showSnackBarforMsg(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Runs nine counts for this caseId on a new worker thread: total and draft counts for WHIR,
     * INWARD and OUT, and unsent counts for WHIR, INWARD and SQC. All nine are copied to fields in
     * one UI-thread runnable, so click handlers never see old and new values mixed. Overlapping
     * calls each post their own results, and the last one posted wins.
     */
    private void fetchData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Long newCountWHIR = new TxnAssessmentDA().getCount(enquiryDo.caseId, "WHIR");
                final Long newDraftWHIRCount = new TxnAssessmentDA().getDraftCount(enquiryDo.caseId, "WHIR");
                final Long newCountINWARD = new TxnAssessmentDA().getCount(enquiryDo.caseId, "INWARD");
                final Long newDraftINWARDcount = new TxnAssessmentDA().getDraftCount(enquiryDo.caseId, "INWARD");
                final Long newCountOUTWARD = new TxnAssessmentDA().getCount(enquiryDo.caseId, "OUT");
                final Long newDraftOUTWARDcount = new TxnAssessmentDA().getDraftCount(enquiryDo.caseId, "OUT");
                final Long newNotSentCountWhir = new TxnAssessmentDA().getNotSentCount(enquiryDo.caseId, "WHIR");
                final Long newNotSentCountInward = new TxnAssessmentDA().getNotSentCount(enquiryDo.caseId, "INWARD");
                final Long newNotSentCountSqc = new TxnAssessmentDA().getNotSentCount(enquiryDo.caseId, "SQC");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countWHIR = newCountWHIR;
                        draftWHIRCount = newDraftWHIRCount;
                        countINWARD = newCountINWARD;
                        draftINWARDcount = newDraftINWARDcount;
                        countOUTWARD = newCountOUTWARD;
                        draftOUTWARDcount = newDraftOUTWARDcount;
                        notSentCountWhir = newNotSentCountWhir;
                        notSentCountInward = newNotSentCountInward;
                        notSentCountSqc = newNotSentCountSqc;
                        // The badge shows the unsent total, for example 2 WHIR + 1 inward + 0 SQC
                        // gives "3". A total of 0 hides the upload button.
                        batch.setText("" + ((notSentCountWhir) + (notSentCountInward) + (notSentCountSqc)));
                        if ((notSentCountWhir) + (notSentCountInward) + (notSentCountSqc) > 0) {
                            fab.setVisibility(View.VISIBLE);
                        } else {
                            fab.setVisibility(View.GONE);
                        }
                    }
                });

                // The test uses the local newCountWHIR, while the runnable reads the
                // draftWHIRCount field. That runnable is posted after the one above, so the field
                // already holds this fetch's value when it runs. With no WHIR, the tick, status
                // text and sync button are left unchanged.
                if (newCountWHIR != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            check_whir.setImageResource(R.drawable.right_big);
                            // A draft shows "Saved" and hides the shed sync button. Otherwise the
                            // WHIR counts as "Submitted" and the sync button appears.
                            if (draftWHIRCount != 0) {
                                whir.setText("Saved");
                                btnSyncSheds.setVisibility(View.GONE);
                            } else {
                                btnSyncSheds.setVisibility(View.VISIBLE);
                                whir.setText("Submitted");
                            }
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 is used by the WHIR form and the WHIR summary. On OK, the tick is shown
        // at once and countWHIR holds 1 until the refetch replaces it with the stored count and
        // updates the status text.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            countWHIR = 1l;
            if (countWHIR != 0) {
                check_whir.setImageResource(R.drawable.right_big);
                fetchData();
            }
        }

    }

    /**
     * With no WHIR it opens a new form, and with a draft it reopens the draft. If a WHIR is
     * submitted and none is a draft, the tap does nothing. The godowns are read on the calling
     * thread, and both counts are taken together from the last fetch.
     */
    public void createNewWHIR(View view) {
        final ArrayList<GodownDO> godowns = new TXNGodownsDA().getGodowns(enquiryDo);
        final long whirCount = countWHIR, draftCount = draftWHIRCount;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (whirCount == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(WareHouseRecordDetail.this, AddWHIR.class);
                            intent.putExtra("IS_DRAFT", false);
                            intent.putExtra("ENQUIRY", enquiryDo);
                            intent.putExtra("GODOWN", godowns);
                            // Request code 99 makes onActivityResult refresh the WHIR status when
                            // the form returns OK.
                            startActivityForResult(intent, 99);
                        }
                    });

                } else if (draftCount > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(WareHouseRecordDetail.this, AddWHIR.class);
                            intent.putExtra("ENQUIRY", enquiryDo);
                            intent.putExtra("GODOWN", godowns);
                            intent.putExtra("IS_DRAFT", true);
                            startActivityForResult(intent, 99);
                            Toast.makeText(WareHouseRecordDetail.this, "Draft", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }).start();
    }

    public void createNewCAD(View view) {
        createNewCADClicked();
    }

    /**
     * The status text and WHIR count are captured on the UI thread before the worker starts. The
     * database reads, activity starts and snack bar calls that follow all run on the worker
     * thread.
     */
    private void createNewCADClicked() {
        final String whirText = whir.getText().toString();
        final long whirCount = countWHIR;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // OUT cases always open GodownOutward at position 0, passing the inward
                // assessments for "0" and this enquiry code. No WHIR is required.
                if (enquiryDo.casetype.equalsIgnoreCase("OUT")) {
                    ArrayList<TxnAssessmentDO> enquiryDoArrayList = new TxnAssessmentDA().getInwardGodownAssessment("0", enquiryDo.enquiryCode);
                    ArrayList<GodownDO> godowns = new TXNGodownsDA().getGodowns(enquiryDo);

                    Intent intent = new Intent(WareHouseRecordDetail.this, GodownOutward.class);
                    intent.putExtra("ENQUIRY", enquiryDo);
                    intent.putExtra("POSITION", 0);
                    intent.putExtra("OUTWARD", enquiryDoArrayList);
                    intent.putExtra("ISWHIRSUMBITTED", whirText);
                    // GODOWN_ID is added only when at least one godown exists, using the first
                    // one.
                    if (godowns.size() > 0) {
                        intent.putExtra("GODOWN_ID", godowns.get(0).godownID);
                    }
                    startActivity(intent);
                } else if (enquiryDo.casetype.equalsIgnoreCase("SP")) {
                    final ArrayList<GodownDO> godowns = new TXNGodownsDA().getGodowns(enquiryDo);

                    // Needs both a stored WHIR and the status text "Submitted". Example: count 1
                    // with text "Saved" (a draft) fails here and falls to the next check.
                    if (whirCount > 0 && whirText.trim().equalsIgnoreCase("Submitted")) {
                        Intent intent = new Intent(WareHouseRecordDetail.this, GodownList.class);
                        intent.putExtra("IS_DRAFT", false);
                        intent.putExtra("GODOWN", godowns);
                        intent.putExtra("ENQUIRY", enquiryDo);
                        intent.putExtra("ISWHIRSUMBITTED", whirText);
                        startActivityForResult(intent, 999);

                    } else if (WhirReqList.contains("1")) {
                        Intent intent = new Intent(WareHouseRecordDetail.this, GodownList.class);
                        intent.putExtra("IS_DRAFT", false);
                        intent.putExtra("GODOWN", godowns);
                        intent.putExtra("ENQUIRY", enquiryDo);
                        intent.putExtra("ISWHIRSUMBITTED", whirText);
                        startActivityForResult(intent, 999);
                    } else {
                        showSnackBar("Please add WHIR first...");
                    }

                } else {
                    final ArrayList<GodownDO> godowns = new TXNGodownsDA().getGodowns(enquiryDo);

                    // Case types other than OUT and SP always need a submitted WHIR before the
                    // godown list opens.
                    if (whirCount > 0 && whirText.trim().equalsIgnoreCase("Submitted")) {

                        Intent intent = new Intent(WareHouseRecordDetail.this, GodownList.class);
                        intent.putExtra("IS_DRAFT", false);
                        intent.putExtra("GODOWN", godowns);
                        intent.putExtra("ENQUIRY", enquiryDo);
                        intent.putExtra("ISWHIRSUMBITTED", whirText);
                        startActivityForResult(intent, 999);

                    } else {
                        showSnackBar("Please add WHIR first...");
                    }
                }
            }
        }).start();
    }


    /**
     * Reads run on the UI thread. OUT cases open OutwardList with code 9 and need at least one
     * outward. Other cases open InwardList with code 999 and need at least one inward.
     * onActivityResult acts only on code 99, so these lists are reflected here through the fetch
     * in onResume.
     */
    public void createNewQC(View view) {
        if (enquiryDo.casetype.equalsIgnoreCase("OUT")) {
            ArrayList<OutwardDO> outwards = new TxnOutwardDA().getOutwards(enquiryDo);
            if (outwards.size() > 0) {
                Intent intent = new Intent(WareHouseRecordDetail.this, OutwardList.class);
                intent.putExtra("IS_DRAFT", false);
                intent.putExtra("OUTWARD", outwards);
                intent.putExtra("ENQUIRY", enquiryDo);
                startActivityForResult(intent, 9);

            } else {
                showSnackBar("Please add Outward first...");
            }
        } else {
            ArrayList<InwardDO> inwards = new TxnInwardDA().getInwards(enquiryDo);
            if (inwards.size() > 0) {
                Intent intent = new Intent(WareHouseRecordDetail.this, InwardList.class);
                intent.putExtra("IS_DRAFT", false);
                intent.putExtra("INWARD", inwards);
                intent.putExtra("ENQUIRY", enquiryDo);
                startActivityForResult(intent, 999);

            } else {
                showSnackBar("Please add Inward first...");
            }
        }
    }

    /**
     * Does nothing for OUT cases. Code 99 means an OK result also marks the WHIR tick and
     * refetches.
     */
    public void showWHIRSummary(View view) {
        if (!enquiryDo.casetype.equalsIgnoreCase("OUT")) {
            Intent intent = new Intent(WareHouseRecordDetail.this, SummaryActivity.class);
            intent.putExtra("ENQUIRY", enquiryDo);
            intent.putExtra("TYPE", "WHIR");
            startActivityForResult(intent, 99);
        }
    }

    /**
     * Does nothing for OUT cases. Request code 999 gets no handling in onActivityResult beyond the
     * superclass call.
     */
    public void showNewCadSummary(View view) {
        if (!enquiryDo.casetype.equalsIgnoreCase("OUT")) {
            Intent intent = new Intent(WareHouseRecordDetail.this, SummaryActivity.class);
            intent.putExtra("ENQUIRY", enquiryDo);
            intent.putExtra("TYPE", "INWARD");
            startActivityForResult(intent, 999);
        }
    }

    /**
     * Does nothing for OUT cases. The summary opens with type "SQC", matching the SQC unsent count
     * that fetchData reads.
     */
    public void showNewQCSummary(View view) {
        if (!enquiryDo.casetype.equalsIgnoreCase("OUT")) {
            Intent intent = new Intent(WareHouseRecordDetail.this, SummaryActivity.class);
            intent.putExtra("ENQUIRY", enquiryDo);
            intent.putExtra("TYPE", "SQC");
            startActivityForResult(intent, 9999);
        }
    }


}
