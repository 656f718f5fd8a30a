package com.app.nbhc;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.OutwardDO;
import com.app.nbhc.dataObjects.OutwardFieldsDO;
import com.app.nbhc.dataObjects.TXNImagesDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.EnquiryDAOUTWARD;
import com.app.nbhc.datalayer.TXNGodownsDA;
import com.app.nbhc.datalayer.TXNImagesDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.datalayer.TxnOutwardDA;
import com.app.nbhc.httpimage.HttpImageManager;
import com.app.nbhc.webaccess.PostData;
import com.app.nbhc.webaccess.PostImages;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddOutward extends BaseActivity {
	private ImageAdapter imageAdapter;
	private int size = 0;
	private ArrayList<OutwardFieldsDO> imageData;
	private ArrayList<LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> pageData;
	private String tmpPath;
	private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> listLinkedHashMap;
	private int SELECTED_POSITION = -1;
	private Button next;
	/**
	 * Static fields outlive a single screen; values from an earlier instance remain until they are
	 * overwritten.
	 */
	static long totalNumberofBagsDB = 0;
	static int totalBags = 0;
	private EnquiryDo enquiryDo;
	private String guid;
	private String cddNumber = "";
	private String imagePath;
	boolean isError = false;
	private JSONObject result = new JSONObject();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 99 is the capture started from an image row. The photo is processed from tmpPath
		// before the camera folder is cleaned up.
		if ((requestCode == 99) && (resultCode == RESULT_OK)) {
			try {
				imagePath = tmpPath;
				processCameraImage(imagePath);
				deleteFiles();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ((requestCode == 9) && (resultCode == RESULT_OK) && (data != null)) {
			try {
				data.getData();
			} catch (Exception e) {
				Toast.makeText(AddOutward.this, "Something went wrong", Toast.LENGTH_LONG).show();
			}
			SELECTED_POSITION = -1;
		}
	}

	/**
	 * Falls back to the URI's own path if the query fails or has no DATA column.
	 */
	public String getRealPathFromCameraURI(Uri contentUri) {
		String str = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			android.database.Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			str = cursor.getString(column_index);
		} catch (Exception e) {
			str = contentUri.getPath();
		}
		return str;

	}

	public void bindImage(final String selectedImagePath, final ImageView image) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread. Only a bitmap returned immediately is set here; the
				// request also carries the target view.
				if (!TextUtils.isEmpty(selectedImagePath)) {
					Uri uri = Uri.parse(selectedImagePath);
					image.setTag(Integer.valueOf(1));
					if (uri != null) {
						Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, image, selectedImagePath));
						if (bitmap != null) {
							image.setImageBitmap(bitmap);
						}
					}
				}
			}
		});
	}

	public Uri getImageUri(Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Returns 0, 90, 180 or 270. It returns -1 when the file cannot be read or the tag holds any
	 * other value, such as a flip or transpose code.
	 */
	public static int getOrientationFromExif(String imagePath) {
		int orientation = -1;
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			int orientation2 = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation2) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				orientation = 270;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				orientation = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_90:
				orientation = 90;
				break;

			case ExifInterface.ORIENTATION_NORMAL:
				orientation = 0;
				break;

			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return orientation;
	}

	/**
	 * Accepts either an EXIF orientation code or an angle in degrees from getOrientationFromExif.
	 * Angles of 90 and above are turned into a rotation and then handled as ORIENTATION_NORMAL;
	 * for example, 270 becomes a -90 rotation. An input of 0 or -1 falls through to the default
	 * case, so the bitmap is returned untouched.
	 */
	public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
		if (orientation != ExifInterface.ORIENTATION_NORMAL) {
			// Values of 90 and above are rotation angles rather than EXIF orientation codes
			int angle = 0;
			if (orientation >= 90) {
				if (orientation == 270) {
					angle = -90;
				} else {
					angle = orientation;
				}
				orientation = ExifInterface.ORIENTATION_NORMAL;
			}
			try {
				Matrix matrix = new Matrix();
				switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					matrix.setRotate(angle);
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.setRotate(90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.setRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.setRotate(-90);
					break;
				case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
					matrix.setScale(-1, 1);
					break;
				case ExifInterface.ORIENTATION_FLIP_VERTICAL:
					matrix.setRotate(180);
					matrix.postScale(-1, 1);
					break;
				case 5:
					matrix.setRotate(90);
					matrix.postScale(-1, 1);
					break;
				case 7:
					matrix.setRotate(-90);
					matrix.postScale(-1, 1);
					break;
				default:
					return bitmap;
				}

				try {
					// The source bitmap is recycled only after the rotated copy has been created.
					// On OutOfMemoryError the original is returned unrotated. Callers must use the
					// returned bitmap and not the one they passed in, because the passed-in one
					// may already be recycled.
					Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap.recycle();
					bitmap = bmRotated;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * This variant has no fallback, so a failed query throws to the caller.
	 */
	public String getRealPathFromURI(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		return cursor.getString(idx);
	}

	/**
	 * Any existing file at imagePath is deleted before the new JPEG, at quality 90, is written.
	 * Returns null if the file cannot be written.
	 */
	private String storeImage(Bitmap imageData, String filename, String tmp) {
		File direct = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
		if (!direct.exists()) {
			File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
			wallpaperDirectory.mkdirs();
		}
		File sdIconStorageDir = new File(direct.getPath());
		sdIconStorageDir.mkdirs();
		String filePath = null;
		try {
			filePath = sdIconStorageDir.toString() + "/" + filename;
			if (!TextUtils.isEmpty(imagePath)) {
				if ((new File(imagePath)).exists()) {
					new File(imagePath).delete();
				}

			}

			FileOutputStream fileOutputStream = new FileOutputStream(filePath);
			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
			imageData.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			filePath = null;
		} catch (IOException e) {
			filePath = null;
		}
		return filePath;
	}

	/*
	 * Camera Functionality
	 */
	public File setUpPhotoFile() throws IOException {
		File f = createImageFile();
		return f;
	}

	public File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";

		File direct = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
		if (!direct.exists()) {
			File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
			wallpaperDirectory.mkdirs();
		}
		File albumF = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
		// createTempFile adds random digits before ".jpg", so two captures in the same second
		// still get distinct names, such as IMG_yyyyMMdd_HHmmss_<digits>.jpg.
		File imageF = File.createTempFile(imageFileName, ".jpg", albumF);
		return imageF;
	}

	long capturedMillies = 0;

	/**
	 * Deletes every file in DCIM/Camera whose last-modified time is later than capturedMillies.
	 * While capturedMillies is still 0, that is every file in the folder. Subdirectories are
	 * skipped.
	 */
	public void deleteFiles() {
		File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/Camera");
		if (dir.exists()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (!file.isDirectory()) {
					Date lastModDate = new Date(file.lastModified());
					if (capturedMillies < lastModDate.getTime()) {
						file.delete();
					}
				}
			}
		}
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		LinearLayout fullview;
		ImageButton trash;
		ImageButton preview;
	}

	class ImageAdapter extends BaseAdapter {

		boolean isError = false;

		public void refreshAdapter(boolean b) {
			isError = b;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return imageData.size();
		}

		@Override
		public Object getItem(int position) {
			return imageData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.image_placeholder, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.fullview = (LinearLayout) convertView.findViewById(R.id.fullview);
				holder.trash = (ImageButton) convertView.findViewById(R.id.trash);
				holder.preview = (ImageButton) convertView.findViewById(R.id.preview);
				// Only newly inflated rows get the size, so size must be set before the list is
				// first drawn.
				holder.image.getLayoutParams().height = size;
				holder.image.getLayoutParams().width = size;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Final so that the click listeners act on this row's object even after the view is
			// recycled.
			final OutwardFieldsDO mWhirFeildsDO = imageData.get(position);
			holder.name.setText(mWhirFeildsDO.feildName);

			if (!TextUtils.isEmpty(mWhirFeildsDO.imagePath)) {
				Uri uri = Uri.parse(mWhirFeildsDO.imagePath);
				if (uri != null) {
					holder.fullview.setVisibility(View.VISIBLE);
					bindImage(mWhirFeildsDO.imagePath, holder.image);
				}
			} else if (!isError) {
				holder.image.setImageResource(R.drawable.capturephoto_icon);
				holder.fullview.setVisibility(View.GONE);
			} else {
				if (Boolean.parseBoolean(mWhirFeildsDO.isMandatory)) {
					holder.image.setImageResource(R.drawable.capturephotoerror_icon);
					holder.fullview.setVisibility(View.GONE);
				} else {
					holder.image.setImageResource(R.drawable.capturephoto_icon);
					holder.fullview.setVisibility(View.GONE);
				}
			}

			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SELECTED_POSITION = position;
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					try {
						File f = setUpPhotoFile();
						// tmpPath must be set before the camera starts, because onActivityResult
						// reads it for request code 99. On IOException the camera is not launched
						// and tmpPath is left empty.
						tmpPath = f.getAbsolutePath();
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
						// Taken just before the camera launches, so that deleteFiles only removes
						// files written after this moment.
						capturedMillies = System.currentTimeMillis();
						startActivityForResult(takePictureIntent, 99);

					} catch (IOException e) {
						e.printStackTrace();
						tmpPath = "";
					}
				}
			});
			holder.preview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(AddOutward.this, "Full View", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(AddOutward.this, ViewPagerActivity.class);
					intent.putExtra("IMAGE", imageData);
					intent.putExtra("POSITION", position);
					startActivity(intent);
				}
			});
			holder.trash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(AddOutward.this, "Trash View", Toast.LENGTH_SHORT).show();
					mWhirFeildsDO.imagePath = "";
					// Refreshing with false also clears the mandatory-field error icons on every
					// row.
					imageAdapter.refreshAdapter(false);
				}
			});
			return convertView;
		}

	}

	public class CustomPagerAdapter extends PagerAdapter {
		public CustomPagerAdapter(Context context) {
		}

		public void refreshAdapter() {
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup collection, int position) {
			// Pager positions start at 0 but the keys of listLinkedHashMap start at 1, so page 0
			// reads listLinkedHashMap.get(1).get(1).get(0). The page count comes from pageData, so
			// the two collections must hold matching numbers of pages.
			position = position + 1;
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.activity_new_whir, null);
			Set<String> feildTypes = listLinkedHashMap.get(position).get(1).get(0).keySet();
			LinearLayout container = (LinearLayout) layout.findViewById(R.id.container);
			for (String feildType : feildTypes) {
				ArrayList<OutwardFieldsDO> fieldData = listLinkedHashMap.get(position).get(1).get(0).get(feildType);
				for (int j = 0; j < fieldData.size(); j++) {
					addChildView(fieldData.get(j), container, container, position);
				}
			}
			collection.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			collection.removeView((View) view);
		}

		@Override
		public int getCount() {
			return pageData.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((LinearLayout) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "PAGE:" + position;
		}
	}

	public class DecimalDigitsInputFilter implements InputFilter {
		Pattern mPattern;

		public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
			// The check runs on the text before the edit, so each limit is one less than its
			// argument. With (5, 2) the current text may hold at most four integer digits and one
			// decimal digit, so the typed character can bring it to five and two. The empty
			// alternative lets blank text through.
			mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			Matcher matcher = mPattern.matcher(dest);
			// Returning an empty string rejects the typed input, and returning null keeps it.
			if (!matcher.matches())
				return "";
			return null;
		}
	}

	/*
	 * SHOW DIALOG
	 */
	public void showDialog(final String mesaage) {
		final Dialog dialog = new Dialog(AddOutward.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		TextView label = (TextView) dialog.findViewById(R.id.label);
		label.setText(mesaage);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				dialog.cancel();
				try {
					// The dialog is closed first, and any exception from submitState is discarded.
					submitState(1);
				} catch (Exception e) {
				}
			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * The database writes run off the UI thread, and the result is delivered afterwards on the UI
	 * thread. State 1 submits: it saves the outward, updates the bag count, starts both upload
	 * services and returns the CDD number. Any other state saves a draft and returns an empty
	 * CDDNUMBER. finish() does not wait for the background saves.
	 */
	public void insertEntryinDB(final TxnAssessmentDO trTxnAssessmentDO, final ArrayList<TXNImagesDO> imageInfo, final int transactionState) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new TxnAssessmentDA().insertAssessment(trTxnAssessmentDO);
				new TXNImagesDA().insertTrxImages(imageInfo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (transactionState == 1) {
							saveOutwards();
							new Thread(new Runnable() {
								@Override
								public void run() {
									// Stores the remaining bags, for example 100 in the database
									// minus 30 in this outward leaves 70. Both counts are static,
									// so they are shared by every instance of this activity.
									new EnquiryDAOUTWARD().updateBagCount(totalNumberofBagsDB - totalBags, enquiryDo.enquiryCode, enquiryDo.caseId);
								}
							}).start();

							Intent dataIntent = new Intent(AddOutward.this, PostData.class);
							dataIntent.putExtra("IS_ACTIVITY", false);
							startService(dataIntent);
							Intent imageIntent = new Intent(AddOutward.this, PostImages.class);
							imageIntent.putExtra("CASEID", trTxnAssessmentDO.caseId);
							startService(imageIntent);
							Intent intent = new Intent();
							intent.putExtra("CDDNUMBER", cddNumber);
							setResult(RESULT_OK, intent);
							finish();
							showSnackBar("Successfully Submitted.");
						} else {
							Intent intent = new Intent();
							intent.putExtra("CDDNUMBER", "");
							setResult(RESULT_OK, intent);
							finish();
							showSnackBar("Successfully saved in Draft.");
						}

					}
				});
			}
		}).start();
	}

	private void saveOutwards() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OutwardDO outwardDO = new OutwardDO();
					outwardDO.caseID = enquiryDo.caseId;
					outwardDO.enquiryCode = enquiryDo.enquiryCode;

					for (int j = 0; j < result.getJSONArray("fields").length(); j++) {
						JSONObject jsonObject = result.getJSONArray("fields").getJSONObject(j);
						if (jsonObject.optString("name").equalsIgnoreCase("Commodity")) {
							outwardDO.outwardName = jsonObject.optString("value");
						}
					}
					outwardDO.outwardName = guid;
					outwardDO.outwardGuid = guid;
					outwardDO.totalBags = totalBags;
					// If the intent has no extras, the exception is caught and no outward row is
					// inserted.
					outwardDO.godownID = getIntent().getExtras().getString("GODOWN_ID");
					outwardDO.godownGuid = getIntent().getExtras().getString("GODOWN_ID");
					new TxnOutwardDA().insertOutwards(outwardDO);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void saveGodowns() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<TxnAssessmentDO> enquiryDoArrayList = new TxnAssessmentDA().getSuccessAssessment(guid);
				if (enquiryDoArrayList != null && enquiryDoArrayList.size() > 0) {
					for (int count = 0; count < enquiryDoArrayList.size(); count++) {
						try {
							TxnAssessmentDO txnAssessmentDO = enquiryDoArrayList.get(count);
							// Every key except "fields" must hold an array of arrays. Only the
							// first object of each inner array is read, and it must have "value"
							// and "childguid". A failure skips the rest of that assessment, but
							// the loop continues with the next one.
							JSONObject jsonResult = new JSONObject(txnAssessmentDO.jsonValue.toString());
							Iterator<String> keys = jsonResult.keys();
							while (keys.hasNext()) {
								String key = keys.next();
								if (!key.equalsIgnoreCase("fields")) {
									JSONArray jsonRepeated = jsonResult.getJSONArray(key);
									jsonRepeated.length();

									ArrayList<GodownDO> arrayList = new ArrayList<GodownDO>();
									for (int j = 0; j < jsonRepeated.length(); j++) {
										JSONObject jsonObject = jsonRepeated.getJSONArray(j).getJSONObject(0);
										GodownDO godownDO = new GodownDO();
										godownDO.caseID = enquiryDo.caseId;
										godownDO.enquiryCode = enquiryDo.enquiryCode;
										godownDO.godownName = jsonObject.getString("value");
										godownDO.godownID = jsonObject.getString("childguid");
										godownDO.godownGuid = jsonObject.getString("childguid");
										arrayList.add(godownDO);
									}

									if (arrayList.size() > 0) {
										new TXNGodownsDA().insertGodowns(arrayList, "INWARD");
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();

	}
}
