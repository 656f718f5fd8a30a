package com.app.nbhc;
import android.text.TextUtils;
import com.app.nbhc.dataObjects.OutwardFieldsDO;
import com.app.nbhc.webaccess.StringUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that turns a tree of outward form fields into JSON: single-value fields go to
 * jsonArrayfields, and each row of a repeating group goes to jsonArrayGodowns.
 */
public class AddOutward extends BaseActivity {

	/**
	 * Nested as page number -> depth -> parent field ID -> field type -> fields. The children of a
	 * field F sit under [F.pageNo][F.depth + 1][F.outwardFeildID], and LinkedHashMap keeps the
	 * order in which fields were added.
	 */
	private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> listLinkedHashMap;
	/**
	 * Written as the "Stack No" value in every repeated row, in place of the row's own entry.
	 */
	String selectedStackNo;

	/**
	 * Number of repeated rows emitted per Label-Repeat field. Each child's value list must hold at
	 * least this many entries, because row i reads list.get(i).
	 */
	int childs = 0;
	/**
	 * Holds the name of the last Label-Repeat field seen by setRepeatedValue.
	 */
	private String jsonLabel = "";
	/**
	 * Results build up across calls and are never cleared here, so a second walk appends to the
	 * first.
	 */
	private JSONArray jsonArrayfields = new JSONArray();
	private JSONArray jsonArrayGodowns = new JSONArray();

	/**
	 * Walks the fields under (pageno, depth, parent) and appends their JSON, recursing into
	 * children that are switched on or selected. An absent key at any level appends nothing. Any
	 * exception outside the per-field catch ends the whole walk, but entries already appended
	 * stay.
	 */
	public void genrateJSONValue(int pageno, int depth, int parent) {
		try {
			// Each level is checked before use only for the starting key. Later lookups at depth +
			// 1 or depth + 2 assume the child level exists, and a missing one throws into the
			// outer catch.
			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth)
							.containsKey(parent)) {
						Set<String> feildTypes = listLinkedHashMap.get(pageno)
								.get(depth).get(parent).keySet();
						for (String feildType : feildTypes) {

							ArrayList<OutwardFieldsDO> arrayList = listLinkedHashMap
									.get(pageno).get(depth).get(parent)
									.get(feildType);
							for (int j = 0; j < arrayList.size(); j++) {
								OutwardFieldsDO mWhirFeildsDO = (OutwardFieldsDO) arrayList
										.get(j);
								// Non-short-circuit '|' runs all five comparisons. A null
								// feildType therefore throws and stops the whole walk.
								if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Calc")
										| mWhirFeildsDO.feildType
												.equalsIgnoreCase("Char")
										| mWhirFeildsDO.feildType
												.equalsIgnoreCase("Date")
										| mWhirFeildsDO.feildType
												.equalsIgnoreCase("Numeric")
										| mWhirFeildsDO.feildType
												.equalsIgnoreCase("Integer")) {
									insertJsonValues(mWhirFeildsDO,
											jsonArrayfields, false);
								} else if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Toggle")) {
									insertJsonValues(mWhirFeildsDO,
											jsonArrayfields, false);
									// Children are emitted only when the toggle's value reads as
									// "true" (case-insensitive); any other text counts as off.
									if (Boolean
											.parseBoolean(mWhirFeildsDO.value
													.toString())
											&& mWhirFeildsDO.totalSubCats > 0) {
										Set<String> fileTypes = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.keySet();
										for (String type : fileTypes) {
											ArrayList<OutwardFieldsDO> info = listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type);
											for (int l = 0; l < info.size(); l++) {
												OutwardFieldsDO infoData = (OutwardFieldsDO) info
														.get(l);
												genrateJSONValue(
														infoData.pageNo,
														infoData.depth,
														infoData.parentID);

											}
										}
									}

								} else if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Label-Repeat")) {
									// The group's children are taken from depth + 1. Each child's
									// value is a list with one entry per row.
									if (mWhirFeildsDO.totalSubCats > 0) {
										for (int i = 0; i < childs; i++) {
											JSONArray jsonArray = new JSONArray();

											Set<String> fieldTypes = listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.keySet();
											// One GUID per row, shared by every object in that row
											// as "childguid", so all of a row's fields can be
											// grouped back together.
											String GodownGuid = "G"
													+ StringUtils
															.getUniqueUUID();
											for (String fieldType : fieldTypes) {
												if (fieldType
														.equalsIgnoreCase("Numeric")
														|| fieldType
																.equalsIgnoreCase("Char")
														|| fieldType
																.equalsIgnoreCase("Date")
														|| fieldType
																.equalsIgnoreCase("Integer")
														|| fieldType
																.equalsIgnoreCase("Label")
														|| fieldType
																.equalsIgnoreCase("RadioBtn")
														|| fieldType
																.equalsIgnoreCase("Toggle")
														|| fieldType
																.equalsIgnoreCase("Calc")) {

													ArrayList<OutwardFieldsDO> data = listLinkedHashMap
															.get(mWhirFeildsDO.pageNo)
															.get(mWhirFeildsDO.depth + 1)
															.get(mWhirFeildsDO.outwardFeildID)
															.get(fieldType);

													for (int k = 0; k < data
															.size(); k++) {
														// Failures are caught per child field: a bad cast, a
														// short list or a missing level skips only the rest
														// of that field, and the other fields and rows go
														// on.
														try {
															OutwardFieldsDO whirFeildsDO = (OutwardFieldsDO) data
																	.get(k);

															ArrayList<String> list = new ArrayList<String>();

															// The cast assumes the value is a list of strings
															// with one entry per row, filled by setRepeatedValue
															// and setRepeatedMoreValue.
															list = (ArrayList<String>) whirFeildsDO.value;
															JSONObject jsonObject = new JSONObject();
															jsonObject.put(
																	"id",
																	whirFeildsDO.outwardFeildID);
															jsonObject.put(
																	"name",
																	whirFeildsDO.feildName);
															jsonObject.put(
																	"type",
																	whirFeildsDO.feildType);
															if (whirFeildsDO.feildType
																	.equalsIgnoreCase("Date")) {
																// A Date that is "0" or empty is sent as the number
																// 0, not as a string.
																if (!list
																		.get(i)
																		.equals(null)
																		&& !list.get(
																				i).toString()
																				.equalsIgnoreCase(
																						"0")
																		&& !TextUtils
																				.isEmpty(list
																						.get(i)
																						.toString())) {
																	jsonObject
																			.put("value",
																					list.get(i));
																} else {
																	jsonObject
																			.put("value",
																					0);
																}

															} else {
																// "Stack No" is matched by name, case-insensitively,
																// and takes the screen-wide value instead of the row
																// entry.
																if (whirFeildsDO.feildName
																		.equalsIgnoreCase("Stack No")) {
																	jsonObject
																			.put("value",
																					selectedStackNo);
																} else {
																	jsonObject
																			.put("value",
																					list.get(i));
																}
															}

															jsonObject
																	.put("parentid",
																			whirFeildsDO.parentID);
															jsonObject
																	.put("childguid",
																			GodownGuid);
															// The field object is added before its
															// sub-categories are read, so it is kept even if
															// that lookup fails.
															jsonArray
																	.put(jsonObject);
															if (whirFeildsDO.totalSubCats > 0) {
																if (whirFeildsDO.feildType
																		.equalsIgnoreCase("Label")) {
																	// For a Label inside a repeated row, only its
																	// RadioBtn grandchildren at depth + 2 are read, and
																	// only those whose value is the Integer 1.
																	ArrayList<OutwardFieldsDO> data1 = listLinkedHashMap
																			.get(mWhirFeildsDO.pageNo)
																			.get(mWhirFeildsDO.depth + 2)
																			.get(whirFeildsDO.outwardFeildID)
																			.get("RadioBtn");
																	for (int l = 0; l < data1
																			.size(); l++) {

																		if (data1
																						.get(l).feildType
																						.equalsIgnoreCase("RadioBtn")
																				&& ((Integer) data1
																						.get(l).value) == 1) {

																			JSONObject jsonObject2 = new JSONObject();
																			jsonObject2
																					.put("id",
																							data1.get(l).outwardFeildID);
																			jsonObject2
																					.put("name",
																							data1.get(l).feildName);
																			jsonObject2
																					.put("type",
																							data1.get(l).feildType);
																			// The selected radio's value is always written as
																			// the string "1".
																			jsonObject2
																					.put("value",
																							"1");
																			jsonObject2
																					.put("parentid",
																							data1.get(l).parentID);
																			jsonObject2
																					.put("childguid",
																							GodownGuid);
																			jsonArray
																					.put(jsonObject2);

																		}
																	}
																}
															}
															if (whirFeildsDO.totalSubCats > 0) {
																if (whirFeildsDO.feildType
																		.equalsIgnoreCase("Toggle")) {
																	// For a Toggle inside a repeated row, the Label
																	// grandchildren at depth + 2 are walked with the
																	// shared, non-repeated logic, whatever the toggle's
																	// state.
																	ArrayList<OutwardFieldsDO> data1 = listLinkedHashMap
																			.get(mWhirFeildsDO.pageNo)
																			.get(mWhirFeildsDO.depth + 2)
																			.get(whirFeildsDO.outwardFeildID)
																			.get("Label");
																	for (int l = 0; l < data1
																			.size(); l++) {

																		genrateJSONValue(
																				data1.get(l).pageNo,
																				data1.get(l).depth,
																				data1.get(l).parentID);
																	}
																}
															}
														} catch (Exception e) {
														}
													}
												}
											}
											// One array per row. For example, childs = 2 with
											// child values ["A", "B"] adds two arrays, the first
											// holding "A" entries and the second "B", each with
											// its own GUID.
											jsonArrayGodowns.put(jsonArray);
										}
									}
								} else if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Label")) {
									// A plain Label emits nothing for itself except under the
									// RadioBtn branch. It emits its children by type.
									if (mWhirFeildsDO.totalSubCats > 0) {
										Set<String> fieldTypes = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.keySet();
										for (String fieldType : fieldTypes) {
											if (fieldType
													.equalsIgnoreCase("Label")) {

												ArrayList<OutwardFieldsDO> data = listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(fieldType);

												for (int k = 0; k < data
														.size(); k++) {
													OutwardFieldsDO objWhirFeildsDO = (OutwardFieldsDO) data
															.get(k);
													insertJsonValues(
															objWhirFeildsDO,
															jsonArrayfields,
															false);
													if (objWhirFeildsDO.totalSubCats > 0) {
														Set<String> fileTypes = listLinkedHashMap
																.get(objWhirFeildsDO.pageNo)
																.get(objWhirFeildsDO.depth + 1)
																.get(objWhirFeildsDO.outwardFeildID)
																.keySet();
														for (String type : fileTypes) {
															ArrayList<OutwardFieldsDO> info = listLinkedHashMap
																	.get(objWhirFeildsDO.pageNo)
																	.get(objWhirFeildsDO.depth + 1)
																	.get(objWhirFeildsDO.outwardFeildID)
																	.get(type);
															for (int l = 0; l < info
																	.size(); l++) {
																OutwardFieldsDO infoData = (OutwardFieldsDO) info
																		.get(l);
																// Only children whose value parses as the integer 1
																// are kept. A non-numeric value throws and ends the
																// walk.
																if (Integer
																		.parseInt(infoData.value
																				.toString()) == 1) {
																	insertJsonValues(
																			infoData,
																			jsonArrayfields,
																			false);
																	if (infoData.totalSubCats > 0) {
																		Set<String> fileType = listLinkedHashMap
																				.get(infoData.pageNo)
																				.get(infoData.depth + 1)
																				.get(infoData.outwardFeildID)
																				.keySet();
																		for (String types : fileType) {
																			ArrayList<OutwardFieldsDO> information = listLinkedHashMap
																					.get(infoData.pageNo)
																					.get(infoData.depth + 1)
																					.get(infoData.outwardFeildID)
																					.get(types);
																			for (int m = 0; m < information
																					.size(); m++) {
																				OutwardFieldsDO whirFeildsDO = (OutwardFieldsDO) information
																						.get(m);
																				genrateJSONValue(
																						whirFeildsDO.pageNo,
																						whirFeildsDO.depth,
																						whirFeildsDO.parentID);
																			}

																		}
																	}
																}
															}
														}
													}
												}

											} else if (fieldType
													.equalsIgnoreCase("Toggle")) {
												ArrayList<OutwardFieldsDO> data = listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(fieldType);

												for (int k = 0; k < data
														.size(); k++) {
													OutwardFieldsDO objWhirFeildsDO = (OutwardFieldsDO) data
															.get(k);
													insertJsonValues(
															objWhirFeildsDO,
															jsonArrayfields,
															false);
													// Same rule as a top-level Toggle: descend only when
													// the value is "true" and it has sub-categories.
													if (Boolean
															.parseBoolean(objWhirFeildsDO.value
																	.toString())
															&& objWhirFeildsDO.totalSubCats > 0) {
														Set<String> fileTypes = listLinkedHashMap
																.get(objWhirFeildsDO.pageNo)
																.get(objWhirFeildsDO.depth + 1)
																.get(objWhirFeildsDO.outwardFeildID)
																.keySet();
														for (String type : fileTypes) {
															ArrayList<OutwardFieldsDO> info = listLinkedHashMap
																	.get(objWhirFeildsDO.pageNo)
																	.get(objWhirFeildsDO.depth + 1)
																	.get(objWhirFeildsDO.outwardFeildID)
																	.get(type);
															for (int l = 0; l < info
																	.size(); l++) {
																OutwardFieldsDO infoData = (OutwardFieldsDO) info
																		.get(l);
																genrateJSONValue(
																		infoData.pageNo,
																		infoData.depth,
																		infoData.parentID);

															}
														}
													}

												}
											} else if (fieldType
													.equalsIgnoreCase("RadioBtn")) {
												// The parent Label is emitted once, at the point its
												// RadioBtn group is reached.
												insertJsonValues(
														mWhirFeildsDO,
														jsonArrayfields, false);
												ArrayList<OutwardFieldsDO> data = listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(fieldType);

												for (int k = 0; k < data
														.size(); k++) {
													OutwardFieldsDO radioData = (OutwardFieldsDO) data
															.get(k);
													// After the first selected radio is handled, the
													// break skips any later radios in the group.
													if (Integer
															.parseInt(radioData.value
																	.toString()) == 1) {
														insertJsonValues(
																radioData,
																jsonArrayfields,
																false);
														if (radioData.totalSubCats > 0) {

															Set<String> fields = listLinkedHashMap
																	.get(radioData.pageNo)
																	.get(radioData.depth + 1)
																	.get(radioData.outwardFeildID)
																	.keySet();
															for (String field : fields) {
																ArrayList<OutwardFieldsDO> info = listLinkedHashMap
																		.get(radioData.pageNo)
																		.get(radioData.depth + 1)
																		.get(radioData.outwardFeildID)
																		.get(field);
																for (int x = 0; x < info
																		.size(); x++) {
																	OutwardFieldsDO dataInfo = (OutwardFieldsDO) info
																			.get(x);
																	// Non-Label children of the selected radio are
																	// emitted directly. Label children are walked with
																	// their own parent ID.
																	if (!dataInfo.feildType
																			.equalsIgnoreCase("Label")
																			&& !mWhirFeildsDO.feildType
																					.equalsIgnoreCase("Label-Repeat")) {
																		insertJsonValues(
																				dataInfo,
																				jsonArrayfields,
																				false);

																	} else {

																		genrateJSONValue(
																				dataInfo.pageNo,
																				dataInfo.depth,
																				dataInfo.parentID);

																	}
																}
															}
														}
														break;
													}
												}

											} else if (fieldType
													.equalsIgnoreCase("Calc")
													| fieldType
															.equalsIgnoreCase("Numeric")
													| fieldType
															.equalsIgnoreCase("Char")
													| fieldType
															.equalsIgnoreCase("Date")
													| fieldType
															.equalsIgnoreCase("Integer")) {

												// Value-bearing children are emitted as they are,
												// without recursion.
												ArrayList<OutwardFieldsDO> data = listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(fieldType);
												for (int k = 0; k < data
														.size(); k++) {
													OutwardFieldsDO whirFeildsDO = (OutwardFieldsDO) data
															.get(k);

													insertJsonValues(
															whirFeildsDO,
															jsonArrayfields,
															false);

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
			// Errors are only logged, so callers get whatever JSON was built before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * Resets each child of every Label-Repeat field under (pageno, depth, parent) to a single
	 * empty row. It also records the group's name in jsonLabel.
	 */
	public void setRepeatedValue(int pageno, int depth, int parent, String guuids) {
		try {
			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth)
							.containsKey(parent)) {
						Set<String> feildTypes = listLinkedHashMap.get(pageno)
								.get(depth).get(parent).keySet();
						for (String feildType : feildTypes) {

							ArrayList<OutwardFieldsDO> arrayList = listLinkedHashMap
									.get(pageno).get(depth).get(parent)
									.get(feildType);
							for (int j = 0; j < arrayList.size(); j++) {
								OutwardFieldsDO mWhirFeildsDO = (OutwardFieldsDO) arrayList
										.get(j);
								if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Label-Repeat")) {
									jsonLabel = mWhirFeildsDO.feildName;
									if (mWhirFeildsDO.totalSubCats > 0) {
										Set<String> fileTypes = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.keySet();
										for (String type : fileTypes) {
											ArrayList<OutwardFieldsDO> list = listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type);
											if (listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type) != null) {
												if (listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(type).size() > 0) {
													for (int k = 0; k < listLinkedHashMap
															.get(mWhirFeildsDO.pageNo)
															.get(mWhirFeildsDO.depth + 1)
															.get(mWhirFeildsDO.outwardFeildID)
															.get(type).size(); k++) {
														// A fresh list per child, so children never share
														// one row list.
														ArrayList<String> content = new ArrayList<String>();

														content.add("");
														listLinkedHashMap
																.get(mWhirFeildsDO.pageNo)
																.get(mWhirFeildsDO.depth + 1)
																.get(mWhirFeildsDO.outwardFeildID)
																.get(type)
																.get(k).value = content;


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
	}

	/**
	 * Deletes row index from every child of each Label-Repeat field, keeping all child lists the
	 * same length.
	 */
	public void removeRepeatedValue(int pageno, int depth, int parent, int index) {
		try {
			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth)
							.containsKey(parent)) {
						Set<String> feildTypes = listLinkedHashMap.get(pageno)
								.get(depth).get(parent).keySet();
						for (String feildType : feildTypes) {

							ArrayList<OutwardFieldsDO> arrayList = listLinkedHashMap
									.get(pageno).get(depth).get(parent)
									.get(feildType);
							for (int j = 0; j < arrayList.size(); j++) {
								OutwardFieldsDO mWhirFeildsDO = (OutwardFieldsDO) arrayList
										.get(j);
								if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Label-Repeat")) {
									if (mWhirFeildsDO.totalSubCats > 0) {
										Set<String> fileTypes = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.keySet();
										for (String type : fileTypes) {
											ArrayList<OutwardFieldsDO> list = listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type);
											if (listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type) != null) {
												if (listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(type).size() > 0) {
													for (int k = 0; k < listLinkedHashMap
															.get(mWhirFeildsDO.pageNo)
															.get(mWhirFeildsDO.depth + 1)
															.get(mWhirFeildsDO.outwardFeildID)
															.get(type).size(); k++) {

														ArrayList<String> content = (ArrayList<String>) listLinkedHashMap
																.get(mWhirFeildsDO.pageNo)
																.get(mWhirFeildsDO.depth + 1)
																.get(mWhirFeildsDO.outwardFeildID)
																.get(type)
																.get(k).value;
														// An index out of range throws into the catch and
														// stops the loop. Children handled before it have
														// already lost the row, and later ones have not.
														content.remove(index);
														listLinkedHashMap
																.get(mWhirFeildsDO.pageNo)
																.get(mWhirFeildsDO.depth + 1)
																.get(mWhirFeildsDO.outwardFeildID)
																.get(type)
																.get(k).value = content;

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
	}

	/**
	 * Appends one empty row to every child of each Label-Repeat field. For example, lists of size
	 * 2 become size 3, ready for a third row.
	 */
	public void setRepeatedMoreValue(int pageno, int depth, int parent, String guid) {
		try {
			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth)
							.containsKey(parent)) {
						Set<String> feildTypes = listLinkedHashMap.get(pageno)
								.get(depth).get(parent).keySet();
						for (String feildType : feildTypes) {

							ArrayList<OutwardFieldsDO> arrayList = listLinkedHashMap
									.get(pageno).get(depth).get(parent)
									.get(feildType);
							for (int j = 0; j < arrayList.size(); j++) {
								OutwardFieldsDO mWhirFeildsDO = (OutwardFieldsDO) arrayList
										.get(j);
								if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Label-Repeat")) {
									if (mWhirFeildsDO.totalSubCats > 0) {
										Set<String> fileTypes = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.keySet();
										for (String type : fileTypes) {
											ArrayList<OutwardFieldsDO> list = listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type);
											if (listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type) != null) {
												if (listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(type).size() > 0) {
													for (int k = 0; k < listLinkedHashMap
															.get(mWhirFeildsDO.pageNo)
															.get(mWhirFeildsDO.depth + 1)
															.get(mWhirFeildsDO.outwardFeildID)
															.get(type).size(); k++) {

														ArrayList<String> content = (ArrayList<String>) listLinkedHashMap
																.get(mWhirFeildsDO.pageNo)
																.get(mWhirFeildsDO.depth + 1)
																.get(mWhirFeildsDO.outwardFeildID)
																.get(type)
																.get(k).value;
														// Every child list grows together, so all rows stay
														// aligned by index.
														content.add("");
														listLinkedHashMap
																.get(mWhirFeildsDO.pageNo)
																.get(mWhirFeildsDO.depth + 1)
																.get(mWhirFeildsDO.outwardFeildID)
																.get(type)
																.get(k).value = content;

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
	}
}
