package com.app.nbhc;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.app.nbhc.dataObjects.InwardFeildsDO;
import com.app.nbhc.dataObjects.TXNImagesDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.TXNImagesDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.webaccess.PostData;
import com.app.nbhc.webaccess.PostImages;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;

public class AddInward extends BaseActivity {
	// page number -> depth -> parent field id -> field type -> fields
	private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>>>> listLinkedHashMap;
	/**
	 * Maps a field id to the view that shows its error. showError reads each entry as an EditText,
	 * an ImageView or an ArrayList, depending on the field type.
	 */
	private WeakHashMap<Integer, Object> errorViewHashMap;
	/**
	 * Filled by genrateJSONValue across recursive calls, and never reset in this class.
	 */
	private JSONArray jsonArrayfields = new JSONArray();

	/**
	 * Returned to the caller only on a submit, and set to "" for drafts.
	 */
	private String cddNumber = "";

	/**
	 * Walks the fields filed under one page, depth and parent, and appends each value to
	 * jsonArrayfields. Nothing here clears that array, so every call adds to what earlier calls
	 * left.
	 */
	public void genrateJSONValue(int pageno, int depth, int parent) {

		try {
			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth).containsKey(parent)) {
						Set<String> feildKeys = listLinkedHashMap.get(pageno).get(depth).get(parent).keySet();
						for (String key : feildKeys) {
							ArrayList<InwardFeildsDO> arrayList = listLinkedHashMap.get(pageno).get(depth).get(parent).get(key);
							for (int i = 0; i < arrayList.size(); i++) {
								InwardFeildsDO mInwardFeildsDO = arrayList.get(i);
								if (mInwardFeildsDO.feildType.equalsIgnoreCase("Char")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Calc")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Date")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Numeric")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
									insertJsonValues(mInwardFeildsDO, jsonArrayfields);
								} else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
									insertJsonValues(mInwardFeildsDO, jsonArrayfields);
									// Children of a toggle are walked only when its value reads
									// "true" in any case. Any other text, including an empty one,
									// skips the whole subtree.
									if (Boolean.parseBoolean(mInwardFeildsDO.value.toString()) && mInwardFeildsDO.totalSubCats > 0) {
										// Children sit one depth below their parent, keyed by the
										// parent's field id. A missing level makes this lookup
										// throw, and the catch ends the walk.
										Set<String> fileTypes = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
												.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).keySet();
										for (String type : fileTypes) {
											ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
													.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(type);
											for (int l = 0; l < info.size(); l++) {
												InwardFeildsDO infoData = info.get(l);
												genrateJSONValue(infoData.pageNo, infoData.depth, infoData.parentID);
											}

										}

									}
								} else if (mInwardFeildsDO.feildType.equalsIgnoreCase("DropDown")) {
									insertJsonValues(mInwardFeildsDO, jsonArrayfields);

								}

								else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Label")) {
									if (mInwardFeildsDO.totalSubCats > 0) {
										Set<String> fieldTypes = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
												.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).keySet();
										for (String fieldType : fieldTypes) {
											if (fieldType.equalsIgnoreCase("Toggle")) {

												ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
														.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
												for (int k = 0; k < data.size(); k++) {
													InwardFeildsDO objInwardFeildsDO = data.get(k);
													insertJsonValues(objInwardFeildsDO, jsonArrayfields);
													if (Boolean.parseBoolean(objInwardFeildsDO.value.toString()) && objInwardFeildsDO.totalSubCats > 0) {
														Set<String> fileTypes = listLinkedHashMap.get(objInwardFeildsDO.pageNo)
																.get(objInwardFeildsDO.depth + 1).get(objInwardFeildsDO.inwardFeildID).keySet();
														for (String type : fileTypes) {
															ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(objInwardFeildsDO.pageNo)
																	.get(objInwardFeildsDO.depth + 1).get(objInwardFeildsDO.inwardFeildID).get(type);
															for (int l = 0; l < info.size(); l++) {
																InwardFeildsDO infoData = info.get(l);
																genrateJSONValue(infoData.pageNo, infoData.depth, infoData.parentID);
															}

														}

													}

												}

											} else if (fieldType.equalsIgnoreCase("RadioBtn")) {
												// In a RadioBtn group the parent label is added too,
												// unlike the Toggle and text branches, where the
												// label itself is not added.
												insertJsonValues(mInwardFeildsDO, jsonArrayfields);

												ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
														.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
												for (int k = 0; k < data.size(); k++) {
													InwardFeildsDO radioData = data.get(k);
													// A radio option counts as chosen only when its
													// value parses to exactly 1. A value that is not
													// numeric throws here, and the catch below stops the
													// rest of the walk, leaving the JSON array partly
													// filled.
													if (Integer.parseInt(radioData.value.toString()) == 1) {
														insertJsonValues(radioData, jsonArrayfields);

														if (radioData.totalSubCats > 0) {
															Set<String> fields = listLinkedHashMap.get(radioData.pageNo)
																	.get(radioData.depth + 1).get(radioData.inwardFeildID).keySet();
															for (String field : fields) {
																ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(radioData.pageNo)
																		.get(radioData.depth + 1).get(radioData.inwardFeildID).get(field);
																for (int x = 0; x < info.size(); x++) {
																	InwardFeildsDO dataInfo = info.get(x);

																	insertJsonValues(dataInfo, jsonArrayfields);
																}
															}

														}
														// Only the first option with value 1 is added, along
														// with its own children, so at most one option per
														// group is sent.
														break;
													}
												}

											} else if (fieldType.equalsIgnoreCase("Numeric") || fieldType.equalsIgnoreCase("Char")
													|| fieldType.equalsIgnoreCase("Date")
													|| fieldType.equalsIgnoreCase("Integer")) {
												ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
														.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
												for (int k = 0; k < data.size(); k++) {
													InwardFeildsDO fieldData = data.get(k);
													insertJsonValues(fieldData, jsonArrayfields);

												}

											}
										}

									}

								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the same tree that genrateJSONValue walks and puts an alert icon on empty mandatory
	 * fields. Returns true if this level found an error. If an exception is thrown, it returns
	 * whatever was found before it.
	 */
	public boolean showError(int pageno, int depth, int parent) {
		boolean isError = false;

		try {

			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth).containsKey(parent)) {
						Set<String> feildKeys = listLinkedHashMap.get(pageno).get(depth).get(parent).keySet();
						for (String key : feildKeys) {
							ArrayList<InwardFeildsDO> arrayList = listLinkedHashMap.get(pageno).get(depth).get(parent).get(key);
							for (int i = 0; i < arrayList.size(); i++) {
								InwardFeildsDO mInwardFeildsDO = arrayList.get(i);

								if (mInwardFeildsDO.feildType.equalsIgnoreCase("LabelImage")) {
									if (mInwardFeildsDO.totalSubCats > 0) {
										// Image children of a LabelImage are looked up at the
										// label's own depth, not at depth + 1 as for the other
										// types.
										Set<String> fileTypes = listLinkedHashMap.get(mInwardFeildsDO.pageNo).get(mInwardFeildsDO.depth)
												.get(mInwardFeildsDO.inwardFeildID).keySet();
										for (String type : fileTypes) {

											if (type.equalsIgnoreCase("Image")) {

												ArrayList<InwardFeildsDO> imageInfo = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
														.get(mInwardFeildsDO.depth).get(mInwardFeildsDO.inwardFeildID).get(type);
												if (imageInfo != null) {
													if (imageInfo.size() > 0) {
														for (int k = 0; k < imageInfo.size(); k++) {
															if (TextUtils.isEmpty(imageInfo.get(k).imagePath)
																	&& imageInfo.get(k).isMandatory.equalsIgnoreCase("True")) {
																// A mandatory image with no path sets the error
																// flag, but no view is marked for it.
																isError = true;
															}
														}
													}
												}

											}
										}
									}

								} else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Char")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Calc")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Date")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Numeric")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
									// isMandatory counts as set only for the text "true" in any
									// case.
									if (Boolean.parseBoolean(mInwardFeildsDO.isMandatory.toLowerCase())) {
										if (TextUtils.isEmpty(mInwardFeildsDO.value.toString())) {
											// An entry in errorViewHashMap is either an EditText
											// or an ArrayList. Only the EditText case shows the
											// alert icon.
											if (errorViewHashMap.containsKey(mInwardFeildsDO.inwardFeildID)
													&& !(errorViewHashMap.get(mInwardFeildsDO.inwardFeildID) instanceof ArrayList)) {
												EditText editText = (EditText) errorViewHashMap.get(mInwardFeildsDO.inwardFeildID);

												isError = true;
												editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert_icon, 0);
											}

											else if (errorViewHashMap.containsKey(mInwardFeildsDO.inwardFeildID)
													&& errorViewHashMap.get(mInwardFeildsDO.inwardFeildID) instanceof ArrayList) {
											}

										}
									}

								} else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Toggle")) {

									if (mInwardFeildsDO.totalSubCats > 0) {
										Set<String> fileTypes = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
												.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).keySet();
										for (String type : fileTypes) {
											ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
													.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(type);
											for (int l = 0; l < info.size(); l++) {
												InwardFeildsDO infoData = info.get(l);
												// Unlike the toggles under a Label, the children of
												// a top-level toggle are checked whatever the
												// toggle's value is.
												showError(infoData.pageNo, infoData.depth, infoData.parentID);
											}

										}

									}
								}

								else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Label") && mInwardFeildsDO.totalSubCats > 0) {
									Set<String> fieldTypes = listLinkedHashMap.get(mInwardFeildsDO.pageNo).get(mInwardFeildsDO.depth + 1)
											.get(mInwardFeildsDO.inwardFeildID).keySet();
									for (String fieldType : fieldTypes) {
										if (fieldType.equalsIgnoreCase("Toggle")) {

											ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
													.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
											for (int k = 0; k < data.size(); k++) {
												InwardFeildsDO objInwardFeildsDO = data.get(k);
											
												// Toggles under a Label have their children checked
												// only when switched on, which matches what
												// genrateJSONValue sends.
												if (Boolean.parseBoolean(objInwardFeildsDO.value.toString()) && objInwardFeildsDO.totalSubCats > 0) {
													Set<String> fileTypes = listLinkedHashMap.get(objInwardFeildsDO.pageNo)
															.get(objInwardFeildsDO.depth + 1).get(objInwardFeildsDO.inwardFeildID).keySet();
													for (String type : fileTypes) {
														ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(objInwardFeildsDO.pageNo)
																.get(objInwardFeildsDO.depth + 1).get(objInwardFeildsDO.inwardFeildID).get(type);
														for (int l = 0; l < info.size(); l++) {
															InwardFeildsDO infoData = info.get(l);
															showError(infoData.pageNo, infoData.depth, infoData.parentID);

														}

													}

												}

											}

										} else if (fieldType.equalsIgnoreCase("RadioBtn")
												&& Boolean.parseBoolean(mInwardFeildsDO.isMandatory)) {
											boolean isOptionSelected = Boolean
													.parseBoolean(mInwardFeildsDO.isMandatory.toLowerCase());
											isOptionSelected = false;
											ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
													.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
											for (int k = 0; k < data.size(); k++) {
												InwardFeildsDO radioData = data.get(k);
												if (Integer.parseInt(radioData.value.toString()) == 1) {
													isOptionSelected = true;
													if (radioData.totalSubCats > 0) {
														Set<String> fields = listLinkedHashMap.get(radioData.pageNo)
																.get(radioData.depth + 1).get(radioData.inwardFeildID).keySet();
														for (String field : fields) {
															ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(radioData.pageNo)
																	.get(radioData.depth + 1).get(radioData.inwardFeildID).get(field);
															for (int x = 0; x < info.size(); x++) {
																InwardFeildsDO dataInfo = info.get(x);
																showError(dataInfo.pageNo, dataInfo.depth, dataInfo.parentID);
															}

														}

													}
													break;
												}

											}

											// A mandatory radio group with no option set to 1
											// marks the label's entry, which is cast to ImageView,
											// not EditText.
											if (!isOptionSelected) {
												if (errorViewHashMap.containsKey(mInwardFeildsDO.inwardFeildID))
													if (Boolean.parseBoolean(mInwardFeildsDO.isMandatory)) {
														ImageView error = (ImageView) errorViewHashMap
																.get(mInwardFeildsDO.inwardFeildID);
														error.setImageResource(R.drawable.alert_icon);
														error.setVisibility(View.VISIBLE);
														isError = true;
													}

											}

										} else if (fieldType.equalsIgnoreCase("Calc") || fieldType.equalsIgnoreCase("Numeric")
												|| fieldType.equalsIgnoreCase("Char") || fieldType.equalsIgnoreCase("Date")
												|| fieldType.equalsIgnoreCase("Integer")) {
											ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
													.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
											for (int k = 0; k < data.size(); k++) {
												InwardFeildsDO fieldData = data.get(k);

												if (Boolean.parseBoolean(fieldData.isMandatory.toLowerCase())) {
													if (TextUtils.isEmpty(fieldData.value.toString())) {
														if (errorViewHashMap.containsKey(fieldData.inwardFeildID)) {
															if (Boolean.parseBoolean(fieldData.isMandatory)) {
																EditText editText = (EditText) errorViewHashMap
																		.get(fieldData.inwardFeildID);
																isError = true;
																editText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
																		R.drawable.alert_icon, 0);
															}
														}

													}
												}

											}

										}
									}

								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isError;
	}

	public void showDialog(String mesaage) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		TextView label = (TextView) dialog.findViewById(R.id.label);
		label.setText(mesaage);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		// "Yes" closes the dialog and submits, "No" only closes it
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				try {
					// Yes means a submit (state 1). Any exception from it is swallowed, so the
					// user sees nothing if it fails.
					submitState(1);

				} catch (Exception e) {
				}

			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	public void insertEntryinDB(final TxnAssessmentDO trTxnAssessmentDO, final ArrayList<TXNImagesDO> imageInfo,
			final int transactionState) {
		// The database inserts run off the UI thread. Navigation and the services start only after
		// both inserts have returned.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The assessment row is written before its images.
				new TxnAssessmentDA().insertAssessment(trTxnAssessmentDO);
				new TXNImagesDA().insertTrxImages(imageInfo);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// State 1 is a submit: save the inwards, start the upload services, and
						// return the CDD number. Any other state is a draft and returns an empty
						// CDDNUMBER.
						if (transactionState == 1) {
							saveInwards();
							Intent intent = new Intent(AddInward.this, PostData.class);
							intent.putExtra("IS_ACTIVITY", false);
							startService(intent);
							Intent postImages = new Intent(AddInward.this, PostImages.class);
							// PostImages gets the case id so it can find the images stored just
							// above.
							postImages.putExtra("CASEID", trTxnAssessmentDO.caseId);
							startService(postImages);
							Intent i = new Intent();
							i.putExtra("CDDNUMBER", cddNumber);
							setResult(Activity.RESULT_OK, i);
							finish();
							showSnackBar("Successfully Submitted.");

						} else {
							Intent i = new Intent();
							i.putExtra("CDDNUMBER", "");
							setResult(Activity.RESULT_OK, i);
							finish();
							showSnackBar("Successfully saved in Draft.");
						}
					}
				});
			}
		}).start();
	}
}
