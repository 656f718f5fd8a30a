package com.app.nbhc;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.app.nbhc.dataObjects.OutwardFieldsDO;
import com.app.nbhc.utilities.CalendarUtility;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;

@SuppressWarnings("unchecked")
public class AddOutward extends BaseActivity {

	private ArrayList<OutwardFieldsDO> imageData;
	private int SELECTED_POSITION = -1;
	private ImageAdapter imageAdapter;
	private String imagePath, tmpPath;

	private WeakHashMap<Integer, Object> errorViewHashMap;
	/**
	 * Nesting is page number, then depth, then parent field ID, then field type, then the fields
	 * of that type. A field's children live at its own page, depth + 1, keyed by its own
	 * outwardFeildID.
	 */
	private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> listLinkedHashMap;
	boolean isError = false;

	public boolean showError(int pageno, int depth, int parent) {
		try {

			// Only the first three levels are checked here. Every deeper lookup below assumes the
			// child level exists whenever totalSubCats > 0.
			if (listLinkedHashMap.containsKey(pageno)
					&& listLinkedHashMap.get(pageno).containsKey(depth)
					&& listLinkedHashMap.get(pageno).get(depth)
							.containsKey(parent)) {

				Set<String> feildTypes = listLinkedHashMap.get(pageno).get(depth).get(parent).keySet();

				for (String feildType : feildTypes) {

					ArrayList<OutwardFieldsDO> arrayList = listLinkedHashMap
							.get(pageno).get(depth).get(parent).get(feildType);

					for (int j = 0; j < arrayList.size(); j++) {

						OutwardFieldsDO mWhirFeildsDO = arrayList.get(j);

						if (mWhirFeildsDO.feildType.equalsIgnoreCase("LabelImage")) {

							if (mWhirFeildsDO.totalSubCats > 0) {

								Set<String> fileTypes = listLinkedHashMap
										.get(mWhirFeildsDO.pageNo)
										.get(mWhirFeildsDO.depth + 1)
										.get(mWhirFeildsDO.outwardFeildID)
										.keySet();

								for (String type : fileTypes) {

									if (type.equalsIgnoreCase("Image")) {

										ArrayList<OutwardFieldsDO> imageInfo = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.get(type);

										if (imageInfo != null
												&& imageInfo.size() > 0) {

											for (int k = 0; k < imageInfo
													.size(); k++) {

												// An image slot is an error only if it is mandatory
												// and still has no path. The first such slot is
												// enough.
												if (TextUtils
														.isEmpty(imageInfo
																.get(k).imagePath)
														&& Boolean
																.parseBoolean(imageInfo
																		.get(k).isMandatory)) {

													isError = true;
													break;
												}
											}

										}
									}
								}

							}

						} else if (mWhirFeildsDO.feildType
								.equalsIgnoreCase("Char")
								| mWhirFeildsDO.feildType
										.equalsIgnoreCase("Date")
								| mWhirFeildsDO.feildType
										.equalsIgnoreCase("Numeric")
								| mWhirFeildsDO.feildType
										.equalsIgnoreCase("Integer")) {

							if (Boolean.parseBoolean(mWhirFeildsDO.isMandatory
									.toLowerCase())) {
								if (TextUtils.isEmpty(mWhirFeildsDO.value
										.toString())) {

									// A single EditText is stored for plain fields. Repeat fields
									// store an ArrayList of views, and those are handled in the
									// Label-Repeat branch instead.
									if (errorViewHashMap
											.containsKey(mWhirFeildsDO.outwardFeildID)
											&& !(errorViewHashMap.get(mWhirFeildsDO.outwardFeildID) instanceof ArrayList)) {

										if (Boolean
												.parseBoolean(mWhirFeildsDO.isMandatory)) {

											EditText editText = (EditText) errorViewHashMap
													.get(mWhirFeildsDO.outwardFeildID);

											isError = true;

											editText.setCompoundDrawablesWithIntrinsicBounds(
													0, 0,
													R.drawable.alert_icon, 0);
										}

									} else if (errorViewHashMap
											.containsKey(mWhirFeildsDO.outwardFeildID)
											&& errorViewHashMap.get(mWhirFeildsDO.outwardFeildID) instanceof ArrayList) {
									}

								}
							}

						} else if (mWhirFeildsDO.feildType
								.equalsIgnoreCase("Toggle")) {

							if (mWhirFeildsDO.totalSubCats > 0) {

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

										OutwardFieldsDO infoData = info.get(l);
										// Each child recurses into its parent's whole group, so a
										// group with n children is validated n times. Because the
										// flag is only ever set to true, this repeats the alert
										// icons but does not change the result.
										showError(infoData.pageNo,
												infoData.depth,
												infoData.parentID);
									}

								}
							}

						} else if (mWhirFeildsDO.feildType
								.equalsIgnoreCase("Label")) {

							if (mWhirFeildsDO.totalSubCats > 0) {
								Set<String> fieldTypes = listLinkedHashMap
										.get(mWhirFeildsDO.pageNo)
										.get(mWhirFeildsDO.depth + 1)
										.get(mWhirFeildsDO.outwardFeildID)
										.keySet();
								for (String fieldType : fieldTypes) {
									if (fieldType.equalsIgnoreCase("Label")) {

										ArrayList<OutwardFieldsDO> data = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.get(fieldType);

										for (int k = 0; k < data.size(); k++) {

											OutwardFieldsDO objWhirFeildsDO = data
													.get(k);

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

													boolean isOptionSelected = false;

													for (int l = 0; l < info
															.size(); l++) {

														OutwardFieldsDO infoData = info
																.get(l);

														// An option counts as chosen only when its value
														// parses to exactly 1. The break means only the
														// first chosen option's children are validated.
														if (Integer
																.parseInt(infoData.value
																		.toString()) == 1) {

															isOptionSelected = true;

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

																		OutwardFieldsDO whirFeildsDO = information
																				.get(m);

																		showError(
																				whirFeildsDO.pageNo,
																				whirFeildsDO.depth,
																				whirFeildsDO.parentID);
																	}
																}
															}
															break;
														}
													}

													// The alert for an unanswered option group is an
													// ImageView made visible, not an EditText drawable.
													if (!isOptionSelected
															&& errorViewHashMap
																	.containsKey(objWhirFeildsDO.outwardFeildID)) {

														if (Boolean
																.parseBoolean(objWhirFeildsDO.isMandatory)) {

															ImageView error = (ImageView) errorViewHashMap
																	.get(objWhirFeildsDO.outwardFeildID);

															error.setImageResource(R.drawable.alert_icon);

															error.setVisibility(View.VISIBLE);

															isError = true;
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

										for (int k = 0; k < data.size(); k++) {

											OutwardFieldsDO objWhirFeildsDO = data
													.get(k);
											// A toggle's children are validated only while the
											// toggle's value reads "true". A switched-off toggle
											// hides its subfields from validation.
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

														OutwardFieldsDO infoData = info
																.get(l);
														showError(
																infoData.pageNo,
																infoData.depth,
																infoData.parentID);

													}
												}
											}

										}
									} else if (fieldType
											.equalsIgnoreCase("RadioBtn")) {

										// The radio group is checked only when the enclosing Label
										// is mandatory, not the options themselves.
										if (Boolean.parseBoolean(mWhirFeildsDO.isMandatory)) {

											ArrayList<OutwardFieldsDO> data = listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(fieldType);

											boolean isOptionSelected = false;

											for (int k = 0; k < data.size(); k++) {

												OutwardFieldsDO radioData = data
														.get(k);

												if (Integer
														.parseInt(radioData.value
																.toString()) == 1) {

													isOptionSelected = true;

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

																OutwardFieldsDO dataInfo = info
																		.get(x);

																if (dataInfo.feildType
																		.equalsIgnoreCase("Label")
																		|| dataInfo.feildType
																				.equalsIgnoreCase("Label-Repeat")) {

																	showError(
																			dataInfo.pageNo,
																			dataInfo.depth,
																			dataInfo.parentID);
																} else {

																	showError(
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

											if (!isOptionSelected
													&& errorViewHashMap
															.containsKey(mWhirFeildsDO.outwardFeildID)
													&& Boolean
															.parseBoolean(mWhirFeildsDO.isMandatory)) {

												ImageView error = (ImageView) errorViewHashMap
														.get(mWhirFeildsDO.outwardFeildID);

												error.setImageResource(R.drawable.alert_icon);

												error.setVisibility(View.VISIBLE);

												isError = true;
											}
										}

									} else if (fieldType
											.equalsIgnoreCase("Numeric")
											|| fieldType
													.equalsIgnoreCase("Char")
											|| fieldType
													.equalsIgnoreCase("Date")
											|| fieldType
													.equalsIgnoreCase("Integer")) {

										ArrayList<OutwardFieldsDO> data = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.get(fieldType);

										for (int k = 0; k < data.size(); k++) {

											OutwardFieldsDO mWhirFeildsDO1 = data
													.get(k);

											if (Boolean
													.parseBoolean(mWhirFeildsDO1.isMandatory
															.toLowerCase())) {
												if (TextUtils
														.isEmpty(mWhirFeildsDO1.value
																.toString())) {

													if (errorViewHashMap
															.containsKey(mWhirFeildsDO1.outwardFeildID)
															&& Boolean
																.parseBoolean(mWhirFeildsDO1.isMandatory)) {

														EditText editText = (EditText) errorViewHashMap
																.get(mWhirFeildsDO1.outwardFeildID);

														isError = true;

														editText.setCompoundDrawablesWithIntrinsicBounds(
																0,
																0,
																R.drawable.alert_icon,
																0);

													}

												}
											}

										}
									}

								}
							}

						} else if (mWhirFeildsDO.feildType
								.equalsIgnoreCase("Label-Repeat")) {

							if (mWhirFeildsDO.totalSubCats > 0) {
								Set<String> fieldTypes = listLinkedHashMap
										.get(mWhirFeildsDO.pageNo)
										.get(mWhirFeildsDO.depth + 1)
										.get(mWhirFeildsDO.outwardFeildID)
										.keySet();

								for (String fieldType : fieldTypes) {
									if (fieldType.equalsIgnoreCase("Numeric")
											|| fieldType
													.equalsIgnoreCase("Char")
											|| fieldType
													.equalsIgnoreCase("Date")
											|| fieldType
													.equalsIgnoreCase("Integer")) {

										ArrayList<OutwardFieldsDO> data = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.get(fieldType);

										for (int k = 0; k < data.size(); k++) {

											OutwardFieldsDO whirFeildsDO = data
													.get(k);
											if (Boolean
													.parseBoolean(whirFeildsDO.isMandatory
															.toLowerCase())) {
												// Label-Repeat values hold one string per
												// repetition, and the mapped view is a list of
												// EditTexts, one per repetition.
												ArrayList<String> filledData = (ArrayList<String>) whirFeildsDO.value;

												for (int m = 0; m < filledData
														.size(); m++) {

													if (TextUtils.isEmpty(filledData
															.get(m).toString())) {
														if (errorViewHashMap
																.containsKey(whirFeildsDO.outwardFeildID)
																&& Boolean
																		.parseBoolean(whirFeildsDO.isMandatory)) {

															ArrayList<View> error = (ArrayList<View>) errorViewHashMap
																	.get(whirFeildsDO.outwardFeildID);

															for (int l = 0; l < error
																	.size(); l++) {

																EditText editText = (EditText) error
																		.get(l);

																// Each repeated EditText is flagged on its own, and
																// only if its trimmed text is blank. One empty entry
																// therefore does not mark filled siblings.
																if (editText
																		.getText()
																		.toString()
																		.trim()
																		.length() == 0) {

																	isError = true;

																	editText.setCompoundDrawablesWithIntrinsicBounds(
																			0,
																			0,
																			R.drawable.alert_icon,
																			0);
																}
															}
														}
													} else {

														if (whirFeildsDO.feildType
																.equalsIgnoreCase("Date")) {
															if (errorViewHashMap
																	.containsKey(whirFeildsDO.outwardFeildID)
																	&& Boolean
																			.parseBoolean(whirFeildsDO.isMandatory)) {

																ArrayList<String> info = (ArrayList<String>) whirFeildsDO.value;

																for (int l = 0; l < info
																		.size(); l++) {

																	// For repeated dates, an entry equal to "0" is
																	// treated like an empty one.
																	if (info.get(
																			l)
																			.equalsIgnoreCase(
																					"0")) {

																		ArrayList<View> error = (ArrayList<View>) errorViewHashMap
																				.get(whirFeildsDO.outwardFeildID);

																		for (int x = 0; x < error
																				.size(); x++) {

																			EditText editText = (EditText) error
																					.get(x);

																			if (editText
																					.getText()
																					.toString()
																					.trim()
																					.length() == 0) {

																				isError = true;

																				editText.setCompoundDrawablesWithIntrinsicBounds(
																						0,
																						0,
																						R.drawable.alert_icon,
																						0);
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
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// isError is an instance field that this method only ever sets to true. Recursive calls
		// ignore their return value and report through it, and the result also carries over from
		// earlier calls on the same activity.
		return isError;
	}

	private void processBitmap(Bitmap bitmap, int orientation, String tmp) {
		// A null bitmap leaves imagePath unchanged.
		if (bitmap != null) {
			int extractWidth = 800;
			// The crop is a centred square whose side is the shorter edge, capped at 800. For
			// example, 1200x900 gives 800x800, and 600x400 gives 400x400.
			if (bitmap.getWidth() >= bitmap.getHeight()) {
				extractWidth = bitmap.getHeight();
			} else {
				extractWidth = bitmap.getWidth();
			}

			if (extractWidth > 800) {
				extractWidth = 800;
			}

			// OPTIONS_RECYCLE_INPUT recycles the source bitmap, so only the returned thumbnail may
			// be used after this line.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, extractWidth,
					extractWidth, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			// An orientation of -1 stores the bitmap unrotated. The file name comes from the
			// current time in milliseconds.
			imagePath = storeImage(orientation != -1 ? rotateBitmap(orientation,
					bitmap) : bitmap, System.currentTimeMillis() + ".jpg", tmp);
		}
	}

	/**
	 * Displays the picker dialog.
	 */

	public void showPickerDialog(final int position) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_picker);
		TextView txt_camera, txt_gallery;
		LinearLayout row_gallery, row_camera;
		txt_camera = (TextView) dialog.findViewById(R.id.lbl_camera);
		txt_gallery = (TextView) dialog.findViewById(R.id.lbl_gallery);
		row_gallery = (LinearLayout) dialog.findViewById(R.id.row_gallery);
		row_camera = (LinearLayout) dialog.findViewById(R.id.row_camera);
		// The dialog is the screen width minus 100 pixels.
		dialog.getWindow().getAttributes().width = getResources()
				.getDisplayMetrics().widthPixels - 100;
		row_gallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				// The row is remembered before launching so that the result can be written back to
				// imageData at this index.
				SELECTED_POSITION = position;
				Intent galleryIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 9 marks a gallery pick, and 99 marks a camera capture.
				startActivityForResult(galleryIntent, 9);
			}
		});
		row_camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				SELECTED_POSITION = position;
				Intent takePictureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					File f = setUpPhotoFile();
					// tmpPath is the file the camera app writes into.
					tmpPath = f.getAbsolutePath();
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(f));
					startActivityForResult(takePictureIntent, 99);
				} catch (IOException e1) {
					e1.printStackTrace();
					// If the file cannot be created, the camera is not launched and tmpPath is
					// empty, which processCameraImage treats as nothing to decode.
					tmpPath = "";
				}
			}
		});
		dialog.show();
	}

	/** Returns the orientation stored for an image, or 0 if none is found. */
	public int getOrientation(Uri selectedImage) {
		int orientation = 0;
		final String[] projection = new String[] { MediaStore.Images.ImageColumns.ORIENTATION };
		final Cursor cursor = getContentResolver().query(selectedImage,
				projection, null, null, null);
		if (cursor != null) {
			final int orientationColumnIndex = cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
			if (cursor.moveToFirst()) {
				if (cursor.isNull(orientationColumnIndex)) {
					orientation = 0;
				} else {
					orientation = cursor.getInt(orientationColumnIndex);
				}
			}
			cursor.close();
		}
		return orientation;
	}

	/**
	 * Returns the largest power of two for which both halved dimensions, divided by it, stay above
	 * the requested size. For example, 4000x3000 with 1000x1000 requested halves to 2000x1500. At
	 * 1 both exceed 1000, so it doubles to 2. Then 750 fails, so 2 is returned.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image already within the requested size is decoded at full resolution (1).
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Decoding and scaling run off the main thread. Only the adapter update is posted back to the
	 * UI thread.
	 */
	private void processCameraImage(final String tmp) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				// An empty tmp path means camera setup failed, so decoding is skipped.
				if (!TextUtils.isEmpty(tmp)) {
					BitmapFactory.Options options = new BitmapFactory.Options();

					options.inJustDecodeBounds = true;

					BitmapFactory.decodeFile(imagePath, options);

					int imageWidth = options.outWidth;

					int imageHeight = options.outHeight;
					

					BitmapFactory.Options bmOptions = new BitmapFactory.Options();

					int size = 1000;

					// size is the shorter edge, capped at 1000 below.
					if (imageWidth >= imageHeight) {

						size = imageHeight;
					} else {
						
						size = imageWidth;
					}

					if (size > 1000) {

						size = 1000;

						bmOptions.inSampleSize = calculateInSampleSize(bmOptions, size, size);
					}

					BitmapFactory.decodeFile(imagePath, bmOptions);
					int photoW = bmOptions.outWidth;
					int photoH = bmOptions.outHeight;
					int scaleFactor = 1;
					if ((size > 0) || (size > 0)) {
						// For example, a 3000x2000 photo with size 1000 gives min(3, 2) = 2, so
						// the decode is at half resolution.
						scaleFactor = Math.min(photoW / size, photoH / size);
					}

					// Bounds-only decoding must be off here, or the next call returns no bitmap.
					bmOptions.inJustDecodeBounds = false;
					bmOptions.inSampleSize = scaleFactor;
					bmOptions.inPurgeable = true;

					Bitmap bitmap = BitmapFactory.decodeFile(tmp, bmOptions);

					int orientation = getOrientationFromExif(tmp);
					processBitmap(bitmap, orientation, tmp);
				}

				runOnUiThread(new Runnable() {
					public void run() {

						// Only a non-empty imagePath updates the selected row.
						if (!TextUtils.isEmpty(imagePath)) {
							imageData.get(SELECTED_POSITION).imagePath = imagePath;
							imageData.get(SELECTED_POSITION).captureDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
							// The position is reset to -1 so a later result cannot overwrite the
							// same row.
							SELECTED_POSITION = -1;
							imageAdapter.refreshAdapter(false);
						}
					}
				});
			}
		});
		thread.start();
	}
}
